/*
 * Checks PackageUtils against this app's own package. getPackageVersion returns the
 * "hgUpdateVersion" meta-data string, and getLocalApkPath returns the application's public source
 * dir. Both return an empty string for a package that isn't installed.
 */
package com.quadavio.gameupdate.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.quadavio.gameupdate.core.GameUpdateGlobalContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageUtilsTest {

    @Test
    public void readsVersionMetaDataAndApkPathOfThisApp() {
        Application app = RuntimeEnvironment.getApplication();
        GameUpdateGlobalContext.INSTANCE.setApplication(app);
        String pkg = app.getPackageName();
        Bundle metaData = new Bundle();
        metaData.putString("hgUpdateVersion", "1.2.3");
        // The meta-data is set on the shadow package manager's stored package info, so
        // getPackageVersion sees it through the package manager.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(pkg).applicationInfo.metaData = metaData;

        assertEquals("1.2.3", PackageUtils.INSTANCE.getPackageVersion(app, pkg));
        // An uninstalled package gives "" rather than null or an exception.
        assertEquals("", PackageUtils.INSTANCE.getPackageVersion(app, "com.example.absent"));

        String apkPath = PackageUtils.INSTANCE.getLocalApkPath(app, pkg);
        assertFalse(apkPath.isEmpty());
        assertEquals(app.getApplicationInfo().publicSourceDir, apkPath);
        assertEquals("", PackageUtils.INSTANCE.getLocalApkPath(app, "com.example.absent"));
    }
}

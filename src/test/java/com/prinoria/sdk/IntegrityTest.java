/*
 * Covers an email login whose grant the server holds back until an integrity check passes. The
 * requirement is switched on per login and switched off after each test, so the shared server
 * carries nothing into later tests. With a Play Store package installed the login completes; with
 * the token provider cleared and no such package, a tips dialog shows and its OK button leads back
 * to a login screen with no result for the game.
 */
package com.prinoria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.module.pay.SDKIntegrityManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A grant the server holds back (107) until the device passes the integrity check. */
@RunWith(RobolectricTestRunner.class)
public class IntegrityTest extends AccountTestSupport {

    private static final String LOGIN = "login_fragment";

    @After
    public void noLongerRequired() {
        server.setIntegrityRequired(false);
    }

    /**
     * Must run after init; switches the requirement on just before logging in so this grant needs
     * the check.
     */
    private void emailLogin(String email) {
        server.addAccount(email, "secret123");
        server.setIntegrityRequired(true);
        assertEquals(0, GFSDK.getInstance().login(activity, loginCallback));
        emailLogin(email, "secret123");
    }

    @Test
    public void integrityTokenPassesAppCheckAndTheGrantGoesThrough() {
        PackageInfo playStore = new PackageInfo();
        // The first test relies on a package with this name being present; the second leaves it
        // out.
        playStore.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(playStore);
        init();
        emailLogin("ivy@example.com");
        assertEquals(0, awaitLogin()[0]);
    }

    @Test
    public void withoutPlayStoreTheCheckFailsAndTipsLeadBackToLogin() throws Exception {
        // A provider prepared for an earlier test's device (the SDK's statics outlive one test).
        java.lang.reflect.Field provider = SDKIntegrityManager.class.getDeclaredField("mTokenProvider");
        provider.setAccessible(true);
        // Setting the private field to null by reflection drops the earlier provider before init.
        provider.set(SDKIntegrityManager.getInstance(), null);
        init();
        emailLogin("jon@example.com");
        String tips = "integrity_token_dialog";
        screen(tips);
        click(withText(tips, Local.getInstance().getGfSdkBtnOk()));
        // Either the login screen or the quick login screen is accepted here.
        waitFor(() -> showing(LOGIN) || showing("auto_login_fragment"), "login again");
        assertTrue(loginResults.isEmpty());
    }
}

/*
 * Checks that Utils._GetGAID gets the advertising id by binding to the Play services advertising
 * id service. With nothing registered for that bind, the id stays null. Once the package is
 * installed and a Binder is registered for the bind intent, the id reaches
 * ParameterClass.DeviceInfo.gaid_c and the shared preferences under "GAID". readGaid runs the read
 * on a worker thread while the test thread idles the main looper, which is where the service
 * connection is delivered.
 */
package com.quadavio.eventlog.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import com.quadavio.eventlog.ParameterClass;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsGaidTest {
    /**
     * The id the fake service returns for transaction code 1; both the static field and the stored
     * preference must equal it.
     */
    private static final String GAID = "38400000-8cf0-11bd-b23e-10b96e40000d";

    /** Tools.init reads the ids off the main thread; the service connection comes on the main thread. */
    private static void readGaid(Application app) throws Exception {
        // _GetGAID runs on its own thread so that this thread stays free to idle the main looper,
        // where a queued service connection gets delivered.
        ExecutorService thread = Executors.newSingleThreadExecutor();
        Future<?> done = thread.submit(() -> Utils._GetGAID(app));
        // Polls up to 100 times, 50 ms apart (about 5 s), idling the main looper each round.
        for (int i = 0; i < 100 && !done.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // get rethrows any exception from _GetGAID, and fails after 1 s if the read still hasn't
        // finished.
        done.get(1, TimeUnit.SECONDS);
        thread.shutdown();
    }

    @Test
    public void gaidComesFromThePlayServicesAdvertisingIdService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // Cleared first so that a value left by an earlier read can't satisfy the null check.
        ParameterClass.DeviceInfo.gaid_c = null;
        readGaid(app);
        assertEquals(null, ParameterClass.DeviceInfo.gaid_c);

        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Checks the interface token the caller writes, then replies with the no-exception
                // header and the id for code 1, or null for any other code.
                data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                reply.writeNoException();
                reply.writeString(code == 1 ? GAID : null);
                return true;
            }
        };
        // Robolectric hands this binder to a bindService call whose intent matches this action and
        // package.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName("com.google.android.gms", "AdvertisingIdService"), service);
        readGaid(app);
        assertEquals(GAID, ParameterClass.DeviceInfo.gaid_c);
        assertEquals(GAID, Utils._SharedPreferencesGet("GAID"));
    }
}

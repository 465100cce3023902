package com.prinoria.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;

import com.hg.sdk.AppsFlyerMonitor;
import com.hg.sdk.AppsFlyerProxyApplication;
import com.hg.sdk.DynamicPermissionExtension;
import com.hg.sdk.GameBICollection;
import com.hg.sdk.GameBIProxyApplication;
import com.prinoria.stubserver.StubServer;
import com.u8.sdk.CommonExtension;
import com.u8.sdk.GFPay;
import com.u8.sdk.GFUser;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The start: the U8SDK host's part, run under Robolectric (the Android host). Starts the stand-in
 * server, hands the game's Activity and SDK params to the host, creates the plug-ins as the
 * framework does, initialises through CommonExtension, logs in through GFUser and prints what the
 * host receives and the screen that opened. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    private final U8SDK host = U8SDK.getInstance();
    private int printed;
    private int printedLogins;

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start();
        System.setProperty(StubServer.URL_PROPERTY, server.baseUrl());
        System.out.println("stand-in server: " + server.baseUrl());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> params = new HashMap<>();
        params.put("GF_APP_CODE", "example_app");
        params.put("EXT_CONFIGS", "region=tw");
        params.put("AppsFlyer_AppKey", "example-dev-key");
        params.put("GameBI_AppId", "example_bi");
        host.init(activity, new SDKParams(params));

        new AppsFlyerProxyApplication().onProxyCreate();
        new GameBIProxyApplication().onProxyCreate();
        GFUser user = new GFUser(activity);
        new GFPay();
        CommonExtension extension = new CommonExtension();
        new AppsFlyerMonitor(activity);
        new GameBICollection(activity);
        new DynamicPermissionExtension(activity);

        extension.setData(1000, "{\"env\":\"prod\"}");
        pump(1000);
        user.login();
        pump(3000);

        for (Fragment f : activity.getFragmentManager().getFragments()) {
            System.out.println("screen: " + f.getTag() + " (" + f.getClass().getName() + ")");
        }
        server.stop();
    }

    /** Runs the main thread for that long, printing each result as the host receives it. */
    private void pump(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (; printed < host.results.size(); printed++) {
                System.out.println("host onResult " + host.results.get(printed));
            }
            for (; printedLogins < host.loginResults.size(); printedLogins++) {
                System.out.println("host onLoginResult " + host.loginResults.get(printedLogins));
            }
            Thread.sleep(20);
        }
    }
}

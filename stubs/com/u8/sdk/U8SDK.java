/*
 * Stand-in for the U8SDK host framework's U8SDK singleton (the framework that loads the plug-in
 * adapters; it is not here). The host hands it the game's Activity and the packaged SDK params
 * through init; getContext returns that Activity. Every result and login result that the plug-ins
 * send to the host is kept, in order, in the public lists results and loginResults, where the
 * example and the tests read them. getGlobalLanguage is the Activity's locale as a lower-case
 * "language-country" code (e.g. "en-us"), the form the SDKs take.
 */
package com.u8.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class U8SDK {

    /** One result sent to the host through onResult. */
    public static final class Result {
        public final int code;
        public final String msg;

        Result(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        @Override
        public String toString() {
            return code + " " + msg;
        }
    }

    private static final String TAG = "U8SDK";
    private static final U8SDK instance = new U8SDK();

    /** Every onResult the host received, oldest first. */
    public final List<Result> results = new CopyOnWriteArrayList<>();
    /** Every onLoginResult the host received, oldest first. */
    public final List<String> loginResults = new CopyOnWriteArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ActivityCallbackAdapter> activityCallbacks = new CopyOnWriteArrayList<>();
    private Activity context;
    private SDKParams sdkParams;

    private U8SDK() {
    }

    public static U8SDK getInstance() {
        return instance;
    }

    /** What the host does when the game's Activity starts: hands over the Activity and the params. */
    public void init(Activity activity, SDKParams params) {
        this.context = activity;
        this.sdkParams = params;
    }

    public Activity getContext() {
        return context;
    }

    public Application getApplication() {
        return context == null ? null : context.getApplication();
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public String getGlobalLanguage() {
        Locale locale = context != null
                ? context.getResources().getConfiguration().getLocales().get(0)
                : Locale.getDefault();
        String lang = locale.getLanguage().toLowerCase(Locale.ROOT);
        String country = locale.getCountry().toLowerCase(Locale.ROOT);
        return country.isEmpty() ? lang : lang + "-" + country;
    }

    public void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void onResult(int code, String msg) {
        Log.d(TAG, "onResult " + code + " " + msg);
        results.add(new Result(code, msg));
    }

    public void onLoginResult(String result) {
        Log.d(TAG, "onLoginResult " + result);
        loginResults.add(result);
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        activityCallbacks.add(callback);
    }

    /** The host forwards the game Activity's onCreate to the registered callbacks. */
    public void onCreate() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onCreate();
        }
    }

    /** The host forwards the game Activity's onDestroy to the registered callbacks. */
    public void onDestroy() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onDestroy();
        }
    }
}

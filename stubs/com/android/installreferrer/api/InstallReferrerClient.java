/*
 * Stand-in for Google's Install Referrer client library (an AAR that no registry serves as a jar).
 * startConnection answers OK when the Play Store package is installed on the device, otherwise
 * SERVICE_UNAVAILABLE, on the main thread as the real client does.
 */
package com.android.installreferrer.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class InstallReferrerClient {
    public static final class InstallReferrerResponse {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
        public static final int DEVELOPER_ERROR = 3;
    }

    public static final class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public InstallReferrerClient build() {
            return new InstallReferrerClient(context);
        }
    }

    private final Context context;

    private InstallReferrerClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(InstallReferrerStateListener listener) {
        int code;
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            code = InstallReferrerResponse.OK;
        } catch (PackageManager.NameNotFoundException e) {
            code = InstallReferrerResponse.SERVICE_UNAVAILABLE;
        }
        final int result = code;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInstallReferrerSetupFinished(result));
    }

    public void endConnection() {
    }
}

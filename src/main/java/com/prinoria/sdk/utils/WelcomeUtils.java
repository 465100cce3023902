/*
 * Lazily created singleton that only forwards a context and URL to Util.showWelcomeView.
 */
package com.prinoria.sdk.utils;

import android.content.Context;

/**
 * 显示工具
 */
public class WelcomeUtils {

    private static class Holder {
        private static final WelcomeUtils INSTANCE = new WelcomeUtils();
    }

    public static WelcomeUtils getInstance() {
        return WelcomeUtils.Holder.INSTANCE;
    }

    private WelcomeUtils() {
    }

    public void show(Context context, String url) {
        Util.showWelcomeView(context, url);
    }
}

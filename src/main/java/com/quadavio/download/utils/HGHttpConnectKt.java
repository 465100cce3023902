/*
 * Builds the OkHttp client on the first request, with 10-second connect and read timeouts, and
 * returns that same instance on every later call.
 */
package com.quadavio.download.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient that every download thread of an HGDownloadUtil shares.
 */
public class HGHttpConnectKt {
    private static final int CONNECT_TIMEOUT = 10;
    private static final int READ_TIMEOUT = 10;
    private OkHttpClient okHttpClient;

    /**
     * Synchronized so that two threads making the first call at the same time cannot each build a
     * client.
     */
    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }
}

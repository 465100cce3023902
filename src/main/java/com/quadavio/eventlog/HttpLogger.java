/*
 * Routes each line from the OkHttp logging interceptor to LogHelper at level 0.
 */
package com.quadavio.eventlog;

import com.quadavio.eventlog.utils.LogHelper;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
       LogHelper.Log(0,message);
    }
}

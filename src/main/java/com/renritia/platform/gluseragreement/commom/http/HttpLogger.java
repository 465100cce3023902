/*
 * Routes OkHttp logging-interceptor messages to LogHelper at debug priority, so they print only
 * while its print flag is on.
 */
package com.renritia.platform.gluseragreement.commom.http;

import com.renritia.platform.gluseragreement.commom.utils.LogHelper;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * HTTP日志
 */
class HttpLogger implements HttpLoggingInterceptor.Logger {

    @Override
    public void log(String message) {
        LogHelper.Log(0, message);
    }

}

/*
 * Posts a JSON object to a URL with OkHttp and reports the outcome as a NetworkInfo. The client is
 * a static field shared by every instance and built once by init. A Post made before any init
 * returns HTTP_REQUEST_ERROR without sending a request. The call is synchronous, so it blocks the
 * calling thread for up to the 30 second timeouts.
 */
package com.quadavio.eventlog;

import com.quadavio.eventlog.utils.LogHelper;
import com.quadavio.eventlog.utils.Utils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.BufferedSink;

import org.json.JSONObject;

class NetworkManager {
    private static OkHttpClient okHttpClient;
    private static MediaType JSON = MediaType.parse("application/json");
    private static MediaType GZIP = MediaType.parse("gzip");


    NetworkManager() {
    }

    /**
     * type is SUCCESS for a 2xx status, HTTP_REQUEST_FAILED for any other status, and
     * HTTP_REQUEST_ERROR on an IOException; info holds the response body text or stays empty.
     */
    NetworkInfo Post(final JSONObject json, String requestUrl) {
        NetworkInfo networkInfo = new NetworkInfo();
        networkInfo.info = "";

        if (okHttpClient == null) {
            LogHelper.Log(2, "HttpRequest need be initialization");
            networkInfo.type = NetworkInfo.Type.HTTP_REQUEST_ERROR;
            return networkInfo;
        }
        try {
            RequestBody body = new RequestBody() {
                @Override
                public MediaType contentType() {
                    return JSON;
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    OutputStream gzipStream = sink.outputStream();
                    // The body is the bytes Utils.compress returns for the JSON text, sent under
                    // the content-encoding: gzip header; a null result sends an empty body.
                    byte[] data = Utils.compress(json.toString());
                    gzipStream.write(data != null ? data : new byte[0]);
                }
            };

            Request request = (new Request.Builder())
                    .addHeader("content-encoding", "gzip")
                    .url(requestUrl)
                    .post(body)
                    .build();

            Response response = okHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                networkInfo.type = NetworkInfo.Type.SUCCESS;
            } else {
                networkInfo.type = NetworkInfo.Type.HTTP_REQUEST_FAILED;
            }
            if (response.body() != null) {
                networkInfo.info = response.body().string();
            }
        } catch (IOException e) {
            LogHelper.Log(1, e.toString());
            networkInfo.type = NetworkInfo.Type.HTTP_REQUEST_ERROR;
        }
        return networkInfo;

    }

    //初始化网络管理器
    void init() {
        // The null check makes later calls reuse the first client.
        if (okHttpClient == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLogger());
            // BODY level logs headers and full bodies through HttpLogger.
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            okHttpClient = (new OkHttpClient()).newBuilder()
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(logging)
                    .retryOnConnectionFailure(true)
                    .build();
        }
    }


}

/*
 * Get and Post only build the request; enqueue runs it on OkHttp's own threads and turns the
 * outcome into a body-or-status pair; deliver then posts that pair to the main looper. Whether the
 * body is null alone picks the callback method, so success and failure never both fire for one
 * request. Every request goes through the singleton's single client, so the timeouts and logging
 * apply to all callers.
 */
package com.renritia.platform.gluseragreement.commom.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

/**
 * 网络请求
 * Asynchronous GET and JSON POST on one shared OkHttp client. The callback runs on the main
 * thread, where the callers' dialogs live: success gets the body of a 2xx reply, failed gets the
 * HTTP status, or -1 when no reply arrived.
 */
public class NetworkService {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Initialization-on-demand holder: the JVM builds INSTANCE once, on the first getInstance
     * call, without explicit locking.
     */
    private static class Holder {
        private static final NetworkService INSTANCE = new NetworkService();
    }

    public static NetworkService getInstance() {
        return Holder.INSTANCE;
    }

    private final OkHttpClient okHttpClient;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private NetworkService() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLogger());
        // BODY level logs the headers and full bodies of every request and reply through
        // HttpLogger.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .build();
    }

    public void Get(String url, RequestCallback callback) {
        Request request = new Request.Builder().url(url).get().build();
        enqueue(request, callback);
    }

    public void Post(String url, JSONObject json, RequestCallback callback) {
        // The JSON object is sent as its string form, with the UTF-8 JSON media type.
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(json.toString(), JSON)).build();
        enqueue(request, callback);
    }

    private void enqueue(Request request, final RequestCallback callback) {
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null, -1);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, which OkHttp needs in order to
                // release the connection.
                try (ResponseBody responseBody = response.body()) {
                    // A non-2xx reply leaves body null, so the callback gets failed with that
                    // status, e.g. 404. A 2xx reply without a body also goes to failed, with its
                    // 2xx code.
                    String body = response.isSuccessful() && responseBody != null ? responseBody.string() : null;
                    deliver(callback, body, response.code());
                } catch (IOException e) {
                    // A read that breaks mid-stream is reported like a transport failure, as -1.
                    deliver(callback, null, -1);
                }
            }
        });
    }

    private void deliver(final RequestCallback callback, final String body, final int statusCode) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only null counts as failure, so an empty 2xx body ("") still reaches success.
                if (body != null) {
                    callback.success(body);
                } else {
                    callback.failed(statusCode);
                }
            }
        });
    }
}

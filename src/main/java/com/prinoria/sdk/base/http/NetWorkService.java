/*
 * Wraps one OkHttp client in a lazily created singleton and sends GET and POST requests with the
 * same four headers. The Handler variants of Get and Post run asynchronously and send one Message.
 * what is 0 for a 2xx reply, the status for other replies, 1 with an Integer status when the body
 * is absent, and 100000 for a transport failure, with a numeric failure code as text in obj. The
 * callback variant of Get blocks and maps the same failures to onFailed codes. init must run
 * first, and cancel stops queued and running calls.
 */
package com.prinoria.sdk.base.http;

import android.os.Handler;
import android.os.Message;

import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.callback.GFSDKNetworkRequestCallback;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http2.ConnectionShutdownException;
import okhttp3.internal.http2.StreamResetException;

import org.json.JSONException;
import org.json.JSONObject;

public class NetWorkService {

    /**
     * Content type for every POST body; it carries no charset parameter.
     */
    private static final MediaType JSON = MediaType.parse("application/json");

    /**
     * Holder is loaded on the first call, so the instance is created lazily and only once.
     */
    public static NetWorkService getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Returns at once, and the Message reaches handler from an OkHttp worker thread. If building
     * the request throws, as a malformed url makes Request.Builder do, the outer catch swallows it
     * and no Message is ever sent.
     */
    public void Get(final String url, final Handler handler) {
        // Null until init has run, and then the request is dropped without any Message.
        OkHttpClient okHttpClient = mOkHttpClient;
        try {
            // Each request carries these four headers, with the language read from Local at send
            // time.
            Request request = new Request.Builder().url(url).
                    addHeader("X-Language", Local.getInstance().getLanguage()).
                    addHeader("X-DeviceModel", android.os.Build.MODEL).
                    addHeader("X-DeviceType", "1").
                    addHeader("X-OSVer", android.os.Build.VERSION.RELEASE).
                    get().build();
            if (null != okHttpClient) {
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // what 100000 marks a failure before any reply, and obj names its kind as
                        // text.
                        Message msg = Message.obtain();
                        msg.what = 100000;
                        // Order matters where types nest. SocketTimeoutException is an
                        // InterruptedIOException and ConnectException is a SocketException, so the
                        // narrower checks come first. Any IOException not listed falls through to
                        // "1".
                        if (e instanceof SocketTimeoutException) {
                            msg.obj = String.valueOf(-1000);
                        } else if (e instanceof SSLHandshakeException) {
                            msg.obj = String.valueOf(-1001);
                        } else if (e instanceof UnknownHostException) {
                            msg.obj = String.valueOf(-1002);
                        } else if (e instanceof EOFException) {
                            msg.obj = String.valueOf(-1006);
                        } else if (e instanceof ProtocolException) {
                            msg.obj = String.valueOf(-1007);
                        } else if (e instanceof ConnectException) {
                            msg.obj = String.valueOf(-1008);
                        } else if (e instanceof SSLPeerUnverifiedException) {
                            msg.obj = String.valueOf(-1009);
                        } else if (e instanceof SocketException) {
                            msg.obj = String.valueOf(-1010);
                        } else if (e instanceof FileNotFoundException) {
                            msg.obj = String.valueOf(-1012);
                        } else if (e instanceof ConnectionShutdownException) {
                            msg.obj = String.valueOf(-1013);
                        } else if (e instanceof StreamResetException) {
                            msg.obj = String.valueOf(-1014);
                        } else if (e instanceof InterruptedIOException) {
                            msg.obj = String.valueOf(-1015);
                        } else {
                            msg.obj = String.valueOf(1);
                        }
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(final Call call, Response response) {
                        Message msg = Message.obtain();
                        msg.what = 100000;
                        try {
                            if (response.body() != null) {
                                // isSuccessful covers statuses 200 to 299. Any other status still
                                // sends its body text, with the status as what, so a 404 gives
                                // what 404.
                                if (response.isSuccessful()) {
                                    msg.what = 0;
                                } else {
                                    msg.what = response.code();
                                }
                                // Reading the text can throw. what then keeps the 0 or status
                                // already set, and obj gets the failure code, so a read timeout
                                // after a 200 reaches HttpApi as what 0 with obj "-1000".
                                msg.obj = response.body().string();
                            } else {
                                // Only on this path is obj an Integer rather than a String, and
                                // HttpApi casts it back.
                                msg.what = 1;
                                msg.obj = response.code();
                            }
                        } catch (SSLHandshakeException e) {
                            msg.obj = String.valueOf(-1001);
                        } catch (SocketTimeoutException e) {
                            msg.obj = String.valueOf(-1000);
                        } catch (UnknownHostException e) {
                            msg.obj = String.valueOf(-1002);
                        } catch (EOFException e) {
                            msg.obj = String.valueOf(-1006);
                        } catch (ProtocolException e) {
                            msg.obj = String.valueOf(-1007);
                        } catch (ConnectException e) {
                            msg.obj = String.valueOf(-1008);
                        } catch (SSLPeerUnverifiedException e) {
                            msg.obj = String.valueOf(-1009);
                        } catch (SocketException e) {
                            msg.obj = String.valueOf(-1010);
                        } catch (FileNotFoundException e) {
                            msg.obj = String.valueOf(-1012);
                        } catch (ConnectionShutdownException e) {
                            msg.obj = String.valueOf(-1013);
                        } catch (StreamResetException e) {
                            msg.obj = String.valueOf(-1014);
                        } catch (InterruptedIOException e) {
                            msg.obj = String.valueOf(-1015);
                        } catch (IOException e) {
                            msg.obj = String.valueOf(1);
                        } finally {
                            // finally sends exactly one Message, whether the read succeeded or
                            // threw.
                            handler.sendMessage(msg);
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * execute blocks the calling thread until a reply or a failure, and the callback runs on that
     * same thread. When there is no client, or building the request throws, the callback is never
     * called.
     */
    public void Get(final String url, final GFSDKNetworkRequestCallback gfsdkNetworkRequestCallback) {
        OkHttpClient okHttpClient = mOkHttpClient;
        try {
            Request request = new Request.Builder().url(url).
                    addHeader("X-Language", Local.getInstance().getLanguage())
                    .addHeader("X-DeviceModel", android.os.Build.MODEL)
                    .addHeader("X-DeviceType", "1")
                    .addHeader("X-OSVer", android.os.Build.VERSION.RELEASE)
                    .get().build();

            if (okHttpClient != null) {
                try {
                    Response response = okHttpClient.newCall(request).execute();
                    // Unlike the Handler variants, a non-2xx status goes to onFailed and its body
                    // is closed unread, so the caller gets only the status code.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // string() reads the whole body and closes it.
                            gfsdkNetworkRequestCallback.onSuccess(response.body().string());
                        } else {
                            // A 2xx reply without a body is reported as 200, whatever its actual
                            // status.
                            gfsdkNetworkRequestCallback.onFailed(200);
                        }
                    } else {
                        if (response.body() != null) {
                            response.body().close();
                        }
                        gfsdkNetworkRequestCallback.onFailed(response.code());
                    }

                } catch (SSLHandshakeException e) {
                    // Each failure code matches the asynchronous variants, and an IOException not
                    // listed becomes 1.
                    gfsdkNetworkRequestCallback.onFailed(-1001);
                } catch (SocketTimeoutException e) {
                    gfsdkNetworkRequestCallback.onFailed(-1000);
                } catch (UnknownHostException e) {
                    gfsdkNetworkRequestCallback.onFailed(-1002);
                } catch (EOFException e) {
                    gfsdkNetworkRequestCallback.onFailed(-1006);
                } catch (ProtocolException e) {
                    gfsdkNetworkRequestCallback.onFailed(-1007);
                } catch (ConnectException e) {
                    gfsdkNetworkRequestCallback.onFailed(-1008);
                } catch (SSLPeerUnverifiedException e) {
                    gfsdkNetworkRequestCallback.onFailed(-1009);
                } catch (SocketException e) {
                    gfsdkNetworkRequestCallback.onFailed(-1010);
                } catch (FileNotFoundException e) {
                    gfsdkNetworkRequestCallback.onFailed(-1012);
                } catch (ConnectionShutdownException e) {
                    gfsdkNetworkRequestCallback.onFailed(-1013);
                } catch (StreamResetException e) {
                    gfsdkNetworkRequestCallback.onFailed(-1014);
                } catch (InterruptedIOException e) {
                    gfsdkNetworkRequestCallback.onFailed(-1015);
                } catch (IOException e) {
                    gfsdkNetworkRequestCallback.onFailed(1);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Works like the Handler Get, but on what 0 or a status, obj is JSON text holding the url and
     * the body text. HttpApi.handlePostSuccess unwraps it and reuses the url for the captcha
     * retry.
     */
    public void Post(JSONObject jsonObject, final String url, final Handler handler) {
        OkHttpClient okHttpClient = mOkHttpClient;
        try {
            // The body text is taken from jsonObject at this call, so changes HttpApi makes to
            // that object later do not alter this request.
            RequestBody requestBody = RequestBody.create(JSON, jsonObject.toString());
            Request request = new Request.Builder().url(url).
                    addHeader("X-Language", Local.getInstance().getLanguage())
                    .addHeader("X-DeviceModel", android.os.Build.MODEL)
                    .addHeader("X-DeviceType", "1")
                    .addHeader("X-OSVer", android.os.Build.VERSION.RELEASE)
                    .post(requestBody).build();
            if (null != okHttpClient) {
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Message msg = Message.obtain();
                        // Same failure mapping as the Handler Get.
                        msg.what = 100000;
                        if (e instanceof SocketTimeoutException) {
                            msg.obj = String.valueOf(-1000);
                        } else if (e instanceof SSLHandshakeException) {
                            msg.obj = String.valueOf(-1001);
                        } else if (e instanceof UnknownHostException) {
                            msg.obj = String.valueOf(-1002);
                        } else if (e instanceof EOFException) {
                            msg.obj = String.valueOf(-1006);
                        } else if (e instanceof ProtocolException) {
                            msg.obj = String.valueOf(-1007);
                        } else if (e instanceof ConnectException) {
                            msg.obj = String.valueOf(-1008);
                        } else if (e instanceof SSLPeerUnverifiedException) {
                            msg.obj = String.valueOf(-1009);
                        } else if (e instanceof SocketException) {
                            msg.obj = String.valueOf(-1010);
                        } else if (e instanceof FileNotFoundException) {
                            msg.obj = String.valueOf(-1012);
                        } else if (e instanceof ConnectionShutdownException) {
                            msg.obj = String.valueOf(-1013);
                        } else if (e instanceof StreamResetException) {
                            msg.obj = String.valueOf(-1014);
                        } else if (e instanceof InterruptedIOException) {
                            msg.obj = String.valueOf(-1015);
                        } else {
                            msg.obj = String.valueOf(1);
                        }
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(final Call call, Response response) throws IOException {
                        Message msg = Message.obtain();
                        msg.what = 100000;
                        JSONObject returnObject;
                        try {
                            if (response.body() != null) {
                                if (response.isSuccessful()) {
                                    msg.what = 0;
                                } else {
                                    msg.what = response.code();
                                }
                                try {
                                    returnObject = new JSONObject();
                                    returnObject.put("url", url);
                                    // The reply is stored as a string value, not parsed, so a
                                    // non-JSON reply still gets through and HttpApi parses it
                                    // again.
                                    returnObject.put("body", response.body().string());
                                    msg.obj = returnObject.toString();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Both what and obj become 1, with obj an Integer, so HttpApi
                                    // reports onResult(1, "1").
                                    msg.what = 1;
                                    msg.obj = 1;
                                }
                            } else {
                                // As in Get, obj is the Integer status here.
                                msg.what = 1;
                                msg.obj = response.code();
                            }
                        } catch (SSLHandshakeException e) {
                            msg.obj = String.valueOf(-1001);
                        } catch (SocketTimeoutException e) {
                            msg.obj = String.valueOf(-1000);
                        } catch (UnknownHostException e) {
                            msg.obj = String.valueOf(-1002);
                        } catch (EOFException e) {
                            msg.obj = String.valueOf(-1006);
                        } catch (ProtocolException e) {
                            msg.obj = String.valueOf(-1007);
                        } catch (ConnectException e) {
                            msg.obj = String.valueOf(-1008);
                        } catch (SSLPeerUnverifiedException e) {
                            msg.obj = String.valueOf(-1009);
                        } catch (SocketException e) {
                            msg.obj = String.valueOf(-1010);
                        } catch (FileNotFoundException e) {
                            msg.obj = String.valueOf(-1012);
                        } catch (ConnectionShutdownException e) {
                            msg.obj = String.valueOf(-1013);
                        } catch (StreamResetException e) {
                            msg.obj = String.valueOf(-1014);
                        } catch (InterruptedIOException e) {
                            msg.obj = String.valueOf(-1015);
                        } catch (IOException e) {
                            msg.obj = String.valueOf(1);
                        } finally {
                            handler.sendMessage(msg);
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    private static class Holder {
        private final static NetWorkService INSTANCE = new NetWorkService();
    }

    private NetWorkService() {
    }

    /**
     * Created by init. Every send method silently does nothing while it is null.
     */
    private OkHttpClient mOkHttpClient;

    /**
     * Cancels waiting calls first and then running ones, and does nothing before init. A canceled
     * enqueued call still reports through its onFailure.
     */
    public void cancel() {
        List<Call> toCancel;
        if (mOkHttpClient != null) {
            toCancel = mOkHttpClient.dispatcher().queuedCalls();
            for (Call call : toCancel) {
                call.cancel();
            }
            // runningCalls also holds calls made by the blocking Get, so those are canceled too.
            toCancel = mOkHttpClient.dispatcher().runningCalls();
            for (Call call : toCancel) {
                call.cancel();
            }
        }
    }

    /**
     * Builds the client only once, and later calls keep the first client and its settings.
     */
    public void init() {
        if (mOkHttpClient == null) {
            // Connect, read and write each wait up to 10 seconds. A read timeout reaches callers
            // as -1000. retryOnConnectionFailure lets OkHttp retry some connection failures
            // without reporting them.
            mOkHttpClient = new OkHttpClient.Builder()
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .build();
        }
    }

}

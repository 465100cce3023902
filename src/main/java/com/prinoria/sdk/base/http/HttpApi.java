/*
 * Sends GET and POST requests through the shared NetWorkService client and turns each reply, which
 * arrives as a Message on the main looper, into a GFSDKCallback.onResult code and text. Each
 * request first resets SDKConst.IS_CAPTCHA_VERIFY to false and SDKConst.HTTP_CODE to -100, and the
 * handler then stores the Message what code there. A successful POST whose body has status 1
 * starts a GT4VerifyManager check. On success it adds the result under captcha to the stored
 * request body, posts again to the same url, and feeds that reply back through handlePostSuccess.
 * init must run before any request.
 */
package com.prinoria.sdk.base.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.prinoria.sdk.callback.GFSDKCallback;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.utils.GT4VerifyManager;
import com.prinoria.sdk.utils.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpApi {

    /**
     * Last body given to sendPostRequest, shared by this single instance. The captcha retry reads
     * and extends it when the check succeeds, so it sends whatever the newest POST stored.
     */
    private JSONObject requestJsonObject;

    private final static String CAPTCHA = "captcha";
    private static final String DATA = "data";
    private static final String STATUS = "status";

    public static HttpApi getInstance() {
        return Holder.INSTANCE;
    }

    private HttpApi() {
    }

    private static class Holder {
        private static final HttpApi INSTANCE = new HttpApi();
    }

    public void init() {
        NetWorkService.getInstance().init();
    }

    /**
     * GET 请求方式
     *
     * @param url 请求路径
     */
    public void sendGetRequest(String url, GFSDKCallback gfsdkCallback) {
        // Reset before sending, so the flags describe only this request; -100 marks that no reply
        // has arrived yet.
        SDKConst.IS_CAPTCHA_VERIFY = false;
        SDKConst.HTTP_CODE = -100;
        // The handler is bound to the main looper, so handleMessage and the callback run on the
        // main thread, although OkHttp reports from a worker thread.
        NetWorkService.getInstance().Get(url, new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                // what is 0 for a 2xx reply, 1 when there was no body, the HTTP status for other
                // replies, or 100000 for a transport failure.
                SDKConst.HTTP_CODE = msg.what;
                switch (msg.what) {
                    case 0:
                        handleGetSuccess((String) msg.obj, gfsdkCallback);
                        break;
                    case 1:
                        if (gfsdkCallback != null) {
                            // With what 1, obj is the status as an Integer, so both the code and
                            // the text come from it: status 503 with no body gives onResult(503,
                            // "503").
                            gfsdkCallback.onResult((Integer) msg.obj, String.valueOf(msg.obj));
                        }
                        break;
                    default:
                        if (gfsdkCallback != null) {
                            // A non-2xx reply passes its body text, as in onResult(404, body). A
                            // failure passes 100000 with a negative code as text, such as "-1000"
                            // for a timeout.
                            gfsdkCallback.onResult(msg.what, (String) msg.obj);
                        }
                        break;
                }
            }
        });
    }

    /**
     * POST 请求方式
     *
     * @param requestJsonObject 请求体
     * @param url      请求路径
     */
    public void sendPostRequest(JSONObject requestJsonObject, String url, GFSDKCallback gfsdkCallback) {
        this.requestJsonObject = requestJsonObject;
        SDKConst.IS_CAPTCHA_VERIFY = false;
        SDKConst.HTTP_CODE = -100;
        NetWorkService.getInstance().Post(this.requestJsonObject, url, new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                SDKConst.HTTP_CODE = msg.what;
                switch (msg.what) {
                    case 0:
                        // obj here is the url-and-body wrapper that NetWorkService.Post builds,
                        // not the raw reply.
                        handlePostSuccess((String) msg.obj, gfsdkCallback);
                        break;
                    case 1:
                        if (gfsdkCallback != null) {
                            gfsdkCallback.onResult((Integer) msg.obj, String.valueOf(msg.obj));
                        }
                        break;
                    default:
                        if (gfsdkCallback != null) {
                            gfsdkCallback.onResult(msg.what, (String) msg.obj);
                        }
                        break;
                }
            }
        });
    }

    /**
     * GET 请求成功处理
     *
     * @param object 请求成功的数据
     */
    private void handleGetSuccess(String object, GFSDKCallback gfsdkCallback) {
        if (gfsdkCallback != null) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(object);
                // Every status reaches the callback as code 0 with the raw reply. A reply, or with
                // status 1 a data field, that is not a JSON object ends as code 200 with empty
                // text.
                if (jsonObject.optInt(STATUS) == 1) {
                    new JSONObject(jsonObject.optString(DATA));
                }
                gfsdkCallback.onResult(0, object);
            } catch (JSONException e) {
                e.printStackTrace();
                if (gfsdkCallback != null) {
                    gfsdkCallback.onResult(200, "");
                }
            }
        }
    }

    /**
     * POST 请求成功处理
     *
     * @param object 请求成功的数据
     */
    private void handlePostSuccess(String object, GFSDKCallback gfsdkCallback) {
        // An empty or null reply ends as onResult(200, ""). With no callback, nothing is reported.
        if (gfsdkCallback != null && !TextUtils.isEmpty(object)) {
            JSONObject jsonObject;
            JSONObject bodyJsonObject;
            try {
                jsonObject = new JSONObject(object);
                String url = jsonObject.optString("url");
                // NetWorkService.Post stores the body as a string value, so it is parsed a second
                // time here. A body that is not a JSON object ends in the catch as code 200.
                bodyJsonObject = new JSONObject(jsonObject.optString("body"));
                LogHelper.Log("status++++++++++" + bodyJsonObject.optInt(STATUS));
                // optInt gives 0 for a missing or unparseable status, so only status 1 starts the
                // captcha path. Any other body goes to the callback as text with code 0.
                if (bodyJsonObject.optInt(STATUS) == 1) {
                    // Stays true until the next sendGetRequest or sendPostRequest resets it.
                    SDKConst.IS_CAPTCHA_VERIFY = true;
                    JSONObject dataJsonObject = new JSONObject(bodyJsonObject.optString(DATA));
                    // optString returns data as text whether it holds an object or a string of
                    // one. Its captcha field goes to the verifier.
                    GT4VerifyManager.getInstance().requestVerify(dataJsonObject.optString(CAPTCHA), new GT4VerifyManager.GT4VerifyCallBack() {
                        @Override
                        public void onSuccess(String captchaResult) {
                            try {
                                JSONObject captchaObject = new JSONObject(captchaResult);
                                // Changes the stored request object in place and replaces any
                                // captcha from an earlier round.
                                requestJsonObject.put(CAPTCHA, captchaObject);
                                // The retry reply goes back into handlePostSuccess, so another
                                // status 1 starts a new captcha round. Unlike sendPostRequest,
                                // this handler does not update SDKConst.HTTP_CODE.
                                NetWorkService.getInstance().Post(requestJsonObject, url, new Handler(Looper.getMainLooper()) {
                                    public void handleMessage(Message msg) {
                                        switch (msg.what) {
                                            case 0:
                                                handlePostSuccess((String) msg.obj, gfsdkCallback);
                                                break;
                                            case 1:
                                                if (gfsdkCallback != null) {
                                                    gfsdkCallback.onResult((Integer) msg.obj, "");
                                                }
                                                break;
                                            default:
                                                if (gfsdkCallback != null) {
                                                    gfsdkCallback.onResult(msg.what, (String) msg.obj);
                                                }
                                                break;
                                        }
                                    }
                                });
                            } catch (JSONException e) {
                                // A verifier result that is not JSON ends as code 200, and no
                                // retry is sent.
                                gfsdkCallback.onResult(200, "");
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onClose() {
                            // Closing the check and failing it both set VERIFY_FAILED and report
                            // 200100. Nothing in this class clears that flag.
                            SDKConst.VERIFY_FAILED = true;
                            gfsdkCallback.onResult(200100, "");
                        }

                        @Override
                        public void onFailed() {
                            SDKConst.VERIFY_FAILED = true;
                            gfsdkCallback.onResult(200100, "");
                        }
                    });
                } else {
                    gfsdkCallback.onResult(0, jsonObject.optString("body"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (gfsdkCallback != null) {
                    gfsdkCallback.onResult(200, "");
                }
            }
        } else {
            if (gfsdkCallback != null) {
                gfsdkCallback.onResult(200, "");
            }
        }
    }
}

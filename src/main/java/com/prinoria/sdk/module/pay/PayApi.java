/*
 * Singleton client for the payment endpoints of the remote service: it sends requests through
 * HttpApi and turns each reply into a status code for a GFSDKCallback or OrderCallback. A purchase
 * starts with createOrder, which on server status 0 chains into createGoogleOrder with the
 * returned orderId, and the caller's OrderCallback gets its result from that second step.
 * verifyOrder posts Google Play purchase tokens for checking, and checkOrderState polls the order
 * state with growing delays until it gets a final answer, reaches a limit or is stopped by
 * cancelCheck. The order steps store product, order and channel-product values in static SDKConst
 * fields, and later analytics events read them back, so the order of calls decides what gets
 * reported. Requests use the guest token when CurrentUser.sLoginType is 6 and the regular token
 * otherwise.
 */
package com.prinoria.sdk.module.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.prinoria.sdk.base.http.HttpApi;
import com.prinoria.sdk.base.http.NetWorkService;
import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.callback.GFSDKCallback;
import com.prinoria.sdk.callback.OrderCallback;
import com.prinoria.sdk.constant.SDKConfig;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.constant.SDKUrl;
import com.prinoria.sdk.module.login.bean.CurrentUser;
import com.prinoria.sdk.statistic.EventProperty;
import com.prinoria.sdk.utils.LogHelper;
import com.prinoria.sdk.utils.ULog;
import com.prinoria.sdk.utils.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayApi {

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE the first time Holder is touched,
     * which is the first getInstance call, and class initialization runs that creation once even
     * with concurrent callers.
     */
    private static class Holder {
        private static final PayApi INSTANCE = new PayApi();
    }

    /**
     * Count of state requests in the current poll. It is 1 for the first request and goes up in
     * orderStatsDelay before each retry; isContinue ends polling once it reaches 10.
     */
    private int count = 1;
    /**
     * Wait in milliseconds before the next retry, recomputed for every retry in orderStatsDelay:
     * 2000 for early retries, 5000 for later ones, or 0 when the last request is already older
     * than the planned wait.
     */
    private int delayTime = 0;
    /**
     * Set by cancelCheck and cleared at the start of checkOrderState; the poll callback checks it
     * so that it stops both reporting and scheduling.
     */
    private boolean isCancel = false;
    /**
     * Time the current poll started, used by isContinue for the 35000 ms limit.
     */
    private long firstRequestTime = 0;
    /**
     * Time the most recent state request was actually sent; orderStatsDelay uses it to drop the
     * wait when that much time has already passed.
     */
    private long lastRequestTime = 0;
    /**
     * 消息处理
     */
    private Handler delayHandler = new Handler(Looper.getMainLooper());

    /**
     * 计时器
     */
    private Timer mTimer = new Timer();

    /**
     * Private so that the Holder instance is the only one.
     */
    private PayApi() {
    }

    /**
     * Info log under the GooglePayLink tag with a [PayApi] prefix, so lines from the payment flow
     * can be filtered together.
     */
    private void log(String msg) {
        ULog.i("GooglePayLink", "[PayApi]:" + msg);
    }

    /**
     * 去掉 token 后的请求参数，仅用于日志
     */
    private static String paramsForLog(JSONObject params) {
        try {
            // Parsing the string form gives a separate object, so removing token here leaves the
            // params that are about to be sent unchanged.
            JSONObject copy = new JSONObject(params.toString());
            copy.remove("token");
            return copy.toString();
        } catch (JSONException e) {
            // If parsing fails the log gets an empty string, and the request itself goes ahead.
            return "";
        }
    }

    /**
     * Returns the one shared instance; all polling fields below belong to it and are shared by
     * every caller.
     */
    public static PayApi getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 查询订单结果
     *
     * @param context     上下文
     * @param orderId     订单号
     * @param callback sdk回调
     */
    public void checkOrderState(final Context context, final String orderId, final GFSDKCallback callback) {
        // Resets the shared polling state, so each call starts with a fresh budget of 10 requests
        // and 35 seconds counted from now.
        delayTime = 0;
        count = 1;
        firstRequestTime = System.currentTimeMillis();
        lastRequestTime = firstRequestTime;

        isCancel = false;

        // One callback serves the first request and every retry: orderStatsDelay receives this
        // same object as this, so each response runs back through this logic until a final result,
        // the limit or a cancel.
        final GFSDKCallback gfsdkCallback = new GFSDKCallback() {
            @Override
            public void onResult(int status, String data) {
                log("/pay/order/v1/state end code:" + status + " msg:" + data);
                // After cancelCheck, responses are dropped without calling the caller's callback.
                if (isCancel) {
                    return;
                }

                // HttpApi status 0 means a response came back, and its body is parsed for the
                // server's own status; other HttpApi statuses are handled in the branches further
                // down.
                if (status == 0) {
                    Util.ResponseData responseData = Util.getResponseFromJson(data);
                    if (responseData != null) {
                        switch (responseData.getStatus()) {
                            // Server status 0 is final: the caller gets 0 with the orderId it
                            // passed in, not data from the response.
                            case 0:
                                if (callback != null) {
                                    if (!isCancel) {
                                        callback.onResult(0, orderId);
                                    } else {
                                        callback.onResult(300103, String.valueOf(200));
                                    }
                                }
                                break;
                            // Server status 100 is also final and is passed on as 100 with empty
                            // data, without a retry.
                            case 100:
                                if (callback != null) {
                                    if (!isCancel) {
                                        callback.onResult(100, "");
                                    } else {
                                        callback.onResult(300103, String.valueOf(200));
                                    }
                                }
                                break;
                            // 101 and 102 are retried while within limits; at the limit the caller
                            // gets 300105. Example: the responses to requests 1 to 9 each schedule
                            // a retry, and the response to request 10 sees count 10 and ends with
                            // 300105.
                            case 101:
                            case 102:
                                if (callback != null) {
                                    if (!isCancel) {
                                        if (isContinue()) {
                                            callback.onResult(300105, "");
                                        } else {
                                            orderStatsDelay(context, orderId, this);
                                        }
                                    } else {
                                        callback.onResult(300103, String.valueOf(200));
                                    }
                                }
                                break;
                            // Any other server status is retried the same way; at the limit the
                            // caller gets 300103 with that status as text.
                            default:
                                if (callback != null) {
                                    if (!isCancel) {
                                        if (isContinue()) {
                                            callback.onResult(300103, String.valueOf(responseData.getStatus()));
                                        } else {
                                            orderStatsDelay(context, orderId, this);
                                        }
                                    } else {
                                        callback.onResult(300103, String.valueOf(200));
                                    }
                                }
                                break;
                        }
                    } else {
                        if (callback != null) {
                            if (!isCancel) {
                                if (isContinue()) {
                                    callback.onResult(300103, String.valueOf(200));
                                } else {
                                    orderStatsDelay(context, orderId, this);
                                }
                            } else {
                                callback.onResult(300103, String.valueOf(200));
                            }
                        }
                    }
                } else if (status == 100000) {
                    if (callback != null) {
                        if (!isCancel) {
                            if (isContinue()) {
                                callback.onResult(300104, data);
                            } else {
                                orderStatsDelay(context, orderId, this);
                            }
                        } else {
                            callback.onResult(300103, String.valueOf(200));
                        }
                    }
                } else {
                    if (callback != null) {
                        if (!isCancel) {
                            if (isContinue()) {
                                callback.onResult(300104, String.valueOf(status));
                            } else {
                                orderStatsDelay(context, orderId, this);
                            }
                        } else {
                            callback.onResult(300103, String.valueOf(200));
                        }
                    }
                }
            }
        };

        try {
            // The orderId goes into the query string, so it is URL-encoded. UTF-8 is a charset
            // every Java platform must support.
            String orderEncode = URLEncoder.encode(orderId, "UTF-8");
            log("/pay/order/v1/state start orderEncode:" + orderEncode);
            String url = SDKUrl.getInstance().getRemoteUrl() + "/pay/order/v1/state?orderId=" + orderEncode;
            // The first request of the poll; count is already 1 for it.
            HttpApi.getInstance().sendGetRequest(url, gfsdkCallback);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            callback.onResult(300104, String.valueOf(1));
        }
    }

    /**
     * True means stop polling. Example: a response that arrives 36000 ms after the start ends the
     * poll even if only 7 requests were made, and so does the response to request 10 when it
     * arrives at 20000 ms.
     */
    private boolean isContinue() {
        // 次数达到10次或超过访问时间，就停止轮休
        return count >= 10 || System.currentTimeMillis() - firstRequestTime > 35000;
    }

    /**
     * 查询订单结果
     *
     * @param orderId  订单号
     * @param callback sdk回调
     */
    private void orderStatsDelay(final Context context, final String orderId, final GFSDKCallback callback) {
        // Pre-increments count for the request about to be scheduled, so counts 2 to 5 wait 2000
        // ms and count 6 onward waits 5000 ms. Example: the retry after the first response has
        // count 2 and waits 2 s; the fifth retry has count 6 and waits 5 s.
        if (++count > 1 && count <= 5) {
            delayTime = 2000;
        } else {
            delayTime = 5000;
        }

        // 如果距离上次请求超出一个delayTime，就立即执行
        if (System.currentTimeMillis() - lastRequestTime > delayTime) {
            // Example: the planned wait is 2000 ms and the last request went out 3000 ms ago,
            // because its response took that long, so the retry is posted with no delay.
            delayTime = 0;
        }

        // 延迟固定时间后请求服务器
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stamped when the request is really sent rather than when it is scheduled, so the
                // next wait is measured from the real send time.
                lastRequestTime = System.currentTimeMillis();
                try {
                    String orderEncode = URLEncoder.encode(orderId, "UTF-8");
                    String url = SDKUrl.getInstance().getRemoteUrl() + "/pay/order/v1/state?orderId=" + orderEncode;
                    // Passes the same poll callback on, which closes the retry loop.
                    HttpApi.getInstance().sendGetRequest(url, callback);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    callback.onResult(300104, String.valueOf(200));
                }
            }
        }, delayTime);

    }

    /**
     * 取消检查结果
     */
    public void cancelCheck() {
        // Set before the network cancel, so a response that still arrives is dropped by the poll
        // callback instead of reaching the caller.
        isCancel = true;

        if (delayHandler != null) {
            delayHandler.removeMessages(0);
        }

        NetWorkService.getInstance().cancel();
    }


    /**
     * 创建orderId 相关信息
     *
     * @param productCode 产品ID
     * @param signParams  签名参数
     */
    public void createOrder(final Context context, final String productCode, final String signParams,
                            final OrderCallback orderCallback) {
        // Stored in static fields before the request, so createGoogleOrder and the purchase-list
        // verifyOrder can tag their analytics events with this purchase's product and order data.
        SDKConst.PRODUCT_ID = productCode;
        SDKConst.ORDER_DATA = signParams;
        JSONObject obj = new JSONObject();
        try {
            // 创建订单接口
            String url;
            // Login type 6 sends the guest token; every other login type sends the regular user
            // token.
            if (CurrentUser.sLoginType == 6) {
                obj.put("token", CurrentUser.sGuestToken);
            } else {
                obj.put("token", CurrentUser.sToken);
            }

            obj.put("appCode", SDKConfig.APP_CODE);

            // An empty productCode or signParams is left out of the body rather than sent as an
            // empty string.
            if (!TextUtils.isEmpty(productCode)) {
                obj.put("productCode", productCode);
            }
            if (!TextUtils.isEmpty(signParams)) {
                obj.put("signParams", signParams);
            }
            obj.put("platform", 1);
            LogHelper.Log("createOrder++++" + paramsForLog(obj));

            // Tracked before sending; the matching gf_c_preOrder_end event is tracked in the
            // callback for every response.
            EventProperty.obtain("gf_c_preOrder_start")
                    .productId(productCode)
                    .orderData(signParams)
                    .isCaptchaVerify()
                    .track();

            log("create/app_product start params:" + paramsForLog(obj));
            url = SDKUrl.getInstance().getRemoteUrl() + "/user/pay/order/v2/create/app_product";
            HttpApi.getInstance().sendPostRequest(obj, url, new GFSDKCallback() {
                @Override
                public void onResult(int status, String data) {
                    log("create/app_product end code:" + status + " msg:" + data);
                    EventProperty eventProperty = EventProperty.obtain("gf_c_preOrder_end")
                            .productId(productCode)
                            .serverCode(status)
                            .orderData(signParams);
                    // HttpApi statuses 1, 200, 100000 and 200100 go to the else branch: the caller
                    // gets that status with the localized network-error text, where the {code}
                    // placeholder is replaced by data.
                    if (status != 1
                            && status != 200
                            && status != 100000
                            && status != 200100) {
                        Util.ResponseData responseData = Util.getResponseFromJson(data);
                        if (responseData != null) {
                            eventProperty.serverStatus(responseData.getStatus());
                            // Server status 0 with an orderId in data: the id is stored in
                            // SDKConst.ORDER_ID and the Google Play step runs with no extra.
                            // orderCallback is not called on this path; it gets its result from
                            // createGoogleOrder.
                            if (responseData.getStatus() == 0) {
                                if (!TextUtils.isEmpty(responseData.getData())) {
                                    try {
                                        JSONObject dataObj = new JSONObject(responseData.getData());
                                        SDKConst.ORDER_ID = dataObj.getString("orderId");
                                        eventProperty.orderId(dataObj.getString("orderId"));
                                        createGoogleOrder(dataObj.getString("orderId"), "", orderCallback);
                                    } catch (JSONException e) {
                                        // Bad JSON or a missing orderId is reported as 200 with
                                        // empty text, the same as empty data.
                                        e.printStackTrace();
                                        orderCallback.onOrderStatus(200, "");
                                    }
                                } else {
                                    orderCallback.onOrderStatus(200, "");
                                }
                            } else if (responseData.getStatus() == 115) {
                                orderCallback.onOrderStatus(115, "");
                            } else if (responseData.getStatus() == 116) {
                                orderCallback.onOrderStatus(116, "");
                            } else if (responseData.getStatus() == 201) {
                                orderCallback.onOrderStatus(201, responseData.getData());
                            } else if (responseData.getStatus() == 200) {
                                orderCallback.onOrderStatus(200, responseData.getData());
                            } else {
                                orderCallback.onOrderStatus(responseData.getStatus(), responseData.getMsg());
                            }
                        } else {
                            // A body that does not parse is reported as 200 with empty text.
                            orderCallback.onOrderStatus(200, "");
                        }
                    } else {
                        orderCallback.onOrderStatus(status, Local.getInstance().getGfSdkNetErrorNotice()
                                .replace("{code}", data));
                    }
                    // Tracked last, so the end event includes the serverStatus and orderId set
                    // above when they exist.
                    eventProperty.track();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // If the request body cannot be built, the caller gets 200 with empty text and no
            // request is sent.
            orderCallback.onOrderStatus(200, "");
        }
    }

    /**
     * 通知google支付
     *
     * @param orderId 订单ID
     * @param extra   附加数据
     */
    public void createGoogleOrder(String orderId, String extra, final OrderCallback orderCallback) {
        // Uses the same token choice as createOrder; an empty orderId or extra is left out of the
        // body.
        JSONObject obj = new JSONObject();
        try {
            if (CurrentUser.sLoginType == 6) {
                obj.put("token", CurrentUser.sGuestToken);
            } else {
                obj.put("token", CurrentUser.sToken);
            }

            if (!TextUtils.isEmpty(orderId)) {
                obj.put("orderId", orderId);
            }
            if (!TextUtils.isEmpty(extra)) {
                obj.put("extra", extra);
            }

            // Product and order data come from the SDKConst values that createOrder stored, so a
            // call that does not follow createOrder reports whatever those fields last held.
            EventProperty.obtain("gf_c_order_start")
                    .productId(SDKConst.PRODUCT_ID)
                    .orderId(orderId)
                    .orderData(SDKConst.ORDER_DATA)
                    .isCaptchaVerify()
                    .track();

            log("create/app_product/googlePlay start params:" + paramsForLog(obj));
            String url = SDKUrl.getInstance().getRemoteUrl() + "/user/pay/order/v2/create/app_product/googlePlay";
            HttpApi.getInstance().sendPostRequest(obj, url, new GFSDKCallback() {
                @Override
                public void onResult(int status, String data) {
                    log("create/app_product/googlePlay end code:" + status + " msg:" + data);
                    EventProperty eventProperty = EventProperty.obtain("gf_c_order_end")
                            .productId(SDKConst.PRODUCT_ID)
                            .serverCode(status)
                            .orderId(orderId)
                            .orderData(SDKConst.ORDER_DATA)
                            .isCaptchaVerify();

                    if (status != 1
                            && status != 200
                            && status != 100000
                            && status != 200100) {
                        Util.ResponseData responseData = Util.getResponseFromJson(data);
                        if (responseData != null) {
                            eventProperty.serverStatus(responseData.getStatus());
                            if (responseData.getStatus() == 0) {
                                if (!TextUtils.isEmpty(responseData.getData())) {
                                    try {
                                        // When present, the extension object supplies
                                        // googlePlayProductId, which is saved in
                                        // SDKConst.CHANNEL_PRODUCT_ID for the receipt-check
                                        // events. A JSON error here is only printed, and the
                                        // success callback below still runs.
                                        JSONObject obj = new JSONObject(responseData.getData()).optJSONObject("extension");
                                        if (obj != null) {
                                            SDKConst.CHANNEL_PRODUCT_ID = obj.optString("googlePlayProductId");
                                            eventProperty.channelProductId(SDKConst.CHANNEL_PRODUCT_ID);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // The caller gets 0 with the full server data string,
                                    // including the extension.
                                    orderCallback.onOrderStatus(0, responseData.getData());
                                } else {
                                    orderCallback.onOrderStatus(200, "");
                                }
                            } else if (responseData.getStatus() == 115) {
                                orderCallback.onOrderStatus(115, "");
                            } else if (responseData.getStatus() == 116) {
                                orderCallback.onOrderStatus(116, "");
                            } else if (responseData.getStatus() == 201) {
                                // Here 201 carries no data, and a server status of 200 falls
                                // through to the last branch with the server message.
                                orderCallback.onOrderStatus(201, "");
                            } else {
                                orderCallback.onOrderStatus(responseData.getStatus(), responseData.getMsg());
                            }
                        } else {
                            // A body that does not parse is reported as 200 with empty text, as in
                            // createOrder.
                            orderCallback.onOrderStatus(200, "");
                        }
                    } else {
                        orderCallback.onOrderStatus(status, Local.getInstance().getGfSdkNetErrorNotice()
                                .replace("{code}", data));
                    }
                    eventProperty.track();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            orderCallback.onOrderStatus(200, "");
        }
    }

    /**
     * 调用google验证订单
     *
     * @param googlePlayOrderMap     token对应SkuDetail
     * @param googlePlayPackageName  包名
     * @param gfsdkCallback          sdk回调
     */
    public void verifyOrder(Context context, List<String> googlePlayOrderMap, String token, String googlePlayPackageName,
                            final GFSDKCallback gfsdkCallback) {

        // All product ids are grouped under the one purchase token, giving googlePlayOrderMap the
        // shape {token: [ids]}; the package name is sent as given.
        JSONObject obj = new JSONObject();
        try {
            JSONArray productArray = new JSONArray();
            for (String product : googlePlayOrderMap) {
                productArray.put(product);
            }
            JSONObject googlePlayOrderObj = new JSONObject();
            googlePlayOrderObj.put(token, productArray);
            obj.put("googlePlayOrderMap", googlePlayOrderObj);
            obj.put("googlePlayPackageName", googlePlayPackageName);

            String url = SDKUrl.getInstance().getRemoteUrl() + "/pay/google/v1/check";
            HttpApi.getInstance().sendPostRequest(obj, url, new GFSDKCallback() {
                @Override
                public void onResult(int status, String data) {
                    // As in checkOrderState, only HttpApi status 0 counts as a returned response.
                    // A nonzero server status becomes 300101 with that status, and other HttpApi
                    // statuses become 300102, carrying data for 100000 and the status number
                    // otherwise.
                    if (status == 0) {
                        Util.ResponseData responseData = Util.getResponseFromJson(data);
                        if (responseData != null) {
                            if (responseData.getStatus() == 0) {
                                gfsdkCallback.onResult(0, responseData.getData());
                            } else {
                                gfsdkCallback.onResult(300101,
                                        String.valueOf(responseData.getStatus()));
                            }
                        } else {
                            gfsdkCallback.onResult(300101, String.valueOf(1));
                        }
                    } else {
                        if (status == 100000) {
                            gfsdkCallback.onResult(300102, data);
                        } else {
                            gfsdkCallback.onResult(300102, String.valueOf(status));
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // A failure to build the body is reported as 300101 with the text 1, the same as a
            // body that does not parse.
            gfsdkCallback.onResult(300101, String.valueOf(1));
        }
    }

    /**
     * 调用google验证订单
     *
     * @param purchases              SkuDetails
     * @param gfsdkCallback          sdk回调
     */
    public void verifyOrder(List<Purchase> purchases, final GFSDKCallback gfsdkCallback) {

        JSONObject obj = new JSONObject();
        try {
            // One map entry for each purchase, keyed by its purchase token; a repeated token
            // replaces the earlier entry. The package name sent is that of the last purchase, and
            // an empty list sends an empty map with an empty package name.
            JSONObject googlePlayOrderObj = new JSONObject();

            String packageName = "";
            for (Purchase purchase : purchases) {
                JSONArray productArray = new JSONArray();

                for (String product : purchase.getProducts()) {
                    productArray.put(product);
                }
                packageName = purchase.getPackageName();
                googlePlayOrderObj.put(purchase.getPurchaseToken(), productArray);
            }

            obj.put("googlePlayOrderMap", googlePlayOrderObj);
            obj.put("googlePlayPackageName", packageName);

            // The event fields come from the SDKConst values set by createOrder and
            // createGoogleOrder, so they describe the last order created in this process.
            EventProperty.obtain("gf_c_checkReceipt_start")
                    .orderId(SDKConst.ORDER_ID)
                    .productId(SDKConst.PRODUCT_ID)
                    .channelProductId(SDKConst.CHANNEL_PRODUCT_ID)
                    .orderData(SDKConst.ORDER_DATA)
                    .isCaptchaVerify()
                    .track();

            log("pay/google/v1/check start object:" + obj.toString());
            String url = SDKUrl.getInstance().getRemoteUrl() + "/pay/google/v1/check";
            HttpApi.getInstance().sendPostRequest(obj, url, new GFSDKCallback() {
                @Override
                public void onResult(int status, String data) {
                    log("pay/google/v1/check end code:" + status + " msg:" + data);
                    EventProperty eventProperty = EventProperty.obtain("gf_c_checkReceipt_end")
                            .orderId(SDKConst.ORDER_ID)
                            .productId(SDKConst.PRODUCT_ID)
                            .channelProductId(SDKConst.CHANNEL_PRODUCT_ID)
                            .orderData(SDKConst.ORDER_DATA)
                            .isCaptchaVerify()
                            .serverCode(status);
                    // HttpApi statuses 1, 200, 100000 and 200100 all become 300102 with the raw
                    // data. A returned response is mapped as in the other verifyOrder: 0 with
                    // data, or 300101 with the server status.
                    if (status != 1
                            && status != 200
                            && status != 100000
                            && status != 200100) {
                        Util.ResponseData responseData = Util.getResponseFromJson(data);
                        if (responseData != null) {
                            eventProperty.serverStatus(responseData.getStatus());
                            if (responseData.getStatus() == 0) {
                                gfsdkCallback.onResult(0, responseData.getData());
                            } else {
                                gfsdkCallback.onResult(300101,
                                        String.valueOf(responseData.getStatus()));
                            }
                        } else {
                            gfsdkCallback.onResult(300101, String.valueOf(1));
                        }
                    } else {
                        gfsdkCallback.onResult(300102, data);
                    }
                    eventProperty.track();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            gfsdkCallback.onResult(300101, String.valueOf(1));
        }
    }

    /**
     * 查询商品列表
     *
     * @param context            上下文
     * @param productCodeList    商品id list
     * @param productPaymentList 商品 支付类型 list
     * @param gfsdkCallback      sdk回调
     */
    public void queryAppProductList(Context context, List<String> productCodeList, List<String> productPaymentList,
                                    final GFSDKCallback gfsdkCallback) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("appCode", SDKConfig.APP_CODE);

            // A null list is left out of the body, while an empty list is sent as an empty array.
            if (productCodeList != null) {
                JSONArray array = new JSONArray();
                for (String product : productCodeList) {
                    array.put(product);
                }
                obj.put("productCodeList", array);
            }

            if (productPaymentList != null) {
                JSONArray array = new JSONArray();
                for (String payment : productPaymentList) {
                    array.put(payment);
                }
                obj.put("productPaymentList", array);
            }

            String url = SDKUrl.getInstance().getRemoteUrl() + "/pay/v1/query_app_product_list/googlePlay";
            HttpApi.getInstance().sendPostRequest(obj, url, new GFSDKCallback() {
                @Override
                public void onResult(int status, String data) {
                    // A returned response gives 0 with data, or 1 with the server status as text.
                    // The four HttpApi statuses get the network-error text, as in createOrder.
                    if (status != 1
                            && status != 200
                            && status != 100000
                            && status != 200100) {
                        Util.ResponseData responseData = Util.getResponseFromJson(data);
                        if (responseData != null) {
                            if (responseData.getStatus() == 0) {
                                gfsdkCallback.onResult(0, responseData.getData());
                            } else {
                                gfsdkCallback.onResult(1,
                                        String.valueOf(responseData.getStatus()));
                            }
                        } else {
                            gfsdkCallback.onResult(1, String.valueOf(1));
                        }
                    } else {
                        gfsdkCallback.onResult(status, Local.getInstance().getGfSdkNetErrorNotice()
                                .replace("{code}", data));
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // A failure to build the body is reported as 1 with the text 1.
            gfsdkCallback.onResult(1, String.valueOf(1));
        }
    }

    /**
     * 完整性验证
     *
     * @param data          token，type 为 -1 时为错误码
     * @param type          类型
     * @param gfsdkCallback sdk回调
     */
    public void integrity(String data, int type, final GFSDKCallback gfsdkCallback) {
        // Cleared first, then set to the whole request body, token included, once that body has
        // been built.
        SDKConst.CHECK_DATA = "";
        JSONObject obj = new JSONObject();
        try {

            //请求参数
            if (CurrentUser.sLoginType == 6) {
                obj.put("token", CurrentUser.sGuestToken);
            } else {
                obj.put("token", CurrentUser.sToken);
            }
            obj.put("appCode", SDKConfig.APP_CODE);

            JSONObject jsobData = new JSONObject();

            jsobData.put("type", type);

            // Type -1 marks data as an error code rather than an integrity token, so the same
            // string goes under errorCode instead of integrityToken.
            if (type == -1) {
                jsobData.put("errorCode", data);
            } else {
                jsobData.put("integrityToken", data);
            }
            obj.put("data", jsobData);
            SDKConst.CHECK_DATA = obj.toString();

            EventProperty.obtain("gf_c_appCheck_start")
                    .loginModelAndLoginTypeAndThirdPartyType()
                    .accountType()
                    .nonce()
                    .checkData()
                    .isCaptchaVerify()
                    .track();

            // Logged with the token removed by paramsForLog.
            LogHelper.Log("obj++++++++++++" + paramsForLog(obj));
            String url = SDKUrl.getInstance().getRemoteUrl() + "/user/info/v1/app_check";
            HttpApi.getInstance().sendPostRequest(obj, url, new GFSDKCallback() {
                @Override
                public void onResult(int status, String data) {
                    LogHelper.Log(status + "+++++integrity++++++" + data);

                    EventProperty eventProperty = EventProperty.obtain("gf_c_appCheck_end")
                            .loginModelAndLoginTypeAndThirdPartyType()
                            .accountType()
                            .nonce()
                            .checkData()
                            .isCaptchaVerify()
                            .serverCode(status);

                    // Parsed whatever the HttpApi status is, only to fill in the end event. For
                    // server status 0 with data, the response's ts becomes the pass time, or 0
                    // when ts is absent.
                    Util.ResponseData responseData = Util.getResponseFromJson(data);
                    if (responseData != null) {
                        eventProperty.serverStatus(responseData.getStatus());

                        if (responseData.getStatus() == 0 && !TextUtils.isEmpty(responseData.getData())) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseData.getData());
                                long ts = jsonObject.optLong("ts");
                                eventProperty
                                        .checkPassTime(ts);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    eventProperty
                            .track();
                    // The caller always gets the raw HttpApi status and data; unlike the other
                    // methods, this one does no mapping to SDK codes.
                    gfsdkCallback.onResult(status, data);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // A failure to build the body is reported as 1 with the text 1, and no request is
            // sent.
            gfsdkCallback.onResult(1, String.valueOf(1));
        }
    }

    /**
     * Sends a GET to the URL from getQueryDLCProduct, with the token and appCode URL-encoded as
     * query parameters.
     */
    public void queryDLCProduct(Context context, final GFSDKCallback gfsdkCallback) {
        try {
            String token = "";
            // The same rule as the other methods, written with the test reversed: login type 6
            // uses the guest token and every other type uses the regular token.
            if (CurrentUser.sLoginType != 6) {
                token = URLEncoder.encode(CurrentUser.sToken, "UTF-8");
            } else {
                token = URLEncoder.encode(CurrentUser.sGuestToken, "UTF-8");
            }
            String appcode = URLEncoder.encode(SDKConfig.APP_CODE, "UTF-8");

            String url = SDKUrl.getInstance().getQueryDLCProduct() + "?token=" + token + "&appCode=" + appcode;
            // Logs the URL with only appCode, so the token in the real URL is not written to the
            // log.
            LogHelper.Log(SDKUrl.getInstance().getQueryDLCProduct() + "?appCode=" + appcode);
            HttpApi.getInstance().sendGetRequest(url, new GFSDKCallback() {
                @Override
                public void onResult(int status, String data) {
                    LogHelper.Log("queryDLCProduct+++++++++" + status + "++++++++++++" + data);
                    // A returned response gives 0 with data, or the server status with its
                    // message; a body that does not parse gives 200 with empty text. The four
                    // HttpApi statuses get the network-error text, as in createOrder.
                    if (status != 1
                            && status != 200
                            && status != 100000
                            && status != 200100) {
                        Util.ResponseData responseData = Util.getResponseFromJson(data);
                        if (responseData != null) {
                            if (responseData.getStatus() == 0) {
                                gfsdkCallback.onResult(0, responseData.getData());
                            } else {
                                gfsdkCallback.onResult(responseData.getStatus(), responseData.getMsg());
                            }
                        } else {
                            gfsdkCallback.onResult(200, "");
                        }
                    } else {
                        gfsdkCallback.onResult(status, Local.getInstance().getGfSdkNetErrorNotice()
                                .replace("{code}", data));
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // An encoding failure is reported as 1 with the text 200, and no request is sent.
            gfsdkCallback.onResult(1, String.valueOf(200));
        }
    }
}

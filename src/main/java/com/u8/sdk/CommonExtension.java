/*
 * Routes integer-coded setData and getData requests from the U8SDK layer to GFSDK and GFSDKBridge.
 * setData decodes a JSON string whose shape depends on the type: 6 opens customer service, 17
 * queries product details, 1000 initialises the bridge with an environment, and 1003 asks for the
 * unread customer-service message count. Replies go back through U8SDK.onResult with result code
 * 54 and a JSON body whose code field names the request. getData answers only type 1000, with the
 * auto-login uid.
 */
package com.u8.sdk;

import com.prinoria.sdk.GFSDK;
import com.prinoria.sdk.callback.GFSDKUnreadMessageCallback;
import com.u8.sdk.log.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonExtension implements ICommonExtension {

    /**
     * Code field of result-54 replies to a product query; it matches the 4 that
     * GFSDKBridge.postSkuResult writes.
     */
    private static final int GF_QUERY_SKU_RESULT = 4;
    /**
     * Serves both as the setData type and as the code field of its result-54 replies.
     */
    private static final int GF_QUERY_UNREAD_MSG_IN_CUSTOMER_SERVICE = 1003;

    private static final String TAG = "RenritiaSDK";

    private String[] SUPPORTED_METHODS = {"setData", "getData"};

    /**
     * Matches exactly and case-sensitively against SUPPORTED_METHODS; a null method matches
     * nothing and returns false.
     */
    @Override
    public boolean isSupportMethod(String method) {
        boolean isSupport = false;

        for (String supportMethod : SUPPORTED_METHODS) {
            if (supportMethod.equals(method)) {
                isSupport = true;
                break;
            }
        }

        return isSupport;
    }

    @Override
    public void setData(int type, String data) {
        Log.d(TAG, "setData extension with #code = " + type + ", #param = " + data);
        if (type == 6) {
            try {
                JSONObject jo = new JSONObject(data);
                String userId = jo.optString("userId", "");
                String roleName = jo.optString("roleName", "");
                // getString throws when clientVersion is absent, so the catch below logs the error
                // and customer service is not opened. userId and roleName default to empty strings
                // instead.
                String clientVersion = jo.getString("clientVersion");

                final Map customData = new HashMap();
                customData.put("UID", userId);
                customData.put("Nickname", roleName);
                customData.put("GameVersion", clientVersion);

                // customData is final so the Runnable can capture it, and the customer-service
                // screen is opened on the main thread.
                U8SDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        GFSDK.getInstance().openCustomerService(U8SDK.getInstance().getContext(), customData);
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, CommonUtil.parseExceptionInfo(e));
            }
        } else if (type == 17) {
            try {
                JSONObject jo = new JSONObject(data);
                String productList = jo.getString("productList");
                // Malformed data, a missing productList, or a productList that is not a JSON array
                // all throw into the catch below before any query starts.
                GFSDKBridge.getInstance().querySkuDetails(productList);
            } catch (Exception e) {
                Log.e(TAG, CommonUtil.parseExceptionInfo(e));
                // Reports the parse failure in the same shape as a query answer:
                // {"code":4,"msg":{"flag":-1,"desc":{"info":"parse params failed"}}}.
                try {
                    JSONObject joResult = new JSONObject();
                    joResult.put("info", "parse params failed");

                    JSONObject joResultPair = new JSONObject();
                    joResultPair.put("flag", -1);
                    joResultPair.put("desc", joResult);

                    JSONObject jo = new JSONObject();
                    jo.put("code", GF_QUERY_SKU_RESULT);
                    jo.put("msg", joResultPair);
                    U8SDK.getInstance().onResult(54, jo.toString());
                } catch (JSONException e1) {
                    Log.e(TAG, CommonUtil.parseExceptionInfo(e1));
                }
            }
        } else if (type == 1000) {
            Log.d(TAG, "init with setData");
            // Defaults to "prod", and only a non-empty env from valid JSON overrides it.
            // GFSDKBridge.init treats any value other than "stable" (ignoring case) as production.
            String env = "prod";
            try {
                JSONObject jo = new JSONObject(data);
                String envTmp = jo.optString("env");
                if (envTmp != null && !envTmp.equalsIgnoreCase("")) {
                    env = envTmp;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even when data fails to parse, so init still proceeds with the default
            // environment.
            GFSDKBridge.getInstance().init(env);
        } else if (type == GF_QUERY_UNREAD_MSG_IN_CUSTOMER_SERVICE) {
            Log.d(TAG, "query count of unread msg in CustomerService");
            // An empty userId is passed on when data lacks one or fails to parse.
            String userId = "";

            try {
                JSONObject jo = new JSONObject(data);
                String userIdTmp = jo.optString("userId");
                if (userIdTmp != null && !userIdTmp.equalsIgnoreCase("")) {
                    userId = userIdTmp;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The callback reports success as attr code 0 with the count. For example, i = 3
                // gives {"code":1003,"msg":{"code":0,"msg":{"count":3}}}.
                int result = GFSDK.getInstance().requestCustomerServiceUnreadMessageCount(userId,new GFSDKUnreadMessageCallback() {
                    @Override
                    public void onResult(int i) {
                        try {
                            JSONObject cnt = new JSONObject();
                            cnt.put("count", i);

                            JSONObject attr = new JSONObject();
                            attr.put("code", 0);
                            attr.put("msg", cnt);

                            JSONObject jo = new JSONObject();
                            jo.put("code", GF_QUERY_UNREAD_MSG_IN_CUSTOMER_SERVICE);
                            jo.put("msg", attr);
                            U8SDK.getInstance().onResult(54, jo.toString());
                        } catch (JSONException e) {
                            Log.e(TAG, CommonUtil.parseExceptionInfo(e));
                        }
                    }
                });
                // A non-zero return from the request is reported as attr code 1 with errorCode 0.
                if (result != 0 ) {
                    try {
                        JSONObject error = new JSONObject();
                        error.put("errorCode", 0);

                        JSONObject attr = new JSONObject();
                        attr.put("code", 1);
                        attr.put("msg", error);

                        JSONObject jo = new JSONObject();
                        jo.put("code", GF_QUERY_UNREAD_MSG_IN_CUSTOMER_SERVICE);
                        jo.put("msg", attr);
                        U8SDK.getInstance().onResult(54, jo.toString());
                    } catch (JSONException e) {
                        Log.e(TAG, CommonUtil.parseExceptionInfo(e));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

                // An exception from the request is reported as attr code 1 with errorCode -1,
                // which tells it apart from a non-zero return.
                try {
                    JSONObject error = new JSONObject();
                    error.put("errorCode", -1);

                    JSONObject attr = new JSONObject();
                    attr.put("code", 1);
                    attr.put("msg", error);

                    JSONObject jo = new JSONObject();
                    jo.put("code", GF_QUERY_UNREAD_MSG_IN_CUSTOMER_SERVICE);
                    jo.put("msg", attr);
                    U8SDK.getInstance().onResult(54, jo.toString());
                } catch (JSONException e1) {
                    Log.e(TAG, CommonUtil.parseExceptionInfo(e1));
                }

            }
        } else {
            Log.e(TAG, "unsupported type of setData");
        }
    }

    @Override
    public String getData(int type, String param) {
        // Any type other than 1000, and a null or empty auto-login uid, return the literal
        // "NOT_IMPL".
        String result = "NOT_IMPL";
        if (type == 1000) {
            String uid = GFSDK.getInstance().getAutoLoginInfo(U8SDK.getInstance().getContext());
            // The uid is sent under the key phoneNum, as in {"phoneNum":"<uid>"}.
            if (uid != null && !uid.equalsIgnoreCase("")) {
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("phoneNum", uid);
                    if (jo.toString() != null) {
                        result = jo.toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}

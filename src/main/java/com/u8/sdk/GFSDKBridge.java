/*
 * Singleton that adapts GFSDK calls to U8SDK result callbacks. init selects the SDK environment,
 * starts GFSDK with the GF_APP_CODE parameter and registers a logout listener. login, loginCustom,
 * logout, pay and querySkuDetails then call GFSDK and translate its status codes into
 * U8SDK.onLoginResult or onResult codes. Every result is posted through U8SDK.runOnMainThread, so
 * listeners run on the main thread whichever thread GFSDK calls back on. Several methods report
 * both a non-zero synchronous return code and the later callback status.
 */
package com.u8.sdk;

import android.util.Log;

import com.prinoria.sdk.GFSDK;
import com.prinoria.sdk.callback.GFInitCallback;
import com.prinoria.sdk.callback.GFLoginCallback;
import com.prinoria.sdk.callback.GFPayCallback;
import com.prinoria.sdk.callback.GFProductQueryCallback;
import com.prinoria.sdk.constant.EnvType;
import com.prinoria.sdk.constant.SDKUrl;
import com.prinoria.sdk.module.pay.bean.GFProductDetails;
import com.prinoria.sdk.utils.LogHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GFSDKBridge {

    /**
     * Created when the class loads, so getInstance needs no null check.
     */
    private static GFSDKBridge m_inst = new GFSDKBridge();

    private static final String TAG = "RenritiaSDK";

    private static final int GFSDK_INIT_RESULT = 1000;         // 初始化结果
    private static final int GFSDK_LOGOUT_ACCOUNT = 1001;     // 账号被登出

    public static synchronized GFSDKBridge getInstance() {
        return m_inst;
    }

    /**
     * CommonExtension calls this for setData type 1000. Only "stable", ignoring case, selects the
     * stable environment; anything else, including null, selects production.
     */
    public void init(final String env) {

        LogHelper.setIsPrint(true);

        // Set before GFSDK.init, using the language that U8SDK holds globally.
        GFSDK.getInstance().setLanguageType(U8SDK.getInstance().getGlobalLanguage());

        /**
         * 设置 SDK 环境
         */
        if ("stable".equalsIgnoreCase(env)) {
            SDKUrl.getInstance().setEnvironment(EnvType.STABLE);
        } else {
            SDKUrl.getInstance().setEnvironment(EnvType.PROD);
        }

        // GF_APP_CODE is read from the U8 SDK parameters and passed to GFSDK.init as the app code
        // without any check.
        SDKParams sdkParams = U8SDK.getInstance().getSDKParams();
        String appCode = sdkParams.getString("GF_APP_CODE");
        // The logout listener is registered as part of init. When GFSDK later signals a logout,
        // the game receives result 54 as {"code":1001,"msg":{"flag":0}}.
        GFSDK.getInstance().init(U8SDK.getInstance().getContext(), appCode, new GFInitCallback() {
            @Override
            public void onGFSDKLogout() {
                Log.d(TAG, "receive logout notification");
                U8SDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jo = new JSONObject();
                            jo.put("flag", 0);

                            JSONObject json = new JSONObject();
                            json.put("code", GFSDK_LOGOUT_ACCOUNT);
                            json.put("msg", jo);
                            U8SDK.getInstance().onResult(54, json.toString());
                        } catch (JSONException e) {
                            Log.e(TAG, CommonUtil.parseExceptionInfo(e));
                        }
                    }
                });
            }
        });
        // The init reply is posted as soon as GFSDK.init returns and always carries flag 0, as in
        // {"code":1000,"msg":{"flag":0}}.
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("flag", 0);

                    JSONObject json = new JSONObject();
                    json.put("code", GFSDK_INIT_RESULT);
                    json.put("msg", jo);
                    U8SDK.getInstance().onResult(54, json.toString());
                } catch (JSONException e) {
                    Log.e(TAG, CommonUtil.parseExceptionInfo(e));
                }
            }
        });
    }

    /**
     * Normal login. Status 0 forwards the token to onLoginResult as
     * {"code":token,"isSuc":true,"type":1}. Status 2 reports result 5 with a message that network
     * settings could not be fetched. Any other status reports result 5 with an empty message.
     */
    public void login() {
        //普通登录
        int ret = GFSDK.getInstance().login(U8SDK.getInstance().getContext(),new GFLoginCallback() {
            @Override
            public void onGFSDKLoginResult(final int statusCode, final String token) {
                Log.d(TAG, "Get login result as #status=" + statusCode);
                if(statusCode == 0){
                    U8SDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject json = new JSONObject();
                                json.put("code", token);
                                json.put("isSuc", true);
                                json.put("type", 1);
                                U8SDK.getInstance().onLoginResult(json.toString());
                            } catch (Exception e) {
                                Log.e(TAG, CommonUtil.parseExceptionInfo(e));
                            }
                        }
                    });
                }else if (statusCode == 2) {
                    U8SDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            U8SDK.getInstance().onResult(5, "取得網路設定失敗，請重新登入");
                        }
                    });
                } else {
                    U8SDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            U8SDK.getInstance().onResult(5, "");
                        }
                    });
                }
            }
        });
        // A non-zero synchronous return also posts result 5 with the network message,
        // independently of the callback.
        if(ret != 0){
            U8SDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    U8SDK.getInstance().onResult(5, "取得網路設定失敗，請重新登入");
                }
            });
        }
    }

    /**
     * A type of 0 selects auto-login and a type of 1 selects normal login. Both branches map
     * statuses exactly as login does. Any other type value runs neither branch and posts no
     * result.
     */
    public void loginCustom(String data) {
        int loginType = 1;
        try {
            JSONObject jo = new JSONObject(data);
            // optInt yields 0 when type is missing, so "{}" triggers auto-login. Data that cannot
            // be parsed keeps the default of 1 and runs normal login.
            loginType = jo.optInt("type");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //loginType 为 0，自动登录；为 1，普通登录
        if (loginType == 0) {
            int ret = GFSDK.getInstance().autoLogin(U8SDK.getInstance().getContext(), new GFLoginCallback() {
                @Override
                public void onGFSDKLoginResult(final int statusCode, final String token) {
                    Log.d(TAG, "Get login result as #status=" + statusCode);
                    if (statusCode == 0) {
                        U8SDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject json = new JSONObject();
                                    json.put("code", token);
                                    json.put("isSuc", true);
                                    json.put("type", 1);
                                    U8SDK.getInstance().onLoginResult(json.toString());
                                } catch (Exception e) {
                                    Log.e(TAG, CommonUtil.parseExceptionInfo(e));
                                }
                            }
                        });
                    } else if (statusCode == 2) {
                        U8SDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                U8SDK.getInstance().onResult(5, "取得網路設定失敗，請重新登入");
                            }
                        });
                    } else {
                        U8SDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                U8SDK.getInstance().onResult(5, "");
                            }
                        });
                    }
                }
            });
            // As in login, a non-zero synchronous return from autoLogin reports result 5 with the
            // network message.
            if (ret != 0) {
                U8SDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        U8SDK.getInstance().onResult(5, "取得網路設定失敗，請重新登入");
                    }
                });
            }
        } else if (loginType == 1) {
            //普通登录
            int ret = GFSDK.getInstance().login(U8SDK.getInstance().getContext(), new GFLoginCallback() {
                @Override
                public void onGFSDKLoginResult(final int statusCode, final String token) {
                    Log.d(TAG, "Get login result as #status=" + statusCode);
                    if (statusCode == 0) {
                        U8SDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject json = new JSONObject();
                                    json.put("code", token);
                                    json.put("isSuc", true);
                                    json.put("type", 1);
                                    U8SDK.getInstance().onLoginResult(json.toString());
                                } catch (Exception e) {
                                    Log.e(TAG, CommonUtil.parseExceptionInfo(e));
                                }
                            }
                        });
                    } else if (statusCode == 2) {
                        U8SDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                U8SDK.getInstance().onResult(5, "取得網路設定失敗，請重新登入");
                            }
                        });
                    } else {
                        U8SDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                U8SDK.getInstance().onResult(5, "");
                            }
                        });
                    }
                }
            });
            if (ret != 0) {
                U8SDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        U8SDK.getInstance().onResult(5, "取得網路設定失敗，請重新登入");
                    }
                });
            }
        }
    }


    /**
     * Result 8 is posted with a null message right after GFSDK.logout returns.
     */
    public void logout() {
        GFSDK.getInstance().logout(U8SDK.getInstance().getContext());
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                U8SDK.getInstance().onResult(8, null);
            }
        });
    }

    /**
     * Accepts the data and does nothing with it.
     */
    public void submitExtraData(UserExtraData data) {
        // Unimplement
    }

    /**
     * Only the context and the extension string reach payByPayment; the product id is logged and
     * the second argument is null. Status 0 gives result 10 with a U8PayResult holding the order
     * id. Any other status, or a non-zero synchronous return, gives result 11 with U8PayFailMsg(1,
     * null).
     */
    public void pay(final PayParams data) {
        Log.d(TAG, "get #productId=" + data.getProductId());
        Log.d(TAG, "get #extension=" + data.getExtension());

        // data is final, so the callback can read the order id when the success branch runs.
        int ret = GFSDK.getInstance().payByPayment(U8SDK.getInstance().getContext(), null, data.getExtension(), new GFPayCallback() {

            @Override
            public void onGFSDKPayResult(int statusCode) {
                if(statusCode == 0){
                    U8SDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Status 0 and an empty extension mark success for this order in
                            // result 10.
                            U8PayResult result = new U8PayResult();
                            result.status = 0;
                            result.outTradeNo = data.getOrderID();
                            result.extension = "";
                            U8SDK.getInstance().onResult(10, result.toJson());
                        }
                    });
                }else {
                    U8SDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            U8PayFailMsg msg = new U8PayFailMsg(1, null);
                            U8SDK.getInstance().onResult(11, msg.toString());
                        }
                    });
                }
            }
        });
        if (ret != 0) {
            U8SDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    U8PayFailMsg msg = new U8PayFailMsg(1, null);
                    U8SDK.getInstance().onResult(11, msg.toString());
                }
            });
        }
    }

    /**
     * Opens the GFSDK profile screen on the calling thread and posts no result.
     */
    public void showAccountCenter() {
        GFSDK.getInstance().openProfile(U8SDK.getInstance().getContext());
    }

    /**
     * productList is a JSON array of product ids. The answer is result 54 with code 4: flag 0 and
     * the products in desc, or flag -1 with the SDK's code and message.
     */
    public void querySkuDetails(String productList) throws JSONException {
        // Input that is not a JSON array, such as "p1,p2", throws JSONException here before GFSDK
        // is called. CommonExtension catches it and sends its own parse-failure reply.
        JSONArray ids = new JSONArray(productList);
        List<String> skuIdList = new ArrayList<>();
        for (int i = 0; i < ids.length(); i++) {
            skuIdList.add(ids.getString(i));
        }
        // failedSkuList is dropped; only the result code, the successful details and the message
        // are forwarded.
        int ret = GFSDK.getInstance().queryProductDetails(U8SDK.getInstance().getContext(), skuIdList, null, new GFProductQueryCallback() {
            @Override
            public void onGFSDKQueryResult(int resultCode, List<GFProductDetails> skuDetailsList, List<GFProductDetails> failedSkuList, String message) {
                postSkuResult(resultCode, skuDetailsList, message);
            }
        });
        // A non-zero return is reported with that value as the code and an empty message. For
        // example, ret 3 yields flag -1 with desc {"code":3,"info":""}.
        if (ret != 0) {
            postSkuResult(ret, null, "");
        }
    }

    /**
     * Builds the code-4 reply on the main thread. For code 0, each product contributes product,
     * productName, formatPrice and type. For any other code, desc carries only the code and the
     * message, and skuDetailsList is not read.
     */
    private void postSkuResult(final int code, final List<GFProductDetails> skuDetailsList, final String message) {
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject desc = new JSONObject();
                    if (code == 0) {
                        JSONArray products = new JSONArray();
                        for (GFProductDetails d : skuDetailsList) {
                            JSONObject p = new JSONObject();
                            p.put("product", d.getProduct());
                            p.put("productName", d.getProductName());
                            p.put("formatPrice", d.getFormatPrice());
                            p.put("type", d.getType());
                            products.put(p);
                        }
                        desc.put("products", products);
                    } else {
                        desc.put("code", code);
                        desc.put("info", message);
                    }
                    JSONObject msg = new JSONObject();
                    // Collapses every non-zero code to -1, so a reader needs desc.code for the
                    // actual value.
                    msg.put("flag", code == 0 ? 0 : -1);
                    msg.put("desc", desc);
                    JSONObject json = new JSONObject();
                    json.put("code", 4);
                    json.put("msg", msg);
                    U8SDK.getInstance().onResult(54, json.toString());
                } catch (JSONException e) {
                    Log.e(TAG, CommonUtil.parseExceptionInfo(e));
                }
            }
        });
    }
}

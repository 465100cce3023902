/*
 * Adds two features to the U8 host. initWhenActivityCreate installs an activity callback that
 * passes create and destroy on to HGDownloadSDK. setData type 30 shows the game protocol dialog on
 * the main thread and reports the outcome through U8SDK.onResult(54, ...). Every result has the
 * form {"code":7,"msg":...}; a failure puts {"code":-1,"msg":{"errorCode":-1}} in msg. The
 * protocol environment chosen by one call stays in the singleton for later calls.
 */
package com.hg.sdk;

import android.content.Context;
import android.util.Log;

import com.renritia.platform.gluseragreement.GLGameProtocol;
import com.renritia.platform.gluseragreement.GLGameProtocolCallback;
import com.renritia.platform.gluseragreement.contans.SDKConst;
import com.quadavio.download.HGDownloadSDK;
import com.u8.sdk.ActivityCallbackAdapter;
import com.u8.sdk.CommonUtil;
import com.u8.sdk.U8SDK;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicPermissionSDK {

    private static final String TAG = "HG_PermissionRequest";
    /**
     * Placed in the code field of every result sent from the type 30 branch.
     */
    private final static int PROTOCOL_CHECK = 7;
    /**
     * Starts as prod and is replaced only by a non-empty env parameter, so a later call without
     * env keeps the last value set.
     */
    private String gf_protocol_env = "prod";


    private static DynamicPermissionSDK instance;

    public static DynamicPermissionSDK getInstance() {
        if (instance == null) {
            instance = new DynamicPermissionSDK();
        }
        return instance;
    }

    public String getData(int type, String ext) {
        Log.e(TAG, "unsupported type of getData");
        return "NOT_IMPL";
    }

    /**
     * Only logs; nothing is needed at application creation.
     */
    public void initSDKWhenAppCreate(Context context) {
        Log.d(TAG, "init sdk when app create");
    }

    public void initWhenActivityCreate() {
        Log.d(TAG, "init sdk when activity create");
        // The callback reads U8SDK's context when each event fires, not when it is installed.
        U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onCreate() {
                Log.d("HGDownloadSDK","app create");
                HGDownloadSDK.getInstance().onCreate(U8SDK.getInstance().getContext());
            }

            @Override
            public void onDestroy() {
                Log.d("HGDownloadSDK","app destroy");
                HGDownloadSDK.getInstance().onDestroy(U8SDK.getInstance().getContext());
            }
        });

    }

    public void setData(int type, String paramJson) {
        if (type == 30) {
            // The whole protocol flow is posted to the main thread; paramJson is captured by the
            // Runnable.
            U8SDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(paramJson);
                        // optString returns an empty string when env is absent. Example: a call
                        // with env "test" switches to test, and a later call without env still
                        // uses test.
                        String env = jsonObject.optString("env");
                        if (null != env && !env.equalsIgnoreCase("")) {
                            gf_protocol_env = env;
                        }
                        // Environment and language are set before showGameProtocol so the dialog
                        // is built with them.
                        SDKConst.UrlInfo.setEnvironment(gf_protocol_env);
                        GLGameProtocol.getInstance().setLanguage(U8SDK.getInstance().getGlobalLanguage());
                        // An empty token is passed on when the parameter is missing.
                        String token = jsonObject.optString("token");
                        GLGameProtocol.getInstance().showGameProtocol(U8SDK.getInstance().getContext(), token, new GLGameProtocolCallback() {
                            @Override
                            public void OnProtocolStatus(String result) {
                                try {
                                    // The callback result must be a JSON object; it is nested
                                    // unchanged. Example: {"status":1} becomes onResult(54,
                                    // {"code":7,"msg":{"status":1}}).
                                    JSONObject object = new JSONObject(result);
                                    JSONObject resultObj = new JSONObject();
                                    resultObj.put("code", PROTOCOL_CHECK);
                                    resultObj.put("msg",object);

                                    U8SDK.getInstance().onResult(54,resultObj.toString());

                                } catch (JSONException e) {
                                    // A result that is not a JSON object is reported with the same
                                    // failure payload the outer catch uses.
                                    Log.e(TAG, CommonUtil.parseExceptionInfo(e));
                                    try {
                                        JSONObject errObj = new JSONObject();
                                        errObj.put("errorCode",-1);

                                        JSONObject temp = new JSONObject();
                                        temp.put("code", -1);
                                        temp.put("msg", errObj);

                                        JSONObject resultObj = new JSONObject();
                                        resultObj.put("code",PROTOCOL_CHECK);
                                        resultObj.put("msg",temp);

                                        U8SDK.getInstance().onResult(54,resultObj.toString());

                                    } catch (JSONException ex) {
                                        Log.e(TAG, CommonUtil.parseExceptionInfo(ex));
                                    }

                                }
                            }
                        });


                    } catch (Exception e) {
                        // Malformed paramJson or any exception thrown while setting up or showing
                        // the dialog sends the failure payload, so the caller still gets a result
                        // for type 54.
                        Log.e(TAG,CommonUtil.parseExceptionInfo(e));
                        try {
                            JSONObject errObj = new JSONObject();
                            errObj.put("errorCode",-1);

                            JSONObject temp = new JSONObject();
                            temp.put("code", -1);
                            temp.put("msg", errObj);

                            JSONObject resultObj = new JSONObject();
                            resultObj.put("code",PROTOCOL_CHECK);
                            resultObj.put("msg",temp);

                            U8SDK.getInstance().onResult(54,resultObj.toString());

                        } catch (JSONException ex) {
                            // If even the failure payload cannot be built, only a log line is left
                            // and onResult is not called.
                            Log.e(TAG, CommonUtil.parseExceptionInfo(ex));
                        }

                    }
                }
            });
        } else {
            // Only type 30 is handled; anything else just logs.
            Log.e(TAG, "unsupported type of setData");
        }
    }
}

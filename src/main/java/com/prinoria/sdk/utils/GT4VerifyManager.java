/*
 * Drives the Geetest captcha 4 client for secondary verification, as an eagerly created singleton.
 * init creates the client and onDestroy tears it down, which leaves the gt4Client field null.
 * requestVerify parses the server response, builds a captcha config with language and dialog
 * window handling, and starts verification. It reports through GT4VerifyCallBack, adding the
 * request's challenge to the success token. The challenge field is shared between requestVerify
 * and its asynchronous success listener.
 */
package com.prinoria.sdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.geetest.captcha.GTCaptcha4Client;
import com.geetest.captcha.GTCaptcha4Config;
import com.prinoria.sdk.base.local.Local;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GT4VerifyManager {
    private static GT4VerifyManager s_Instance = new GT4VerifyManager();
    /**
     * 极验4.0相关
     */
    private GTCaptcha4Client gt4Client;
    private GTCaptcha4Config gtCaptcha4Config;
    /**
     * Rebuilt on every requestVerify call.
     */
    private GTCaptcha4Config.Builder mBuilder;
    /**
     * Written by requestVerify and read later inside the success listener. A second request made
     * before the first finishes replaces the value the first listener will attach.
     */
    private String challenge;
    private static String TAG = "GT4VerifyManager";
    private boolean isSuccess;

    public static synchronized GT4VerifyManager getInstance() {
        return s_Instance;
    }

    private void log(String msg) {
        ULog.i(TAG, msg);
    }

    private void error(String msg, Throwable throwable) {
        ULog.e(TAG, msg, throwable);
    }

    public void init(Context context) {
        // Creates the client when there is none (first call or after onDestroy). Later calls, and
        // calls with a null context, leave it unchanged.
        if (gt4Client == null && context != null) {
            gt4Client = GTCaptcha4Client.getClient(context);
        }
    }

    /**
     * Does nothing before init or after onDestroy, because no client exists then.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (gt4Client != null) {
            gt4Client.configurationChanged(newConfig);
        }
    }

    /**
     * Nulling the field after destroy lets a later init create a new client and makes repeated
     * calls harmless.
     */
    public void onDestroy() {
        if (gt4Client != null) {
            gt4Client.destroy();
            gt4Client = null;
        }
    }

    /**
     * 请求二次验证
     *
     * @param sResponse              服务器返回的sResponse
     * @param gt4VerifyCallBack GT4VerifyCallBack
     */
    public void requestVerify(String sResponse, GT4VerifyCallBack gt4VerifyCallBack) {
        // Reset at the start of every request.
        isSuccess = false;
        try {
            // geetestId, challenge and riskType are all required. A null or unparsable response,
            // or a missing key, throws and ends in the catch at the bottom, which calls onFailed.
            JSONObject jSONObject_sResponse = new JSONObject(sResponse);
            String geetestId = jSONObject_sResponse.getString("geetestId");
            challenge = jSONObject_sResponse.getString("challenge");
            String riskType = jSONObject_sResponse.getString("riskType");
            // riskType from the server is forwarded to the captcha as a custom parameter.
            HashMap<String, Object> map = new HashMap<>();
            map.put("riskType", riskType);
            mBuilder = new GTCaptcha4Config.Builder();
            //创建验证初始化配置，设置相关的属性
            mBuilder.setDebug(false)
                    .setTimeOut(10000)//超时设置
                    // 自定义参数
                    .setParams(map)
                    //点空白处是否消失
                    .setCanceledOnTouchOutside(false);
            String sLanguage = Local.getInstance().getLanguage();
            // Maps the SDK locale to Geetest language codes, for example "zh-tw" to "zho-tw". Any
            // other locale leaves the builder's language unset.
            switch (sLanguage) {
                case "zh-cn":
                    mBuilder.setLanguage("zho");
                    break;
                case "zh-tw":
                    mBuilder.setLanguage("zho-tw");
                    break;
                case "en-us":
                    mBuilder.setLanguage("eng");
                    break;
                case "ja-jp":
                    mBuilder.setLanguage("jpn");
                    break;
                case "ko-kr":
                    mBuilder.setLanguage("kor");
                    break;
                default:
                    break;
            }
            // actionBeforeDialogShow makes the window non-focusable before it appears.
            // actionAfterDialogShow and onDialogFocusChanged then apply immersive flags and clear
            // that flag again, so the clear must follow the set for the dialog to take input.
            mBuilder.setDialogShowListener(new GTCaptcha4Client.OnDialogShowListener() {

                @Override
                public void onDialogFocusChanged(Dialog captchaDialog, boolean isFocus) {
                    // Runs on every focus change, whether gained or lost, so full-screen flags are
                    // applied again each time.
                    if (captchaDialog != null && captchaDialog.getWindow() != null) {
                        // 启用沉浸模式
                        View decor = captchaDialog.getWindow().getDecorView();
                        //noinspection deprecation
                        decor.setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                        // 清除不可获取焦点标志，与 actionBeforeDialogShow 设置相对应
                        captchaDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    }
                }

                /**
                 * {@link GTCaptcha4Client.OnDialogShowListener#actionBeforeDialogShow(Dialog)}
                 *
                 * @param captchaDialog 当前二次验证页面弹窗
                 */
                @Override
                public void actionBeforeDialogShow(Dialog captchaDialog) {
                    if (captchaDialog != null && captchaDialog.getWindow() != null) {
                        // 显示前设为不可获取焦点
                        captchaDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        // Cutout modes exist from API 28. From API 35 the dialog uses ALWAYS;
                        // between 28 and 34 it uses SHORT_EDGES.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            // 设置刘海屏显示模式
                            WindowManager.LayoutParams lp = captchaDialog.getWindow().getAttributes();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                                lp.layoutInDisplayCutoutMode =  WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
                            } else {
                                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                            }
                            // Changes to the attributes object only take effect once they are
                            // written back.
                            captchaDialog.getWindow().setAttributes(lp);
                        }
                    }
                }

                @Override
                public void actionAfterDialogShow(Dialog captchaDialog) {
                    if (captchaDialog != null && captchaDialog.getWindow() != null) {
                        // 启用沉浸模式
                        View decor = captchaDialog.getWindow().getDecorView();
                        //noinspection deprecation
                        decor.setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                        // 清除不可获取焦点标志，与 actionBeforeDialogShow 设置相对应
                        captchaDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    }
                }
            });
            gtCaptcha4Config = mBuilder.build();
            // Listeners are attached before verifyWithCaptcha starts the flow. If init was never
            // called, gt4Client is null here and the outer catch reports onFailed.
            gt4Client.init(geetestId, gtCaptcha4Config).addOnSuccessListener(new GTCaptcha4Client.OnSuccessListener() {
                @Override
                public void onSuccess(boolean b, String s) {
                    log("gt4Client.init onSuccess b:" + b + " s:" + s);
                    // When b is false, this listener calls no callback method.
                    if (b) {
                        try {
                            JSONObject jSONObject_token = new JSONObject(s);
                            // The token JSON gains the request's challenge, so {"k":1} becomes
                            // {"k":1,"challenge":<challenge>} before it is passed to onSuccess.
                            jSONObject_token.put("challenge", challenge);
                            gt4VerifyCallBack.onSuccess(jSONObject_token.toString());
                        } catch (JSONException e) {
                            gt4VerifyCallBack.onFailed();
                            error("gt4Client.init onSuccess JSONObject gt4VerifyCallBack.onFailed()", e);
                        }
                    }
                }

            }).addOnFailureListener(new GTCaptcha4Client.OnFailureListener() {
                @Override
                public void onFailure(String s) {
                    log("gt4Client.init onFailure s:" + s);
                    gt4VerifyCallBack.onFailed();
                }
            }).verifyWithCaptcha();
        } catch (Throwable throwable) {
            // Catching Throwable covers JSON errors, a null client and runtime failures from the
            // captcha library alike, and all of them become onFailed.
            error("requestVerify gt4VerifyCallBack.onFailed()", throwable);
            gt4VerifyCallBack.onFailed();
        }
    }

    /**
     * onSuccess receives the token JSON including the challenge; onFailed carries no detail.
     */
    public interface GT4VerifyCallBack {
        void onSuccess(String s);

        void onFailed();

        void onClose();
    }
}

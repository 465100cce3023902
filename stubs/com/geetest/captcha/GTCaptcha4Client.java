/*
 * Stand-in for Geetest captcha 4's GTCaptcha4Client (an AAR that no registry serves as a jar).
 * verifyWithCaptcha shows an empty captcha dialog (when the client's context is an Activity),
 * calling the dialog listeners around show, then on the main thread closes it and ends as the
 * static switch outcome says: PASS (the default) gives onSuccess(true, result) where result is the
 * JSON {"captcha_id","lot_number","pass_token","gen_time","captcha_output"}, computed from the
 * captcha id, the custom params and the time (lot_number = MD5 hex of "captcha id|params|gen_time",
 * pass_token = SHA-256 hex of "lot_number|captcha id", captcha_output = URL-safe Base64 of the
 * params JSON); FAIL gives onFailure with {"code":"-14460","msg":"verification failed",
 * "desc":{"captcha_id"}}. Tests set the switch.
 */
package com.geetest.captcha;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.json.JSONObject;

public class GTCaptcha4Client {
    public enum Outcome { PASS, FAIL }

    /** How the next verification ends; tests set it. */
    public static volatile Outcome outcome = Outcome.PASS;

    public interface OnSuccessListener {
        void onSuccess(boolean status, String response);
    }

    public interface OnFailureListener {
        void onFailure(String error);
    }

    public interface OnDialogShowListener {
        void actionBeforeDialogShow(Dialog dialog);

        void actionAfterDialogShow(Dialog dialog);

        void onDialogFocusChanged(Dialog dialog, boolean hasFocus);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private String captchaId;
    private GTCaptcha4Config config;
    private OnSuccessListener successListener;
    private OnFailureListener failureListener;
    private Dialog dialog;

    private GTCaptcha4Client(Context context) {
        this.context = context;
    }

    public static GTCaptcha4Client getClient(Context context) {
        return new GTCaptcha4Client(context);
    }

    public GTCaptcha4Client init(String captchaId, GTCaptcha4Config config) {
        this.captchaId = captchaId;
        this.config = config;
        return this;
    }

    public GTCaptcha4Client addOnSuccessListener(OnSuccessListener listener) {
        this.successListener = listener;
        return this;
    }

    public GTCaptcha4Client addOnFailureListener(OnFailureListener listener) {
        this.failureListener = listener;
        return this;
    }

    public GTCaptcha4Client verifyWithCaptcha() {
        final String id = captchaId;
        final GTCaptcha4Config cfg = config;
        final OnSuccessListener onSuccess = successListener;
        final OnFailureListener onFailure = failureListener;
        main.post(() -> {
            showDialog(cfg);
            main.post(() -> {
                closeDialog();
                try {
                    if (outcome == Outcome.FAIL) {
                        JSONObject desc = new JSONObject();
                        desc.put("captcha_id", id);
                        JSONObject error = new JSONObject();
                        error.put("code", "-14460");
                        error.put("msg", "verification failed");
                        error.put("desc", desc);
                        if (onFailure != null) {
                            onFailure.onFailure(error.toString());
                        }
                    } else if (onSuccess != null) {
                        onSuccess.onSuccess(true, result(id, cfg));
                    }
                } catch (Exception e) {
                    if (onFailure != null) {
                        onFailure.onFailure("{\"code\":\"-1\",\"msg\":\"" + e + "\"}");
                    }
                }
            });
        });
        return this;
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void destroy() {
        main.post(this::closeDialog);
    }

    private void showDialog(GTCaptcha4Config cfg) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(cfg != null && cfg.canceledOnTouchOutside);
        OnDialogShowListener listener = cfg == null ? null : cfg.dialogShowListener;
        if (listener != null) {
            listener.actionBeforeDialogShow(dialog);
        }
        dialog.show();
        if (listener != null) {
            listener.actionAfterDialogShow(dialog);
            listener.onDialogFocusChanged(dialog, true);
        }
    }

    private void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private static String result(String captchaId, GTCaptcha4Config cfg) throws Exception {
        JSONObject params = new JSONObject(cfg == null ? new java.util.HashMap<String, Object>() : cfg.params);
        String genTime = String.valueOf(System.currentTimeMillis() / 1000);
        String lotNumber = hex("MD5", captchaId + "|" + params + "|" + genTime);
        JSONObject result = new JSONObject();
        result.put("captcha_id", captchaId);
        result.put("lot_number", lotNumber);
        result.put("pass_token", hex("SHA-256", lotNumber + "|" + captchaId));
        result.put("gen_time", genTime);
        result.put("captcha_output", Base64.encodeToString(params.toString().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
        return result.toString();
    }

    private static String hex(String algorithm, String text) throws Exception {
        byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%0" + (digest.length * 2) + "x", new BigInteger(1, digest));
    }
}

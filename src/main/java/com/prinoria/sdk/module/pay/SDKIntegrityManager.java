/*
 * Obtains Play Integrity standard tokens and passes the outcome to PayApi.integrity, tracking a
 * start event and an end event. init prepares a token provider asynchronously; integrityToken then
 * requests a token bound to the caller's nonce. On success the token is sent with channel code 0;
 * on failure, or when no provider exists yet, the stored status code is sent as a string with -1.
 * mStatusCode is shared state: prepare and request failures both write it, and the events report
 * it, so its value depends on earlier calls.
 */
package com.prinoria.sdk.module.pay;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.StandardIntegrityManager;
import com.prinoria.sdk.callback.GFSDKCallback;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.statistic.EventLogManager;
import com.prinoria.sdk.statistic.EventProperty;
import com.prinoria.sdk.utils.LogHelper;

import java.util.HashMap;

public class SDKIntegrityManager {
    private StandardIntegrityManager mStandardIntegrityManager;
    /**
     * Set only by a successful prepare in init; while it is null, integrityToken takes the failure
     * path without contacting Play.
     */
    private StandardIntegrityManager.StandardIntegrityTokenProvider mTokenProvider;
    // Google Cloud project number (placeholder)
    private long mProjectNumber = 0L;
    //默认失败
    private int mStatusCode = 10000;

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call, under its
     * class-initialization locking.
     */
    private static class Holder {
        private static final SDKIntegrityManager INSTANCE = new SDKIntegrityManager();
    }

    public static SDKIntegrityManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Returns before preparation finishes; integrityToken calls made before the success listener
     * runs still see a null provider.
     */
    public void init(Context context) {
        mStandardIntegrityManager = IntegrityManagerFactory.createStandard(context);
        if (mStandardIntegrityManager != null) {
            mStandardIntegrityManager.prepareIntegrityToken(StandardIntegrityManager.PrepareIntegrityTokenRequest.builder().setCloudProjectNumber(mProjectNumber).build())
                    .addOnSuccessListener(new OnSuccessListener<StandardIntegrityManager.StandardIntegrityTokenProvider>() {
                        @Override
                        public void onSuccess(StandardIntegrityManager.StandardIntegrityTokenProvider tokenProvider) {
                            LogHelper.Log("success+++++++++++++");
                            mTokenProvider = tokenProvider;
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            try {
                                // A failure that is not an ApiException throws ClassCastException
                                // here, which is caught, leaving mStatusCode unchanged.
                                ApiException exception = (ApiException) e;
                                if (exception != null) {
                                    mStatusCode = exception.getStatusCode();
                                }
                                e.printStackTrace();
                            } catch (Exception exception) {

                            }
                        }
                    });
        }
    }

    public void integrityToken(String nonce, GFSDKCallback gfsdkCallback) {

        // The start event records mStatusCode as it stands at call time, before this request's
        // outcome is known.
        EventProperty.obtain("gf_c_channelAppCheck_start")
                .loginModelAndLoginTypeAndThirdPartyType()
                .accountType()
                .nonce()
                .channelCode(mStatusCode)
                .track();
        if (mTokenProvider != null) {
            // The nonce is passed as the request hash, so the token is bound to it.
            mTokenProvider.request(StandardIntegrityManager.StandardIntegrityTokenRequest.builder().setRequestHash(nonce).build()).addOnSuccessListener(new OnSuccessListener<StandardIntegrityManager.StandardIntegrityToken>() {
                @Override
                public void onSuccess(StandardIntegrityManager.StandardIntegrityToken standardIntegrityToken) {
                    LogHelper.Log("token++++++++++");
                    String token = standardIntegrityToken.token();
                    // A null or empty token is sent as "" but still counts as success, with
                    // channel code 0.
                    if (TextUtils.isEmpty(token)) {
                        token = "";
                    }
                    check(token, 0, gfsdkCallback);
                    EventProperty.obtain("gf_c_channelAppCheck_end")
                            .loginModelAndLoginTypeAndThirdPartyType()
                            .accountType()
                            .nonce()
                            .channelCode(0)
                            .checkData()
                            .track();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // Builds the end event by hand from SDKConst: login_type only with login model
                    // 1 and a non-zero type, thirdparty_type only when login type is above 2 and
                    // account type is 2.
                    HashMap<String, Object> paramsFb = new HashMap<>();
                    if (SDKConst.sLoginType != 0 && SDKConst.sLoginModel == 1) {
                        paramsFb.put("login_type", SDKConst.sLoginType);
                    }
                    if (SDKConst.sLoginModel != 0) {
                        paramsFb.put("login_model", SDKConst.sLoginModel);
                    }
                    if ((SDKConst.sThirdPartyType != 0) && (SDKConst.sLoginType > 2) && (SDKConst.sAccountType == 2)) {
                        paramsFb.put("thirdparty_type", SDKConst.sThirdPartyType);
                    }
                    if (SDKConst.sAccountType != 0) {
                        paramsFb.put("account_type", SDKConst.sAccountType);
                    }
                    if (!TextUtils.isEmpty(SDKConst.NONCE)) {
                        paramsFb.put("nonce", SDKConst.NONCE);
                    }
                    // channel_code is captured before the exception updates mStatusCode, so the
                    // event carries the previous status while check below sends the new one.
                    paramsFb.put("channel_code", String.valueOf(mStatusCode));

                    try {
                        ApiException exception = (ApiException) e;
                        if (exception != null) {
                            mStatusCode = exception.getStatusCode();
                        }
                    } catch (Exception exception) {

                    }
                    // On failure the status code string stands in the token position and the
                    // channel code is -1.
                    check(String.valueOf(mStatusCode), -1, gfsdkCallback);

                    // CHECK_DATA is read only after check has been started.
                    if (!TextUtils.isEmpty(SDKConst.CHECK_DATA)) {
                        paramsFb.put("check_data", SDKConst.CHECK_DATA);
                    }
                    EventLogManager.getInstance().track("gf_c_channelAppCheck_end", paramsFb);

                    e.printStackTrace();
                }
            });
        } else {
            // Reached when init was never called, has not finished, or its prepare failed; the
            // event and PayApi both get the stored status.
            HashMap<String, Object> paramsFb = new HashMap<>();
            if (SDKConst.sLoginType != 0 && SDKConst.sLoginModel == 1) {
                paramsFb.put("login_type", SDKConst.sLoginType);
            }
            if (SDKConst.sLoginModel != 0) {
                paramsFb.put("login_model", SDKConst.sLoginModel);
            }
            if ((SDKConst.sThirdPartyType != 0) && (SDKConst.sLoginType > 2) && (SDKConst.sAccountType == 2)) {
                paramsFb.put("thirdparty_type", SDKConst.sThirdPartyType);
            }
            if (SDKConst.sAccountType != 0) {
                paramsFb.put("account_type", SDKConst.sAccountType);
            }
            if (!TextUtils.isEmpty(SDKConst.NONCE)) {
                paramsFb.put("nonce", SDKConst.NONCE);
            }
            paramsFb.put("channel_code", String.valueOf(mStatusCode));

            check(String.valueOf(mStatusCode), -1, gfsdkCallback);

            if (!TextUtils.isEmpty(SDKConst.CHECK_DATA)) {
                paramsFb.put("check_data", SDKConst.CHECK_DATA);
            }
            EventLogManager.getInstance().track("gf_c_channelAppCheck_end", paramsFb);
        }

    }

    /**
     * Forwards PayApi's status and result unchanged and skips forwarding when the caller passed no
     * callback.
     */
    private void check(String token, int channelCode, GFSDKCallback gfsdkCallback) {
        PayApi.getInstance().integrity(token, channelCode, new GFSDKCallback() {
            @Override
            public void onResult(int statusCode, final String result) {
                if (gfsdkCallback != null) {
                    gfsdkCallback.onResult(statusCode, result);
                }
            }
        });
    }
}

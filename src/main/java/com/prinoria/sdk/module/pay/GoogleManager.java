/*
 * Starts an in-app purchase by asking PayApi to create an order, then branches on the returned
 * status code and order text. It either launches GooglePayActivity to buy or to check an existing
 * order, or shows a prompt or toast, and reports a result code to a GFPayCallback. The callback
 * from pay is kept in a field of one shared instance, and onPayStatue is the only place that
 * clears it, so a new pay call replaces any pending callback. Each branch of the order callback
 * that does not launch the activity dismisses the loading indicator itself. The launched
 * activity's path is expected to end through onPayStatue.
 */
package com.prinoria.sdk.module.pay;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.callback.FragmentResultCallback;
import com.prinoria.sdk.callback.GFPayCallback;
import com.prinoria.sdk.callback.OrderCallback;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.module.pay.ui.GooglePayActivity;
import com.prinoria.sdk.module.usercenter.ui.AccountManagementFragment;
import com.prinoria.sdk.utils.LoadingUtils;
import com.prinoria.sdk.utils.LogHelper;
import com.prinoria.sdk.utils.ULog;
import com.prinoria.sdk.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton coordinating one payment flow at a time; its fields hold the current order's data
 * between pay and the launched activity.
 */
public class GoogleManager {

    /**
     * Pending listener for the current purchase, set by pay; branches check it for null because
     * onPayStatue may already have cleared it.
     */
    private GFPayCallback mCallback;
    /**
     * Caller's params, forwarded unchanged to GooglePayActivity as the "params" extra.
     */
    private String mParams;
    /**
     * Store product id read from the order's "extension" object; also copied into
     * SDKConst.CHANNEL_PRODUCT_ID.
     */
    private String mProductId;
    private String mPayLoad;
    private String mOderId;

    /**
     * Holder idiom: the JVM builds INSTANCE only when Holder is first loaded here, and class
     * initialization makes that thread-safe without locking.
     */
    public static GoogleManager getInstance() {
        return Holder.INSTANCE;
    }

    private void log(String msg) {
        ULog.i("GooglePayLink", "[GoogleManager]:" + msg);
    }

    private GoogleManager() {

    }

    /**
     * Final step of a purchase: hides loading, passes the code to the pending callback once, then
     * drops it so a repeated call delivers nothing.
     */
    public void onPayStatue(int code) {
        LoadingUtils.getInstance().dismissLoading();
        if (mCallback != null) {
            log("onPayStatue:" + code);
            mCallback.onGFSDKPayResult(code);
        }
        mCallback = null;
    }

    /**
     * Result codes sent from here are 0 when the order is already paid and 1 for failure; any
     * other outcome is left to GooglePayActivity.
     */
    public void pay(final Context context, String productCode, final String params, GFPayCallback cb) {
        // With no context nothing can be launched, so failure 1 goes straight to cb, which is not
        // stored and does not replace a pending callback.
        if (context == null) {
            cb.onGFSDKPayResult(1);
            return;
        }
        mCallback = cb;
        mParams = params;
        // Cleared before the new order is requested; the buy intent below forwards whatever
        // SDKConst.ORDER_ID holds when the server answers.
        SDKConst.ORDER_ID = "";
        PayApi.getInstance().createOrder(context, productCode, params, new OrderCallback() {
            @Override
            public void onOrderStatus(int code, String orderInfo) {
                // Code 0 means a new order. orderInfo must be JSON with an "extension" object, for
                // example {"extension":{"googlePlayProductId":"p1","developerPayload":"x"}}, which
                // launches a purchase of p1 with payload x. Missing keys give "" via optString.
                if (code == 0) {
                    if (!TextUtils.isEmpty(orderInfo)) {
                        try {
                            JSONObject object = new JSONObject(orderInfo);
                            JSONObject extension = object.optJSONObject("extension");
                            if (extension != null) {
                                mProductId = extension.optString("googlePlayProductId");
                                SDKConst.CHANNEL_PRODUCT_ID = mProductId;
                                mPayLoad = extension.optString("developerPayload");
                                Intent intent = new Intent(context, GooglePayActivity.class);
                                intent.putExtra("params", mParams);
                                intent.putExtra("productId", mProductId);
                                intent.putExtra("payLoad", mPayLoad);
                                intent.putExtra("orderId", SDKConst.ORDER_ID);
                                // Marks that a store purchase is under way just before the
                                // activity starts; the loading indicator is left showing for it.
                                SDKConst.isGooglePay = true;
                                context.startActivity(intent);
                            } else {
                                LoadingUtils.getInstance().dismissLoading();
                                if (mCallback != null) {
                                    mCallback.onGFSDKPayResult(1);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LoadingUtils.getInstance().dismissLoading();
                            if (mCallback != null) {
                                mCallback.onGFSDKPayResult(1);
                            }
                        }
                    } else {
                        LoadingUtils.getInstance().dismissLoading();
                        if (mCallback != null) {
                            mCallback.onGFSDKPayResult(1);
                        }
                    }
                } else if (code == 201) {
                    if (!TextUtils.isEmpty(orderInfo)) {
                        try {
                            JSONObject object  = new JSONObject(orderInfo);
                            String orderId = object.getString("orderId");
                            Intent intent = new Intent(context, GooglePayActivity.class);
                            intent.putExtra("check", true);
                            intent.putExtra("orderId", orderId);
                            context.startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LoadingUtils.getInstance().dismissLoading();
                            if (mCallback != null) {
                                mCallback.onGFSDKPayResult(1);
                            }
                        }
                    } else {
                        LoadingUtils.getInstance().dismissLoading();
                        if (mCallback != null) {
                            mCallback.onGFSDKPayResult(1);
                        }
                    }
                } else if (code == 200) {
                    if (!TextUtils.isEmpty(orderInfo)) {
                        try {
                            JSONObject object = new JSONObject(orderInfo);
                            String orderId = object.getString("orderId");
                            Intent intent = new Intent(context, GooglePayActivity.class);
                            intent.putExtra("check", true);
                            intent.putExtra("orderId", orderId);
                            context.startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LoadingUtils.getInstance().dismissLoading();
                            if (mCallback != null) {
                                mCallback.onGFSDKPayResult(1);
                            }
                        }
                    } else {
                        LoadingUtils.getInstance().dismissLoading();
                        if (mCallback != null) {
                            mCallback.onGFSDKPayResult(1);
                        }
                    }
                } else if (code == 116) {
                    LogHelper.Log("createOrder+++3++" + code);
                    LoadingUtils.getInstance().dismissLoading();
                    Util.showHasPaidTips(context, new FragmentResultCallback() {
                        @Override
                        public void onFragmentResult(int requestCode, Bundle bundle) {
                            if (mCallback != null) {
                                mCallback.onGFSDKPayResult(0);
                            }
                        }
                    });
                } else if (code == 115) {
                    LoadingUtils.getInstance().dismissLoading();
                    LogHelper.Log("createOrder+++2++" + code);
                    Util.showTips(context, Local.getInstance().getGfSdkTextSystemPromptTitle(),
                            Local.getInstance().getGfSdkGuestPayTitle(), 0,
                            true, false, new FragmentResultCallback() {
                        @Override
                        public void onFragmentResult(int requestCode, Bundle bundle) {
                            if (requestCode == 0) {
                                if (context != null) {
                                    // The transaction needs an Activity's fragment manager, so the
                                    // context passed to pay must be an Activity on this path.
                                    Activity activity = (Activity) context;
                                    if (activity != null) {
                                        FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
                                        if (fragmentTransaction != null) {
                                            AccountManagementFragment accountFragment = new AccountManagementFragment();
                                            accountFragment.setFragmentResultCallback(new FragmentResultCallback() {
                                                @Override
                                                public void onFragmentResult(int requestCode, Bundle bundle) {
                                                    // Only result 1 from account management reports
                                                    // failure. Other results report nothing here, and
                                                    // the callback stays pending.
                                                    if (requestCode == 1) {
                                                        if (mCallback != null) {
                                                            mCallback.onGFSDKPayResult(1);
                                                        }
                                                    }
                                                }
                                            });
                                            Bundle args = new Bundle();
                                            // Tells the account screen it was opened from a guest
                                            // payment.
                                            args.putBoolean("guest_pay", true);
                                            accountFragment.setArguments(args);
                                            fragmentTransaction.add(accountFragment, "account_management_fragment");
                                            // commitAllowingStateLoss lets the fragment be added
                                            // even after the activity has saved its state, at the
                                            // cost of the addition being lost if that state is
                                            // restored.
                                            fragmentTransaction.commitAllowingStateLoss();
                                        }
                                    }
                                }
                            } else {
                                if (mCallback != null) {
                                    mCallback.onGFSDKPayResult(1);
                                }
                            }
                        }
                    });
                } else if (code > 101 && code <= 114) {
                    LoadingUtils.getInstance().dismissLoading();
                    Util.showTips(context, Local.getInstance().getGfSdkTextSystemPromptTitle(), orderInfo,
                            1, false, false, new FragmentResultCallback() {
                        @Override
                        public void onFragmentResult(int requestCode, Bundle bundle) {
                            if (mCallback != null) {
                                mCallback.onGFSDKPayResult(1);
                            }
                        }
                    });
                } else if (code == 117) {
                    LoadingUtils.getInstance().dismissLoading();
                    Util.showTips(context, Local.getInstance().getGfSdkTextSystemPromptTitle(), orderInfo,
                            1, false, false, new FragmentResultCallback() {
                        @Override
                        public void onFragmentResult(int requestCode, Bundle bundle) {
                            if (mCallback != null) {
                                mCallback.onGFSDKPayResult(1);
                            }
                        }
                    });
                } else {
                    LoadingUtils.getInstance().dismissLoading();
                    if (!TextUtils.isEmpty(orderInfo)) {
                        Util.ToastMessage(context, orderInfo);
                    } else {
                        Util.ToastMessage(context, Local.getInstance().getGfSdkNetworkError());
                    }
                    if (mCallback != null) {
                        mCallback.onGFSDKPayResult(1);
                    }
                }
            }
        });
    }

    /**
     * Nested so INSTANCE is created lazily on the first getInstance call rather than when
     * GoogleManager loads.
     */
    private static class Holder {
        private static final GoogleManager INSTANCE = new GoogleManager();
    }

}

/*
 * Runs one Google Play in-app purchase inside a full-screen activity and reports the outcome
 * through GoogleManager.onPayStatue. onCreate reads the product, payload, order id and check flag
 * from the intent. Unless the check flag is set, init builds a BillingClient; its connection
 * callback queries the product details, and that query's callback launches the billing flow. Play
 * answers in onPurchasesUpdated, which on success hands the purchases to PayApi.verifyOrder,
 * consumes them and then polls the order state through a main-looper Handler; with the check flag
 * set, init skips billing and goes straight to that poll. The result branches lead to
 * finishActivity, which ends the billing connection and finishes the activity one second later on
 * mTimer, while a ten-second countdown on the loading card decides when the return button starts
 * to respond.
 */
package com.prinoria.sdk.module.pay.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.prinoria.sdk.R;
import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.base.ui.BaseActivity;
import com.prinoria.sdk.callback.ConsumeOrderListener;
import com.prinoria.sdk.callback.FragmentResultCallback;
import com.prinoria.sdk.callback.GFSDKCallback;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.module.pay.GoogleManager;
import com.prinoria.sdk.module.pay.PayApi;
import com.prinoria.sdk.module.pay.PayManager;
import com.prinoria.sdk.module.pay.bean.GooglePlayAppStatus;
import com.prinoria.sdk.module.pay.utils.GooglePlayServiceUtil;
import com.prinoria.sdk.module.pay.utils.WakeGoogleServiceListener;
import com.prinoria.sdk.statistic.EventPageTracker;
import com.prinoria.sdk.statistic.EventProperty;
import com.prinoria.sdk.utils.LogHelper;
import com.prinoria.sdk.utils.ResourceUtils;
import com.prinoria.sdk.utils.ULog;
import com.prinoria.sdk.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * google支付逻辑执行Activity
 */
public class GooglePayActivity extends BaseActivity implements BillingClientStateListener, PurchasesUpdatedListener {

    /**
     * The only message kind mHandler handles. It is posted after server verification succeeds, or
     * directly when the check flag is set, and makes the handler call PayApi.checkOrderState for
     * mOrderId.
     */
    private static final int CHECK_ORDER_STATE = 1;

    // 上下文
    private Context mContext;
    /**
     * Raw "params" intent extra; within this class it is only written to the log in onCreate.
     */
    private String mParams;
    private String mToken;
    // payLoad
    private String mPayLoad;
    // 根布局
    private RelativeLayout rlRoot;
    // 返回游戏按钮倒计时
    private CountDownTimer mCountDownTimer;
    // 返回游戏按钮
    private Button btnOk;

    /**
     * Stays false until the countdown's onFinish runs, so buttonClick and the Back/Escape keys do
     * nothing before then, including during the billing flow before any loading card exists.
     */
    private boolean isOk = false;
    /**
     * Read from the "check" extra; when true, init creates no BillingClient and only polls the
     * order state for mOrderId.
     */
    private boolean isCheck;

    /**
     * Created only on the non-check path and null otherwise, which is why endConnection,
     * querySkuDetails and the consume loop test it before use.
     */
    private BillingClient mBillingClient;

    /**
     * Bound to the main looper, so the order-state request and the view changes made in its
     * callback start from the UI thread whichever thread posts CHECK_ORDER_STATE.
     */
    private Handler mHandler;

    /**
     * Passed to querySkuDetails; onCreate adds the single productId extra, so it normally holds
     * one entry.
     */
    private List<String> mProductIds = new ArrayList<>();
    private String mProduct;

    /**
     * Delays finish() by one second in finishActivity; onDestroy cancels and clears it, after
     * which finishActivity schedules nothing.
     */
    private Timer mTimer;

    /**
     * Order id from the intent, the key sent to PayApi.checkOrderState when CHECK_ORDER_STATE is
     * handled.
     */
    private String mOrderId;

    /**
     * Allows one Play-services wake-up per activity instance for BILLING_UNAVAILABLE. After a
     * successful wake the reconnect reaches onBillingSetupFinished again, and a second
     * BILLING_UNAVAILABLE then goes straight to the failure dialog instead of waking again.
     */
    private boolean onBillingSetupFinishedCode3HasTried = false;


    /**
     * One-button failure prompt used by the setup, query and purchase failure paths. Its callback
     * ignores which button and bundle, so any answer reports USER_CANCELED and closes the
     * activity.
     */
    private void baseShowDialog(String message) {
        Util.showPayCheckFailedTips(mContext, Local.getInstance().getGfSdkTextSystemPromptTitle(),
                message, 1, false,
                false, (which, bundle) -> {
                    GoogleManager.getInstance().onPayStatue(BillingClient.BillingResponseCode.USER_CANCELED);
                    finishActivity();
                });
    }

    /**
     * 返回游戏按钮点击事件
     */
    private void buttonClick() {
        // Clicks are ignored until isOk is set. Afterwards a confirm prompt appears; only result 0
        // stops the server check with cancelCheck, reports USER_CANCELED and closes, while any
        // other result leaves everything as it was.
        if (isOk) {
            Util.showTips(mContext,
                    Local.getInstance().getGfSdkTextSystemPromptTitle(),
                    Local.getInstance().getGfSdkPayResultNotice(), 1,
                    true, false, new FragmentResultCallback() {
                        @Override
                        public void onFragmentResult(int i, Bundle bundle) {
                            if (i == 0) {
                                PayApi.getInstance().cancelCheck();
                                GoogleManager.getInstance().onPayStatue(BillingClient.BillingResponseCode.USER_CANCELED);
                                finishActivity();
                            }
                        }
                    });
        }
    }

    /**
     * Builds the verification card in code: a titled header, a looping loading animation, the
     * notice text and the return button, stacked by BELOW rules on the gf_sdk_tips ids. It also
     * stores the new button in btnOk, the field the countdown updates, so each call changes which
     * button the countdown drives.
     */
    private RelativeLayout createOrderLoadingView() {

        RelativeLayout dialogLayout = new RelativeLayout(this);
        dialogLayout.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(this, "gf_sdk_bg"));

        RelativeLayout rlTop = new RelativeLayout(mContext);
        rlTop.setId(R.id.gf_sdk_tips_rl_top);
        RelativeLayout.LayoutParams lpRlTop = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                calPxByScreenWidth(155));
        dialogLayout.addView(rlTop, lpRlTop);

        TextView tvTitle = new TextView(mContext);
        RelativeLayout.LayoutParams lpTvTitle = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lpTvTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
        lpTvTitle.setMargins(0, 0, 0, calPxByScreenWidth(6));
        tvTitle.setLayoutParams(lpTvTitle);
        tvTitle.setText(Local.getInstance().getGfSdkPayTitle());
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2pixel(14));
        tvTitle.setTextColor(getColorId("gf_sdk_dialog_title_text_color"));
        rlTop.addView(tvTitle);

        rlTop.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_tip_logo_mid"));

        RelativeLayout rlMid = new RelativeLayout(mContext);
        rlMid.setBackgroundResource(getDrawableId("gf_sdk_content_bg"));
        RelativeLayout.LayoutParams lpRlMid = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        lpRlMid.addRule(RelativeLayout.BELOW, R.id.gf_sdk_tips_rl_top);
        lpRlMid.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // The cast assumes the gf_sdk_loading drawable is an AnimationDrawable; if the lookup or
        // the cast throws, the card is built without the spinner and the remaining views are still
        // added.
        try {
            AnimationDrawable anim = (AnimationDrawable) ResourceUtils.getInstance().getDrawable(this,
                    "gf_sdk_loading");
            RelativeLayout.LayoutParams lpIvIcon;
            ImageView ivIcon = new ImageView(this);
            ivIcon.setId(R.id.gf_sdk_tips_im_icon);
            lpIvIcon = new RelativeLayout.LayoutParams(
                    calPxByScreenWidth(114),
                    calPxByScreenWidth(114));
            lpIvIcon.setMargins(0, calPxByScreenWidth(36), 0, 0);
            ivIcon.setImageDrawable(anim);
            ivIcon.setLayoutParams(lpIvIcon);
            lpIvIcon.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rlMid.addView(ivIcon, lpIvIcon);
            // An AnimationDrawable does not run by itself when set on a view; without start() only
            // its first frame would show.
            anim.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 提示
        TextView tvOrderFail = new TextView(mContext);
        tvOrderFail.setId(R.id.gf_sdk_tips_rl_content);
        RelativeLayout.LayoutParams lpTvOrderFail = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lpTvOrderFail.addRule(RelativeLayout.BELOW, R.id.gf_sdk_tips_im_icon);
        lpTvOrderFail.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Side margins are 5% of the card width, which callers set to half the screen: on a 1080
        // px wide screen the card is 540 px and each margin is 27 px.
        lpTvOrderFail.setMargins((int) (screenWidth * 0.5 * 0.05), calPxByScreenWidth(36),
                (int) (screenWidth * 0.5 * 0.05), 0);
        tvOrderFail.setText(Local.getInstance().getGfSdkPayNoticeText());
        tvOrderFail.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2pixel(10.66f));
        tvOrderFail.setTextColor(getColorId("gf_sdk_dialog_primary_text_color"));
        tvOrderFail.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        rlMid.addView(tvOrderFail, lpTvOrderFail);

        dialogLayout.addView(rlMid, lpRlMid);

        btnOk = new Button(mContext);
        RelativeLayout.LayoutParams lpBtnOk = new RelativeLayout.LayoutParams(
                calPxByScreenWidth(404), calPxByScreenWidth(90));
        // Anchored to the notice text's id, so the button moves down as the text grows.
        lpBtnOk.addRule(RelativeLayout.BELOW, R.id.gf_sdk_tips_rl_content);
        lpBtnOk.setMargins(0, calPxByScreenWidth(56), 0, calPxByScreenWidth(36));
        lpBtnOk.addRule(RelativeLayout.CENTER_HORIZONTAL);
        btnOk.setTextColor(getColorId("gf_sdk_button_ban_text_color"));
        btnOk.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2pixel(10.66f));
        // Starts at 10 to match the 10-second CountDownTimer in showOrderLoadingView, which
        // rewrites {time} on each tick.
        String btnTxt = Local.getInstance().getGfSdkPayReturnBtn().replace("{time}", "10");
        btnOk.setText(btnTxt);
        btnOk.setPadding(0, 0, 0, 0);
        btnOk.getPaint().setFakeBoldText(false);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClick();
            }
        });
        // Starts with the dark background and the ban text color; the countdown's onFinish swaps
        // both when the button becomes active.
        btnOk.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_ok_dark"));
        rlMid.addView(btnOk, lpBtnOk);
        return dialogLayout;
    }

    /**
     * Ends the billing connection and reports USER_CANCELED, then finishes the activity after 1000
     * ms on mTimer's background thread. Once onDestroy has cleared mTimer, calling this no longer
     * finishes anything.
     */
    private void finishActivity() {
        endConnection();
        GoogleManager.getInstance().onPayStatue(BillingClient.BillingResponseCode.USER_CANCELED);
        if (mTimer != null) {
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    GooglePayActivity.this.finish();
                }
            }, 1000);
        }
    }

    // 请求结果为ITEM_ALREADY_OWNED时执行该方法
    private void handleItemAlreadyOwned() {
        // Shows the same loading card, half the screen wide and centred, while PayManager works on
        // purchases left unconsumed. Both the finish and the failure callbacks report
        // USER_CANCELED and close, so this path runs no server order check.
        RelativeLayout orderLoadingView = createOrderLoadingView();
        RelativeLayout.LayoutParams lpRlRoot1 = new RelativeLayout.LayoutParams((int) (screenWidth * 0.5),
                LayoutParams.WRAP_CONTENT);
        lpRlRoot1.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlRoot.addView(orderLoadingView, lpRlRoot1);

        // Receives the activity's own billing client, which is connected at this point because
        // onPurchasesUpdated only follows a launched flow.
        PayManager.getInstance().queryNotConsumedOrder(mBillingClient, new ConsumeOrderListener() {

            @Override
            public void onConsumeAsyncFinish(int code, String msg) {
                log("queryNotConsumedOrder onConsumeAsyncFinish:" + code + " msg:" + msg);
                // 关闭当前界面弹窗
                GoogleManager.getInstance().onPayStatue(BillingClient.BillingResponseCode.USER_CANCELED);
                finishActivity();
            }

            @Override
            public void onFailed(String info) {
                log("queryNotConsumedOrder onFailed:" + info);
                GoogleManager.getInstance().onPayStatue(BillingClient.BillingResponseCode.USER_CANCELED);
                finishActivity();
            }
        });
    }

    /**
     * The handler handles only CHECK_ORDER_STATE. Every checkOrderState result ends in
     * finishActivity, either at once (0 and unlisted codes) or after the user dismisses a prompt
     * (300105, 300104, 300103 and 100).
     */
    private void init() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case CHECK_ORDER_STATE:
                        // mOrderId is read when the message is handled, so it must be set in
                        // onCreate before any path posts the message.
                        PayApi.getInstance().checkOrderState(mContext, mOrderId, new GFSDKCallback() {
                            @Override
                            public void onResult(int code, String info) {
                                switch (code) {
                                    // The branch logged as HTTP_INNER_SUCCESS is the only one that
                                    // reports OK to GoogleManager; it also stops further server
                                    // checks with cancelCheck before closing.
                                    case 0:
                                        log("PayApi.getInstance().checkOrderState code=HTTP_INNER_SUCCESS");
                                        // 请求成功时，关闭该界面弹窗
                                        GoogleManager.getInstance().onPayStatue(BillingClient.BillingResponseCode.OK);
                                        PayApi.getInstance().cancelCheck();
                                        finishActivity();
                                        break;
                                    case 300105:
                                        log("PayApi.getInstance().checkOrderState code=PAY_GET_RESULT_TIME_OUT");
                                        // Hides the whole root, loading card included, so only the
                                        // prompt stays visible; the activity closes only when the
                                        // prompt answers.
                                        rlRoot.setVisibility(View.INVISIBLE);
                                        String str = Local.getInstance().getGfSdkToastPayCheckFailed();
                                        Util.showTips(mContext, Local.getInstance().getGfSdkTextSystemPromptTitle(),
                                                str, 1,
                                                false, false, new FragmentResultCallback() {
                                                    @Override
                                                    public void onFragmentResult(int i, Bundle bundle) {
                                                        finishActivity();
                                                        GoogleManager.getInstance()
                                                                .onPayStatue(BillingClient.BillingResponseCode.USER_CANCELED);
                                                    }
                                                });
                                        break;
                                    case 300104:
                                        log("PayApi.getInstance().checkOrderState code=PAY_GET_RESULT_NETWORK_ERROR");
                                        rlRoot.setVisibility(View.INVISIBLE);
                                        // {code} is replaced by the info string from the callback,
                                        // so the prompt shows the server's text where the
                                        // placeholder was.
                                        str = Local.getInstance().getGfSdkToastStateResultNetError().replace("{code}", info);
                                        Util.showPayQueryFailedTips(mContext, Local.getInstance()
                                                        .getGfSdkTextSystemPromptTitle(), str, 1,
                                                false, false, new FragmentResultCallback() {
                                                    @Override
                                                    public void onFragmentResult(int i, Bundle bundle) {
                                                        finishActivity();
                                                        GoogleManager.getInstance()
                                                                .onPayStatue(BillingClient.BillingResponseCode.USER_CANCELED);
                                                    }
                                                });
                                        break;
                                    case 300103:
                                        log("PayApi.getInstance().checkOrderState code=PAY_GET_RESULT_ERROR");
                                        rlRoot.setVisibility(View.INVISIBLE);
                                        str = Local.getInstance().getGfSdkToastStateResultFailed().replace("{code}", info);
                                        Util.showTips(mContext,
                                                Local.getInstance().getGfSdkTextSystemPromptTitle(),
                                                str, 1, false,
                                                false, new FragmentResultCallback() {
                                                    @Override
                                                    public void onFragmentResult(int i, Bundle bundle) {
                                                        finishActivity();
                                                        GoogleManager.getInstance()
                                                                .onPayStatue(BillingClient.BillingResponseCode.USER_CANCELED);
                                                    }
                                                });
                                        break;
                                    case 100:
                                        log("PayApi.getInstance().checkOrderState code=PAY_CONFIRM_UNPAID");
                                        rlRoot.setVisibility(View.INVISIBLE);
                                        str = Local.getInstance().getGfSdkToastPayConfirmUnpaid();

                                        Util.showTips(mContext,
                                                Local.getInstance().getGfSdkTextSystemPromptTitle(),
                                                str, 1, false,
                                                false, new FragmentResultCallback() {
                                                    @Override
                                                    public void onFragmentResult(int i, Bundle bundle) {
                                                        finishActivity();
                                                        GoogleManager.getInstance()
                                                                .onPayStatue(BillingClient.BillingResponseCode.USER_CANCELED);
                                                    }
                                                });
                                        break;
                                    default:
                                        // Any other code hides the root and toasts info, falling
                                        // back to the generic network-error text when info is null
                                        // or empty, then closes without a prompt.
                                        log("PayApi.getInstance().checkOrderState default code=" + code);
                                        rlRoot.setVisibility(View.INVISIBLE);
                                        if (TextUtils.isEmpty(info)) {
                                            Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                                        } else {
                                            Util.ToastMessage(mContext, info);
                                        }
                                        GoogleManager.getInstance().onPayStatue(BillingClient.BillingResponseCode.USER_CANCELED);
                                        finishActivity();
                                        break;
                                }

                            }
                        });
                        break;
                }
            }
        };
        // With the check flag the loading card is shown with a null purchase list, which makes
        // showOrderLoadingView post CHECK_ORDER_STATE directly; no BillingClient is created on
        // this path.
        if (isCheck) {
            showOrderLoadingView(null, "init");
        } else {
            // google billing必填方法，
            // BillingClient使用前必须要实例化对象，
            // 该对象提供您的应用与 Google Play 商店之间的连接，会报告更新信息并启动结算流程，可在本地完成所有结算交互。
            // BillingClient.Builder 对象：创建一个新的 BillingClient，同时设置一个用于向 Google Play 报告应用内购买更新的监听器。
            mBillingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases()
                    .build();
            if (mBillingClient == null) {
                return;
            }
            // 1.开启连接：您必须先让 BillingClient 连接至 Google Play，然后才能发起其他请求。
            mBillingClient.startConnection(this);
        }
    }

    private void log(String msg) {
        ULog.i("GooglePayLink", "[Activity]:" + msg);
    }

    /**
     * 2.发起查询：向客户端询问是否查询过您应用中的商品。
     * 如调用 BillingClient 的 queryProductDetailsAsync() 方法。如需执行同步查询，可调用 queryProductDetails() 方法
     */
    private void querySkuDetails(final List<String> productId) {
        // 构造产品列表
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        // Every id is queried as a one-time in-app product (INAPP), which matches the consumeAsync
        // call made after verification.
        for (String s : productId) {
            productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(s)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
            );
        }
        // 构造参数
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();
        // Checked after the params are built; with no client nothing is queried and no callback
        // follows.
        if (mBillingClient == null) {
            return;
        }
        log("mBillingClient.queryProductDetailsAsync");
        // 接口调用
        mBillingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    public void onProductDetailsResponse(BillingResult billingResult,
                                                         List<ProductDetails> prodDetailsList) {
                        int code = billingResult.getResponseCode();
                        String msg = billingResult.getDebugMessage();
                        log("onProductDetailsResponse code:" + code + " msg:" + msg);
                        // An OK response with an empty list still counts as a failure: it is
                        // tracked with fail code 0 and the dialog shows 0 in place of {code}.
                        if (code == BillingClient.BillingResponseCode.OK) {
                            if (!prodDetailsList.isEmpty()) {
                                log("queryProductDetailsAsync success,list:" + prodDetailsList);
                                EventProperty.obtain("c_channel_product_check_succeed")
                                        .orderId(SDKConst.ORDER_ID)
                                        .add("order_channel", "google")
                                        .track();
                                // Created once outside the loop, so if several details came back
                                // each launch would carry all the details gathered so far.
                                List<BillingFlowParams.ProductDetailsParams> productList = new ArrayList<>();
                                // mProductIds holds only the one id added in onCreate, so this loop
                                // normally launches a single billing flow.
                                for (ProductDetails product : prodDetailsList) {
                                    // 3.发起购买请求：使用 ProductDetails 构造一个 BillingFlowParams 对象来发送购买意向
                                    productList.add(
                                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                                    .setProductDetails(product)
                                                    .build()
                                    );
                                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                            .setObfuscatedProfileId(mPayLoad)
                                            .setObfuscatedAccountId(mPayLoad)
                                            .setProductDetailsParamsList(productList)
                                            .build();
                                    // The launch result is only tracked as an event; the purchase
                                    // outcome arrives later in onPurchasesUpdated.
                                    BillingResult result = mBillingClient.launchBillingFlow(GooglePayActivity.this,
                                            flowParams);
                                    // Event fields come from SDKConst statics, not from the intent
                                    // extras read in onCreate.
                                    EventProperty.obtain("gf_c_channelPay_start")
                                            .productId(SDKConst.PRODUCT_ID)
                                            .orderId(SDKConst.ORDER_ID)
                                            .channelProductId(SDKConst.CHANNEL_PRODUCT_ID)
                                            .orderData(SDKConst.ORDER_DATA)
                                            .channelCode(result.getResponseCode())
                                            .channelMsg(result.getDebugMessage())
                                            .track();
                                }
                            } else {
                                EventProperty.obtain("c_channel_product_check_fail")
                                        .orderId(SDKConst.ORDER_ID)
                                        .add("order_channel", "google")
                                        .add("fail_code", 0)
                                        .add("fail_message", msg)
                                        .track();
                                // 步骤2查询结果为空
                                showQueryProductDetailsFailedDialog(0);
                            }
                        } else {
                            EventProperty.obtain("c_channel_product_check_fail")
                                    .orderId(SDKConst.ORDER_ID)
                                    .add("order_channel", "google")
                                    .add("fail_code", code)
                                    .add("fail_message", msg)
                                    .track();
                            // 步骤2查询失败
                            showQueryProductDetailsFailedDialog(code);
                        }
                    }
                }
        );
    }

    /**
     * Code 3, which is the value of BILLING_UNAVAILABLE that onBillingSetupFinished passes, gets
     * its own text; any other code uses the generic init error. In both cases {code} is filled in,
     * so a code of 2 shows the generic text with 2.
     */
    private void showOnBillingSetupFailedDialog(int code) {
        log("showStepOneFailedDialog code:" + code);
        String message = Local.getInstance().getGfSdkGoogleInitError();
        if (code == 3) {
            message = Local.getInstance().getGfSdkGoogleInitCode3Error();
        }
        message = message.replace("{code}", String.valueOf(code));
        baseShowDialog(message);
    }


    /**
     * Codes 2 to 5 each pick their own text and every other code keeps the generic third-step
     * text; {code} is filled in afterwards, so an OK result with a null purchase list shows the
     * generic text with 0.
     */
    private void showOnPurchasesUpdatedDialog(int code) {
        log("showStepThreeFailedDialog code:" + code);
        String message = Local.getInstance().getGfSdkToastThirdResultFailed();
        if (code == 2) {
            message = Local.getInstance().getGfSdkToastThirdResultAsyncFailed();
        } else if (code == 3) {
            message = Local.getInstance().getGfSdkToastThirdResultRejectFailed();
        } else if (code == 4) {
            message = Local.getInstance().getGfSdkToastThirdResultRemovedFailed();
        } else if (code == 5) {
            message = Local.getInstance().getGfSdkToastThirdResultConfirmingFailed();
        }
        message = message.replace("{code}", String.valueOf(code));
        baseShowDialog(message);
    }

    /**
     * Adds a new loading card, centred at half the screen width, on each call. With purchases it
     * first verifies them on the server; with null it polls the order state at once. The 10-second
     * countdown starts only if none is running.
     */
    private void showOrderLoadingView(List<Purchase> purchaseList, String from) {
        if (purchaseList != null) {
            log("showOrderLoadingView PurchaseListSize:" + purchaseList.size() + " from:" + from);
        } else {
            log("showOrderLoadingView PurchaseListSize:0 from:" + from);
        }
        RelativeLayout loadingLayout = createOrderLoadingView();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (screenWidth * 0.5),
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlRoot.addView(loadingLayout, layoutParams);
        if (purchaseList != null) {
            // 4.上传至开发者区域服务器，并完成订单校验
            PayApi.getInstance().verifyOrder(purchaseList, (code, info) -> {
                switch (code) {
                    case 0:
                        log("PayApi.getInstance().verifyOrder code=SDKCode.HTTP_INNER_SUCCESS");
                        // Consumption is requested only after the server accepted the purchases.
                        // The consume results are not awaited, so CHECK_ORDER_STATE is posted
                        // right after the requests are sent.
                        for (Purchase purchase : purchaseList) {
                            // 5.消费商品 调用consumeAsync方法进行消费 一次性商品
                            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken()).build();
                            if (mBillingClient == null) {
                                return;
                            }
                            mBillingClient.consumeAsync(consumeParams, (billingResult1, s) -> {
                            });
                        }
                        // Handled on the main looper, so the order-state request starts on the UI
                        // thread even if this callback does not.
                        Message msg = Message.obtain();
                        msg.what = CHECK_ORDER_STATE;
                        mHandler.sendMessage(msg);
                        break;
                    case 300101:
                        log("PayApi.getInstance().verifyOrder code=SDKCode.PAY_CHECK_ORDER_ERROR");
                        loadingLayout.setVisibility(View.INVISIBLE);
                        String str = Local.getInstance().getGfSdkToastPayResultFailed().replace("{code}", info);
                        Util.showTips(mContext,
                                Local.getInstance().getGfSdkTextSystemPromptTitle(), str,
                                1, false,
                                false, new FragmentResultCallback() {
                                    @Override
                                    public void onFragmentResult(int i, Bundle bundle) {
                                        finishActivity();
                                        GoogleManager.getInstance().onPayStatue(BillingClient.BillingResponseCode.USER_CANCELED);
                                    }
                                });
                        break;
                    case 300102:
                        log("PayApi.getInstance().verifyOrder code=SDKCode.PAY_CHECK_ORDER_NETWORK_ERROR");
                        // Hides just this card, leaving the dim root behind the prompt.
                        loadingLayout.setVisibility(View.INVISIBLE);
                        str = Local.getInstance().getGfSdkToastPayResultNetError().replace("{code}", info);
                        Util.showTips(mContext,
                                Local.getInstance().getGfSdkTextSystemPromptTitle(), str,
                                1, false,
                                false, new FragmentResultCallback() {
                                    @Override
                                    public void onFragmentResult(int i, Bundle bundle) {
                                        finishActivity();
                                        GoogleManager.getInstance().onPayStatue(BillingClient.BillingResponseCode.USER_CANCELED);
                                    }
                                });
                        break;
                    // Unlisted codes toast info or the network-error text and close without a
                    // prompt; this still refers to the activity because a lambda does not rebind
                    // it.
                    default:
                        log("PayApi.getInstance().verifyOrder else code=" + code);
                        if (!TextUtils.isEmpty(info)) {
                            Util.ToastMessage(this, info);
                        } else {
                            Util.ToastMessage(this, Local.getInstance().getGfSdkNetworkError());
                        }
                        finishActivity();
                        GoogleManager.getInstance().onPayStatue(BillingClient.BillingResponseCode.USER_CANCELED);
                        break;
                }
            });
        } else {
            Message msg = Message.obtain();
            msg.what = CHECK_ORDER_STATE;
            mHandler.sendMessage(msg);
        }

        // Keeps a single countdown when several loading cards are shown; onFinish clears the
        // field, so a later call starts a fresh ten seconds.
        if (mCountDownTimer != null) {
            return;
        }
        // 10000 ms in total, ticking every 1000 ms.
        mCountDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time: a tick with 4300 ms left shows 4,
                // and a tick with less than 1000 ms left shows the final return text instead of 0.
                long second = millisUntilFinished / 1000;
                LogHelper.Log("tick+++++++++" + second);
                if (second > 0) {
                    String btnTxt = Local.getInstance().getGfSdkPayReturnBtn().replace("{time}", String.valueOf(second));
                    btnOk.setText(btnTxt);
                } else {
                    btnOk.setText(Local.getInstance().getGfSdkPayReturnBtnTxt());
                }
            }

            @Override
            public void onFinish() {
                LogHelper.Log("tick++onFinish+++++++");
                btnOk.setTextColor(getColorId("gf_sdk_button_primary_text_color"));
                btnOk.setText(Local.getInstance().getGfSdkPayReturnBtnTxt());
                btnOk.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_ok"));
                // From here buttonClick and the Back/Escape keys open the leave prompt.
                isOk = true;
                // Clearing the field lets the next showOrderLoadingView call start a new
                // countdown.
                mCountDownTimer = null;
            }
        }.start();
    }

    /**
     * Used for both query failures; an empty OK result arrives here with code 0.
     */
    private void showQueryProductDetailsFailedDialog(int code) {
        log("showStepTwoFailedDialog code:" + code);

        String message = Local.getInstance().getGfSdkToastProductCheckFailed();
        message = message.replace("{code}", String.valueOf(code));

        baseShowDialog(message);
    }

    // 2.发起查询：向客户端询问是否查询过您应用中的商品。如调用 BillingClient 的 queryProductDetailsAsync() 方法。如需执行同步查询，可调用 queryProductDetails() 方法
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Entered after startConnection in init and again after a successful wake-up. OK moves on
        // to the product query; anything else is tracked with the Play Store status and ends in a
        // failure dialog, unless a wake-up is attempted.
        int code = billingResult.getResponseCode();
        String msg = billingResult.getDebugMessage();
        log("onBillingSetupFinished code:" + code + " msg:" + msg);
        if (code == BillingClient.BillingResponseCode.OK) {
            EventProperty.obtain("c_google_play_connect_succeed").track();
            querySkuDetails(mProductIds);
        } else {
            // Checked for every failure, not only BILLING_UNAVAILABLE, so the failure event
            // carries the store status in each case.
            GooglePlayAppStatus googlePlayStatus = GooglePlayServiceUtil.INSTANCE.checkGooglePlayStoreStatus(this);
            EventProperty.obtain("c_google_play_connect_fail")
                    .add("fail_code", code)
                    .add("fail_message", msg)
                    .add("result_type", googlePlayStatus)
                    .track();
            // BILLING_UNAVAILABLE is the only code that can lead to a wake-up; every other failure
            // code goes straight to the dialog.
            if (code == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                if (googlePlayStatus.getValue() < 0) {
                    // 无 Google Play 服务
                    // 直接显示失败弹窗
                    showOnBillingSetupFailedDialog(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE);
                } else if (!onBillingSetupFinishedCode3HasTried) {
                    onBillingSetupFinishedCode3HasTried = true;
                    // If waking fails, the runnable shows the dialog; if it succeeds,
                    // wakeGoogleService reconnects and this method runs again with the flag
                    // already set.
                    wakeGoogleService(() -> showOnBillingSetupFailedDialog(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE),
                            googlePlayStatus);
                } else {
                    // 唤醒失败展示失败弹窗
                    showOnBillingSetupFailedDialog(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE);
                }
            } else {
                // 展示错误弹窗
                showOnBillingSetupFailedDialog(code);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All extras are read before init, because init's branch depends on isCheck and the
        // billing flow uses mProductIds and mPayLoad.
        super.onCreate(savedInstanceState);
        // Reset so each new instance gets its own single wake-up attempt.
        onBillingSetupFinishedCode3HasTried = false;
        mContext = this;
        mParams = getIntent().getStringExtra("params");
        mProduct = getIntent().getStringExtra("productId");
        mProductIds.add(mProduct);
        log("onCreate productId:" + mProduct + " mParams:" + mParams);
        mPayLoad = getIntent().getStringExtra("payLoad");
        mOrderId = getIntent().getStringExtra("orderId");
        isCheck = getIntent().getBooleanExtra("check", false);
        log("onCreate mPayLoad:" + mPayLoad + " mOrderId:" + mOrderId + " isCheck:" + isCheck);

        // Must exist before any path reaches finishActivity; without it the delayed finish is not
        // scheduled.
        mTimer = new Timer();
        rlRoot = new RelativeLayout(this);
        rlRoot.setBackgroundResource(R.color.gf_sdk_dialog_outside_bg);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        rlRoot.setLayoutParams(layoutParams);
        // rlRoot fills the screen with the dim outside color; loading cards are added to it later,
        // and it is hidden when some result prompts appear.
        setContentView(rlRoot);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        log("onDestroy endConnection");
        endConnection();
        GoogleManager.getInstance().onPayStatue(BillingClient.BillingResponseCode.USER_CANCELED);
        PayApi.getInstance().cancelCheck();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Escape both go through buttonClick on key down only. Returning true for every
        // action means the default back handling never closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                buttonClick();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int code = billingResult.getResponseCode();
        String msg = billingResult.getDebugMessage();
        log("onPurchasesUpdated code:" + code + " msg:" + msg);
        // Tracked before branching, so each callback is recorded whatever its code.
        EventProperty.obtain("gf_c_channelPay_end")
                .productId(SDKConst.PRODUCT_ID)
                .orderId(SDKConst.ORDER_ID)
                .channelProductId(SDKConst.CHANNEL_PRODUCT_ID)
                .orderData(SDKConst.ORDER_DATA)
                .channelCode(code)
                .channelMsg(msg)
                .track();
        if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
            log("onPurchasesUpdated success");
            showOrderLoadingView(purchases, "BillingClient.BillingResponseCode.OK");
        } else if (code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            log("onPurchasesUpdated ITEM_ALREADY_OWNED");
            handleItemAlreadyOwned();
        } else if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
            log("onPurchasesUpdated USER_CANCELED");
            GoogleManager.getInstance().onPayStatue(BillingClient.BillingResponseCode.USER_CANCELED);
            // 步骤3：用户取消购买
            finishActivity();
        } else {
            rlRoot.setVisibility(View.INVISIBLE);
            // 步骤3：购买取消，购买过程出现异常，购买过程处于待定状态，购买过程中客户端已关闭，用户拒绝交易
            showOnPurchasesUpdatedDialog(code);
        }
    }

    /**
     * The runnable runs only on failure; on success the existing client reconnects and
     * onBillingSetupFinished reports again. googlePlayAppStatus is used only in the failure event.
     */
    private void wakeGoogleService(Runnable runnable, GooglePlayAppStatus googlePlayAppStatus) {
        GooglePlayServiceUtil.INSTANCE.wakeGoogleService(mContext, new WakeGoogleServiceListener() {

            @Override
            public void onFailed(int code, String msg) {
                log("wakeGoogleService failed by code:" + code + " msg:" + msg);
                EventProperty.obtain("c_google_play_restart_fail")
                        .add("fail_code", code)
                        .add("fail_message", msg)
                        .add("result_type", googlePlayAppStatus.toString())
                        .track();
                runnable.run();
            }

            @Override
            public void onSuccess() {
                log("wakeGoogleService success");
                EventProperty.obtain("c_google_play_restart_succeed").track();
                if (mBillingClient != null) {
                    mBillingClient.startConnection(GooglePayActivity.this);
                }
            }
        });
    }

    /**
     * Public and null-safe, so finishActivity, onDestroy and the disconnect callback can all call
     * it, including on the check path where no client exists.
     */
    public void endConnection() {
        if (mBillingClient != null) {
            // 在 BillingClient 的生命周期内，可能会多次启动和结束与 Google Play 的连接。
            // 结束或退出时调用 endConnection() 方法，
            // 这样您就可以关闭资源，避免泄漏。
            mBillingClient.endConnection();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
        EventPageTracker.popPage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only logs the SDKConst order values; the activity's own fields come again from the
        // intent in onCreate.
        super.onRestoreInstanceState(savedInstanceState);
        log("onRestoreInstanceState " + "productId:" + SDKConst.PRODUCT_ID +
                " orderId:" + SDKConst.ORDER_ID + " channelProductId:" + SDKConst.CHANNEL_PRODUCT_ID);
    }

    @Override
    public void onBillingServiceDisconnected() {
        log("onBillingServiceDisconnected " + "productId:" + SDKConst.PRODUCT_ID
                + " orderId:" + SDKConst.ORDER_ID + " channelProductId:" + SDKConst.CHANNEL_PRODUCT_ID);
        endConnection();
        GoogleManager.getInstance().onPayStatue(BillingClient.BillingResponseCode.USER_CANCELED);
        finishActivity();
    }

    @Override
    public void onResume() {
        // hideUI runs on every resume, and the page is pushed each time for the event tracker.
        super.onResume();
        hideUI();
        EventPageTracker.pushPage("payCheck", "GooglePayActivity");
    }
}

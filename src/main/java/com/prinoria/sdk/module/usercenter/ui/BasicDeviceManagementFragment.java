/*
 * Builds a centered dialog fragment entirely in code; it lets the user clear sessions, or bind an
 * email and then move on to an advanced device screen. onCreateView stores the host activity as
 * mContext and passes a translucent full-screen root to setContentView, which sizes every child as
 * a fraction of mScreenWidth and wires the click listeners. The clean button goes through a
 * confirmation tip, shows a loading indicator and calls cleanSession, whose result reaches
 * mGFSDKCallback and ends as a toast. The caller hears back through mCallback: 1 when the user
 * backs out, 0 once the advanced screen reports a result.
 */
package com.prinoria.sdk.module.usercenter.ui;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinoria.sdk.R;
import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.base.ui.BaseFragment;
import com.prinoria.sdk.callback.FragmentResultCallback;
import com.prinoria.sdk.callback.GFSDKCallback;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.module.usercenter.UserCenterApi;
import com.prinoria.sdk.module.usercenter.UserCenterManager;
import com.prinoria.sdk.utils.LoadingUtils;
import com.prinoria.sdk.utils.LogHelper;
import com.prinoria.sdk.utils.ResourceUtils;
import com.prinoria.sdk.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础设备管理
 *
 * @deprecated
 */
@Deprecated
public class BasicDeviceManagementFragment extends BaseFragment {

    /**
     * Receives this fragment's outcome; it may stay null, since every use is null-checked.
     */
    private FragmentResultCallback mCallback;
    /**
     * Set only in onCreateView, so every view, listener and toast below depends on onCreateView
     * having run first.
     */
    private Context mContext;

    /**
     * Shared exit path for the back arrow and the system back key: it reports 1 with no bundle to
     * the caller, then dismisses with state loss allowed. The label is only logged.
     */
    private void handlerDialogDismiss(String from) {
        log("handlerDialogDismiss from=" + from);
        if (mCallback != null) {
            // Reported before dismissal so the caller hears of the cancel even if the dismissal is
            // deferred.
            mCallback.onFragmentResult(1, null);
        }

        dismissAllowingStateLoss();
    }

    private void setContentView(RelativeLayout outSideLayout) {
        RelativeLayout insideLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams deviceParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        outSideLayout.addView(insideLayout, deviceParams);

        RelativeLayout dialogLayout = new RelativeLayout(mContext);
        // The dialog width is 41% of the screen width and its height is 96% of that width, e.g. a
        // 2000 px screen gives 820 x 787 px (787.2 truncated). The sizes below are fractions of
        // this 820 px width.
        RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams((int) (0.41 * mScreenWidth), (int) (0.41 * mScreenWidth * 0.96));
        dialogLayout.setLayoutParams(dialogParams);
        dialogParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        dialogLayout.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_user_center_bg"));
        insideLayout.addView(dialogLayout);

        //title
        RelativeLayout titleLayout = new RelativeLayout(mContext);
        // The title bar is 20% of the dialog width, e.g. 164 px for an 820 px dialog.
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (0.2 * 0.41 * mScreenWidth));
        dialogLayout.addView(titleLayout, titleLayoutParams);
        titleLayout.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_tip_logo_small"));

        RelativeLayout backlayout = new RelativeLayout(mContext);
        backlayout.setGravity(Gravity.CENTER);
        // The tap target is 6% of the screen width (120 px on 2000 px) and holds an icon half that
        // size (60 px), which keeps the touch area larger than the arrow.
        RelativeLayout.LayoutParams backlayoutParams = new RelativeLayout.LayoutParams((int) (0.06 * mScreenWidth), ViewGroup.LayoutParams.MATCH_PARENT);
        backlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backlayout.setLayoutParams(backlayoutParams);
        titleLayout.addView(backlayout, backlayoutParams);

        ImageView backimage = new ImageView(mContext);
        RelativeLayout.LayoutParams imageBtnParams = new RelativeLayout.LayoutParams((int) (0.03 * mScreenWidth), (int) (0.03 * mScreenWidth));
        backimage.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_back"));
        imageBtnParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        backlayout.addView(backimage, imageBtnParams);

        // The listener is on the surrounding layout, not the icon, so the whole left strip of the
        // title bar acts as the back button.
        backlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlerDialogDismiss("top left back");
            }
        });

        TextView text = new TextView(mContext);
        RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.WHITE);
        text.setText(Local.getInstance().getGfSdkTextDeviceManager());
        text.getPaint().setFakeBoldText(true);
        text.setAllCaps(true);
        // Sizes are converted to pixels with sp2Pixel and applied as COMPLEX_UNIT_PX so that
        // Android does not scale them a second time.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(14));
        infoParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        titleLayout.addView(text, infoParams);
        //end title

        //----------Start Component-----------------
        RelativeLayout userInfoLayout = new RelativeLayout(mContext);
        // The content block is 80% of the dialog width with 10% side margins, e.g. 656 px wide
        // with 82 px margins in an 820 px dialog. Its top margin of 32% (262 px) pushes it below
        // the 164 px title.
        RelativeLayout.LayoutParams infoLayoutParams = new RelativeLayout.LayoutParams((int) (0.8 * 0.41 * mScreenWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
        infoLayoutParams.setMargins((int) (0.1 * 0.41 * mScreenWidth), (int) (0.32 * 0.41 * mScreenWidth), (int) (0.1 * 0.41 * mScreenWidth), 0);
        infoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        dialogLayout.addView(userInfoLayout, infoLayoutParams);

        ImageView tipsIcon = new ImageView(mContext);
        RelativeLayout.LayoutParams tipsParams = new RelativeLayout.LayoutParams((int) (0.13 * 0.41 * mScreenWidth), (int) (0.13 * 0.41 * mScreenWidth));
        tipsIcon.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_tips_info"));
        tipsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        userInfoLayout.addView(tipsIcon, tipsParams);

        TextView tipsTx = new TextView(mContext);
        // The fixed id lets the clean button below be placed BELOW this text; the number must stay
        // unique within this layout.
        tipsTx.setId(4882);
        tipsTx.setTextColor(Color.parseColor("#9B9B9B"));
        tipsTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(8));
        tipsTx.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams txParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin of 15% of the dialog width (123 px at 820) places the text under the 13%
        // icon (106 px), so the two never overlap.
        txParams.setMargins(0, (int) (0.15 * 0.41 * mScreenWidth), 0, 0);
        userInfoLayout.addView(tipsTx, txParams);
        tipsTx.setText(Local.getInstance().getGfSdkTextUpgradeTips());

        /************************ 分割线 *************************/
        Button cleanTx = new Button(mContext);
        // The bind-email link anchors to this id with BELOW, so changing it means changing that
        // rule too.
        cleanTx.setId(4883);
        cleanTx.setText(Local.getInstance().getGfSdkTextCleanAll());
        cleanTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(9));
        // The button matches the 80% content width and is 12% of the dialog width tall, e.g. 656 x
        // 98 px, with 49 px above and 16 px below.
        RelativeLayout.LayoutParams canlparams = new RelativeLayout.LayoutParams((int) (0.8 * 0.41 * mScreenWidth), (int) (0.12 * 0.41 * mScreenWidth));
        cleanTx.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_ok"));
        cleanTx.setPadding(0, 0, 0, 0);
        canlparams.addRule(RelativeLayout.BELOW, 4882);
        canlparams.setMargins(0, (int) (0.06 * 0.41 * mScreenWidth), 0, (int) (0.02 * 0.41 * mScreenWidth));
        cleanTx.setAllCaps(false);
        cleanTx.getPaint().setFakeBoldText(true);
        userInfoLayout.addView(cleanTx, canlparams);
        cleanTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is cleaned until the confirmation tip reports choice 0; any other choice
                // simply closes the tip.
                Util.showTips(mContext, Local.getInstance().getGfSdkTextSystemPromptTitle(), Local.getInstance().getGfSdkCleanSessionTips(), 2, true, true, new FragmentResultCallback() {
                    @Override
                    public void onFragmentResult(int which, Bundle result) {
                        if (which == 0) {
                            //清理数据
                            LoadingUtils.getInstance().showLoading(mContext);
                            UserCenterApi.getInstance().cleanSession(mContext, mGFSDKCallback);
                        }
                    }
                });
            }
        });

        /************************ 分割线 *************************/
        TextView forgetPassword = new TextView(mContext);
        forgetPassword.setTextColor(Color.parseColor("#CBFF40"));
        forgetPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(8));
        forgetPassword.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams forgetParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        forgetParams.addRule(RelativeLayout.BELOW, 4883);
        forgetParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        userInfoLayout.addView(forgetPassword, forgetParams);
        forgetPassword.setText(Local.getInstance().getGfSdkTextAccountManagementBindEmail());
        // Opens the bind-email fragment on top of this one without closing it. This fragment
        // closes only if that flow reports 0 and the advanced screen has been added.
        forgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //绑定邮箱
                FragmentResultCallback fragmentResultCallback = new FragmentResultCallback() {
                    @Override
                    public void onFragmentResult(int which, Bundle result) {
                        if (which == 0) {
                            // Any result from the advanced screen, whatever its code, is forwarded
                            // to the caller as 0. This callback outlives this fragment because the
                            // fragment is dismissed just below.
                            AdvancedDeviceManagementFragment advancedDeviceManagementFragment = new AdvancedDeviceManagementFragment();
                            advancedDeviceManagementFragment.setFragmentResultCallback(new FragmentResultCallback() {
                                @Override
                                public void onFragmentResult(int which, Bundle result) {
                                    if (mCallback != null) {
                                        mCallback.onFragmentResult(0, null);
                                    }
                                }
                            });
                            // The cast relies on mContext holding the activity assigned in
                            // onCreateView. The fragment is added by tag with no container, so it
                            // shows as its own dialog.
                            FragmentTransaction transaction = ((Activity) mContext).getFragmentManager().beginTransaction();
                            transaction.add(advancedDeviceManagementFragment, "advanced_device_fragment");
                            transaction.commitAllowingStateLoss();
                            // This fragment is dismissed only after the advanced fragment's
                            // transaction is committed, so the user center never has a gap with no
                            // screen.
                            dismissAllowingStateLoss();
                        }
                    }
                };
                BindEmailFragment bindEmailFragment = new BindEmailFragment();
                bindEmailFragment.setFragmentResultCallback(fragmentResultCallback);
                FragmentTransaction transaction = ((Activity) mContext).getFragmentManager().beginTransaction();
                transaction.add(bindEmailFragment, "bind_email_fragment");
                transaction.commitAllowingStateLoss();
            }
        });
    }

    @Override
    public String getLogTag() {
        return "BasicDeviceManagementFragment";
    }

    @Override
    protected String onDialogPageName() {
        return "deviceManagement";
    }

    @Override
    protected boolean onBackPressed() {
        // The system back key takes the same path as the top-left arrow, reporting 1 to the
        // caller. It returns true after handling the key.
        handlerDialogDismiss("onBackPressed");
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if ((newConfig.orientation ^ SDKConst.mOrientation) != SDKConst.mOrientation) {
            return;
        }
        //横竖屏回调
        if (UserCenterManager.getInstance().getUserCenterCallback() != null) {
            UserCenterManager.getInstance().getUserCenterCallback().close();
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Only entering multi-window mode closes the flow; leaving it changes nothing.
        if (isInMultiWindowMode) {
            if (UserCenterManager.getInstance().getUserCenterCallback() != null) {
                UserCenterManager.getInstance().getUserCenterCallback().close();
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Must come before setContentView, which creates every view with mContext.
        this.mContext = getActivity();
        RelativeLayout outSideLayout = new RelativeLayout(mContext);
        //整体背景一层透明度
        outSideLayout.setBackgroundResource(R.color.gf_sdk_dialog_outside_bg);
        RelativeLayout.LayoutParams outLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        outSideLayout.setLayoutParams(outLayoutParams);
        setContentView(outSideLayout);
        return outSideLayout;
    }

    /**
     * Receives the cleanSession result. Status 0 means a response arrived: its body's own status
     * picks a success toast (0) or the server message (103 or any other code), and an unparsable
     * body falls back to the network error text. Status 100000 fills the msg into the {code}
     * placeholder of the server-error notice. Any other status treats msg as JSON and shows the
     * message parsed from its "body" field.
     */
    GFSDKCallback mGFSDKCallback = new GFSDKCallback() {
        @Override
        public void onResult(int status, String msg) {
            LogHelper.Log("msg++++++++++++++++" + msg);
            LoadingUtils.getInstance().dismissLoading();
            if (status == 0) {
                Util.ResponseData data = Util.getResponseFromJson(msg);
                if (data != null) {
                    if (data.getStatus() == 0) {
                        Util.ToastMessage(mContext, Local.getInstance().getGfSdkToastOperationSuccess());
                    } else if (data.getStatus() == 103) {
                        Util.ToastMessage(mContext, data.getMsg());
                    } else {
                        Util.ToastMessage(mContext, data.getMsg());
                    }
                } else {
                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                }
            } else if (status == 100000) {
                if (!TextUtils.isEmpty(msg)) {
                    // For example, a msg of "502" replaces every "{code}" in the localized notice
                    // with 502.
                    String errorMsg = Local.getInstance().getGfSdkNetServerErrorNotice().replace("{code}", msg);
                    Util.ToastMessage(mContext, errorMsg);
                } else {
                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                }
            } else {
                String errorMsg = "";
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    // optString returns an empty string when "body" is absent, so a missing body
                    // falls through to the network-error toast rather than throwing.
                    Util.ResponseData data = Util.getResponseFromJson(jsonObject.optString("body"));
                    if (data != null) {
                        errorMsg = data.getMsg();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A JSONException, a null response or an empty message all leave errorMsg empty,
                // so the user still sees the generic network error.
                if (!TextUtils.isEmpty(errorMsg)) {
                    Util.ToastMessage(mContext, errorMsg);
                } else {
                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                }
            }

        }
    };

    /**
     * Should be set before the fragment is shown so that back presses and the advanced screen's
     * result reach the caller. Passing null stops all reports.
     */
    public void setFragmentResultCallback(FragmentResultCallback cb) {
        this.mCallback = cb;
    }

}

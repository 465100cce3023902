/*
 * Builds in code, with no layout file, a dialog that asks the user to accept the user agreement
 * and privacy policy by ticking a box and pressing confirm. The "auto", "update" and "background"
 * arguments read in onCreateView decide three things: whether confirm first calls
 * LoginApi.updateAgreement, which title and tip strings appear, and whether the dimmed outside
 * background is drawn. btnTicked holds the tick state, check() flips it and restyles the confirm
 * button, and confirm reports result 0 to mCallback only while it is true. Declining or pressing
 * Back opens a retention dialog, and only its result 1 closes this one and forwards 1.
 * Multi-window mode, some configuration changes and an ExitProtocolEvent on the EventBus also
 * close it; the event listener registered in onCreateView is removed in onStop.
 */
package com.prinoria.sdk.module.login.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinoria.sdk.R;
import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.base.ui.BaseFragment;
import com.prinoria.sdk.callback.FragmentResultCallback;
import com.prinoria.sdk.callback.GFSDKCallback;
import com.prinoria.sdk.constant.SDKConfig;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.event.ExitProtocolEvent;
import com.prinoria.sdk.module.login.LoginApi;
import com.prinoria.sdk.statistic.EventPageTracker;
import com.prinoria.sdk.statistic.EventProperty;
import com.prinoria.sdk.utils.MovementMethod;
import com.prinoria.sdk.utils.ResourceUtils;
import com.prinoria.sdk.utils.ULog;
import com.prinoria.sdk.utils.Util;
import com.quadavio.eventbus.Action;
import com.quadavio.eventbus.EventBus;

public class ProtocolPromptFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "ProtocolPromptFragment";
    private RelativeLayout rlRoot;
    /**
     * Boxed flag read from the "background" argument; when false the root gets the dimmed outside
     * colour.
     */
    private Boolean isBackGround;
    private Button btnOk;
    private Button btnTick;
    private Context mContext;
    /**
     * True when confirming must first save the acceptance through LoginApi.updateAgreement before
     * result 0 is reported.
     */
    private boolean isAuto;
    /**
     * Selects the "agreement updated" title and tip instead of the first-time ones, and the
     * tracking page name "termUpdate" instead of "termShow".
     */
    private boolean isUpdate;
    /**
     * Receives 0 when the terms are accepted and 1 when the dialog is declined or closed.
     */
    private FragmentResultCallback mCallback;
    /**
     * Starts false, so the dialog opens unticked with the confirm button in its dimmed style.
     */
    private Boolean btnTicked = false;

    /**
     * Id given to btnOk at the end of setContentView and matched in onNoDoubleClick to pick out
     * the confirm button.
     */
    final int mIdOk = 4113;

    public ProtocolPromptFragment() {
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * Back does not close the dialog directly; it goes through the same retention step as the
     * decline button, and returning true consumes the press.
     */
    @Override
    protected boolean onBackPressed() {
        handlerDialogDismiss("onBackPressed");
        return true;
    }

    /**
     * Toggles btnTicked and keeps the tick icon, confirm text colour and confirm background in
     * step with it, so the confirm button looks enabled only while ticked. Example: starting
     * false, one tap sets true with the tick icon and primary colours; a second tap restores the
     * untick icon and dimmed style.
     */
    private void check(String from) {
        log("check protocol from:" + from);
        if (btnTicked) {
            btnTicked = false;
            btnTick.setBackgroundResource(getDrawableId("gf_sdk_icon_untick"));
            btnOk.setTextColor(getColorFromResUtils("gf_sdk_button_ban_text_color"));
            btnOk.setBackground(ResourceUtils.getInstance().getDrawable(mContext, "gf_sdk_btn_ok_dark"));

        } else {
            btnTicked = true;
            btnTick.setBackgroundResource(getDrawableId("gf_sdk_icon_tick"));
            btnOk.setTextColor(getColorFromResUtils("gf_sdk_button_primary_text_color"));
            btnOk.setBackground(ResourceUtils.getInstance().getDrawable(mContext, "gf_sdk_btn_ok"));
        }
    }

    /**
     * @param from 来源
     */
    private void handlerDialogDismiss(String from) {
        log("handlerDialogDismiss from=" + from);
        // Opens the retention dialog instead of closing at once; result 1 from it dismisses this
        // dialog and forwards 1 to mCallback, while any other code leaves this dialog open.
        Util.showProtocolRetentionFragment(mContext, new FragmentResultCallback() {
            @Override
            public void onFragmentResult(int resultCode, Bundle bundle) {
                if (resultCode == 1) {
                    dismissAllowingStateLoss();
                    if (mCallback != null)
                        mCallback.onFragmentResult(1, null);
                }
            }
        });
    }

    private void registerEvent() {
        // listen for ExitProtocolEvent
        ULog.d(TAG, "registerEvent():[" + this.getClass().getSimpleName() + "]register listen ExitFragmentEvent!");
        // Lets other parts of the SDK close this dialog by posting ExitProtocolEvent; the listener
        // only dismisses and does not call mCallback. It is registered from onCreateView and
        // removed in onStop.
        EventBus.Companion.getDefault().register(this, ExitProtocolEvent.class, 1, new Action<ExitProtocolEvent>() {
            @Override
            public void call(ExitProtocolEvent event) {
                ULog.d(TAG, "registerEvent():[" + this.getClass().getSimpleName() + "]ExitFragmentEvent trigger!");
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // XOR of the stored and new orientation equals the stored value only when
        // newConfig.orientation is 0, so only that case goes on to report 1 and dismiss. Example:
        // stored 2, new 1 gives 3, which is not 2, so the method returns; stored 2, new 0 gives 2,
        // so it dismisses.
        if ((SDKConst.mOrientation ^ newConfig.orientation) != SDKConst.mOrientation) {
            return;
        }
        if (mCallback != null) {
            mCallback.onFragmentResult(1, null);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Only entering multi-window mode closes the dialog, reporting 1 first; leaving it does
        // nothing.
        if (isInMultiWindowMode) {
            if (mCallback != null) {
                mCallback.onFragmentResult(1, null);
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // mContext is the host activity and is used for every view and resource lookup that
        // follows, so it must be set before setContentView runs.
        mContext = getActivity();
        rlRoot = new RelativeLayout(mContext);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isAuto = bundle.getBoolean("auto");
            isUpdate = bundle.getBoolean("update");
            isBackGround = bundle.getBoolean("background");
        }
        if (!isBackGround) {
            rlRoot.setBackgroundResource(R.color.gf_sdk_dialog_outside_bg);
        }
        // Software layer type is applied to the whole dialog tree.
        rlRoot.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        rlRoot.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(rlRoot);
        registerEvent();
        return rlRoot;
    }

    /**
     * Builds the tree root → full-size holder → centred card of width calPxByScreenWidth(952) →
     * header strip, then a content area below it holding the tip text, the tick row, and the
     * decline and confirm buttons side by side.
     */
    private void setContentView(RelativeLayout root) {
        //占位
        RelativeLayout childRoot = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams childRootLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.addView(childRoot, childRootLayoutParams);

        RelativeLayout rlContainer = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams rlContainerLayoutParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(952), ViewGroup.LayoutParams.WRAP_CONTENT);
        rlContainer.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_bg"));
        childRoot.addView(rlContainer, rlContainerLayoutParams);
        // The rule is added after addView, which still works because the view keeps this same
        // LayoutParams object and reads it at the next layout pass.
        rlContainerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout relativeLayout;

        relativeLayout = new RelativeLayout(mContext);
        int mIdRlTop = R.id.gf_sdk_protocol_rl_top;
        relativeLayout.setId(mIdRlTop);
        // Header height follows screen width: with mScreenWidth 1000 it is 1000 × 0.49 × 0.17 =
        // 83.3, truncated to 83 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (mScreenWidth * 0.49 * 0.17));
        relativeLayout.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_tip_logo_mid"));
        relativeLayout.setLayoutParams(layoutParams);
        rlContainer.addView(relativeLayout);

        //标题
        TextView textView = new TextView(mContext);
        RelativeLayout.LayoutParams assistantLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        assistantLayoutParams.setMargins(0, 0, 0, calPxByScreenWidth(6));
        assistantLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(assistantLayoutParams);
        if (isUpdate) {
            textView.setText(Local.getInstance().getGfSdkLoginAgreementUpdateTitle());
        } else {
            textView.setText(Local.getInstance().getGfSdkLoginAgreementTitle());
        }
        textView.getPaint().setFakeBoldText(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(14));
        textView.setTextColor(getColorFromResUtils("gf_sdk_dialog_title_text_color"));
        relativeLayout.addView(textView);


        //内容区域
        relativeLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout.setLayoutParams(relativeLayoutParams);
        relativeLayout.setBackgroundResource(getDrawableId("gf_sdk_content_bg"));
        // Places the content area under the header by the header's id, so the header must keep
        // mIdRlTop for this rule to resolve.
        relativeLayoutParams.addRule(RelativeLayout.BELOW, mIdRlTop);
        rlContainer.addView(relativeLayout);

        textView = new TextView(mContext);
        int mIdTvPro = R.id.gf_sdk_protocol_tv_protocol;
        RelativeLayout.LayoutParams layoutParamsTv = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsTv.setMargins(calPxByScreenWidth(56), calPxByScreenWidth(36), calPxByScreenWidth(56), 0);
        textView.setLayoutParams(layoutParamsTv);
        textView.setId(mIdTvPro);
        if (isUpdate) {
            textView.setText(Local.getInstance().getGfSdkLoginAgreementUpdateAgreeTip());
        } else {
            textView.setText(Local.getInstance().getGfSdkLoginAgreementTextAgreeTip());
        }

        textView.setTextColor(getColorFromResUtils("gf_sdk_dialog_primary_text_color"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        relativeLayout.addView(textView);


        //复选勾选框
        int mIdProtocolChecked = R.id.gf_sdk_protocol_rl_protocol_agree;
        RelativeLayout rlProtocolChecked = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams layoutParamsRl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsRl.setMargins(calPxByScreenWidth(56), calPxByScreenWidth(36), calPxByScreenWidth(56), 0);
        layoutParamsRl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Anchors the tick row under the tip text through mIdTvPro; both buttons are in turn
        // placed under this row through mIdProtocolChecked.
        layoutParamsRl.addRule(RelativeLayout.BELOW, mIdTvPro);
        rlProtocolChecked.setId(mIdProtocolChecked);
        rlProtocolChecked.setBackgroundResource(getDrawableId("gf_sdk_protocol_check_bg"));
        rlProtocolChecked.setLayoutParams(layoutParamsRl);
        relativeLayout.addView(rlProtocolChecked);

        btnTick = new Button(mContext);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                calPxByScreenWidth(56), calPxByScreenWidth(56));
        layoutParams1.setMargins(calPxByScreenWidth(8), calPxByScreenWidth(4), 0, calPxByScreenWidth(4));
        btnTick.setLayoutParams(layoutParams1);
        btnTick.setBackgroundResource(getDrawableId("gf_sdk_icon_untick"));
        btnTick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check("check box");
            }
        });
        rlProtocolChecked.addView(btnTick);

        TextView tvAgreement = new TextView(mContext);
        RelativeLayout.LayoutParams assistantLayoutParams2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        assistantLayoutParams2.setMargins(calPxByScreenWidth(64), calPxByScreenWidth(7), 0, calPxByScreenWidth(7));
        assistantLayoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        tvAgreement.setLayoutParams(assistantLayoutParams2);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String tv = Local.getInstance().getGfSdkLoginAgreementTextAgreeAgreement();
        ssb.append(tv);
        // s and e are the first and last character indexes of the agreement phrase inside tv, and
        // s2 and e2 those of the privacy phrase; each span then covers [start, last + 1), exactly
        // the phrase. Example: a phrase of length 5 found at index 9 gives e = 13 and a span over
        // 9..14.
        int s = tv.indexOf(Local.getInstance().getGfSdkTextAgreementStart());
        int e = s + Local.getInstance().getGfSdkTextAgreementStart().length() - 1;
        int s2 = tv.indexOf(Local.getInstance().getGfSdkTextAgreementEnd());
        int e2 = s2 + Local.getInstance().getGfSdkTextAgreementEnd().length() - 1;
        // Tapping the agreement phrase opens the agreement page for SDKConfig.sRegisterUrl under
        // the user agreement title.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Util.showAgreementFragment(mContext,
                        Local.getInstance().getGfSdkUserAgreementTitle(),
                        SDKConfig.sRegisterUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true); //点击后的高亮颜色设为透明
                tvAgreement.setHighlightColor(Color.TRANSPARENT);
            }
        };
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getColorFromResUtils("gf_sdk_protocol_high_light_text_color"));
        // Colour and click spans cover the same range so the coloured text is exactly the tappable
        // text.
        ssb.setSpan(colorSpan, s, e + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(clickableSpan, s, e + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Tapping the privacy phrase opens SDKConfig.sPrivacyUrl under the privacy title.
                Util.showAgreementFragment(mContext, Local.getInstance().getGfSdkTextPrivacyTitle(), SDKConfig.sPrivacyUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true); //点击后的高亮颜色设为透明
                tvAgreement.setHighlightColor(Color.TRANSPARENT);
            }
        };
        colorSpan = new ForegroundColorSpan(getColorFromResUtils("gf_sdk_protocol_high_light_text_color"));
        ssb.setSpan(colorSpan, s2, e2 + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(clickableSpan2, s2, e2 + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvAgreement.setText(ssb);
        tvAgreement.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(9.33f));
        tvAgreement.setTextColor(getColorFromResUtils("gf_sdk_protocol_text_color"));
        // A TextView does not pass taps to ClickableSpans without a movement method, so without
        // this line neither phrase would open its page.
        tvAgreement.setMovementMethod(new MovementMethod());
        rlProtocolChecked.addView(tvAgreement);

        //拒绝按钮
        Button btnNo = new Button(mContext);
        btnNo.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                calPxByScreenWidth(404), calPxByScreenWidth(90));
        // The decline button sits at the left margin and the confirm button at the right edge,
        // both calPxByScreenWidth(404) wide, under the tick row.
        layoutParams2.setMargins(calPxByScreenWidth(56), calPxByScreenWidth(56), 0, 0);
        layoutParams2.addRule(RelativeLayout.BELOW, mIdProtocolChecked);
        btnNo.setLayoutParams(layoutParams2);
        btnNo.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_assist_button_bg"));
        btnNo.setText(Local.getInstance().getGfSdkLoginAgreementButtonCancel());
        btnNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        btnNo.setTextColor(getColorFromResUtils("gf_sdk_button_secondary_text_color"));
        btnNo.setAllCaps(false);
        btnNo.setPadding(0, 0, 0, 0);
        relativeLayout.addView(btnNo);

        //确认同意按钮
        btnOk = new Button(mContext);
        btnOk.setAllCaps(false);
        btnOk.setPadding(0, 0, 0, 0);

        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
                calPxByScreenWidth(404), calPxByScreenWidth(90));
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams3.addRule(RelativeLayout.BELOW, mIdProtocolChecked);
        layoutParams3.setMargins(0, calPxByScreenWidth(56), calPxByScreenWidth(56), calPxByScreenWidth(36));
        btnOk.setLayoutParams(layoutParams3);
        btnOk.getPaint().setFakeBoldText(false);
        // Starts in the dimmed style to match the unticked state; check() switches it between this
        // and "gf_sdk_btn_ok".
        btnOk.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_ok_dark"));
        btnOk.setText(Local.getInstance().getGfSdkLoginAgreementButtonOk());
        btnOk.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        btnOk.setTextColor(getColorFromResUtils("gf_sdk_button_ban_text_color"));
        btnOk.setPadding(0, 0, 0, 0);
        relativeLayout.addView(btnOk);

        // 点击事件
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlerDialogDismiss("btnNo");
            }
        });
        // The fragment itself is the click listener; the id set on the next line lets
        // onNoDoubleClick tell this button apart.
        btnOk.setOnClickListener(this);
        btnOk.setId(mIdOk);
    }

    @Override
    protected String onDialogPageName() {
        if (isUpdate) {
            return "termUpdate";
        } else {
            return "termShow";
        }
    }

    @Override
    public void onDialogPageResume() {
        super.onDialogPageResume();
        // Logs an exposure event each time the dialog page resumes, tagged with the page name and
        // the previously tracked page.
        EventProperty.obtain("gf_ui_PassTerm_exposure").page(onDialogPageName()).fromPage(EventPageTracker.getLastPage()).track();
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        // Only the confirm button is handled; any other view passed here is ignored.
        if (v.getId() == mIdOk) {
            if (btnTicked) {
                if (isAuto) {
                    // With isAuto the acceptance is saved first, and result 0 goes to mCallback
                    // only when updateAgreement returns 0. On failure a toast shows the returned
                    // message, or the generic network error when the message is empty, and the
                    // dialog stays open. Nothing here dismisses the dialog on success.
                    LoginApi.getInstance().updateAgreement(mContext, new GFSDKCallback() {
                        @Override
                        public void onResult(int resultCode, String message) {
                            if (resultCode == 0) {
                                EventProperty.obtain("gf_c_PassTerm_end").page(onDialogPageName()).fromPage(EventPageTracker.getLastPage()).loginModelAndLoginTypeAndThirdPartyType().track();
                                if (mCallback != null) {
                                    mCallback.onFragmentResult(0, null);
                                }
                            } else {
                                if (!TextUtils.isEmpty(message)) {
                                    Util.ToastMessage(mContext, message);
                                } else {
                                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                                }
                            }
                        }
                    });
                } else {
                    EventProperty.obtain("gf_c_PassTerm_end").page(onDialogPageName()).fromPage(EventPageTracker.getLastPage()).loginModelAndLoginTypeAndThirdPartyType().track();
                    if (mCallback != null) {
                        mCallback.onFragmentResult(0, null);
                    }
                }
            } else {
                // 未勾选时提示
                btnTick.setBackground(ResourceUtils.getInstance().getDrawable(mContext, "gf_sdk_icon_tick_r"));
                Util.ToastMessage(mContext, Local.getInstance().getGfSdkToastAgreedTerms());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // unregister event
        EventBus.Companion.getDefault().unregister(this);
    }

    /**
     * Set this before the dialog can produce a result; while it is null, results are dropped and
     * the dialog still closes where the code dismisses it.
     */
    public void setFragmentResultCallback(FragmentResultCallback callback) {
        mCallback = callback;
    }

}

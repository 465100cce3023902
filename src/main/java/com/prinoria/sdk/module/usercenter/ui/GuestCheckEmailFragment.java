/*
 * Builds in code a dialog where a guest account binds an email: an email field, a numeric
 * verification-code field with a send-code control and countdown, and an OK button. Clicking the
 * send-code area requests a code and, on success, starts a 60-second countdown held in
 * mCountdownTimer, which also blocks repeat requests until it finishes or the view is destroyed.
 * Clicking OK validates both fields, then asks the server to check the pair. If the email already
 * exists the guest is bound to it directly; otherwise a ChangePassFragment is opened with the
 * returned ticket so a password can be set. Either successful path dismisses this dialog and
 * reports result 0 to the callback given through setCallback, while the back arrow, the back key,
 * entering multi-window mode and some configuration changes dismiss it without reporting.
 */
package com.prinoria.sdk.module.usercenter.ui;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinoria.sdk.R;
import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.base.ui.BaseFragment;
import com.prinoria.sdk.callback.FragmentResultCallback;
import com.prinoria.sdk.callback.GFSDKCallback;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.module.login.LoginApi;
import com.prinoria.sdk.module.usercenter.UserCenterApi;
import com.prinoria.sdk.module.usercenter.UserCenterManager;
import com.prinoria.sdk.statistic.EventPageTracker;
import com.prinoria.sdk.statistic.EventProperty;
import com.prinoria.sdk.utils.LoadingUtils;
import com.prinoria.sdk.utils.ResourceUtils;
import com.prinoria.sdk.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入邮箱进行绑定邮箱
 * 1. 如果邮箱已存在，触发merge方式绑定邮箱
 * 2. 如果邮箱不存在，触发设置密码界面
 */
public class GuestCheckEmailFragment extends BaseFragment {
    /**
     * View id of the OK button and the case it selects in onNoDoubleClick. Ids are set by hand
     * because every view here is built in code, not inflated.
     */
    private static final int SDK_ID_BTN_OK = 0x1001;// btn ok 点击事件标识
    /**
     * View id of the send-code area. Besides selecting its switch case, it anchors the divider
     * through a LEFT_OF rule, so it must stay unique among the children of the code-field row.
     */
    private static final int SDK_ID_TV_SEND_CODE = 0x1002;// btn email code 点击事件标识

    /**
     * Receives result 0 once binding finishes by either path. It is set through setCallback and
     * may be null, which every use checks.
     */
    private FragmentResultCallback mCallback;

    /**
     * Trimmed email and code read from the fields when OK is clicked. These are the values sent
     * with the check request, not live copies of the fields.
     */
    private String mEmail;
    private String mCode;

    private EditText edEmail; // 邮箱
    private EditText edEmailVerifyCode;// 验证码
    private TextView tvSendCode;// button 发送验证码
    /**
     * Non-null exactly while a countdown is running. It is set when a code request succeeds and
     * cleared in onFinish and onDestroyView, and the send-code click returns early while it is
     * set.
     */
    private CountDownTimer mCountdownTimer;//计时器
    private Button btnOk;// 完成

    /**
     * Clear button over the right side of the email field. It starts INVISIBLE and is toggled only
     * by the email field's focus listener.
     */
    private ImageView imClean;    //x

    /**
     * The hosting activity, captured in onCreateView. It is cast to Activity when
     * ChangePassFragment is opened, so it must be an Activity.
     */
    private Context mContext;

    @Override
    public String getLogTag() {
        return "GuestCheckEmailFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Captured before setContentView runs, because every view built there uses mContext.
        mContext = getActivity();
        // Full-screen container with the dimmed outside background; setContentView centers the
        // dialog card inside it.
        final RelativeLayout mWindowContainer = new RelativeLayout(mContext);
        mWindowContainer.setBackgroundResource(R.color.gf_sdk_dialog_outside_bg);
        mWindowContainer.setLayoutParams(new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Draws the whole container in a software layer instead of a hardware one.
        mWindowContainer.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setContentView(mWindowContainer);
        return mWindowContainer;
    }

    @Override
    protected String onDialogPageName() {
        // Page name used for event tracking; the send-code click reports it as the page of the
        // clicked event.
        return "emailBindVisitor";
    }

    /**
     * Builds the whole view tree by hand: a card, a title bar with a back arrow, an icon and tip,
     * the two input rows, the send-code control and the OK button, and then wires the focus and
     * text listeners. Sizes come from mScreenWidth or calPxByScreenWidth, so they scale with the
     * screen. For example, on a 2000 px wide screen the card is 0.41 × 2000 = 820 px and the inner
     * column is (int)(2000 × 0.41 × 0.79) = 647 px.
     */
    private void setContentView(RelativeLayout mWindowContainer) {
        RelativeLayout mMainView = new RelativeLayout(mContext);
        mWindowContainer.addView(mMainView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        /* dialog 布局*/
        RelativeLayout mRlDialog = new RelativeLayout(mContext);
        // Only the width is fixed and the height wraps the content. CENTER_IN_PARENT is added
        // after setLayoutParams, and it still applies because the view keeps this same params
        // object.
        RelativeLayout.LayoutParams mRlDialogLP = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.41), RelativeLayout.LayoutParams.WRAP_CONTENT);
        mRlDialog.setLayoutParams(mRlDialogLP);
        mRlDialogLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        mRlDialog.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_user_center_bg"));
        mMainView.addView(mRlDialog);

        //top
        RelativeLayout mRlDialogTop = new RelativeLayout(mContext);
        // The title bar gets a resource id so the content area can be placed BELOW it.
        mRlDialogTop.setId(R.id.gf_sdk_usercenter_rl_top);
        mRlDialogTop.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, calPxByScreenWidth(155)));
        mRlDialog.addView(mRlDialogTop);
        TextView mTvDialogTopText = new TextView(mContext);
        RelativeLayout.LayoutParams mTvDialogTopTextLP
                = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mTvDialogTopTextLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        mTvDialogTopTextLP.setMargins(0, 0, 0, calPxByScreenWidth(6));
        mTvDialogTopText.setLayoutParams(mTvDialogTopTextLP);
        mTvDialogTopText.getPaint().setFakeBoldText(true);
        mTvDialogTopText.setText(Local.getInstance().getGfSdkTextAccountManagementBindEmailTitle());
        mTvDialogTopText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(14));
        mTvDialogTopText.setTextColor(getColorFromResUtils("gf_sdk_dialog_title_text_color"));
        mRlDialogTop.addView(mTvDialogTopText);
        mRlDialogTop.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_tip_logo_small"));

        //back arrow
        RelativeLayout mRlBack = new RelativeLayout(mContext);
        mRlBack.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams mRlBackLP = new RelativeLayout.LayoutParams(
                (int) (mScreenWidth * 0.06),
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mRlBackLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mRlBack.setLayoutParams(mRlBackLP);
        mRlDialogTop.addView(mRlBack, mRlBackLP);
        ImageView mIvBackArrow = new ImageView(mContext);
        RelativeLayout.LayoutParams mIvBackArrowLP = new RelativeLayout.LayoutParams(
                (int) (mScreenWidth * 0.03),
                (int) (mScreenWidth * 0.03));
        mIvBackArrow.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_back"));
        mIvBackArrowLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        mIvBackArrowLP.setMargins(0, 0, 0, calPxByScreenWidth(6));
        mRlBack.addView(mIvBackArrow, mIvBackArrowLP);
        // Tapping the back area dismisses the dialog without notifying mCallback.
        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handlerDialogDismiss("top left arrow back");
            }
        });

        //middle content
        RelativeLayout mRlDialogContent = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams mRlDialogContentLP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mRlDialogContentLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRlDialogContentLP.addRule(RelativeLayout.BELOW, R.id.gf_sdk_usercenter_rl_top);
        mRlDialogContent.setLayoutParams(mRlDialogContentLP);
        mRlDialogContent.setBackgroundResource(getDrawableId("gf_sdk_content_bg"));
        mRlDialog.addView(mRlDialogContent);

        //头像和提示
        RelativeLayout mRlDialogContentTop = new RelativeLayout(mContext);
        mRlDialogContentTop.setGravity(Gravity.CENTER_HORIZONTAL);
        // Fixed ids let siblings reference each other in BELOW rules. 1250322 is this icon-and-tip
        // block, which the input block is placed under, and 1250323 is the icon, which the tip
        // text is placed under.
        mRlDialogContentTop.setId(1250322);
        RelativeLayout.LayoutParams mRlDialogContentTopLP = new RelativeLayout.LayoutParams(
                (int) (mScreenWidth * 0.41 * 0.79), RelativeLayout.LayoutParams.WRAP_CONTENT);
        mRlDialogContentTopLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRlDialogContentTop.setLayoutParams(mRlDialogContentTopLP);
        mRlDialogContent.addView(mRlDialogContentTop);
        { // child view in top v

            //头像
            ImageView mIvAvtar = new ImageView(mContext);
            mIvAvtar.setId(1250323);
            RelativeLayout.LayoutParams mIvAvtarLP = new RelativeLayout.LayoutParams(
                    calPxByScreenWidth(114), calPxByScreenWidth(114));
            mIvAvtarLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mIvAvtar.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_icon_bind_pass"));
            mIvAvtarLP.setMargins(0, calPxByScreenWidth(36), 0, 0);
            mRlDialogContentTop.addView(mIvAvtar, mIvAvtarLP);

            //提示
            TextView mTvEmailTip = new TextView(mContext);
            RelativeLayout.LayoutParams mTvEmailTipLP = new RelativeLayout.LayoutParams(
                    (int) (mScreenWidth * 0.41 * 0.79), RelativeLayout.LayoutParams.WRAP_CONTENT);
            mTvEmailTipLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mTvEmailTipLP.addRule(RelativeLayout.BELOW, 1250323);
            mTvEmailTipLP.setMargins(0, calPxByScreenWidth(16), 0, 0);
            mTvEmailTip.setGravity(Gravity.CENTER);
            mTvEmailTip.setLayoutParams(mTvEmailTipLP);
            mTvEmailTip.setText(Local.getInstance().getGfSdkTextEmailTip());
            mTvEmailTip.setTextColor(getColorFromResUtils("gf_sdk_input_secondary_text_color"));
            mTvEmailTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(9.33f));
            mRlDialogContentTop.addView(mTvEmailTip);
        }

        //相关输入布局
        RelativeLayout mRlDialogContentMid = new RelativeLayout(mContext);
        mRlDialogContentMid.setId(R.id.gf_sdk_usercenter_vg_input);
        RelativeLayout.LayoutParams mRlDialogContentMidLP = new RelativeLayout.LayoutParams(
                (int) (mScreenWidth * 0.41 * 0.79), RelativeLayout.LayoutParams.WRAP_CONTENT);
        mRlDialogContentMidLP.setMargins(0, calPxByScreenWidth(30), 0, 0);
        mRlDialogContentMidLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Places the input block under the icon-and-tip block through its hand-set id, with a top
        // margin of calPxByScreenWidth(30).
        mRlDialogContentMidLP.addRule(RelativeLayout.BELOW, 1250322);
        mRlDialogContent.addView(mRlDialogContentMid, mRlDialogContentMidLP);
        { // child view in mid v
            RelativeLayout mEmailView = new RelativeLayout(mContext);
            mEmailView.setId(R.id.gf_sdk_usercenter_rl_mail);
            RelativeLayout.LayoutParams mEmailViewLP = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, calPxByScreenWidth(90));
            mRlDialogContentMid.addView(mEmailView, mEmailViewLP);
            {
                edEmail = new EditText(mContext);
                edEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
                // Left text padding is 4% of the card width, for example (int)(2000 × 0.41 × 0.04)
                // = 32 px on a 2000 px screen.
                edEmail.setPadding((int) (mScreenWidth * 0.41 * 0.04), 0, 0, 0);
                edEmail.setTextColor(getColorFromResUtils("gf_sdk_input_primary_text_color"));
                edEmail.setHint(Local.getInstance().getGfSdkEmail());
                edEmail.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
                edEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                edEmail.setHintTextColor(getColorFromResUtils("gf_sdk_input_secondary_text_color"));
                // setTextCursorDrawable with a resource id exists only from API 29 (Q), so older
                // versions keep the default cursor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    edEmail.setTextCursorDrawable(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_cursor"));
                }
                RelativeLayout.LayoutParams edEmailLp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                mEmailView.addView(edEmail, edEmailLp);
            }

            //清除按钮
            imClean = new ImageView(mContext);
            RelativeLayout.LayoutParams imCleanLP = new RelativeLayout.LayoutParams(
                    calPxByScreenWidth(56), calPxByScreenWidth(56));
            imCleanLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            imCleanLP.addRule(RelativeLayout.CENTER_VERTICAL);
            imCleanLP.setMargins(0, 0, calPxByScreenWidth(28), 0);
            imClean.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_icon_clean"));
            imClean.setVisibility(View.INVISIBLE);
            mEmailView.addView(imClean, imCleanLP);
            // Clearing the text also fires the email TextWatcher. That resets the field's
            // background and gives the OK button its dim look again.
            imClean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    edEmail.setText("");
                }
            });

            //验证码输入框
            RelativeLayout mCodeView = new RelativeLayout(mContext);
            mCodeView.setId(R.id.gf_sdk_usercenter_rl_verify_code);
            RelativeLayout.LayoutParams mCodeViewLP = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, calPxByScreenWidth(90));
            mCodeViewLP.addRule(RelativeLayout.BELOW, R.id.gf_sdk_usercenter_rl_mail);
            mCodeViewLP.setMargins(0, calPxByScreenWidth(30), 0, 0);
            mRlDialogContentMid.addView(mCodeView, mCodeViewLP);
            {
                edEmailVerifyCode = new EditText(mContext);
                edEmailVerifyCode.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
                edEmailVerifyCode.setPadding((int) (mScreenWidth * 0.41 * 0.04), 0, 0, 0);
                edEmailVerifyCode.setTextColor(getColorFromResUtils("gf_sdk_input_primary_text_color"));
                edEmailVerifyCode.setHint(Local.getInstance().getGfSdkEmailVerifyCode());
                edEmailVerifyCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
                // Opens a number-only keyboard; Util.isVerifyCode still checks the format when OK
                // is clicked.
                edEmailVerifyCode.setInputType(InputType.TYPE_CLASS_NUMBER);
                edEmailVerifyCode.setHintTextColor(getColorFromResUtils("gf_sdk_input_secondary_text_color"));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    edEmailVerifyCode.setTextCursorDrawable(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_cursor"));
                }
                RelativeLayout.LayoutParams edEmailVerifyCodeLp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                mCodeView.addView(edEmailVerifyCode, edEmailVerifyCodeLp);
            }
            // Thin vertical divider placed just left of the send-code area through LEFT_OF with
            // its id. On a 2000 px screen it is 2 px wide and 28 px tall after the int casts.
            TextView sendCodeDivider = new TextView(mContext);
            sendCodeDivider.setBackgroundColor(getColorFromResUtils("gf_sdk_divider_color"));
            RelativeLayout.LayoutParams sendCodeDividerLP = new RelativeLayout
                    .LayoutParams((int) (mScreenWidth * 0.41 * 0.003), (int) (mScreenWidth * 0.41 * 0.035));
            sendCodeDividerLP.addRule(RelativeLayout.CENTER_VERTICAL);
            sendCodeDividerLP.addRule(RelativeLayout.LEFT_OF, SDK_ID_TV_SEND_CODE);
            mCodeView.addView(sendCodeDivider, sendCodeDividerLP);
            RelativeLayout rlSendCode = new RelativeLayout(mContext);
            rlSendCode.setId(SDK_ID_TV_SEND_CODE);
            // The fragment itself is the click listener, and the switch in onNoDoubleClick handles
            // this id.
            rlSendCode.setOnClickListener(this);
            RelativeLayout.LayoutParams rlSendCodeLP
                    = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.41 * 0.23), RelativeLayout.LayoutParams.MATCH_PARENT);
            rlSendCodeLP.addRule(RelativeLayout.CENTER_VERTICAL);
            rlSendCodeLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mCodeView.addView(rlSendCode, rlSendCodeLP);
            {
                tvSendCode = new TextView(mContext);
                RelativeLayout.LayoutParams tvSendCodeLP = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                tvSendCodeLP.addRule(RelativeLayout.CENTER_IN_PARENT);
                tvSendCode.setText(Local.getInstance().getGfSdkSendCode());
                // The text is drawn in the press color while pressed and in the normal count-down
                // color otherwise.
                ColorStateList colorStateList = new ColorStateList(
                        new int[][]{{android.R.attr.state_pressed}, {0}},
                        new int[]{getColorFromResUtils("gf_sdk_count_down_text_press_color"), getColorFromResUtils("gf_sdk_count_down_text_color")});
                tvSendCode.setTextColor(colorStateList);
                tvSendCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
                rlSendCode.addView(tvSendCode, tvSendCodeLP);
            }

            // btn OK
            btnOk = new Button(mContext);
            btnOk.setId(SDK_ID_BTN_OK);
            RelativeLayout.LayoutParams btnOkLP = new RelativeLayout.LayoutParams(
                    (int) (mScreenWidth * 0.41 * 0.79), calPxByScreenWidth(90));
            btnOkLP.setMargins(0, calPxByScreenWidth(36), 0, calPxByScreenWidth(46));
            btnOkLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
            btnOkLP.addRule(RelativeLayout.BELOW, R.id.gf_sdk_usercenter_rl_verify_code);
            // Starts with the dim look, and the TextWatchers switch it once both fields have text.
            // Only the look changes: clicks are always handled, and the validation in
            // onNoDoubleClick decides what happens.
            btnOk.setTextColor(getColorFromResUtils("gf_sdk_button_ban_text_color"));
            btnOk.setAllCaps(false);
            btnOk.setPadding(0, 0, 0, 0);// 设置文字到按钮边框的距离为0
            btnOk.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
            btnOk.setText(Local.getInstance().getGfSdkBtnOk());
            btnOk.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_login_dark"));
            btnOk.setOnClickListener(this);
            mRlDialogContentMid.addView(btnOk, btnOkLP);

            // On every focus change hideUI runs first. The clear button is shown only when the
            // email field gains focus while it holds text, and it is hidden when focus leaves.
            // Typing alone does not change its visibility.
            edEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean isFocus) {
                    hideUI();
                    if (isFocus) {
                        if (!TextUtils.isEmpty(edEmail.getText())) {
                            imClean.setVisibility(View.VISIBLE);
                        }
                    } else {
                        imClean.setVisibility(View.INVISIBLE);
                    }
                }
            });


            edEmail.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Any edit restores the normal background, which removes an error mark left by
                    // a failed validation.
                    edEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!TextUtils.isEmpty(s) &&
                            !TextUtils.isEmpty(edEmailVerifyCode.getText())) {
                        btnOk.setTextColor(getColorFromResUtils("gf_sdk_button_primary_text_color"));
                        btnOk.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_login_button"));
                    } else {
                        btnOk.setTextColor(getColorFromResUtils("gf_sdk_button_ban_text_color"));
                        btnOk.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_login_dark"));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            edEmailVerifyCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    edEmailVerifyCode.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Mirror of the email watcher: here s is the code's new text and the email is
                    // read from its field, so the rule is the same whichever field changes.
                    if (!TextUtils.isEmpty(edEmail.getText()) &&
                            !TextUtils.isEmpty(s)) {
                        btnOk.setTextColor(getColorFromResUtils("gf_sdk_button_primary_text_color"));
                        btnOk.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_login_button"));
                    } else {
                        btnOk.setTextColor(getColorFromResUtils("gf_sdk_button_ban_text_color"));
                        btnOk.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_login_dark"));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int change = (newConfig.orientation ^ SDKConst.mOrientation);

        if (change != SDKConst.mOrientation) {
            return;
        }

        // Closes the user-center flow through its callback when one is registered. It then
        // dismisses with state loss allowed, which does not throw even if the activity has already
        // saved its state.
        if (UserCenterManager.getInstance().getUserCenterCallback() != null) {
            UserCenterManager.getInstance().getUserCenterCallback().close();
        }
        this.dismissAllowingStateLoss();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Only entering multi-window mode closes the flow; leaving it does nothing here.
        if (isInMultiWindowMode) {
            if (UserCenterManager.getInstance().getUserCenterCallback() != null) {
                UserCenterManager.getInstance().getUserCenterCallback().close();
            }
            this.dismissAllowingStateLoss();
        }
    }

    /**
     * Set this before binding completes in order to hear about it. The callback is invoked only
     * with result 0 on success, never on a failure or a plain dismissal.
     */
    public void setCallback(FragmentResultCallback callback) {
        mCallback = callback;
    }

    /**
     * Dispatches by view id: OK runs validation and the check request, the send-code area requests
     * a code, and other ids are ignored.
     */
    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case SDK_ID_BTN_OK: {
                // The fields are null only before setContentView has built them.
                if (edEmail != null && edEmailVerifyCode != null) {
                    mEmail = edEmail.getText().toString().trim();
                    mCode = edEmailVerifyCode.getText().toString().trim();

                    // Error backgrounds from an earlier attempt are cleared before validating
                    // again.
                    edEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
                    edEmailVerifyCode.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));

                    // Checks run in order and stop at the first failure: empty email, malformed
                    // email, empty code, then a code failing Util.isVerifyCode. The failing field
                    // gets the error background and a matching localized toast is shown.
                    if (!TextUtils.isEmpty(mEmail)) {
                        if (Util.isEmail(mEmail)) {
                            if (!TextUtils.isEmpty(mCode)) {
                                if (Util.isVerifyCode(mCode)) {
                                    // The loading indicator shown here is dismissed first in the
                                    // callback, whatever the result code.
                                    LoadingUtils.getInstance().showLoading(mContext);
                                    edEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
                                    edEmailVerifyCode.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
                                    UserCenterApi.getInstance().guestCheckBindEmail(mContext, mEmail, mCode, new GFSDKCallback() {
                                        @Override
                                        public void onResult(int code, String value) {
                                            LoadingUtils.getInstance().dismissLoading();
                                            if (code == 0) {
                                                try {
                                                    // On code 0, value is parsed as JSON. A missing
                                                    // ticket reads as an empty string and a missing
                                                    // emailExists reads as false, which leads to the
                                                    // set-password path.
                                                    JSONObject mData = new JSONObject(value);
                                                    final String ticket = mData.optString("ticket");
                                                    boolean emailExists = mData.optBoolean("emailExists");
                                                    if (emailExists) { // 邮箱已经存在，合并方确认绑定
                                                        // Binds to the existing email using the ticket, and
                                                        // only code 200001 counts as success: it dismisses,
                                                        // shows the success toast and reports 0. Any other
                                                        // code shows msg, or the network-error text when msg
                                                        // is empty, and keeps the dialog open.
                                                        UserCenterApi.getInstance().guestBindExistEmail(mContext, ticket, new GFSDKCallback() {
                                                            @Override
                                                            public void onResult(int code, String msg) {
                                                                if (code == 200001) {
                                                                    dismissAllowingStateLoss();
                                                                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkToastBindSuccess());
                                                                    if (mCallback != null) {
                                                                        mCallback.onFragmentResult(0, null);
                                                                    }
                                                                } else if (!TextUtils.isEmpty(msg)) {
                                                                    Util.ToastMessage(mContext, msg);
                                                                } else {
                                                                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                                                                }
                                                            }
                                                        });
                                                    } else { // 邮箱还未绑定
                                                        // New email: opens ChangePassFragment in guest mode
                                                        // with the ticket in its arguments, added by tag
                                                        // with no container view. This dialog stays open
                                                        // while it runs.
                                                        ChangePassFragment mChangePassFragment = new ChangePassFragment();
                                                        // Requires mContext to be an Activity; any other
                                                        // Context fails this cast.
                                                        FragmentTransaction fragmentTransaction = ((Activity) mContext).getFragmentManager().beginTransaction();
                                                        Bundle bundle = new Bundle();
                                                        bundle.putBoolean("guest", true);
                                                        bundle.putString("ticket", ticket);
                                                        mChangePassFragment.setArguments(bundle);
                                                        fragmentTransaction.add(mChangePassFragment, "change_pass_fragment");
                                                        fragmentTransaction.commitAllowingStateLoss();
                                                        // Only result 0 from the password step dismisses
                                                        // this dialog and forwards 0 to mCallback. Any other
                                                        // result leaves this dialog open.
                                                        mChangePassFragment.setCallback(new FragmentResultCallback() {
                                                            @Override
                                                            public void onFragmentResult(int resultCode, Bundle data) {
                                                                if (resultCode == 0) {
                                                                    dismissAllowingStateLoss();
                                                                    if (mCallback != null) {
                                                                        mCallback.onFragmentResult(0, null);
                                                                    }
                                                                }
                                                            }
                                                        });
                                                    }
                                                } catch (JSONException e) {
                                                    // A malformed body is only logged. The loading
                                                    // indicator is already gone and no toast is shown.
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                // Non-zero code: value is shown as the error
                                                // message, with the localized network-error text
                                                // used when it is empty.
                                                if (!TextUtils.isEmpty(value)) {
                                                    Util.ToastMessage(mContext, value);
                                                } else {
                                                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    edEmailVerifyCode.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_error"));
                                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkVerifyCodeWrong());
                                }
                            } else {
                                edEmailVerifyCode.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_error"));
                                Util.ToastMessage(mContext, Local.getInstance().getGfSdkToastVerifyCodeError());
                            }
                        } else {
                            edEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_error"));
                            Util.ToastMessage(mContext, Local.getInstance().getGfSdkEmailFailed());
                        }
                    } else {
                        edEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_error"));
                        Util.ToastMessage(mContext, Local.getInstance().getGfSdkEditEmailHint());
                    }
                }
            }
            break;
            case SDK_ID_TV_SEND_CODE: {
                // A running countdown blocks new requests, so the click does nothing until
                // onFinish clears the timer.
                if (mCountdownTimer != null) {
                    return;
                }
                // Only the email format is checked before sending; the code field plays no part
                // here.
                if (Util.isEmail(edEmail.getText().toString().trim())) {
                    LoadingUtils.getInstance().showLoading(mContext);
                    //前端校验通过，发送请求获取验证码
                    SDKConst.SEND_EMAIL_TYPE = 6;
                    // Records the click event with this page's name and the last tracked page.
                    EventProperty.obtain("gf_c_clickEmailCode")
                            .page(onDialogPageName()).fromPage(EventPageTracker.getLastPage()).sendType().track();
                    // Requests a code for the trimmed email, passing the fixed argument 4 to
                    // getEmailCode.
                    LoginApi.getInstance().getEmailCode(mContext, edEmail.getText().toString().trim(), 4, new GFSDKCallback() {
                        @Override
                        public void onResult(int code, String value) {
                            // Starts empty, so any path that finds no server message falls back to
                            // the network-error toast.
                            String responseMsg = "";
                            LoadingUtils.getInstance().dismissLoading();
                            if (code == 0) {
                                // Code 0 means the call completed, and the body's own status
                                // decides the outcome. Status 0 starts the countdown, any other
                                // status shows the body's message or the network-error text, and a
                                // body that yields no ResponseData shows the network-error text.
                                Util.ResponseData mResponseData = Util.getResponseFromJson(value);
                                if (mResponseData != null) {
                                    if (mResponseData.getStatus() == 0) {
                                        // Checked again so that a second successful response
                                        // cannot replace a countdown that is already running.
                                        if (mCountdownTimer != null) {
                                            return;
                                        }
                                        // Runs for 60 s with a tick every second. Each tick shows
                                        // the whole seconds left, followed by the localized
                                        // seconds text.
                                        mCountdownTimer = new CountDownTimer(60000, 1000) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                                SpannableStringBuilder mSpanString = new SpannableStringBuilder();
                                                // Integer division truncates, so 45300 ms left shows
                                                // 45 and 9800 ms shows 9. The value never exceeds
                                                // 60, so it has at most two digits.
                                                long s = millisUntilFinished / 1000;
                                                mSpanString.append(String.valueOf((int) s)).append(Local.getInstance().getGfSdkLoginFewS());
                                                ForegroundColorSpan mSecondSpan = new ForegroundColorSpan(getColorFromResUtils("gf_sdk_input_secondary_text_color"));
                                                ForegroundColorSpan mThemeSpan = new ForegroundColorSpan(getColorFromResUtils("gf_sdk_count_down_text_color"));
                                                // Colors the number in the theme color and the rest
                                                // in the secondary color. The number is two
                                                // characters from 10 up and one below, so "45…" gets
                                                // the theme span over 0–2 and "9…" over 0–1.
                                                if (s >= 10) {
                                                    mSpanString.setSpan(mThemeSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                                    mSpanString.setSpan(mSecondSpan, 2, mSpanString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                                } else {
                                                    mSpanString.setSpan(mThemeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                                    mSpanString.setSpan(mSecondSpan, 1, mSpanString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                                }
                                                tvSendCode.setText(mSpanString);
                                            }

                                            @Override
                                            public void onFinish() {
                                                // Clearing the timer lets the send-code click work
                                                // again. The label becomes the resend text, and the
                                                // pressed/normal color list is set again.
                                                mCountdownTimer = null;
                                                tvSendCode.setText(Local.getInstance().getGfSdkReSendCode());
                                                ColorStateList colorStateList = new ColorStateList(
                                                        new int[][]{{android.R.attr.state_pressed}, {0}},
                                                        new int[]{getColorFromResUtils("gf_sdk_count_down_text_press_color"), getColorFromResUtils("gf_sdk_count_down_text_color")});
                                                tvSendCode.setTextColor(colorStateList);
                                            }
                                        };
                                        mCountdownTimer.start();
                                    } else {
                                        if (!TextUtils.isEmpty(mResponseData.getMsg())) {
                                            responseMsg = mResponseData.getMsg();
                                            Util.ToastMessage(mContext, responseMsg);
                                        } else {
                                            Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                                        }
                                    }
                                } else {
                                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                                }
                            } else if (code == 100000) {
                                Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                            } else {
                                // For other codes, value is read as JSON whose body field holds a
                                // second JSON string, and that body's message is shown when
                                // present. A parse failure is only logged and, like an empty
                                // message, falls back to the network-error text.
                                try {
                                    JSONObject jsonObject = new JSONObject(value);

                                    Util.ResponseData mResponseData = Util.getResponseFromJson(jsonObject.optString("body"));
                                    if (mResponseData != null) {
                                        responseMsg = mResponseData.getMsg();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (!TextUtils.isEmpty(responseMsg)) {
                                    Util.ToastMessage(mContext, responseMsg);
                                } else {
                                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                                }
                            }
                        }
                    });
                } else {
                    // Invalid email: marks the field with the error background and shows a toast.
                    // No request is sent and no loading indicator is shown.
                    this.edEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_error"));
                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkEmailFailed());
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Shared dismissal for the back arrow and the back key; location only labels the log line. It
     * does not call mCallback.
     */
    private void handlerDialogDismiss(String location) {
        log("handlerDialogDismiss from=" + location);
        this.dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        // Cancels the countdown before the view goes away, so ticks no longer write to tvSendCode.
        // It is also cleared so that a recreated view can request a code again.
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    protected boolean onBackPressed() {
        // Returns true after dismissing, which marks the back press as handled.
        handlerDialogDismiss("onBackPressed");
        return true;
    }
}

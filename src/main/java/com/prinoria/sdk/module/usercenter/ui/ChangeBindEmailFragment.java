/*
 * Builds, entirely in code, a centered dialog panel where the current user replaces their bound
 * email address. The panel shows the current address and takes a new address plus a numeric
 * verification code. The send-code box requests a code for the typed address, then runs a
 * 60-second countdown; the live timer in mCountdownTimer blocks further requests until it finishes
 * or the view is destroyed. The confirm button checks both fields locally, then submits them
 * through UserCenterApi.ChangeEmail with mCallback. On success mCallback reports through the
 * FragmentResultCallback given to setCallback; on result code 5 it runs an extra email
 * verification and resubmits the stored mEmail and mCode.
 */
package com.prinoria.sdk.module.usercenter.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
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
import com.prinoria.sdk.module.login.bean.CurrentUser;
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
 * Sizing and colors come from inherited helpers (mScreenWidth, calPxByScreenWidth, sp2Pixel,
 * getColorFromResUtils). Every view is created in setContentView, so the view fields stay null
 * until onCreateView has run.
 */
public class ChangeBindEmailFragment extends BaseFragment {

    /**
     * Fixed view ids for the confirm button and the send-code box. onNoDoubleClick compares
     * clicked view ids against them, and the divider's LEFT_OF rule uses SDK_ID_TV_SEND_CODE as
     * its anchor.
     */
    private static final int SDK_ID_BTN_OK = 0x1001;
    private static final int SDK_ID_TV_SEND_CODE = 0x1002;

    /**
     * The hosting activity, captured in onCreateView. It is used for building views and for
     * toasts, the loading indicator and both API calls.
     */
    private Context mContext;
    private EditText edEmail;
    private EditText edEmailVerifyCode;
    private Button btnOk;
    private ImageView imClean;
    private TextView tvSendCode;
    private FragmentResultCallback mResultCallback;
    /**
     * Non-null only while a countdown is running. The send-code click and the send-code response
     * both return early while it is set. onFinish and onDestroyView clear it, which allows a new
     * countdown.
     */
    private CountDownTimer mCountdownTimer;
    /**
     * Trimmed values taken when confirm passes validation. They are kept so the retry after the
     * extra verification in mCallback resubmits exactly what the user confirmed.
     */
    private String mEmail;
    private String mCode;

    @Override
    protected boolean onBackPressed() {
        // Back closes only this dialog. The orientation and multi-window paths also call the
        // user-center callback's close().
        handlerDialogDismiss("onBackPressed");
        return true;
    }

    /**
     * The from label only feeds the log line. dismissAllowingStateLoss lets the dismissal go
     * through even after the host's state has been saved, instead of throwing.
     */
    private void handlerDialogDismiss(String from) {
        log("handlerDialogDismiss from=" + from);
        dismissAllowingStateLoss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // For int values, x ^ m equals m exactly when x is 0. With mOrientation 2, a new
        // orientation of 1 gives 3 and returns, 2 gives 0 and returns, and only 0 gives 2, which
        // falls through to the close path.
        if ((newConfig.orientation ^ SDKConst.mOrientation) != SDKConst.mOrientation) {
            return;
        } else {
            // The user-center callback is closed before this dialog dismisses itself; a null
            // callback is skipped.
            if (UserCenterManager.getInstance().getUserCenterCallback() != null) {
                UserCenterManager.getInstance().getUserCenterCallback().close();
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    public String getLogTag() {
        return "ChangeBindEmailFragment";
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Only entering multi-window mode closes the flow. Leaving it keeps the dialog as it is.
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
        // mContext must be set before setContentView, because every view built there is created
        // with it.
        mContext = getActivity();
        RelativeLayout v = new RelativeLayout(mContext);
        v.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        v.setBackgroundResource(R.color.gf_sdk_dialog_outside_bg);
        v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setContentView(v);
        return v;
    }

    private void setContentView(RelativeLayout rlRoot) {
        RelativeLayout box = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams outParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlRoot.addView(box, outParams);

        RelativeLayout rlContent = new RelativeLayout(mContext);
        // The visible panel is 41% of the screen width, centered in a box that fills the root. For
        // example, a width of 2000 px gives an 820 px panel whose height follows its content.
        RelativeLayout.LayoutParams rlContentParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.41), RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlContent.setLayoutParams(rlContentParams);
        rlContentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlContent.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_user_center_bg"));
        box.addView(rlContent);

        RelativeLayout rl_top = new RelativeLayout(mContext);
        // The top bar's height scales with screen width. Later its background is set to a logo
        // drawable, with the title centered over it and the back area at the left.
        RelativeLayout.LayoutParams rl_top_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, calPxByScreenWidth(155));
        rl_top.setId(R.id.gf_sdk_tips_rl_top);
        rl_top.setLayoutParams(rl_top_params);
        rlContent.addView(rl_top);


        TextView tvTitle = new TextView(mContext);
        tvTitle.getPaint().setFakeBoldText(true);
        RelativeLayout.LayoutParams textViewTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textViewTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textViewTitleParams.setMargins(0, 0, 0, calPxByScreenWidth(6));
        tvTitle.setLayoutParams(textViewTitleParams);
        tvTitle.setText(Local.getInstance().getGfSdkTextChangeBindEmailTitle());
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel((float) 14));
        tvTitle.setTextColor(getColorFromResUtils("gf_sdk_dialog_title_text_color"));
        rl_top.addView(tvTitle);

        rl_top.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_tip_logo_small"));

        RelativeLayout rlBack = new RelativeLayout(mContext);
        rlBack.setGravity(Gravity.CENTER);
        // The clickable back area is 6% of the screen width and as tall as the top bar. This gives
        // a larger touch target than the 3% square arrow icon centered inside it.
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.06), RelativeLayout.LayoutParams.MATCH_PARENT);
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlBack.setLayoutParams(backLayoutParams);
        rl_top.addView(rlBack, backLayoutParams);

        ImageView ivBack = new ImageView(mContext);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.03), (int) (mScreenWidth * 0.03));
        ivBack.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_back"));
        backParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        backParams.setMargins(0, 0, 0, calPxByScreenWidth(6));
        rlBack.addView(ivBack, backParams);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlerDialogDismiss("top left arrow back");
            }
        });


        RelativeLayout rl_content = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams rl_content_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_content_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The content area is placed under the top bar through the bar's id, which is why rl_top
        // is given an id.
        rl_content_params.addRule(RelativeLayout.BELOW, R.id.gf_sdk_tips_rl_top);
        rl_content.setLayoutParams(rl_content_params);
        rl_content.setBackgroundResource(getDrawableId("gf_sdk_content_bg"));
        rlContent.addView(rl_content);

        RelativeLayout rlEmailPrompt = new RelativeLayout(mContext);
        rlEmailPrompt.setId(R.id.gf_sdk_update_email_code_tips_rl);
        RelativeLayout.LayoutParams rlEmailPromptParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlEmailPromptParams.setMargins(0, calPxByScreenWidth(22), 0, 0);
        rlEmailPromptParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlEmailPrompt.setLayoutParams(rlEmailPromptParams);
        rl_content.addView(rlEmailPrompt);

        TextView tvEmail = new TextView(mContext);
        tvEmail.setId(R.id.gf_sdk_cb_code_tv_email);
        RelativeLayout.LayoutParams textViewParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textViewParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvEmail.setLayoutParams(textViewParams1);
        tvEmail.setGravity(Gravity.CENTER_VERTICAL);
        // The current address is read once from CurrentUser.sEmail when the view is built. It is
        // not refreshed if that value changes while the dialog is open.
        tvEmail.setText(CurrentUser.sEmail);
        tvEmail.setTextColor(getColorFromResUtils("gf_sdk_dialog_important_text_color"));
        tvEmail.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel((float) 14));
        tvEmail.getPaint().setFakeBoldText(true);
        rlEmailPrompt.addView(tvEmail);

        TextView tvEmailTips = new TextView(mContext);
        RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textViewParams.setMargins(0, calPxByScreenWidth(8), 0, 0);
        textViewParams.addRule(RelativeLayout.BELOW, R.id.gf_sdk_cb_code_tv_email);
        textViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvEmailTips.setGravity(Gravity.CENTER);
        tvEmailTips.setLayoutParams(textViewParams);
        tvEmailTips.setText(Local.getInstance().getGfSdkTextEmailTip());
        tvEmailTips.setTextColor(getColorFromResUtils("gf_sdk_input_secondary_text_color"));
        tvEmailTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel((float)9.33));
        rlEmailPrompt.addView(tvEmailTips);


        RelativeLayout rlInputContainer = new RelativeLayout(mContext);
        rlInputContainer.setId(R.id.gf_sdk_usercenter_vg_input);
        // The inputs and the button share one container of scaled width. Their rows stack by id:
        // mail row, then verify-code row, then button.
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(678), RelativeLayout.LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.BELOW, R.id.gf_sdk_update_email_code_tips_rl);
        containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        containerParams.setMargins(0, calPxByScreenWidth(56), 0, 0);
        rl_content.addView(rlInputContainer, containerParams);

        RelativeLayout.LayoutParams params;
        RelativeLayout rlMail = new RelativeLayout(mContext);
        rlMail.setId(R.id.gf_sdk_usercenter_rl_mail);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, calPxByScreenWidth(90));
        rlInputContainer.addView(rlMail, params);

        edEmail = new EditText(mContext);
        edEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
        // Paddings are fractions of the panel width. With a 2000 px screen the panel is 820 px, so
        // left padding is 32 px and right padding 82 px, which keeps text clear of the clean icon.
        edEmail.setPadding((int) (mScreenWidth * 0.41 * 0.04), 0, (int) (mScreenWidth * 0.41 * 0.10), 0);
        edEmail.setTextColor(getColorFromResUtils("gf_sdk_input_primary_text_color"));
        edEmail.setHint(Local.getInstance().getGfSdkEmail());
        edEmail.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel((float)10.66));
        edEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        edEmail.setHintTextColor(getColorFromResUtils("gf_sdk_input_secondary_text_color"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            edEmail.setTextCursorDrawable(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_cursor"));
        }
        RelativeLayout.LayoutParams el_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlMail.addView(edEmail, el_params);

        imClean = new ImageView(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(56), calPxByScreenWidth(56));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.setMargins(0, 0, calPxByScreenWidth(28), 0);
        imClean.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_icon_clean"));
        // The clean icon starts hidden. Only the focus listener below shows it: when focus is
        // gained with text present.
        imClean.setVisibility(View.INVISIBLE);
        rlMail.addView(imClean, layoutParams);
        imClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the text watcher, which switches the button back to its
                // dimmed style.
                edEmail.setText("");
            }
        });

        RelativeLayout rlVerifyCode = new RelativeLayout(mContext);
        rlVerifyCode.setId(R.id.gf_sdk_usercenter_rl_verify_code);
        RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, calPxByScreenWidth(90));
        rowParams.addRule(RelativeLayout.BELOW, R.id.gf_sdk_usercenter_rl_mail);
        rowParams.setMargins(0, calPxByScreenWidth(30), 0, 0);
        rlInputContainer.addView(rlVerifyCode, rowParams);

        edEmailVerifyCode = new EditText(mContext);
        edEmailVerifyCode.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
        // The right padding of 27% of the panel keeps typed digits out from under the send-code
        // box (23%) and the divider. On an 820 px panel that is 221 px of padding against a 188 px
        // box.
        edEmailVerifyCode.setPadding((int) (mScreenWidth * 0.41 * 0.04), 0, (int) (mScreenWidth * 0.41 * 0.27), 0);
        edEmailVerifyCode.setTextColor(getColorFromResUtils("gf_sdk_input_primary_text_color"));
        edEmailVerifyCode.setHint(Local.getInstance().getGfSdkEmailVerifyCode());
        edEmailVerifyCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel((float)10.66));
        edEmailVerifyCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Input is numeric and limited to 6 characters here. The confirm path still checks the
        // code with Util.isVerifyCode.
        edEmailVerifyCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        edEmailVerifyCode.setHintTextColor(getColorFromResUtils("gf_sdk_input_secondary_text_color"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            edEmailVerifyCode.setTextCursorDrawable(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_cursor"));
        }
        RelativeLayout.LayoutParams edVerifyCodeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlVerifyCode.addView(edEmailVerifyCode, edVerifyCodeParams);

        TextView textView = new TextView(mContext);
        textView.setBackgroundColor(getColorFromResUtils("gf_sdk_divider_color"));
        // The divider is a thin bar sized from the panel width. An 820 px panel gives 2 px by 28
        // px, vertically centered just left of the send-code box.
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.41 * 0.003), (int) (mScreenWidth * 0.41 * 0.035));
        dividerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // RelativeLayout resolves LEFT_OF among all siblings at layout time. The divider can
        // therefore point at the send-code box's id even though it is added first.
        dividerParams.addRule(RelativeLayout.LEFT_OF, SDK_ID_TV_SEND_CODE);
        rlVerifyCode.addView(textView, dividerParams);

        RelativeLayout rlSendCode = new RelativeLayout(mContext);
        rlSendCode.setId(SDK_ID_TV_SEND_CODE);
        params = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.41 * 0.23), RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The fragment itself is the click listener, so clicks on this box and on btnOk reach
        // onNoDoubleClick, which tells them apart by id.
        rlSendCode.setOnClickListener(this);
        rlVerifyCode.addView(rlSendCode, params);

        tvSendCode = new TextView(mContext);
        RelativeLayout.LayoutParams textViewParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textViewParams3.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvSendCode.setText(Local.getInstance().getGfSdkSendCode());
        // Pressed and default text colors; the {0} entry matches every other state. onFinish
        // rebuilds the same list when the countdown ends.
        ColorStateList colorStateList = new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {0}}, new int[]{getColorFromResUtils("gf_sdk_count_down_text_press_color"), getColorFromResUtils("gf_sdk_count_down_text_color")});
        tvSendCode.setTextColor(colorStateList);
        tvSendCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel((float)10.66));
        rlSendCode.addView(tvSendCode, textViewParams3);

        btnOk = new Button(mContext);
        btnOk.setId(SDK_ID_BTN_OK);
        btnOk.setPadding(0, 0, 0, 0);
        rowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, calPxByScreenWidth(90));
        rowParams.setMargins(0, calPxByScreenWidth(36), 0, calPxByScreenWidth(93));
        rowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rowParams.addRule(RelativeLayout.BELOW, R.id.gf_sdk_usercenter_rl_verify_code);
        // The button starts in its dimmed style because both fields are empty. The style is
        // cosmetic only: the button stays clickable, and onNoDoubleClick does the real checks.
        btnOk.setTextColor(getColorFromResUtils("gf_sdk_button_ban_text_color"));
        btnOk.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel((float)10.66));
        btnOk.setText(Local.getInstance().getGfSdkBtnOk());
        btnOk.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_login_dark"));
        btnOk.setOnClickListener(this);
        rlInputContainer.addView(btnOk, rowParams);

        // The clean icon appears when focus is gained with text present and hides when focus
        // leaves. It is not updated while typing, so it stays hidden if the field was empty on
        // focus.
        edEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                hideUI();
                if (hasFocus) {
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
                // Any edit first restores the normal input background, which clears an error
                // background left by a failed confirm or send-code attempt.
                edEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the email field's new text, and the code field is read directly. The
                // primary style is used only when both are non-empty; for example, a typed email
                // with an empty code keeps the dimmed style.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(edEmailVerifyCode.getText())) {
                    btnOk.setTextColor(getColorFromResUtils("gf_sdk_button_primary_text_color"));
                    btnOk.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_login_button"));
                } else {
                    btnOk.setTextColor(getColorFromResUtils("gf_sdk_button_ban_text_color"));
                    btnOk.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_login_dark"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        edEmailVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Same reset as the email field: editing the code clears its error background.
                edEmailVerifyCode.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the email watcher. Here s is the code text and the email is read from
                // its field, so either field's edits keep the style in step.
                if (!TextUtils.isEmpty(edEmail.getText()) && !TextUtils.isEmpty(s)) {
                    btnOk.setTextColor(getColorFromResUtils("gf_sdk_button_primary_text_color"));
                    btnOk.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_login_button"));
                } else {
                    btnOk.setTextColor(getColorFromResUtils("gf_sdk_button_ban_text_color"));
                    btnOk.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_login_dark"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void onNoDoubleClick(View view) {
        if (view.getId() == SDK_ID_BTN_OK) {
            // Guards against a click arriving before setContentView has created the fields.
            if (edEmail == null || edEmailVerifyCode == null) {
                return;
            }
            mEmail = edEmail.getText().toString().trim();
            mCode = edEmailVerifyCode.getText().toString().trim();
            // Both backgrounds are reset first, so after this click only the field that fails is
            // flagged.
            edEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_input_bg"));
            edEmailVerifyCode.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_input_bg"));
            // Checks run in a fixed order: email empty, email format, code empty, code format.
            // Only the first failure is flagged and toasted; an empty email, for instance, never
            // reaches the code checks.
            if (!TextUtils.isEmpty(mEmail)) {
                if (Util.isEmail(mEmail)) {
                    if (!TextUtils.isEmpty(mCode)) {
                        if (Util.isVerifyCode(mCode)) {
                            edEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_input_bg"));
                            edEmailVerifyCode.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_input_bg"));
                            // The loading indicator shown here is dismissed at the start of
                            // mCallback.
                            LoadingUtils.getInstance().showLoading(mContext);
                            UserCenterApi.getInstance().ChangeEmail(mContext, mEmail, mCode, mCallback);
                        } else {
                            edEmailVerifyCode.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_input_error"));
                            Util.ToastMessage(mContext, Local.getInstance().getGfSdkVerifyCodeWrong());
                        }
                    } else {
                        edEmailVerifyCode.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_input_error"));
                        Util.ToastMessage(mContext, Local.getInstance().getGfSdkToastVerifyCodeError());
                    }
                } else {
                    edEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_input_error"));
                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkEmailFailed());
                }
            } else {
                edEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_input_error"));
                Util.ToastMessage(mContext, Local.getInstance().getGfSdkEditEmailHint());
            }
        } else if (view.getId() == SDK_ID_TV_SEND_CODE) {
            // A running countdown means a code was sent in the last 60 seconds, so the click is
            // ignored.
            if (mCountdownTimer != null) {
                return;
            }
            // The address is checked here without storing it; mEmail is only set by confirm.
            if (!Util.isEmail(edEmail.getText().toString().trim())) {
                edEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_input_error"));
                Util.ToastMessage(mContext, Local.getInstance().getGfSdkEmailFailed());
                return;
            }
            LoadingUtils.getInstance().showLoading(mContext);
            // Sets the shared static SDKConst.SEND_EMAIL_TYPE before the request. mCallback sets
            // the same value before the extra verification.
            SDKConst.SEND_EMAIL_TYPE = 4;
            // The page name matches onDialogPageName; the previous page comes from
            // EventPageTracker.
            EventProperty.obtain("gf_c_clickEmailCode").page("emailBindChange").fromPage(EventPageTracker.getLastPage()).sendType().track();
            LoginApi.getInstance().getEmailCode(mContext, edEmail.getText().toString().trim(), 1, new GFSDKCallback() {
                @Override
                public void onResult(int code, String data) {
                    // Loading is dismissed first, so every outcome below, success or error, leaves
                    // no spinner behind.
                    LoadingUtils.getInstance().dismissLoading();
                    if (code == 0) {
                        Util.ResponseData responseData = Util.getResponseFromJson(data);
                        if (responseData != null) {
                            if (responseData.getStatus() == 0) {
                                // The click guard only checks the timer, and the timer is created
                                // here, after the response. Two requests sent before any response
                                // could both reach this point; this check keeps it to one
                                // countdown.
                                if (mCountdownTimer != null) {
                                    return;
                                }
                                // A 60,000 ms countdown ticking every 1,000 ms. tvSendCode shows
                                // the remaining seconds until onFinish turns it into a resend
                                // label.
                                mCountdownTimer = new CountDownTimer(60000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        SpannableStringBuilder builder = new SpannableStringBuilder();
                                        // Integer division drops the milliseconds; for example,
                                        // 42,700 ms left shows 42.
                                        long second = millisUntilFinished / 1000;
                                        builder.append(String.valueOf((int)second)).append(Local.getInstance().getGfSdkLoginFewS());
                                        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(getColorFromResUtils("gf_sdk_input_secondary_text_color"));
                                        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getColorFromResUtils("gf_sdk_count_down_text_color"));
                                        // Only the digits get the countdown color; the localized
                                        // suffix gets the secondary color. At 42 seconds
                                        // characters 0 to 2 are highlighted; from 9 down, only
                                        // character 0 is.
                                        if (second >= 10) {
                                            builder.setSpan(colorSpan2, 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                            builder.setSpan(colorSpan1, 2, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                        } else {
                                            builder.setSpan(colorSpan2, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                            builder.setSpan(colorSpan1, 1, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                        }
                                        tvSendCode.setText(builder);
                                    }

                                    @Override
                                    public void onFinish() {
                                        // Clearing the timer lets the next send-code click
                                        // through, both the click guard and the response guard.
                                        mCountdownTimer = null;
                                        tvSendCode.setText(Local.getInstance().getGfSdkReSendCode());
                                        ColorStateList colorStateList = new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {0}}, new int[]{getColorFromResUtils("gf_sdk_count_down_text_press_color"), getColorFromResUtils("gf_sdk_count_down_text_color")});
                                        tvSendCode.setTextColor(colorStateList);
                                    }
                                };
                                mCountdownTimer.start();
                            } else {
                                // When the response status is non-zero, the server's message is
                                // shown if it has one, otherwise the generic network error.
                                if (!TextUtils.isEmpty(responseData.getMsg())) {
                                    Util.ToastMessage(mContext, responseData.getMsg());
                                } else {
                                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                                }
                            }
                        } else {
                            Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                        }
                    } else if (code == 100000) {
                        // Result code 100000 always gets the generic network error, without
                        // looking at data.
                        Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                    } else {
                        String msg = "";
                        try {
                            // For other failure codes, data is parsed as JSON whose body field
                            // holds another response; its message is used. A JSONException leaves
                            // msg empty, so the generic error is shown instead.
                            String msg2 = new JSONObject(data).optString("body");
                            Util.ResponseData response = Util.getResponseFromJson(msg2);
                            if (response != null) {
                                msg = response.getMsg();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(msg)) {
                            Util.ToastMessage(mContext, msg);
                        } else {
                            Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                        }
                    }

                }
            });
        }
    }

    /**
     * The listener is optional. mCallback skips it when null and still dismisses on success.
     */
    public void setCallback(FragmentResultCallback listener) {
        mResultCallback = listener;
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops further onTick calls from writing to tvSendCode after its view is gone.
        // Nulling the field lets a recreated view start a fresh countdown.
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    protected String onDialogPageName() {
        // Same page name as the send-code tracking event.
        return "emailBindChange";
    }

    /**
     * Shared result handler for the first submit and every retry. Its own body refers to
     * mCallback, which is already assigned by the time any result arrives.
     */
    GFSDKCallback mCallback = new GFSDKCallback() {
        @Override
        public void onResult(int code, String data) {
            LoadingUtils.getInstance().dismissLoading();
            if (code == 0) {
                if (mResultCallback != null) {
                    // Success reports result type 0 with no data, then closes the dialog.
                    mResultCallback.onFragmentResult(0, null);
                }
                dismissAllowingStateLoss();
            } else if (code == 5) {
                // Extra email verification (type 2) is required; retry the change once it succeeds
                SDKConst.SEND_EMAIL_TYPE = 4;
                // The extra verification reuses the stored mEmail and mCode rather than rereading
                // the fields. Only result type 0 resubmits, and the same mCallback handles that
                // result, so another code 5 repeats this cycle.
                Util.showEmailVerifyFragment(mContext, 2, new FragmentResultCallback() {
                    @Override
                    public void onFragmentResult(int resultType, Bundle data) {
                        LoadingUtils.getInstance().dismissLoading();
                        if (resultType == 0) {
                            LoadingUtils.getInstance().showLoading(mContext);
                            UserCenterApi.getInstance().ChangeEmail(mContext, mEmail, mCode, mCallback);
                        }
                    }
                });
            } else {
                // Unlike the send-code path, data is toasted as-is here without JSON parsing;
                // empty data falls back to the generic network error.
                if (!TextUtils.isEmpty(data)) {
                    Util.ToastMessage(mContext, data);
                } else {
                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                }
            }
        }
    };
}

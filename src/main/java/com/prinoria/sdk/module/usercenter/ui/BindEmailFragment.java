/*
 * Shows a dialog fragment that binds an email address to the account from four inputs: email,
 * emailed numeric code, new password and its confirmation. onCreateView builds the whole view tree
 * in code. Four text watchers restyle the OK button as the fields fill, and clicks on the OK
 * button and the send-code area are routed by view id through onNoDoubleClick. Send-code asks
 * LoginApi for a code and starts a 60-second countdown held in mCountdownTimer, which also locks
 * resending until it ends or onDestroyView cancels it. OK validates the fields in a fixed order,
 * calls UserCenterApi.BindEmail, and on success dismisses the dialog and reports to mCallback.
 */
package com.prinoria.sdk.module.usercenter.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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
 * 绑定email
 */

public class BindEmailFragment extends BaseFragment {
    /**
     * View id given to the OK button; onNoDoubleClick compares the clicked view's id with it, so
     * it must stay different from SDK_ID_TV_SEND_CODE.
     */
    private final static int SDK_ID_BTN_OK = 0x1001;
    /**
     * View id of the send-code touch area. Besides click dispatch, the divider in the code row is
     * placed with LEFT_OF this id, so a change here affects both uses.
     */
    private final static int SDK_ID_TV_SEND_CODE = 0x1002;

    private Button btnOk;
    private Context mContext;
    private EditText edPass, edPassConfirm, edEmail, edEmailVerifyCode;
    /**
     * Whether the new-password field shows plain text; it starts false and only the eye icon's
     * click listener flips it.
     */
    private Boolean isVisible = false;
    /**
     * Same toggle state for the confirmation field, kept apart so each eye icon switches only its
     * own field.
     */
    private Boolean isConfirmVisible = false;
    private TextView tvSendCode;
    /**
     * Clear button inside the email field; it starts INVISIBLE, and only the email focus listener
     * changes its visibility.
     */
    private ImageView imClean;
    /**
     * Set by each of the four text watchers: true when all four fields hold text, false otherwise.
     * onNoDoubleClick runs its own checks and does not read it.
     */
    private boolean isOk = false;
    /**
     * Non-null exactly while a send-code countdown runs: created after a successful code request,
     * set back to null in onFinish and in onDestroyView. The send-code click does nothing while it
     * is non-null, so it also serves as the resend lock.
     */
    private CountDownTimer mCountdownTimer;
    /**
     * Receiver of the bind result, set through setFragmentResultCallback. It is called only after
     * a successful bind, with 0 and null, and may stay null.
     */
    private FragmentResultCallback mCallback;

    @Override
    public String getLogTag() {
        return "BindEmailFragment";
    }

    /**
     * 处理关闭对话框
     */
    private void handlerDialogDismiss(String from) {
        // The from label goes only into the log, so the back key and the back arrow can be told
        // apart there. Both paths end in the same state-loss-tolerant dismiss.
        log("handlerDialogDismiss from="+from);
        dismissAllowingStateLoss();
    }

    /**
     * 监听点击返回键
     */
    @Override
    protected boolean onBackPressed() {
        // Back closes this dialog through the shared dismiss path; returning true reports the
        // event as handled.
        handlerDialogDismiss("onBackPressed");
        return true;
    }

    /**
     * 页面名称
     */
    @Override
    protected String onDialogPageName() {
        // The send-code tracking event passes this same string to page(), so keep the two in step.
        return "emailBindThird";
    }

    /**
     * 监听横竖屏切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Past this early return, the user-center callback is told to close before this dialog is
        // dismissed, so both go away together.
        if ((newConfig.orientation^SDKConst.mOrientation)!=SDKConst.mOrientation) {
            return;
        }
        // The callback is optional; the dialog is dismissed even when none is registered.
        if (UserCenterManager.getInstance().getUserCenterCallback() != null) {
            UserCenterManager.getInstance().getUserCenterCallback().close();
        }
        dismissAllowingStateLoss();
    }

    /**
     * 监听分屏
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Only entering multi-window mode closes the user center and this dialog; leaving it
        // changes nothing.
        if (isInMultiWindowMode) {
            if (UserCenterManager.getInstance().getUserCenterCallback()!=null){
                UserCenterManager.getInstance().getUserCenterCallback().close();
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The activity is the context for every view built below and for the toasts, loading
        // indicator and resource lookups in the click handlers.
        mContext = getActivity();
        RelativeLayout layout = new RelativeLayout(mContext);
        layout.setBackgroundResource(R.color.gf_sdk_dialog_outside_bg);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // setContentView fills the root before it is returned; no layout resource is inflated.
        setContentView(layout);
        return layout;
    }

    private void setContentView(RelativeLayout layout){
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        layout.addView(relativeLayout,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));

        //主面板
        RelativeLayout rlPanel = new RelativeLayout(mContext);
        // The panel is 41% of mScreenWidth wide. On a 2400-pixel-wide screen that is (int)984.0 =
        // 984 px, and several sizes below are fractions of this same 0.41 width.
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams((int)(mScreenWidth*0.41),RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlPanel.setLayoutParams(panelParams);
        panelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlPanel.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_user_center_bg"));
        relativeLayout.addView(rlPanel);

        //顶部标题栏
        RelativeLayout rlTitleBar = new RelativeLayout(mContext);
        // This id is the anchor that contentRelative uses to sit BELOW the title bar.
        rlTitleBar.setId(R.id.gf_sdk_usercenter_rl_top);
        rlTitleBar.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calPxByScreenWidth(155)));
        rlPanel.addView(rlTitleBar);

        TextView tvBindEmailTitle = new TextView(mContext);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleParams.setMargins(0, 0, 0, calPxByScreenWidth(6));
        tvBindEmailTitle.setLayoutParams(titleParams);
        tvBindEmailTitle.getPaint().setFakeBoldText(true);
        tvBindEmailTitle.setText(Local.getInstance().getGfSdkTextAccountManagementBindEmailTitle());
        tvBindEmailTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(14f));
        tvBindEmailTitle.setTextColor(getColorFromResUtils("gf_sdk_dialog_title_text_color"));
        rlTitleBar.addView(tvBindEmailTitle);
        rlTitleBar.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_tip_logo_small"));

        // 返回箭头父布局
        RelativeLayout rlBack = new RelativeLayout(mContext);
        rlBack.setGravity(Gravity.CENTER);
        // The tap area is 6% of the screen width, twice the 3% icon. At 2400 px that is a 144 px
        // wide area around a 72 px arrow, which gives a larger touch target.
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.06),
                ViewGroup.LayoutParams.MATCH_PARENT);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlBack.setLayoutParams(backParams);
        rlTitleBar.addView(rlBack, backParams);

        // 返回箭头
        ImageView imgBack = new ImageView(mContext);
        RelativeLayout.LayoutParams imgBackParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.03),
                (int) (mScreenWidth * 0.03));
        imgBack.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_btn_back"));
        imgBackParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgBackParams.setMargins(0, 0, 0, calPxByScreenWidth(6));
        rlBack.addView(imgBack, imgBackParams);
        // The arrow closes the dialog through the same path as the back key, logging a different
        // source.
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlerDialogDismiss("top left back arrow");
            }
        });

        //内容视图
        RelativeLayout contentRelative = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        contentParams.addRule(RelativeLayout.BELOW,R.id.gf_sdk_usercenter_rl_top);
        contentRelative.setLayoutParams(contentParams);
        contentRelative.setBackgroundResource(getDrawableId("gf_sdk_content_bg"));
        rlPanel.addView(contentRelative);

        //内容子布局
        RelativeLayout contentSonRelativeLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams contentSonRelativeLayoutParms = new RelativeLayout.LayoutParams(calPxByScreenWidth(678), ViewGroup.LayoutParams.WRAP_CONTENT);
        contentSonRelativeLayoutParms.setMargins(calPxByScreenWidth(56),calPxByScreenWidth(22),calPxByScreenWidth(56),0);
        contentSonRelativeLayoutParms.addRule(RelativeLayout.CENTER_HORIZONTAL);
        contentRelative.addView(contentSonRelativeLayout,contentSonRelativeLayoutParms);

        //邮箱输入框父布局
        RelativeLayout emailRelative = new RelativeLayout(mContext);
        // The code row uses this id to place itself BELOW the email row.
        emailRelative.setId(R.id.gf_sdk_usercenter_rl_mail);
        RelativeLayout.LayoutParams emailRelativeParms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calPxByScreenWidth(90));
        contentSonRelativeLayout.addView(emailRelative,emailRelativeParms);

        //邮箱输入框
        edEmail = new EditText(mContext);
        edEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
        edEmail.setPadding(calPxByScreenWidth(28),0,0,0);
        edEmail.setTextColor(getColorFromResUtils("gf_sdk_input_primary_text_color"));
        edEmail.setHint(Local.getInstance().getGfSdkEmail());
        edEmail.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        edEmail.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        edEmail.setHintTextColor(getColorFromResUtils("gf_sdk_input_secondary_text_color"));
        // setTextCursorDrawable(int) exists only from API 29, hence the guard; older devices keep
        // the default cursor. The other three fields use the same guard.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            edEmail.setTextCursorDrawable(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_input_cursor"));
        }

        RelativeLayout.LayoutParams edEmailParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emailRelative.addView(edEmail, edEmailParams);

        imClean = new ImageView(mContext);
        RelativeLayout.LayoutParams imCleanParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(56), calPxByScreenWidth(56));
        imCleanParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imCleanParams.addRule(RelativeLayout.CENTER_VERTICAL);
        imCleanParams.setMargins(0, 0, calPxByScreenWidth(28), 0);
        imClean.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_icon_clean"));
        imClean.setVisibility(View.INVISIBLE);
        emailRelative.addView(imClean, imCleanParams);
        imClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the email TextWatcher, which dims the OK button again
                // because the email is now empty.
                edEmail.setText("");
            }
        });

        //验证码输入框父布局
        RelativeLayout verifyCodeRelative = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams verifyCodeParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calPxByScreenWidth(90));
        verifyCodeRelative.setId(R.id.gf_sdk_usercenter_rl_verify_code);
        verifyCodeParam.addRule(RelativeLayout.BELOW, R.id.gf_sdk_usercenter_rl_mail);
        verifyCodeParam.setMargins(0, calPxByScreenWidth(30), 0, 0);
        contentSonRelativeLayout.addView(verifyCodeRelative, verifyCodeParam);

        //验证码输入框
        edEmailVerifyCode = new EditText(mContext);
        edEmailVerifyCode.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
        edEmailVerifyCode.setPadding(calPxByScreenWidth(28), 0, 0, 0);
        edEmailVerifyCode.setTextColor(getColorFromResUtils("gf_sdk_input_primary_text_color"));
        edEmailVerifyCode.setHint(Local.getInstance().getGfSdkEmailVerifyCode());
        edEmailVerifyCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        // This only sets a numeric keyboard; Util.isVerifyCode does the real format check when OK
        // is pressed.
        edEmailVerifyCode.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        edEmailVerifyCode.setHintTextColor(getColorFromResUtils("gf_sdk_input_secondary_text_color"));
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            edEmailVerifyCode.setTextCursorDrawable(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_input_cursor"));
        }

        RelativeLayout.LayoutParams edVerifyCodeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        verifyCodeRelative.addView(edEmailVerifyCode, edVerifyCodeParams);

        TextView tvDivider = new TextView(mContext);
        tvDivider.setBackgroundColor(getColorFromResUtils("gf_sdk_divider_color"));
        // The divider is sized from the panel width. At 2400 px the width is
        // (int)(2400*0.41*0.003) = (int)2.952 = 2 px and the height is (int)34.44 = 34 px.
        RelativeLayout.LayoutParams tvDividerParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.41 * 0.003), (int) (mScreenWidth * 0.41 * 0.035));
        tvDividerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // LEFT_OF points at sendCodeRelative, which is added later. RelativeLayout resolves
        // sibling rules when it measures, so the order of adding does not matter, but that sibling
        // must carry the id.
        tvDividerParams.addRule(RelativeLayout.LEFT_OF, SDK_ID_TV_SEND_CODE);
        verifyCodeRelative.addView(tvDivider, tvDividerParams);

        RelativeLayout sendCodeRelative = new RelativeLayout(mContext);
        sendCodeRelative.setId(SDK_ID_TV_SEND_CODE);
        // The whole area, not just the label, takes the click, which reaches onNoDoubleClick under
        // SDK_ID_TV_SEND_CODE.
        sendCodeRelative.setOnClickListener(this);
        // The send-code area is 23% of the panel width, for example (int)226.32 = 226 px on a 2400
        // px screen.
        RelativeLayout.LayoutParams sendCodeParmasd = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.41 * 0.23), ViewGroup.LayoutParams.MATCH_PARENT);
        sendCodeParmasd.addRule(RelativeLayout.CENTER_VERTICAL);
        sendCodeParmasd.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        verifyCodeRelative.addView(sendCodeRelative, sendCodeParmasd);

        tvSendCode = new TextView(mContext);
        RelativeLayout.LayoutParams tvSendCodeParmas = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvSendCodeParmas.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvSendCode.setText(Local.getInstance().getGfSdkSendCode());
        // A ColorStateList uses the first state set that matches, so the pressed entry must come
        // before the empty catch-all set. onFinish restores this same list after a countdown.
        tvSendCode.setTextColor(new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{getColorFromResUtils("gf_sdk_count_down_text_press_color"),
                        getColorFromResUtils("gf_sdk_count_down_text_color")}));
        tvSendCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        sendCodeRelative.addView(tvSendCode, tvSendCodeParmas);

        //新密码输入框
        RelativeLayout newPasswordRelative = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams newPasswordParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calPxByScreenWidth(90));
        newPasswordRelative.setId(R.id.gf_sdk_usercenter_rl_pass);
        newPasswordParams.addRule(RelativeLayout.BELOW, R.id.gf_sdk_usercenter_rl_verify_code);
        newPasswordParams.setMargins(0, calPxByScreenWidth(30), 0, 0);
        newPasswordRelative.setLayoutParams(newPasswordParams);
        contentSonRelativeLayout.addView(newPasswordRelative);

        edPass = new EditText(mContext);
        edPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
        // The right padding is 14% of the panel (137 px at 2400), which keeps typed text clear of
        // the eye-icon area. That area is 4.5% of the screen width (108 px) on the right edge.
        edPass.setPadding(calPxByScreenWidth(28), 0, (int) (mScreenWidth * 0.41 * 0.14), 0);
        edPass.setTextColor(getColorFromResUtils("gf_sdk_input_primary_text_color"));
        edPass.setHint(Local.getInstance().getGfSdkDigitPasswordNew());
        edPass.setSingleLine(true);
        edPass.setEllipsize(TextUtils.TruncateAt.END);
        edPass.setHint(Local.getInstance().getGfSdkDigitPassword());
        edPass.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        edPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // setInputType with the password variation switches the field to a monospace typeface.
        // This call must come after it to keep sans-serif; swapping the two lines brings monospace
        // back.
        edPass.setTypeface(Typeface.SANS_SERIF);
        edPass.setHintTextColor(getColorFromResUtils("gf_sdk_input_secondary_text_color"));
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            edPass.setTextCursorDrawable(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_input_cursor"));
        }

        RelativeLayout.LayoutParams edNewPasswordParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        newPasswordRelative.addView(edPass, edNewPasswordParams);

        RelativeLayout notShowPass = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams eyePassParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.045), ViewGroup.LayoutParams.MATCH_PARENT);
        eyePassParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        newPasswordRelative.addView(notShowPass, eyePassParams);

        ImageView imNotShowPass = new ImageView(mContext);
        RelativeLayout.LayoutParams eyeIconParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(56), calPxByScreenWidth(56));
        eyeIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        eyeIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        eyeIconParams.setMargins(0, 0, calPxByScreenWidth(28), 0);

        notShowPass.addView(imNotShowPass, eyeIconParams);

        // The starting icon matches isVisible being false, that is, a masked password.
        imNotShowPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_pass_show"));


        notShowPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One tap flips the state. The icon and the transformation method are then set
                // together so they always agree.
                isVisible = !isVisible;
                if (isVisible) {
                    // HideReturnsTransformationMethod shows the characters as typed;
                    // PasswordTransformationMethod masks them again.
                    edPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    imNotShowPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_pass_dismiss"));
                } else {
                    edPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imNotShowPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_pass_show"));
                }

                // Switching the transformation method can move the cursor, so it is put back at
                // the end of the text. Empty text is skipped because there is nothing to select.
                if (edPass != null) {
                    if (!TextUtils.isEmpty(edPass.getText())) {
                        edPass.setSelection(edPass.getText().length());
                    }
                }
            }
        });


        //再次确认密码输入框
        RelativeLayout passwordAgainRelative = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams passwordAgainRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calPxByScreenWidth(90));
        passwordAgainRelative.setId(R.id.gf_sdk_usercenter_rl_pass_confirm);
        passwordAgainRelativeParams.addRule(RelativeLayout.BELOW, R.id.gf_sdk_usercenter_rl_pass);
        passwordAgainRelativeParams.setMargins(0, calPxByScreenWidth(30), 0, 0);
        passwordAgainRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        passwordAgainRelative.setLayoutParams(passwordAgainRelativeParams);
        contentSonRelativeLayout.addView(passwordAgainRelative);

        edPassConfirm = new EditText(mContext);
        edPassConfirm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
        edPassConfirm.setPadding(calPxByScreenWidth(28), 0, 0, 0);
        edPassConfirm.setTextColor(getColorFromResUtils("gf_sdk_input_primary_text_color"));
        edPassConfirm.setHint(Local.getInstance().getGFSdkSecondConfirmation());
        edPassConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        edPassConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Same typeface override as the new-password field, and for the same reason it must follow
        // setInputType.
        edPassConfirm.setTypeface(Typeface.SANS_SERIF);
        edPassConfirm.setHintTextColor(getColorFromResUtils("gf_sdk_input_secondary_text_color"));
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            edPassConfirm.setTextCursorDrawable(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_input_cursor"));
        }

        RelativeLayout.LayoutParams edPassConfirmParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        passwordAgainRelative.addView(edPassConfirm, edPassConfirmParams);

        RelativeLayout notShowConfirmRelative = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams notShowConfirmParmar = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.045), ViewGroup.LayoutParams.MATCH_PARENT);
        notShowConfirmParmar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        passwordAgainRelative.addView(notShowConfirmRelative, notShowConfirmParmar);

        ImageView imNotShowConfirm = new ImageView(mContext);
        RelativeLayout.LayoutParams confirmEyeIconParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(56), calPxByScreenWidth(56));
        confirmEyeIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        confirmEyeIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        confirmEyeIconParams.setMargins(0, 0, calPxByScreenWidth(28), 0);

        notShowConfirmRelative.addView(imNotShowConfirm, confirmEyeIconParams);

        imNotShowConfirm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_pass_show"));


        // Same toggle as the password eye icon, but driven by isConfirmVisible and applied to the
        // confirmation field.
        notShowConfirmRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isConfirmVisible = !isConfirmVisible;
                if (isConfirmVisible) {
                    edPassConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    imNotShowConfirm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_pass_dismiss"));
                } else {
                    edPassConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imNotShowConfirm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_pass_show"));
                }

                if (edPassConfirm != null) {
                    if (!TextUtils.isEmpty(edPassConfirm.getText())) {
                        edPassConfirm.setSelection(edPassConfirm.getText().length());
                    }
                }
            }
        });


        //确认按钮
        btnOk = new Button(mContext);
        btnOk.setId(SDK_ID_BTN_OK);
        btnOk.setPadding(0, 0, 0, 0);
        // The button is 11% of the panel width tall, for example (int)108.24 = 108 px on a 2400 px
        // screen.
        RelativeLayout.LayoutParams liBtnOk = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (mScreenWidth * 0.41 * 0.11));
        liBtnOk.addRule(RelativeLayout.BELOW, R.id.gf_sdk_usercenter_rl_pass_confirm);
        liBtnOk.setMargins(0, calPxByScreenWidth(30), 0, calPxByScreenWidth(28));
        liBtnOk.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Stops the theme from upper-casing the button, so the localized text shows as given.
        btnOk.setAllCaps(false);
        btnOk.setTextColor(getColorFromResUtils("gf_sdk_button_ban_text_color"));
        btnOk.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        btnOk.setText(Local.getInstance().getGfSdkBtnOk());
        // The button starts dim because all fields are empty; the text watchers switch between
        // this style and the bright one.
        btnOk.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_login_dark"));
        // The dim style does not disable the button: every click still reaches onNoDoubleClick,
        // which validates on its own.
        btnOk.setOnClickListener(this);
        btnOk.getPaint().setFakeBoldText(false);
        contentSonRelativeLayout.addView(btnOk, liBtnOk);

        // The clear button's visibility changes only here. It shows when the email field gains
        // focus while holding text and hides when focus leaves; the text watchers leave it as it
        // is.
        edEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                hideUI();
                if (hasFocus) {
                    if (!TextUtils.isEmpty(edEmail.getText())) {
                        imClean.setVisibility(View.VISIBLE);
                    }
                } else {
                    //无焦点时隐藏清除按钮
                    imClean.setVisibility(View.INVISIBLE);
                }
            }
        });


        // All four watchers follow one rule. beforeTextChanged resets this field's background to
        // normal, which clears any error highlight from the last OK check. onTextChanged sets the
        // button style and isOk from whether all four fields hold text.
        edEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                edEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the email field's new content. For example, with the code and both
                // passwords filled in, typing the first email character makes the button bright
                // and isOk true, and deleting it reverts both.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(edEmailVerifyCode.getText()) &&
                        !TextUtils.isEmpty(edPass.getText()) && !TextUtils.isEmpty(edPassConfirm.getText())) {
                    btnOk.setTextColor(getColorFromResUtils("gf_sdk_button_primary_text_color"));
                    btnOk.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_login_button"));
                    isOk = true;
                } else {
                    btnOk.setTextColor(getColorFromResUtils("gf_sdk_button_ban_text_color"));
                    btnOk.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_login_dark"));
                    isOk = false;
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
                // Same check seen from the code field: its own new text s plus the email and both
                // password fields.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(edEmail.getText()) &&
                        !TextUtils.isEmpty(edPass.getText()) && !TextUtils.isEmpty(edPassConfirm.getText())) {
                    btnOk.setTextColor(getColorFromResUtils("gf_sdk_button_primary_text_color"));
                    btnOk.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_login_button"));
                    isOk = true;
                } else {
                    btnOk.setTextColor(getColorFromResUtils("gf_sdk_button_ban_text_color"));
                    btnOk.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_login_dark"));
                    isOk = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        edPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                edPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The two password watchers call hideUI on every change; the email and code
                // watchers do not.
                hideUI();
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(edEmailVerifyCode.getText()) &&
                        !TextUtils.isEmpty(edEmail.getText()) && !TextUtils.isEmpty(edPassConfirm.getText())) {
                    btnOk.setTextColor(getColorFromResUtils("gf_sdk_button_primary_text_color"));
                    btnOk.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_login_button"));
                    isOk = true;
                } else {
                    btnOk.setTextColor(getColorFromResUtils("gf_sdk_button_ban_text_color"));
                    btnOk.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_login_dark"));
                    isOk = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        edPassConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                edPassConfirm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hideUI();
                // Same all-fields check, here with the confirmation's own text s against the other
                // three fields.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(edEmailVerifyCode.getText()) &&
                        !TextUtils.isEmpty(edPass.getText()) && !TextUtils.isEmpty(edEmail.getText())) {
                    btnOk.setTextColor(getColorFromResUtils("gf_sdk_button_primary_text_color"));
                    btnOk.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_login_button"));
                    isOk = true;
                } else {
                    btnOk.setTextColor(getColorFromResUtils("gf_sdk_button_ban_text_color"));
                    btnOk.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_login_dark"));
                    isOk = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onNoDoubleClick(View v) {
        // The registered views are told apart only by id; a click whose id matches neither
        // constant does nothing.
        int id = v.getId();
        if (id==SDK_ID_BTN_OK){
            if (edEmail == null)
                return;
            if (edEmailVerifyCode == null)
                return;
            if (edPass == null)
                return;
            if (edPassConfirm == null)
                return;
            String mail = edEmail.getText().toString().trim();
            String verifyCode = edEmailVerifyCode.getText().toString().trim();
            String pass = edPass.getText().toString().trim();
            String passConf = edPassConfirm.getText().toString().trim();
            // All four backgrounds are reset first, so only the field that fails the checks below
            // is left highlighted.
            edEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
            edPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
            edEmailVerifyCode.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
            edPassConfirm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
            // Checks run in order: email empty, email format, code empty, code format, password
            // empty, password format, confirmation empty, confirmation format, then match. Only
            // the first failure is reported, with a toast and a red background, and later fields
            // go unchecked.
            if (!TextUtils.isEmpty(mail)) {
                if (Util.isEmail(mail)) {
                    if (!TextUtils.isEmpty(verifyCode)) {
                        if (Util.isVerifyCode(verifyCode)) {
                            if (!TextUtils.isEmpty(pass)) {
                                if (Util.isPassWord(pass)) {
                                    if (!TextUtils.isEmpty(passConf)) {
                                        if (Util.isPassWord(passConf)){
                                            // Both sides have been trimmed, so "abc123" and
                                            // "abc123 " count as equal. "abc123" against "abc124"
                                            // takes the mismatch branch, which marks both password
                                            // fields.
                                            if (passConf.equals(pass)){
                                                //在密码输入框设置为输入错误类型时，如果再次输入正确的密码则需要清除之前的输入错误类型
                                                edEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
                                                edPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
                                                edPassConfirm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
                                                edEmailVerifyCode.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));

                                                // The loading indicator shown here is dismissed
                                                // first in the callback, whatever the result.
                                                LoadingUtils.getInstance().showLoading(mContext);

                                                // The arguments go in the order mail, pass,
                                                // verifyCode, which differs from the on-screen order
                                                // where the code comes before the password.
                                                UserCenterApi.getInstance().BindEmail(mContext, mail, pass, verifyCode, new GFSDKCallback() {
                                                    @Override
                                                    public void onResult(int code, String body) {
                                                        LoadingUtils.getInstance().dismissLoading();
                                                        // Code 0 dismisses the dialog, then notifies
                                                        // mCallback. Any other code shows the response body
                                                        // directly as the toast text, or the network-error
                                                        // text when the body is empty.
                                                        if (code == 0) {
                                                            dismissAllowingStateLoss();
                                                            if (mCallback!=null){
                                                                mCallback.onFragmentResult(0,null);
                                                            }
                                                        } else {
                                                            if (!TextUtils.isEmpty(body)) {
                                                                Util.ToastMessage(mContext, body);
                                                            } else {
                                                                Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                                                            }
                                                        }
                                                    }
                                                });
                                            }else {
                                                // A mismatch cannot tell which entry is wrong, so
                                                // both password fields are marked.
                                                edPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_error"));
                                                edPassConfirm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_error"));
                                                Util.ToastMessage(mContext, Local.getInstance().getGfSdkPassConfirmationFailed());
                                            }
                                        }else {
                                            Util.ToastMessage(mContext, Local.getInstance().getGfSdkPassFailed());
                                            edPassConfirm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_error"));
                                        }
                                    } else {
                                        Util.ToastMessage(mContext, Local.getInstance().getGfSDkToastConfirmPass());
                                        edPassConfirm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_error"));
                                    }
                                } else {
                                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkPassFailed());
                                    edPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_error"));
                                }
                            } else {
                                Util.ToastMessage(mContext, Local.getInstance().getGfSdkToastInputPassWord());
                                edPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_error"));
                            }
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
        }else if (id==SDK_ID_TV_SEND_CODE){
            // While a countdown runs this click is ignored, with no toast or feedback.
            if (mCountdownTimer==null) {
                String str = edEmail.getText().toString().trim();
                // Only the email is checked here; the code and password fields are not needed to
                // request a code.
                if (Util.isEmail(str)) {
                    LoadingUtils.getInstance().showLoading(mContext);
                    // This is a static value shared through SDKConst, and it is assigned before
                    // the tracking call and the request are made.
                    SDKConst.SEND_EMAIL_TYPE = 6;
                    EventProperty.obtain("gf_c_clickEmailCode").page("emailBindThird")
                            .fromPage(EventPageTracker.getLastPage()).sendType().track();
                    LoginApi.getInstance().getEmailCode(mContext, str, 1, new GFSDKCallback() {
                        @Override
                        public void onResult(int code, String body) {
                            // errMsg stays empty unless the error body below yields a message;
                            // empty falls back to the network-error text.
                            String errMsg = "";
                            LoadingUtils.getInstance().dismissLoading();
                            if (code == 0) {
                                // A transport code of 0 means a body arrived; its parsed status
                                // decides the result. A body that parses to null gives the
                                // network-error toast.
                                Util.ResponseData data = Util.getResponseFromJson(body);
                                if (data != null) {
                                    int status = data.getStatus();
                                    if (status == 0) {
                                        // A second successful response arriving while a countdown
                                        // already runs must not start a second timer.
                                        if (mCountdownTimer != null) {
                                            return;
                                        }
                                        // The countdown runs 60000 ms in total and ticks every
                                        // 1000 ms.
                                        mCountdownTimer = new CountDownTimer(60000, 1000) {
                                            @Override
                                            public void onFinish() {
                                                // Clearing the field in onFinish reopens the
                                                // send-code click; the label changes to the resend
                                                // text and the normal colors come back.
                                                mCountdownTimer = null;
                                                tvSendCode.setText(Local.getInstance().getGfSdkReSendCode());
                                                tvSendCode.setTextColor(new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                                                        new int[]{getColorFromResUtils("gf_sdk_count_down_text_press_color"),
                                                                getColorFromResUtils("gf_sdk_count_down_text_color")}));
                                            }

                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                                SpannableStringBuilder mMessageBuilder = new SpannableStringBuilder();
                                                // Integer division turns milliseconds into whole
                                                // seconds, for example 45300 to 45.
                                                millisUntilFinished /= 1000;
                                                mMessageBuilder.append(String.valueOf((int) millisUntilFinished)).append(Local.getInstance().getGfSdkLoginFewS());
                                                ForegroundColorSpan foregroundGray = new ForegroundColorSpan(getColorFromResUtils("gf_sdk_input_secondary_text_color"));
                                                ForegroundColorSpan foregroundBlue = new ForegroundColorSpan(getColorFromResUtils("gf_sdk_count_down_text_color"));
                                                // The blue span covers only the digits: two when the
                                                // value is 10 or more, otherwise one. For example 45
                                                // colors [0,2) blue, and 7 colors [0,1) blue, with
                                                // the suffix gray. A 60 s timer never yields three
                                                // digits.
                                                if (millisUntilFinished >= 10) {
                                                    mMessageBuilder.setSpan(foregroundBlue, 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                                    mMessageBuilder.setSpan(foregroundGray, 2, mMessageBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                                } else {
                                                    mMessageBuilder.setSpan(foregroundBlue, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                                    mMessageBuilder.setSpan(foregroundGray, 1, mMessageBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                                }
                                                // A fresh builder each tick replaces the label
                                                // wholesale, so no spans carry over from the
                                                // previous second.
                                                tvSendCode.setText(mMessageBuilder);
                                            }
                                        };
                                        mCountdownTimer.start();
                                    } else if (status >= 101 && status <= 104) {
                                        if (!TextUtils.isEmpty(data.getMsg())) {
                                            Util.ToastMessage(mContext, data.getMsg());
                                        } else {
                                            Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(data.getMsg())) {
                                            Util.ToastMessage(mContext, data.getMsg());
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
                                try {
                                    // For any other code the body is JSON whose "body" field is
                                    // parsed again for a message. A JSONException is only printed,
                                    // and the toast then falls back to the network-error text.
                                    JSONObject obj = new JSONObject(body);
                                    Util.ResponseData rp = Util.getResponseFromJson(obj.optString("body"));
                                    if (rp != null) {
                                        errMsg = rp.getMsg();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                if (!TextUtils.isEmpty(errMsg)) {
                                    Util.ToastMessage(mContext, errMsg);
                                } else {
                                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                                }
                            }
                        }
                    });
                } else {
                    edEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_error"));
                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkEmailFailed());
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops ticks from writing to tvSendCode after the view is gone. Nulling the
        // field also clears the resend lock for any later view.
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
        super.onDestroyView();
    }

    /**
     * Must be set before a bind succeeds for the result to arrive; each call replaces the previous
     * receiver.
     */
    public void setFragmentResultCallback(FragmentResultCallback callback){
        this.mCallback = callback;
    }
}

/*
 * Builds a registration dialog entirely in code, collecting an email, an emailed verification
 * code, a password and its confirmation. Text watchers on the four inputs switch the register
 * button between its enabled and disabled look, while the send-code area asks LoginApi for an
 * email code and, on success, runs a 60-second countdown held in mCountdownTimer. Tapping register
 * runs register(), which checks the fields in a fixed order, shows a prompt and then calls
 * LoginApi.registerEmail. The result comes back to gfsdkCallback, which branches on its code to
 * close the dialog, show a tip dialog or restart login through LoginManager. Both paths read and
 * write shared static state in SDKConst and use the login callback held by LoginManager.
 */
package com.prinoria.sdk.module.login.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.prinoria.sdk.event.ExitProtocolEvent;
import com.prinoria.sdk.module.login.LoginApi;
import com.prinoria.sdk.module.login.LoginManager;
import com.prinoria.sdk.module.login.bean.CurrentUser;
import com.prinoria.sdk.statistic.EventLogManager;
import com.prinoria.sdk.statistic.EventPageTracker;
import com.prinoria.sdk.statistic.EventProperty;
import com.prinoria.sdk.utils.LoadingUtils;
import com.prinoria.sdk.utils.LogHelper;
import com.prinoria.sdk.utils.ResourceUtils;
import com.prinoria.sdk.utils.Util;
import com.prinoria.sdk.utils.WelcomeUtils;
import com.quadavio.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The send-code area and the register button both register this fragment as their click listener,
 * and onNoDoubleClick tells the two apart by view id.
 */
public class RegisterFragment extends BaseFragment {

    /**
     * Holds the activity captured in onCreateView. Every view, resource lookup, toast and API call
     * in this class goes through it, so it is null until the view has been created.
     */
    private Context mContext;
    private RelativeLayout rlRoot;
    private EditText edEmail;
    private EditText edPass;
    private EditText edEmailVerifyCode;
    private EditText edPassConfirm;
    private TextView tvSendCode;
    private Button btnOk;
    /**
     * Non-null only while a countdown runs. onNoDoubleClick and the code-request callback both
     * check it, so it also serves as the guard against starting a second request or a second
     * timer.
     */
    private CountDownTimer mCountdownTimer;
    /**
     * Starts false to match the masked password field. Only the password eye toggle flips it, and
     * it decides which transformation and icon the next tap applies.
     */
    private boolean isVisible = false;
    /**
     * Tracks the confirmation field's visibility on its own, so the two eye toggles never affect
     * each other.
     */
    private boolean isConfirmVisible = false;
    /**
     * Mirrors the look that setRegisterBtnUsed last applied. The register click path does not read
     * it, so register() re-validates every field itself.
     */
    private boolean isOk = false;

    @Override
    protected String onDialogPageName() {
        return "register";
    }

    @Override
    public void onDialogPageResume(){
        super.onDialogPageResume();
        // Logs an exposure event each time the dialog page resumes, tagged with page "register"
        // and with the previous page from EventPageTracker as its source.
        EventProperty property = EventProperty.obtain("gf_ui_EmailRegister_exposure")
                .page("register").fromPage(EventPageTracker.getLastPage());
        EventLogManager.getInstance().track(property);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if ((newConfig.orientation ^ SDKConst.mOrientation) != SDKConst.mOrientation) {
            return;
        }
        // When a login callback is present, it receives result 1 with empty info before the dialog
        // is dismissed. With no callback, the dialog just closes.
        if (LoginManager.getInstance().getLoginCallback() != null) {
            LoginManager.getInstance().getLoginCallback().onGFSDKLoginResult(1, "");
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Only entering multi-window mode reports result 1 and closes the dialog. Leaving it does
        // nothing.
        if (isInMultiWindowMode) {
            if (LoginManager.getInstance().getLoginCallback() != null) {
                LoginManager.getInstance().getLoginCallback().onGFSDKLoginResult(1, "");
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    protected boolean onBackPressed() {
        // Back presses and the back arrow both go through handlerDialogDismiss, each with its own
        // source string for the log. Returning true marks the back press as consumed here.
        handlerDialogDismiss("onBackPressed");
        return true;
    }

    private void handlerDialogDismiss(String from) {
        log("handlerDialogDismiss from=" + from);
        // dismissAllowingStateLoss dismisses even after the activity has saved its state, where a
        // plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    @Override
    public String getLogTag() {
        return "RegisterFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // mContext must be set before setContentView, because the builder passes it to every view
        // constructor and resource lookup.
        mContext = getActivity();
        // The root fills the parent and paints the outside color, and the dialog panel is centered
        // inside it.
        rlRoot = new RelativeLayout(mContext);
        rlRoot.setBackgroundResource(R.color.gf_sdk_dialog_outside_bg);
        rlRoot.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Forces software rendering for the whole dialog tree built under this root.
        rlRoot.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Builds the whole tree and wires every listener into rlRoot, which is then also returned
        // as the fragment's view.
        setContentView(rlRoot);
        return rlRoot;

    }

    /**
     * Swaps the text color and background drawable between the enabled and banned resources and
     * records the state in isOk. The button stays clickable either way.
     */
    private void setRegisterBtnUsed(Boolean enable) {
        if (enable) {
            btnOk.setTextColor(getColorFromResUtils("gf_sdk_button_primary_text_color"));
            btnOk.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_login_button"));
            isOk = true;
        } else {
            btnOk.setTextColor(getColorFromResUtils("gf_sdk_button_ban_text_color"));
            btnOk.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_login_dark"));
            isOk = false;
        }
    }

    /**
     * Most sizes are fractions of the panel width, which is 0.41 of mScreenWidth, or come from
     * calPxByScreenWidth. Rows are stacked with BELOW rules on fixed ids: email, then verification
     * code, password, confirmation and the register button.
     */
    public void setContentView(final RelativeLayout rlTotal) {
//      总内容
        RelativeLayout rlContent = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlTotal.addView(rlContent, contentParams);
//      底板
        RelativeLayout rlBottom = new RelativeLayout(mContext);
        // The panel is 0.41 of the screen width wide and 0.98 of that tall. For example, with
        // mScreenWidth 2400 it is 984 px wide and (int) 964.32 = 964 px tall.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.41), (int) (mScreenWidth * 0.41 * 0.98));
        rlBottom.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_bg"));
        rlContent.addView(rlBottom, layoutParams);
        // The rule is added after addView, but to the same params object the view now holds, so it
        // still takes effect at layout.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
//        标题
        RelativeLayout rlTop = new RelativeLayout(mContext);
        // The id lets rlContentBG be placed BELOW the title bar.
        rlTop.setId(R.id.gf_sdk_register_rl_top);
        // The title bar is 0.2 of the panel width tall, which is (int) 196.8 = 196 px for a 2400
        // px screen.
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (mScreenWidth * 0.41 * 0.2));
        rlTop.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_tip_logo_small"));
        rlTop.setLayoutParams(topParams);
        rlBottom.addView(rlTop);
        TextView tvTitle = new TextView(mContext);
        tvTitle.getPaint().setFakeBoldText(true);
        RelativeLayout.LayoutParams tvTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The bottom margin lifts the centered title slightly above the bar's middle.
        tvTitleParams.setMargins(0, 0, 0, calPxByScreenWidth(6));
        tvTitle.setLayoutParams(tvTitleParams);
        tvTitle.setText(Local.getInstance().getGfSdkTextRegistrationTitle());
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(14));
        tvTitle.setTextColor(getColorFromResUtils("gf_sdk_dialog_title_text_color"));
        rlTop.addView(tvTitle);
        RelativeLayout rlBack = new RelativeLayout(mContext);
        rlBack.setGravity(Gravity.CENTER);
        // The back tap area is 0.06 of the screen width wide and spans the title bar's full
        // height, which is 144 px on a 2400 px screen.
        RelativeLayout.LayoutParams paramsBack = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.06), RelativeLayout.LayoutParams.MATCH_PARENT);
        paramsBack.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlBack.setLayoutParams(paramsBack);
        rlTop.addView(rlBack, paramsBack);
        ImageView imBack = new ImageView(mContext);
        // The icon is 0.03 of the screen width square, 72 px at 2400, and sits centered in the
        // wider tap area, so the target is larger than the image.
        RelativeLayout.LayoutParams imBackParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.03), (int) (mScreenWidth * 0.03));
        imBack.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_back"));
        imBackParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlBack.addView(imBack, imBackParams);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlerDialogDismiss("top left back arrow");
            }
        });
//        内容区域背景
        RelativeLayout rlContentBG = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Places the content background under the title bar through the id set on rlTop.
        bgParams.addRule(RelativeLayout.BELOW, R.id.gf_sdk_register_rl_top);
        rlContentBG.setBackgroundResource(getDrawableId("gf_sdk_content_bg"));
        rlBottom.addView(rlContentBG, bgParams);
//      内容区域子布局
        RelativeLayout rlContentChild = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The side margins are 10% of the panel width, (int) 98.4 = 98 px for a 984 px panel. The
        // top margin comes from calPxByScreenWidth(22).
        childParams.setMargins((int) ((mScreenWidth * 0.41) * 0.1), calPxByScreenWidth(22), (int) ((mScreenWidth * 0.41) * 0.1), 0);
        rlContentBG.addView(rlContentChild, childParams);
//      邮箱布局
        RelativeLayout rlEmail = new RelativeLayout(mContext);
        // The verification-code row is positioned BELOW this id.
        rlEmail.setId(R.id.gf_sdk_register_rl_email);
        RelativeLayout.LayoutParams emailParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, calPxByScreenWidth(90));
        rlContentChild.addView(rlEmail, emailParams);
//        邮箱输入框
        edEmail = new EditText(mContext);
        edEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
        // The right padding of 10% of the panel keeps typed text from running under the clear icon
        // that sits at the row's right edge.
        edEmail.setPadding((int) (mScreenWidth * 0.41 * 0.04), 0, (int) ((mScreenWidth * 0.41 * 0.1)), 0);
        edEmail.setTextColor(getColorFromResUtils("gf_sdk_input_primary_text_color"));
        edEmail.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edEmail.setHint(Local.getInstance().getGfSdkEmail());
        edEmail.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        edEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        edEmail.setHintTextColor(getColorFromResUtils("gf_sdk_input_secondary_text_color"));
        // setTextCursorDrawable(int) exists only from API 29 (Q), so older devices keep the
        // default cursor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            edEmail.setTextCursorDrawable(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_cursor"));
        }
        RelativeLayout.LayoutParams emailInpParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlEmail.addView(edEmail, emailInpParam);

        // Starts invisible. The focus listener and the email text watcher show or hide it.
        ImageView imClean = new ImageView(mContext);
        RelativeLayout.LayoutParams imParam = new RelativeLayout.LayoutParams(calPxByScreenWidth(56), calPxByScreenWidth(56));
        imParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imParam.addRule(RelativeLayout.CENTER_VERTICAL);
        imParam.setMargins(0, 0, calPxByScreenWidth(28), 0);
        imClean.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_icon_clean"));
        imClean.setVisibility(View.INVISIBLE);
        rlEmail.addView(imClean, imParam);
        imClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the email watcher, which then hides this icon and sets
                // the disabled button look.
                edEmail.setText("");
            }
        });
        edEmail.setFocusable(true);
        // On focus gain the clear icon is shown only if the field already has text. On focus loss
        // it is always hidden. The text watcher, by contrast, shows it whenever the text is
        // non-empty, without checking focus.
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

//      验证码布局
        RelativeLayout rlCode = new RelativeLayout(mContext);
        rlCode.setId(R.id.gf_sdk_register_rl_verify_code);
        // The row is 0.11 of the panel width tall, (int) 108.24 = 108 px for a 984 px panel. The
        // password and confirmation rows use the same height.
        RelativeLayout.LayoutParams codeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (mScreenWidth * 0.41 * 0.11));
        codeParams.addRule(RelativeLayout.BELOW, R.id.gf_sdk_register_rl_email);
        codeParams.setMargins(0, calPxByScreenWidth(30), 0, 0);
        rlContentChild.addView(rlCode, codeParams);
//      验证码输入框
        edEmailVerifyCode = new EditText(mContext);
        edEmailVerifyCode.setId(R.id.gf_sdk_register_et_verify_code);
        edEmailVerifyCode.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edEmailVerifyCode.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
        // The right padding of 0.27 of the panel (265 px at 984) covers the 0.23-wide send-code
        // area plus the divider, so digits never run under them.
        edEmailVerifyCode.setPadding((int) (mScreenWidth * 0.41 * 0.04), 0, (int) (mScreenWidth * 0.41 * 0.27), 0);
        edEmailVerifyCode.setTextColor(getColorFromResUtils("gf_sdk_input_primary_text_color"));
        edEmailVerifyCode.setHint(Local.getInstance().getGfSdkEmailVerifyCode());
        edEmailVerifyCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        // Numeric input only. The LengthFilter below caps the entry at six characters, and longer
        // pastes are cut to six.
        edEmailVerifyCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        edEmailVerifyCode.setHintTextColor(getColorFromResUtils("gf_sdk_input_secondary_text_color"));
        edEmailVerifyCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            edEmailVerifyCode.setTextCursorDrawable(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_cursor"));
        }
        RelativeLayout.LayoutParams codeEdParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlCode.addView(edEmailVerifyCode, codeEdParams);
//      分割线
        TextView vDivider = new TextView(mContext);
        vDivider.setBackgroundColor(getColorFromResUtils("gf_sdk_divider_color"));
        // A thin bar 0.003 of the panel wide and 0.035 tall, about 2 × 34 px on a 984 px panel,
        // set between the code input and the send area.
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.41 * 0.003), (int) (mScreenWidth * 0.41 * 0.035));
        dividerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // RelativeLayout resolves LEFT_OF by id at layout time, so the divider can be added before
        // the send area it refers to.
        dividerParams.addRule(RelativeLayout.LEFT_OF, R.id.gf_sdk_register_tv_send_verify_code);
        rlCode.addView(vDivider, dividerParams);
//      倒计时
        RelativeLayout rlSendCode = new RelativeLayout(mContext);
        // The id serves both the divider's LEFT_OF rule and the id check in onNoDoubleClick.
        rlSendCode.setId(R.id.gf_sdk_register_tv_send_verify_code);
        // The listener sits on the container, not on tvSendCode, so the whole 0.23-wide area
        // responds to taps.
        rlSendCode.setOnClickListener(this);
        RelativeLayout.LayoutParams tvParam = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.41 * 0.23), RelativeLayout.LayoutParams.MATCH_PARENT);
        tvParam.addRule(RelativeLayout.CENTER_VERTICAL);
        tvParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlCode.addView(rlSendCode, tvParam);
        tvSendCode = new TextView(mContext);
        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvSendCode.setText(Local.getInstance().getGfSdkSendCode());
        // ColorStateList uses the first matching state set, so the pressed entry must come first.
        // The {0} entry then serves as the default for every other state.
        tvSendCode.setTextColor(new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{0}},
                new int[]{
                        getColorFromResUtils("gf_sdk_count_down_text_press_color"),
                        getColorFromResUtils("gf_sdk_count_down_text_color")
                }));
        tvSendCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        rlSendCode.addView(tvSendCode, tvParams);

//      密码布局
        RelativeLayout rlPassWord = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams passWordParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (mScreenWidth * 0.41 * 0.11));
        rlPassWord.setId(R.id.gf_sdk_register_rl_pass);
        // Places the password row under the verification-code row. The confirmation row and the
        // button then chain BELOW in the same way.
        passWordParams.addRule(RelativeLayout.BELOW, R.id.gf_sdk_register_rl_verify_code);
        passWordParams.setMargins(0, calPxByScreenWidth(30), 0, 0);
        passWordParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlPassWord.setLayoutParams(passWordParams);
        rlContentChild.addView(rlPassWord);
//      密码输入框
        edPass = new EditText(mContext);
        edPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
        edPass.setTextColor(getColorFromResUtils("gf_sdk_input_primary_text_color"));
        edPass.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The right padding of 0.14 of the panel leaves room for the eye area, which is 0.045 of
        // the screen width, about 0.11 of the panel.
        edPass.setPadding((int) (mScreenWidth * 0.41 * 0.04), 0, (int) (mScreenWidth * 0.41 * 0.14), 0);
        edPass.setHint(Local.getInstance().getGfSdkDigitPasswordNew());
        edPass.setSingleLine(true);
        edPass.setEllipsize(TextUtils.TruncateAt.END);
        edPass.setHint(Local.getInstance().getGfSdkDigitPassword());
        edPass.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        // Text class with the password variation, so input starts masked, matching isVisible being
        // false.
        edPass.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        // setInputType with a password variation switches the field to a monospace typeface, so
        // the typeface is set after it to keep sans-serif.
        edPass.setTypeface(Typeface.SANS_SERIF);
        edPass.setHintTextColor(getColorFromResUtils("gf_sdk_input_secondary_text_color"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            edPass.setTextCursorDrawable(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_cursor"));
        }
        RelativeLayout.LayoutParams edPassParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlPassWord.addView(edPass, edPassParams);
//        密码眼睛
        RelativeLayout rlEyePass = new RelativeLayout(mContext);
        // The eye tap area is 0.045 of the screen width wide, 108 px at 2400, spanning the row's
        // height at its right edge.
        RelativeLayout.LayoutParams eyePassParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.045), RelativeLayout.LayoutParams.MATCH_PARENT);
        eyePassParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlPassWord.addView(rlEyePass, eyePassParams);
        ImageView imPassClean = new ImageView(mContext);
        RelativeLayout.LayoutParams imPassParam = new RelativeLayout.LayoutParams(calPxByScreenWidth(56), calPxByScreenWidth(56));
        imPassParam.addRule(RelativeLayout.CENTER_VERTICAL);
        imPassParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imPassParam.setMargins(0, 0, calPxByScreenWidth(28), 0);
        rlEyePass.addView(imPassClean, imPassParam);
        // Starts with the show icon, matching the masked initial state.
        imPassClean.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_pass_show"));
        rlEyePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and then applies the matching transformation and icon.
                // HideReturnsTransformationMethod shows the text plainly, and
                // PasswordTransformationMethod masks it again.
                isVisible = !isVisible;
                if (isVisible) {
                    edPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    imPassClean.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_pass_dismiss"));
                } else {
                    edPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imPassClean.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_pass_show"));
                }
                // Changing the transformation can move the caret, so it is put back at the end of
                // the text. This is skipped when the field is empty.
                if (edPass != null && !TextUtils.isEmpty(edPass.getText())) {
                    edPass.setSelection(edPass.getText().length());
                }
            }
        });

        // The confirmation row copies the password row's geometry and sits BELOW it through its
        // id.
        RelativeLayout rlConfirmPassWord = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams confirmPassWordParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (mScreenWidth * 0.41 * 0.11));
        rlConfirmPassWord.setId(R.id.gf_sdk_register_rl_pass_confirm);
        confirmPassWordParams.addRule(RelativeLayout.BELOW, R.id.gf_sdk_register_rl_pass);
        confirmPassWordParams.setMargins(0, calPxByScreenWidth(30), 0, 0);
        confirmPassWordParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlConfirmPassWord.setLayoutParams(confirmPassWordParams);
        rlContentChild.addView(rlConfirmPassWord);
//              确认密码输入框
        edPassConfirm = new EditText(mContext);
        edPassConfirm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
        edPassConfirm.setPadding((int) (mScreenWidth * 0.41 * 0.04), 0, (int) (mScreenWidth * 0.41 * 0.14), 0);
        edPassConfirm.setTextColor(getColorFromResUtils("gf_sdk_input_primary_text_color"));
        edPassConfirm.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edPassConfirm.setHint(Local.getInstance().getGFSdkSecondConfirmation());
        edPassConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        edPassConfirm.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        edPassConfirm.setTypeface(Typeface.SANS_SERIF);
        edPassConfirm.setHintTextColor(getColorFromResUtils("gf_sdk_input_secondary_text_color"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            edPassConfirm.setTextCursorDrawable(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_cursor"));
        }
        RelativeLayout.LayoutParams edPassConfirmParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlConfirmPassWord.addView(edPassConfirm, edPassConfirmParams);
//              确认密码眼睛
        RelativeLayout rlConfirmEyePass = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams confirmEyePassParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.045), RelativeLayout.LayoutParams.MATCH_PARENT);
        confirmEyePassParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlConfirmPassWord.addView(rlConfirmEyePass, confirmEyePassParams);
        ImageView imPassCleanConfirm = new ImageView(mContext);

        RelativeLayout.LayoutParams imPassConfirmParam = new RelativeLayout.LayoutParams(calPxByScreenWidth(56), calPxByScreenWidth(56));
        imPassConfirmParam.addRule(RelativeLayout.CENTER_VERTICAL);
        imPassConfirmParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imPassConfirmParam.setMargins(0, 0, calPxByScreenWidth(28), 0);
        rlConfirmEyePass.addView(imPassCleanConfirm, imPassConfirmParam);
        imPassCleanConfirm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_pass_show"));
        // Works the same way as the password toggle but uses isConfirmVisible, so each field's
        // mask is switched on its own.
        rlConfirmEyePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isConfirmVisible = !isConfirmVisible;
                if (isConfirmVisible) {
                    edPassConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    imPassCleanConfirm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_pass_dismiss"));
                } else {
                    edPassConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imPassCleanConfirm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_pass_show"));
                }
                if (edPassConfirm != null && !TextUtils.isEmpty(edPassConfirm.getText())) {
                    edPassConfirm.setSelection(edPassConfirm.getText().length());
                }
            }
        });

        // The button starts with the banned colors and background. setRegisterBtnUsed replaces
        // these once all four fields hold text.
        btnOk = new Button(mContext);
        btnOk.setId(R.id.gf_sdk_register_btn_ok);
        RelativeLayout.LayoutParams btnLoginParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, calPxByScreenWidth(90));
        btnLoginParams.addRule(RelativeLayout.BELOW, R.id.gf_sdk_register_rl_pass_confirm);
        btnLoginParams.setMargins(0, calPxByScreenWidth(30), 0, 0);
        btnLoginParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        btnOk.setTextColor(getColorFromResUtils("gf_sdk_button_ban_text_color"));
        // Keeps the localized label as given instead of upper-casing it.
        btnOk.setAllCaps(false);
        btnOk.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        btnOk.setText(Local.getInstance().getGfSdkBtnRegister());
        btnOk.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_login_dark"));
        btnOk.setPadding(0, 0, 0, 0);
        rlContentChild.addView(btnOk, btnLoginParams);
        // Register clicks reach onNoDoubleClick with this button's id.
        btnOk.setOnClickListener(this);

        // The four watchers apply the same rule: the button looks enabled only when all four
        // fields are non-empty. Each watcher checks its own new text through s and reads the other
        // three from their views.
        edEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Restores the normal background before every edit, so an error highlight left by
                // register() or the send-code check clears as soon as the user types.
                edEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hideUI();
                if (!TextUtils.isEmpty(s)) {
                    imClean.setVisibility(View.VISIBLE);
                } else {
                    imClean.setVisibility(View.INVISIBLE);
                }
                // s is this field's new text. For example, with the code, password and
                // confirmation filled, typing the first character of the email enables the button,
                // and deleting it disables the button again.
                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(edEmailVerifyCode.getText())
                        || TextUtils.isEmpty(edPass.getText()) || TextUtils.isEmpty(edPassConfirm.getText())) {
                    setRegisterBtnUsed(false);
                } else {
                    setRegisterBtnUsed(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Same rule for the code field, which also resets its own error background before each
        // edit.
        edEmailVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                edEmailVerifyCode.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hideUI();
                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(edEmail.getText()) ||
                        TextUtils.isEmpty(edPass.getText()) || TextUtils.isEmpty(edPassConfirm.getText())) {
                    setRegisterBtnUsed(false);
                } else {
                    setRegisterBtnUsed(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Same rule for the password field. The text is not checked here, only whether it is
        // empty.
        edPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                edPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hideUI();
                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(edEmail.getText()) ||
                        TextUtils.isEmpty(edEmailVerifyCode.getText()) || TextUtils.isEmpty(edPassConfirm.getText())) {
                    setRegisterBtnUsed(false);
                } else {
                    setRegisterBtnUsed(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Same rule for the confirmation field. Whether it matches the password is checked only in
        // register().
        edPassConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                edPassConfirm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hideUI();
                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(edEmail.getText()) ||
                        TextUtils.isEmpty(edEmailVerifyCode.getText()) || TextUtils.isEmpty(edPass.getText())) {
                    setRegisterBtnUsed(false);
                } else {
                    setRegisterBtnUsed(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Validates the fields in order and stops at the first failure, which gets an error background
     * and a toast. Once every check passes, a prompt is shown, and only its result 0 sends the
     * registration request.
     */
    protected void register() {
        // These static values are set before any check, so they stay set even when validation
        // fails.
        SDKConst.sLoginModel = 1;
        SDKConst.sLoginType = 2;
        // Resets all four backgrounds first, so only the current failure is highlighted.
        edEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
        edPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
        edEmailVerifyCode.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
        edPassConfirm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
        if (edEmail != null && edPass != null && edPassConfirm != null) {
            // Email and both passwords are trimmed for the checks, while the code is used exactly
            // as typed.
            String email = edEmail.getText().toString().trim();
            String password = edPass.getText().toString().trim();
            String confirmPass = edPassConfirm.getText().toString().trim();
            String code = edEmailVerifyCode.getText().toString();
            // Check order: email present, email format, code present, code format, password
            // present, password format, confirmation present, confirmation format, then equality.
            // For example, a valid email with an empty code stops at the code check, and the
            // password fields stay unmarked.
            if (!TextUtils.isEmpty(email)) {
                if (Util.isEmail(email)) {
                    if (!TextUtils.isEmpty(code)) {
                        if (Util.isVerifyCode(code)) {
                            if (!TextUtils.isEmpty(password)) {
                                if (Util.isPassWord(password)) {
                                    if (!TextUtils.isEmpty(confirmPass)) {
                                        if (Util.isPassWord(confirmPass)) {
                                            // Compares the trimmed values, so "abc123 " and
                                            // "abc123" count as equal here.
                                            if (confirmPass.equals(password)) {
                                                edEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
                                                edPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
                                                edEmailVerifyCode.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
                                                edPassConfirm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
                                                // The prompt from Util.ProtocolPromptFragment
                                                // reports back through this callback. Registration
                                                // goes ahead only on result 0.
                                                Util.ProtocolPromptFragment(mContext, false, false, false,
                                                        new FragmentResultCallback() {
                                                            @Override
                                                            public void onFragmentResult(int resultCode, Bundle result) {
                                                                // Result 0 shows loading and sends the request.
                                                                // Result 1 only dismisses loading. Any other result
                                                                // does nothing.
                                                                if (resultCode == 0) {
                                                                    LoadingUtils.getInstance().showLoading(mContext);
                                                                    EventProperty property = EventProperty.obtain("")
                                                                            .page(EventPageTracker.getCurrentPage())
                                                                            .fromPage(EventPageTracker.getLastPage());
                                                                    // The request re-reads the fields rather than using
                                                                    // the checked strings: the email is trimmed again,
                                                                    // while the password and code are passed as typed.
                                                                    // The outcome arrives in gfsdkCallback.
                                                                    LoginApi.getInstance().registerEmail(mContext, edEmail.getText().toString().trim(),
                                                                            edPass.getText().toString(), edEmailVerifyCode.getText().toString(),
                                                                            property, gfsdkCallback);
                                                                } else if (resultCode == 1) {
                                                                    LoadingUtils.getInstance().dismissLoading();
                                                                }
                                                            }
                                                        });
                                            } else {
                                                // A mismatch marks both password fields, because
                                                // either one may be the wrong one.
                                                edPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_error"));
                                                edPassConfirm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_error"));
                                                Util.ToastMessage(mContext, Local.getInstance().getGfSdkPassConfirmationFailed());
                                            }
                                        } else {
                                            // The confirmation passes the presence check but fails
                                            // Util.isPassWord, so only the confirmation field is
                                            // marked.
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
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Cancels the countdown before the view goes away, so onTick no longer writes into the removed
     * tvSendCode. Clearing the field lets a recreated view start a new countdown.
     */
    @Override
    public void onDestroyView() {
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Dispatches by id between the send-code area and the register button.
        int id = v.getId();
        if (id == R.id.gf_sdk_register_tv_send_verify_code) {
                // While a countdown runs, taps on the send area are ignored.
                if (mCountdownTimer == null) {
                    // The code is requested only for an address that passes Util.isEmail.
                    // Otherwise the email field is marked and a toast is shown.
                    if (Util.isEmail(edEmail.getText().toString().trim())) {
                        // Set to 1 before the code request. The code-7 branch of gfsdkCallback
                        // sets it to 3 instead.
                        SDKConst.SEND_EMAIL_TYPE = 1;
                        EventProperty property = EventProperty.obtain("gf_c_clickEmailCode")
                                .page("register")
                                .fromPage(EventPageTracker.getLastPage()).sendType();
                        EventLogManager.getInstance().track(property);
                        LoadingUtils.getInstance().showLoading(mContext);
                        // Loading is shown here, and the callback dismisses it first on every
                        // outcome.
                        LoginApi.getInstance().getEmailCode(mContext, edEmail.getText().toString().trim(), 3, new GFSDKCallback() {
                            @Override
                            public void onResult(int code, String info) {
                                LoadingUtils.getInstance().dismissLoading();
                                // Code 0 means a reply arrived. The status inside info then
                                // decides between starting the countdown and showing the server
                                // message.
                                if (code == 0) {
                                    Util.ResponseData data = Util.getResponseFromJson(info);
                                    if (data != null) {
                                        if (data.getStatus() == 0) {
                                            // A second reply can arrive while a timer already
                                            // runs, for example from two quick taps, so this check
                                            // keeps a single timer.
                                            if (mCountdownTimer != null) {
                                                return;
                                            }
                                            // Runs for 60000 ms and ticks every 1000 ms. onFinish
                                            // restores the resend label.
                                            mCountdownTimer = new CountDownTimer(60 * 1000, 1 * 1000) {
                                                @Override
                                                public void onTick(long l) {
                                                    SpannableStringBuilder ss = new SpannableStringBuilder();
                                                    // Whole seconds left. For example, l = 59998 gives
                                                    // 59 and l = 8500 gives 8, shown as the number
                                                    // followed by the localized suffix.
                                                    long second = l / 1000;
                                                    ss.append(String.valueOf((int) second)).append(Local.getInstance().getGfSdkLoginFewS());
                                                    ForegroundColorSpan span4 = new ForegroundColorSpan(getColorFromResUtils("gf_sdk_input_secondary_text_color"));
                                                    ForegroundColorSpan span = new ForegroundColorSpan(getColorFromResUtils("gf_sdk_count_down_text_color"));
                                                    // A two-digit count colors its first two characters,
                                                    // and a one-digit count colors one. The suffix gets
                                                    // the secondary color. For example, "59…" spans 0–2,
                                                    // while "8…" spans 0–1.
                                                    if (second >= 10) {
                                                        ss.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                                        ss.setSpan(span4, 2, ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                                    } else {
                                                        ss.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                                        ss.setSpan(span4, 1, ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                                    }
                                                    tvSendCode.setText(ss);
                                                }

                                                @Override
                                                public void onFinish() {
                                                    // Clearing the timer re-enables the send area, whose
                                                    // tap guard checks for null.
                                                    mCountdownTimer = null;
                                                    // Replaces the countdown text with the resend label
                                                    // and reapplies the same pressed and default colors
                                                    // used initially.
                                                    tvSendCode.setText(Local.getInstance().getGfSdkReSendCode());
                                                    tvSendCode.setTextColor(new ColorStateList(
                                                            new int[][]{
                                                                    new int[]{android.R.attr.state_pressed},
                                                                    new int[]{0}},
                                                            new int[]{
                                                                    getColorFromResUtils("gf_sdk_count_down_text_press_color"),
                                                                    getColorFromResUtils("gf_sdk_count_down_text_color")
                                                            }));
                                                }
                                            };
                                            mCountdownTimer.start();
                                        } else {
                                            // A non-success status shows the server message when
                                            // it has one and the generic network error otherwise.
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
                                    // For any other code, info is read as a JSON object whose
                                    // "body" field holds the response that carries the message.
                                    String error = "";
                                    try {
                                        JSONObject json = new JSONObject(info);
                                        // optString returns an empty string when "body" is
                                        // missing, so getResponseFromJson then gets an empty
                                        // string.
                                        String body = json.optString("body");
                                        Util.ResponseData data1 = Util.getResponseFromJson(body);
                                        if (data1 != null) {
                                            error = data1.getMsg();
                                        }
                                    } catch (JSONException e) {
                                        // A parse failure leaves error empty, which falls through
                                        // to the generic network-error toast.
                                        e.printStackTrace();
                                    }
                                    if (!TextUtils.isEmpty(error)) {
                                        Util.ToastMessage(mContext, error);
                                    } else {
                                        Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                                    }
                                }
                            }
                        });
                    } else {
                        // An invalid address gets the error background and a toast, and no request
                        // is sent.
                        edEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_error"));
                        Util.ToastMessage(mContext, Local.getInstance().getGfSdkEmailFailed());
                    }
                }
        } else if (id == R.id.gf_sdk_register_btn_ok) {
                // The click is tracked before validation, so every tap is logged, including those
                // that fail the checks.
                EventProperty.obtain("gf_c_EmailRegister_click")
                        .page("register")
                        .fromPage(EventPageTracker.getLastPage()).track();
                register();
        }
    }

    /**
     * Shared by registerEmail and by the userGrant call in the code-7 branch, so both results are
     * handled by this same dispatch on code.
     */
    GFSDKCallback gfsdkCallback = new GFSDKCallback() {
        @Override
        public void onResult(int code, String info) {
            // Every code except 600107 dismisses loading first. 600107 leaves loading up and only
            // calls hide().
            if (code != 600107) {
                LoadingUtils.getInstance().dismissLoading();
            }
            LogHelper.Log("code++++" + code + "+++++" + info);
            // Code 0 shows the success toast and closes the dialog without notifying the login
            // callback.
            if (code == 0) {
                Util.ToastMessage(mContext, Local.getInstance().getGfSdkToastRegisterSuccess());
                close();
            } else if (code == 200001) {
                if (LoginManager.getInstance().getLoginCallback() != null) {
                    LoginManager.getInstance().getLoginCallback().onGFSDKLoginResult(0, info);
                }
                WelcomeUtils.getInstance().show(mContext, CurrentUser.sEmail);
                close();
            } else if (code == 200102) {//账号注销申请页面
                Util.showDeleteAccountTips(mContext, Local.getInstance().getGfSdkDeleteAccountDialogTitle(), info, false, new FragmentResultCallback() {
                    @Override
                    public void onFragmentResult(int resultCode, Bundle result) {
                        close();
                        LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                    }
                });
            } else if (code == 10) {//账号封禁
                // Shows info in the ban tip. Any result closes the dialog and restarts login.
                Util.showBanAccountTips(mContext, Local.getInstance().getGfSdkTextSystemPromptTitle(), info, 0, false, true,
                        new FragmentResultCallback() {
                            @Override
                            public void onFragmentResult(int resultCode, Bundle result) {
                                close();
                                LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                            }
                        });
            } else if (code == 600107) {
                // Loading was left up for this code. Only hide() is called, with no toast and no
                // close.
                hide();
            } else if (code == 106) {
                // Shows info as a system tip. Any result closes the dialog and restarts login.
                Util.showTips(mContext, Local.getInstance().getGfSdkTextSystemPromptTitle(), info, 1,
                        false, false, new FragmentResultCallback() {
                            @Override
                            public void onFragmentResult(int resultCode, Bundle result) {
                                close();
                                LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                            }
                        });
            } else if (code == 7) { //邮件二次验证 弹框
                // Set to 3 before the email verification dialog opens. The send-code path uses 1.
                SDKConst.SEND_EMAIL_TYPE = 3;
                Util.showEmailVerifyFragment(mContext, 5, new FragmentResultCallback() {
                    @Override
                    public void onFragmentResult(int resultCode, Bundle result) {
                        LoadingUtils.getInstance().dismissLoading();
                        // Result 0 calls userGrant with CurrentUser.sToken, and its reply returns
                        // to this same callback. Result 1 closes the dialog and restarts login.
                        if (resultCode == 0) {
                            LoadingUtils.getInstance().showLoading(mContext);
                            EventProperty property = EventProperty.obtain("")
                                    .page(EventPageTracker.getCurrentPage())
                                    .fromPage(EventPageTracker.getLastPage());
                            LoginApi.getInstance().userGrant(mContext, "", 0, CurrentUser.sToken, property, gfsdkCallback);
                        } else if (resultCode == 1) {
                            LoadingUtils.getInstance().dismissLoading();
                            close();
                            LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                        }
                    }
                });
            } else {
                // For unhandled codes, if sBasic is false the exit event is posted, the dialog is
                // dismissed and login restarts, with the flag set beforehand. Otherwise, if sGrant
                // is false, the dialog closes and login restarts. When both flags are already
                // true, neither runs and only the toast appears.
                if (!SDKConst.sBasic) {
                    EventBus.Companion.getDefault().post(new ExitProtocolEvent());
                    dismissAllowingStateLoss();
                    SDKConst.sBasic = true;
                    LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                } else if (!SDKConst.sGrant) {
                    close();
                    SDKConst.sGrant = true;
                    LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                }
                // This toast is shown in every unhandled-code case, whether or not login was
                // restarted above: info when present, the generic network error otherwise.
                if (!TextUtils.isEmpty(info)) {
                    Util.ToastMessage(mContext, info);
                } else {
                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                }
            }
        }
    };
}

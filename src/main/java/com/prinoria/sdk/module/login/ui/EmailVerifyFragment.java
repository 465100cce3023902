/*
 * Shows a dialog-style fragment that asks the user to enter a six-digit code emailed to the
 * current account, and builds its whole view tree in code. Creating the view sends the first code
 * request. The shared mGFSDKCallback answers that request and each resend tap, either by starting
 * a 60-second countdown or by showing a toast. A numeric field with transparent text collects the
 * input, and six text boxes mirror its digits and highlight the next slot. The confirm button
 * sends the code to one of two server checks, chosen by the "type" argument. Results reach the
 * host as plain ints: 0 after a passed check and 1 on the close, back, configuration and
 * multi-window paths.
 */
package com.prinoria.sdk.module.login.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinoria.sdk.R;
import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.base.ui.BaseFragment;
import com.prinoria.sdk.base.ui.CustomEditTextView;
import com.prinoria.sdk.callback.FragmentResultCallback;
import com.prinoria.sdk.callback.GFSDKCallback;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.module.login.LoginApi;
import com.prinoria.sdk.module.login.bean.CurrentUser;
import com.prinoria.sdk.module.usercenter.UserCenterApi;
import com.prinoria.sdk.statistic.EventPageTracker;
import com.prinoria.sdk.statistic.EventProperty;
import com.prinoria.sdk.utils.GT4VerifyManager;
import com.prinoria.sdk.utils.LoadingUtils;
import com.prinoria.sdk.utils.ResourceUtils;
import com.prinoria.sdk.utils.Util;

/**
 * The host registers its listener through setFragmentResultCallback, and results are passed as an
 * int with null data.
 */
public class EmailVerifyFragment extends BaseFragment {

    private Button btnVerifyCodeComplete; // 输入完成按钮
    private TextView tvResendCodeCountdownNum, tvResendCodeReady; // 重新获取验证码文案拼接
    private LinearLayout llResendCodeCountdown; // 重新获取验证码文案拼接
    /**
     * Holds codeLengthConst boxes created in setContentView, and the click, focus and text
     * handlers index it from 0 to codeLengthConst - 1, so its size must match that field.
     */
    private TextView[] tvVerifyCode; // 显示验证码文本框
    private CustomEditTextView edVerifyCode; // 输入验证码文本框
    /**
     * Rewritten on every text change with the raw field text, which has zero to six digits because
     * of the field's length filter.
     */
    private String mCode; // 输入完成验证码
    /**
     * Read from the "type" argument. 5 routes the confirm tap to LoginApi.getDeviceToken and 2
     * routes it to UserCenterApi.validateEmail. Any other value, including the default 0 when the
     * key is absent, makes a six-digit confirm tap do nothing.
     */
    private int mType; // 验证类型
    private boolean isUserCenter = false;
    private RelativeLayout rlRoot;
    private Context mContext;
    private FragmentResultCallback mCallback;
    /**
     * Non-null only while a countdown runs. The send callback uses it to avoid a second timer, and
     * onFinish and onDestroyView set it back to null.
     */
    private CountDownTimer mCountdownTimer;
    /**
     * Sizes the box array and every loop over it. The input field's LengthFilter and the
     * short-code check in onNoDoubleClick use a literal 6 instead of this field.
     */
    int codeLengthConst = 6; // 验证码长度
    private int SDK_ID_BTN_VERIFY_CODE_COMPLETE_ID = 0x1001;
    private int SDK_ID_BTN_RESEND_CODE_ID = 0x1002;

    private boolean isBorderRed; // 判断Dialog边框颜色是否是红色


    @Override
    public String getLogTag() {
        return "EmailVerifyFragment";
    }

    @Override
    protected boolean onBackPressed() {
        // Returning true marks the key as handled, so the back press only closes this dialog and
        // reports 1 through handlerDialogDismiss.
        handlerDialogDismiss("onBackPressed");
        return true;
    }

    /**
     * Unless the check on SDKConst.mOrientation returns first, the host gets result 1 and the
     * dialog is dismissed instead of being laid out again for the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // 横竖屏切换（包括多窗口产生的横竖屏切换）
        if ((newConfig.orientation ^ SDKConst.mOrientation) != SDKConst.mOrientation) {
            return;
        }

        if (mCallback != null) {
            mCallback.onFragmentResult(1, null);
        }

        dismissAllowingStateLoss();
    }

    @Override
    protected String onDialogPageName() {
        return "emailCheck";
    }

    @Override
    public void onDialogPageResume() {
        super.onDialogPageResume();
        // Sent every time the page resumes, tagged as emailCheck, with the previous page taken
        // from EventPageTracker.
        EventProperty.obtain("gf_c_EmailVerify_exposure")
                .page("emailCheck")
                .fromPage(EventPageTracker.getLastPage())
                .loginModelAndLoginTypeAndThirdPartyType()
                .currentPrinoRiaId()
                .track();
    }

    /**
     * Builds a full-screen root with the dimmed outside background and a centered card, then fills
     * the card through setContentView and requests the first code. mContext is set here and used
     * by every later handler, so no handler may run before this method.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        /*****************************根布局****************************/
        mContext = getActivity();

        // Called before any view is built; the confirm tap calls init again before it checks the
        // code.
        GT4VerifyManager.getInstance().init(mContext);
        //接收activity传来的type值
        Bundle bt = getArguments();
        // With no arguments, mType stays 0 and isUserCenter stays false.
        if (bt != null) {
            mType = bt.getInt("type");//2--邮箱校验  5--设备验证码
            isUserCenter = bt.getBoolean("user_center", false);
        }

        // 设置为全屏
        rlRoot = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams loginRlParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        rlRoot.setLayoutParams(loginRlParams);

        // 边框初始不是红色
        isBorderRed = false;
        rlRoot.setBackgroundResource(R.color.gf_sdk_dialog_outside_bg);

        // 总是有一个 inset rl
        RelativeLayout insetRl = new RelativeLayout(mContext);

        // The card is 41% of the screen width wide and 95% of that tall. On a 2000 px wide screen
        // that is 820 by 779 px, centered in the full-screen root.
        RelativeLayout.LayoutParams insetRlParams =
                new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.41),
                        (int) (mScreenWidth * 0.41 * 0.95));
        insetRlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlRoot.addView(insetRl, insetRlParams);

        rlRoot.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        setContentView(insetRl);

        // Must come after setContentView, because mGFSDKCallback writes to the resend views that
        // method creates. Because it runs during view creation, opening the dialog sends a code
        // without any tap.
        getEmailCode();

        return rlRoot;
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Two ids reach this handler: the resend link and the confirm button, both of which use
        // the fragment as their click listener.
        final int id = v.getId();

        if (id == R.id.gf_sdk_email_verify_tv_send_code) {
            LoadingUtils.getInstance().showLoading(mContext);
            // 发送按钮点击
            EventProperty.obtain("gf_c_clickEmailCode")
                    .page("emailCheck")
                    .fromPage(EventPageTracker.getLastPage())
                    .sendType()
                    .track();
            // Uses the same request type 2 and the same callback as getEmailCode, so a successful
            // resend goes through the same countdown path.
            LoginApi.getInstance().getDeviceEmailCode(mContext, 2, mGFSDKCallback);
        } else if (id == R.id.gf_sdk_email_verify_btn_ok) {
            GT4VerifyManager.getInstance().init(mContext);
            if (edVerifyCode != null) {
                if (!TextUtils.isEmpty(edVerifyCode.getText())) {// 已输入验证码

                    // The LengthFilter caps the field at six characters, so this branch covers one
                    // to five digits. All boxes turn red and a wrong-code toast shows, with no
                    // network call.
                    if (edVerifyCode.getText().length() < 6) {
                        for (int i = 0; i < codeLengthConst; i++) {
                            tvVerifyCode[i].setVisibility(View.VISIBLE);
                            tvVerifyCode[i].setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_verify_code_bg_error"));// 红色
                        }
                        Util.ToastMessage(mContext, Local.getInstance().getGfSdkVerifyCodeWrong());

                    } else {
                        if (mType == 5) {
                            // 请求网络校验验证码
                            LoadingUtils.getInstance().showLoading(mContext);
                            // The loading shown just above is dismissed first thing in the
                            // callback, whatever the result code.
                            LoginApi.getInstance().getDeviceToken(mContext, edVerifyCode.getText().toString(),
                                    new GFSDKCallback() {
                                        @Override
                                        public void onResult(int code, String desc) {
                                            LoadingUtils.getInstance().dismissLoading();
                                            // On code 0 the host gets 0 and the dialog closes. On
                                            // 104 the boxes turn red and desc, or the wrong-code
                                            // text, is shown. Any other code only toasts desc, or
                                            // the network-error text, and keeps the typed input.
                                            if (code == 0) { // 校验成功
                                                if (mCallback != null) {
                                                    mCallback.onFragmentResult(0, null);
                                                }
                                                dismissAllowingStateLoss();

                                            } else if (code == 104) {// 验证码错误
                                                for (int i = 0; i < codeLengthConst; i++) {
                                                    tvVerifyCode[i].setVisibility(View.VISIBLE);
                                                    tvVerifyCode[i].setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_verify_code_bg_error"));// 红色
                                                }
                                                if (!TextUtils.isEmpty(desc)) {
                                                    Util.ToastMessage(mContext, desc);
                                                } else {
                                                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkVerifyCodeWrong());
                                                }
                                            } else {
                                                if (!TextUtils.isEmpty(desc)) {
                                                    Util.ToastMessage(mContext, desc);
                                                } else {
                                                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                                                }
                                            }
                                        }
                                    });
                        } else if (mType == 2) {
                            // 请求网络校验验证码
                            LoadingUtils.getInstance().showLoading(mContext);
                            // Same result handling as the type 5 branch, but the code is checked
                            // by the user-center email validation.
                            UserCenterApi.getInstance().validateEmail(mContext,
                                    edVerifyCode.getText().toString(),
                                    new GFSDKCallback() {
                                        @Override
                                        public void onResult(int code, String desc) {
                                            LoadingUtils.getInstance().dismissLoading();
                                            if (code == 0) { // 校验成功
                                                if (mCallback != null) {
                                                    mCallback.onFragmentResult(0, null);
                                                }
                                                dismissAllowingStateLoss();

                                            } else if (code == 104) {// 验证码错误
                                                for (int i = 0; i < codeLengthConst; i++) {
                                                    tvVerifyCode[i].setVisibility(View.VISIBLE);
                                                    tvVerifyCode[i].setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_verify_code_bg_error"));// 红色
                                                }
                                                if (!TextUtils.isEmpty(desc)) {
                                                    Util.ToastMessage(mContext, desc);
                                                } else {
                                                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkVerifyCodeWrong());
                                                }
                                            } else {
                                                if (!TextUtils.isEmpty(desc)) {
                                                    Util.ToastMessage(mContext, desc);
                                                } else {
                                                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                                                }
                                            }
                                        }
                                    });
                        }
                    }
                } else {
                    // Empty field: every box turns red, and the toast text differs from the one in
                    // the short-code case.
                    for (int i = 0; i < codeLengthConst; i++) {
                        tvVerifyCode[i].setVisibility(View.VISIBLE);
                        tvVerifyCode[i].setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_verify_code_bg_error"));// 红色
                    }
                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkToastVerifyCodeError());
                }
            }
        }
    }

    /**
     * 获取邮箱验证码
     */
    private void getEmailCode() {
        LoadingUtils.getInstance().showLoading(mContext);
        LoginApi.getInstance().getDeviceEmailCode(mContext, 2, mGFSDKCallback);
    }

    /**
     * 处理网络请求后的回复值
     **/
    GFSDKCallback mGFSDKCallback = new GFSDKCallback() {
        @Override
        public void onResult(int code, String desc) {
            LoadingUtils.getInstance().dismissLoading();

            if (code == 200001) {
                mCallback.onFragmentResult(0, null);
                dismissAllowingStateLoss();
            } else {
                if (code == 0) {  // 发送成功
                    tvResendCodeReady.setVisibility(View.GONE);
                    llResendCodeCountdown.setVisibility(View.VISIBLE);
                    // A running timer is kept as it is, so a second success within the 60 seconds
                    // swaps the rows but does not restart the count.
                    if (mCountdownTimer != null) {
                        return;
                    }
                    // Counts 60 s down in 1 s ticks. onTick shows whole seconds left, truncated by
                    // the integer division, so 59,400 ms shows 59.
                    mCountdownTimer =
                            new CountDownTimer(60 * 1000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    tvResendCodeCountdownNum.setText(String.valueOf(millisUntilFinished / 1000));
                                }

                                @Override
                                public void onFinish() {
                                    tvResendCodeReady.setVisibility(View.VISIBLE);
                                    llResendCodeCountdown.setVisibility(View.GONE);
                                    // Clearing the field lets the next successful send create a
                                    // fresh timer.
                                    mCountdownTimer = null;
                                }
                            };
                    mCountdownTimer.start();
                } else if (code >= 101 && code <= 107) {
                    // 网络问题必须有 toast 提示
                    if (!TextUtils.isEmpty(desc)) {
                        Util.ToastMessage(mContext, desc);
                    } else {
                        Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                    }
                } else {
                    // 错误码不能忽略
                    if (!TextUtils.isEmpty(desc)) {
                        Util.ToastMessage(mContext, desc);
                    } else {
                        Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                    }
                }
            }
        }
    };

    /**
     * Builds the card inside insetRl: a header from setTopView, then the email, the hint text, six
     * code boxes under the input field, the confirm button and the resend row. Views are stacked
     * by BELOW rules that refer to ids set on earlier siblings, so changing an id breaks the
     * stacking.
     */
    private void setContentView(RelativeLayout insetRl) {

        // 容器，用于防止边框容器背景抖动
        RelativeLayout rlContainer = new RelativeLayout(mContext);
        insetRl.addView(rlContainer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        RelativeLayout rl = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams outlineRlParams =
                new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.41),
                        (int) (mScreenWidth * 0.41 * 0.95));
        // Same size as insetRl, so this background fills the card exactly.
        rl.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_bg"));

        // 紧贴 inset rl
        rlContainer.addView(rl, outlineRlParams);
        outlineRlParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // 关闭按钮所在的框
        setTopView(rl);
        /*****************************提示框布局****************************/
        // 弹框
        RelativeLayout rlLoginTip = new RelativeLayout(mContext);
        rlLoginTip.setBackgroundResource(getDrawableId("gf_sdk_content_bg"));
        // 弹出框的宽高
        RelativeLayout.LayoutParams rlLoginTipParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        rlLoginTipParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Placed under the header sibling that setTopView adds to rl with this id.
        rlLoginTipParams.addRule(RelativeLayout.BELOW, R.id.gf_sdk_email_verify_rl_top);
        rlLoginTip.setLayoutParams(rlLoginTipParams);
        rl.addView(rlLoginTip);

        //当前登录的邮箱
        TextView tvEmail = new TextView(mContext);
        tvEmail.setId(R.id.gf_sdk_email_verify_tv_email);
        tvEmail.setGravity(Gravity.CENTER);

        tvEmail.setMaxLines(1);
        tvEmail.setEllipsize(TextUtils.TruncateAt.END);

        // Shows CurrentUser.sEmail as it is when the view is built, on one line with an ellipsis
        // at the end.
        tvEmail.setText(CurrentUser.sEmail);
        tvEmail.setTextColor(getColorFromResUtils("gf_sdk_dialog_important_text_color"));
        tvEmail.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(14));
        tvEmail.getPaint().setFakeBoldText(true);
        RelativeLayout.LayoutParams rlpEmail = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlpEmail.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlpEmail.setMargins(0, calPxByScreenWidth(48), 0, 0);
        rlLoginTip.addView(tvEmail, rlpEmail);

        // 提示验证邮箱
        final TextView tvTips = new TextView(mContext);
        tvTips.setId(R.id.gf_sdk_email_verify_tv_tips);
        tvTips.setGravity(Gravity.CENTER);
        tvTips.setText(Local.getInstance().getGfSdkTextEmailTip());
        tvTips.setTextColor(getColorFromResUtils("gf_sdk_input_secondary_text_color"));
        tvTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(9.33f));
        RelativeLayout.LayoutParams rlpTips = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The 80-unit side margins keep the hint narrower than the card, and the text wraps inside
        // them.
        rlpTips.setMargins(calPxByScreenWidth(80), calPxByScreenWidth(16), calPxByScreenWidth(80), 0);
        rlpTips.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlpTips.addRule(RelativeLayout.BELOW, R.id.gf_sdk_email_verify_tv_email);
        rlLoginTip.addView(tvTips, rlpTips);

        // 请输入验证码布局
        final RelativeLayout rlVerifyCode = new RelativeLayout(mContext);
        rlVerifyCode.setId(R.id.gf_sdk_email_verify_rl_verify_code);
        // 630 scaled units is exactly the width of the six boxes: five offsets of 110 plus one box
        // of 80.
        RelativeLayout.LayoutParams rlpVerifyCode = new RelativeLayout.LayoutParams(calPxByScreenWidth(630), calPxByScreenWidth(114));
        rlpVerifyCode.setMargins(0, calPxByScreenWidth(48), 0, 0); // 调整请输入验证码布局
        rlpVerifyCode.addRule(RelativeLayout.BELOW, R.id.gf_sdk_email_verify_tv_tips);
        rlpVerifyCode.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlVerifyCode.setLayoutParams(rlpVerifyCode);
        rlLoginTip.addView(rlVerifyCode);

        // Recreated on each view creation, and the handlers reach the boxes only through this
        // array.
        tvVerifyCode = new TextView[codeLengthConst]; // 验证码文本框
        for (int i = 0; i < codeLengthConst; i++) {
            tvVerifyCode[i] = new TextView(mContext);
            RelativeLayout.LayoutParams rlpTvVerifyCode = new RelativeLayout.LayoutParams(calPxByScreenWidth(80), RelativeLayout.LayoutParams.MATCH_PARENT);
            // Each box is placed by its left margin, box i at 110 * i, so 80-wide boxes leave
            // 30-unit gaps.
            rlpTvVerifyCode.setMargins(calPxByScreenWidth(110) * i, 0, 0, 0);
            tvVerifyCode[i].setLayoutParams(rlpTvVerifyCode);
            tvVerifyCode[i].setBackgroundResource(getDrawableId("gf_sdk_verify_code_bg_default"));
            tvVerifyCode[i].setGravity(Gravity.CENTER);
            tvVerifyCode[i].setTextColor(getColorFromResUtils("gf_sdk_dialog_important_text_color"));
            tvVerifyCode[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(24));
            rlVerifyCode.addView(tvVerifyCode[i]);

        }

        // The field that takes the input. It lies over the boxes with transparent text and
        // background, so the user sees only the box digits and the cursor.
        edVerifyCode = new CustomEditTextView(mContext);
        final RelativeLayout.LayoutParams rlpEdVerifyCode = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlpEdVerifyCode.setMargins(calPxByScreenWidth(40), 0, calPxByScreenWidth(40), 0);
        edVerifyCode.setLayoutParams(rlpEdVerifyCode);
        edVerifyCode.setBackgroundColor(Color.TRANSPARENT);
        // Numeric keyboard, at most six characters, and long-press and text selection turned off.
        edVerifyCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        edVerifyCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        edVerifyCode.setTextColor(Color.TRANSPARENT);
        edVerifyCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(24));
        edVerifyCode.setLongClickable(false);
        edVerifyCode.setTextIsSelectable(false);
        // setTextCursorDrawable with a resource id exists only from API 29, so older devices keep
        // the default cursor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            edVerifyCode.setTextCursorDrawable(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_cursor"));
        }
        rlVerifyCode.addView(edVerifyCode);

        // When the field gains focus, it highlights the first empty box: box 0 if there is no
        // text, otherwise the box after the filled ones. With all six filled, no index matches and
        // every box gets the default look.
        edVerifyCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (TextUtils.isEmpty(edVerifyCode.getText().toString().trim())) {
                        tvVerifyCode[0].setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_verify_code_bg_focus"));
                    } else {
                        // tempSum ends as the number of filled boxes minus one, so tempSum + 1 is
                        // the first empty index. With three filled boxes it is 2, and box 3 is
                        // highlighted.
                        int tempSum = -1;
                        for (int n = 0; n < codeLengthConst; n++) {
                            if (!TextUtils.isEmpty(tvVerifyCode[n].getText().toString())) {
                                tempSum += 1;
                            }
                        }
                        for (int n = 0; n < codeLengthConst; n++) {
                            if (n == tempSum + 1) {
                                tvVerifyCode[n].setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_verify_code_bg_focus"));
                            } else {
                                tvVerifyCode[n].setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_verify_code_bg_default"));
                            }
                        }

                    }

                }
            }
        });

        edVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Resets every box to the default look before each edit, and afterTextChanged then
                // sets the highlight again.
                Drawable drawable = ResourceUtils.getInstance().getDrawable(mContext, "gf_sdk_verify_code_bg_default");

                for (int i = 0; i < codeLengthConst; i++) {
                    tvVerifyCode[i].setBackground(drawable);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mCode = edVerifyCode.getText().toString();
                int temp = mCode.length();

                // Copies each typed digit into its box and clears the rest. For "123", boxes 0 to
                // 2 show 1, 2 and 3, and boxes 3 to 5 are emptied.
                for (int i = 0; i < codeLengthConst; i++) {
                    if (i < mCode.length()) {
                        tvVerifyCode[i].setVisibility(View.VISIBLE);
                        tvVerifyCode[i].setText(String.valueOf(mCode.charAt(i)));
                        if (i + 1 < codeLengthConst)
                            tvVerifyCode[i + 1].setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_verify_code_bg_focus"));
                    } else {
                        tvVerifyCode[i].setVisibility(View.VISIBLE);
                        tvVerifyCode[i].setText("");
                    }
                }

                // Recomputes the highlight from the boxes just updated, replacing the per-digit
                // focus set above. For "123", tempSum is 2, so only box 3 gets the focus look; at
                // six digits no box does.
                int tempSum = -1;
                for (int n = 0; n < codeLengthConst; n++) {
                    if (!TextUtils.isEmpty(tvVerifyCode[n].getText().toString())) {
                        tempSum += 1;
                    }
                }
                for (int n = 0; n < codeLengthConst; n++) {
                    if (n == tempSum + 1) {
                        tvVerifyCode[n].setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_verify_code_bg_focus"));
                    } else {
                        tvVerifyCode[n].setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_verify_code_bg_default"));
                    }
                }

                // Only the button's look changes here. It stays clickable at any length, and
                // onNoDoubleClick checks the length.
                if (mCode.length() == codeLengthConst) {
                    btnVerifyCodeComplete.setTextColor(getColorFromResUtils("gf_sdk_button_primary_text_color"));
                    btnVerifyCodeComplete.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_login_button"));
                } else {
                    btnVerifyCodeComplete.setTextColor(getColorFromResUtils("gf_sdk_button_ban_text_color"));
                    btnVerifyCodeComplete.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_login_dark"));
                }

                // Moves the field so that its end, where the cursor sits, lines up after the last
                // filled box. The left margin is 40 + digits * 110 minus the measured width of the
                // invisible text; with no text it is 40. The right margin becomes 0 from the first
                // edit on.
                int tempWidth = calPxByScreenWidth(40) + temp * calPxByScreenWidth(110);
                float realWidth = edVerifyCode.getPaint().measureText(mCode);
                rlpEdVerifyCode.setMargins((int) (tempWidth - realWidth), 0, 0, 0);
                edVerifyCode.setLayoutParams(rlpEdVerifyCode);
            }
        });

        // 输入完成按钮，高宽比1：0.14308
        btnVerifyCodeComplete = new Button(mContext);
        btnVerifyCodeComplete.setId(R.id.gf_sdk_email_verify_btn_ok);

        RelativeLayout.LayoutParams rlpBtnVerifyCodeComplete = new RelativeLayout.LayoutParams(calPxByScreenWidth(629), calPxByScreenWidth(90));
        rlpBtnVerifyCodeComplete.setMargins(0, calPxByScreenWidth(52), 0, 0); // 调整重新输入+关闭框
        rlpBtnVerifyCodeComplete.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlpBtnVerifyCodeComplete.addRule(RelativeLayout.BELOW, R.id.gf_sdk_email_verify_rl_verify_code);
        btnVerifyCodeComplete.setLayoutParams(rlpBtnVerifyCodeComplete);
        // Starts with the disabled look, and afterTextChanged switches to the primary look at six
        // digits.
        btnVerifyCodeComplete.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_login_dark"));
        btnVerifyCodeComplete.setText(Local.getInstance().getGfSdkBtnOk());
        btnVerifyCodeComplete.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        btnVerifyCodeComplete.setTextColor(getColorFromResUtils("gf_sdk_button_ban_text_color"));
        btnVerifyCodeComplete.setVisibility(View.VISIBLE);
        // The fragment is the listener, and its click handling keys on this button's id.
        btnVerifyCodeComplete.setOnClickListener(this);
        rlLoginTip.addView(btnVerifyCodeComplete);



        /*****************************重新获取验证码****************************/
        llResendCodeCountdown = new LinearLayout(mContext);
        RelativeLayout.LayoutParams linearSendVerifyCodeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearSendVerifyCodeParams.setMargins(0, calPxByScreenWidth(16), 0, 0);
        linearSendVerifyCodeParams.addRule(RelativeLayout.BELOW, R.id.gf_sdk_email_verify_btn_ok);
        linearSendVerifyCodeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        llResendCodeCountdown.setLayoutParams(linearSendVerifyCodeParams);
        llResendCodeCountdown.setVisibility(View.GONE);
        rlLoginTip.addView(llResendCodeCountdown);

        // 先添加左侧文案
        TextView tvResendCodeCountdownLeft = new TextView(mContext);
        RelativeLayout.LayoutParams rlpReady = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvResendCodeCountdownLeft.setLayoutParams(rlpReady);
        tvResendCodeCountdownLeft.setText(Local.getInstance().getGfSdkTextResendCodeCountdownLeft());
        tvResendCodeCountdownLeft.setTextColor(getColorFromResUtils("gf_sdk_input_secondary_text_color"));
        tvResendCodeCountdownLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(9.33f));
        llResendCodeCountdown.addView(tvResendCodeCountdownLeft);

        // Filled only by onTick, so it stays empty until the first tick.
        tvResendCodeCountdownNum = new TextView(mContext);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvResendCodeCountdownNum.setLayoutParams(rlp);
        tvResendCodeCountdownNum.setTextColor(getColorFromResUtils("gf_sdk_count_down_text_color"));
        tvResendCodeCountdownNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(9.33f));
        llResendCodeCountdown.addView(tvResendCodeCountdownNum);

        TextView tvResendCodeCountdownRight = new TextView(mContext);
        RelativeLayout.LayoutParams rlpCountdownRight = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvResendCodeCountdownRight.setLayoutParams(rlpCountdownRight);
        tvResendCodeCountdownRight.setText(Local.getInstance().getGfSdkTextResendCodeCountdownRight());
        tvResendCodeCountdownRight.setTextColor(getColorFromResUtils("gf_sdk_input_secondary_text_color"));
        tvResendCodeCountdownRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(9.33f));
        llResendCodeCountdown.addView(tvResendCodeCountdownRight);

        // Resend link at the same spot as the countdown row. A tap reaches onNoDoubleClick under
        // the send-code id.
        tvResendCodeReady = new TextView(mContext);
        tvResendCodeReady.setId(R.id.gf_sdk_email_verify_tv_send_code);
        RelativeLayout.LayoutParams rlpResendCodeReady = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlpResendCodeReady.setMargins(0, calPxByScreenWidth(16), 0, 0);
        rlpResendCodeReady.addRule(RelativeLayout.BELOW, R.id.gf_sdk_email_verify_btn_ok);
        rlpResendCodeReady.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvResendCodeReady.setLayoutParams(rlpResendCodeReady);
        tvResendCodeReady.setGravity(Gravity.CENTER);
        tvResendCodeReady.setText(Local.getInstance().getGfSdkTextResendCodeReady());


        // The pressed state uses the press color, and the empty state set in the second entry
        // matches every other state.
        ColorStateList colorStateList = new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {0}},
                new int[]{getColorFromResUtils("gf_sdk_count_down_text_press_color"),
                        getColorFromResUtils("gf_sdk_count_down_text_color")
                });

        tvResendCodeReady.setTextColor(colorStateList);
        tvResendCodeReady.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(9.33f));
        tvResendCodeReady.setVisibility(View.VISIBLE);
        tvResendCodeReady.setOnClickListener(this);
        rlLoginTip.addView(tvResendCodeReady);
    }

    /**
     * Builds the header as a child of rl: a logo background, a back area on the left that closes
     * through handlerDialogDismiss, and the centered title.
     */
    private void setTopView(RelativeLayout rl) {
        // 提示logo
        RelativeLayout rlTip = new RelativeLayout(mContext);
        rlTip.setId(R.id.gf_sdk_email_verify_rl_top);
        // The content area in setContentView is placed below this id.
        rlTip.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, calPxByScreenWidth(155)));
        rl.addView(rlTip);

        rlTip.setBackgroundResource(getDrawableId("gf_sdk_tip_logo_small"));
        // 返回键父布局（触发区域）
        RelativeLayout rlReturn = new RelativeLayout(mContext);
        rlReturn.setGravity(Gravity.CENTER);
        // The touch area is 6% of the screen width, with a 3% icon centered inside, so the
        // tappable zone is wider than the icon.
        RelativeLayout.LayoutParams rlpReturn =
                new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.06), RelativeLayout.LayoutParams.MATCH_PARENT);
        rlpReturn.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlReturn.setLayoutParams(rlpReturn);
        rlTip.addView(rlReturn, rlpReturn);
        // 返回键
        ImageView imgReturn = new ImageView(mContext);
        RelativeLayout.LayoutParams rlpImgReturn =
                new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.03),
                        (int) (mScreenWidth * 0.03));
        imgReturn.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_back"));
        rlpImgReturn.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlReturn.addView(imgReturn, rlpImgReturn);

        rlReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlerDialogDismiss("top left arrow back");
            }
        });

        // 标题文本
        TextView tvTip = new TextView(mContext);
        RelativeLayout.LayoutParams textTipParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textTipParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The small bottom margin lifts the centered title slightly above the header's vertical
        // middle.
        textTipParams.setMargins(0, 0, 0, calPxByScreenWidth(6));
        tvTip.setLayoutParams(textTipParams);
        tvTip.getPaint().setFakeBoldText(true);
        tvTip.setText(Local.getInstance().getGfSdkVerifyEmailTitle());
        tvTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(14));
        tvTip.setTextColor(getColorFromResUtils("gf_sdk_dialog_title_text_color"));
        rlTip.addView(tvTip);

        // 关闭按钮父布局（触发区域），未添加到标题栏
        RelativeLayout rlClose = new RelativeLayout(mContext);
        rlClose.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams rlpClose =
                new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.06), RelativeLayout.LayoutParams.MATCH_PARENT);
        rlpClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlClose.setLayoutParams(rlpClose);
        // 关闭按钮
        ImageView imgClose = new ImageView(mContext);
        RelativeLayout.LayoutParams rlpImgClose =
                new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.03),
                        (int) (mScreenWidth * 0.03));
        rlpImgClose.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgClose.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_close"));
        rlClose.addView(imgClose, rlpImgClose);

        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onFragmentResult(1, null);
                }
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Stops the timer before the views go, so no tick or finish writes to discarded text
        // views. Setting it to null lets a later send start afresh.
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Only entering multi-window mode closes the dialog with result 1; leaving it does nothing
        // here.
        if (isInMultiWindowMode) {
            if (mCallback != null) {
                mCallback.onFragmentResult(1, null);
            }
            dismissAllowingStateLoss();
        }
    }

    /**
     * Dismisses first, then reports 1 if a callback is set; desc only labels the log line.
     */
    private void handlerDialogDismiss(String desc) {
        log("handlerDialogDismiss from=" + desc);
        dismissAllowingStateLoss();
        if (mCallback != null) {
            mCallback.onFragmentResult(1, null);
        }
    }

    /**
     * Keeps a single listener, so a later call replaces the earlier one.
     */
    public void setFragmentResultCallback(FragmentResultCallback callback) {
        this.mCallback = callback;
    }
}

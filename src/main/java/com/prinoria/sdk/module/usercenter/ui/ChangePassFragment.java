/*
 * Builds, entirely in code, a centered dialog where the user types a new password twice and
 * submits it. onCreateView reads the guest flag and ticket from the arguments, then setContentView
 * assembles the card, the back arrow, two masked inputs with show/hide toggles and the OK button.
 * Text watchers on both inputs recolor the button once both fields hold text. onNoDoubleClick
 * validates the two entries in a fixed order and, on success, shows a loading indicator and calls
 * either guestBindNewEmail with the ticket or changePassWord, both reporting to mGFSDKCallback.
 * That callback ends the loading, then closes the dialog with a success toast, forwards result 0
 * to the FragmentResultCallback, or toasts the error. Back presses, entering multi-window mode and
 * the configuration-change check also dismiss the dialog.
 */
package com.prinoria.sdk.module.usercenter.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.prinoria.sdk.module.usercenter.UserCenterApi;
import com.prinoria.sdk.module.usercenter.UserCenterManager;
import com.prinoria.sdk.utils.LoadingUtils;
import com.prinoria.sdk.utils.ResourceUtils;
import com.prinoria.sdk.utils.Util;

public class ChangePassFragment extends BaseFragment{
    /**
     * Id shared by the OK button and the check in onNoDoubleClick, so a click is matched to this
     * button by id rather than by reference.
     */
    private static final int SDK_ID_BTN_OK = R.id.gf_sdk_usercenter_btn_ok;

    /**
     * Set from getActivity() in onCreateView and used to construct every view, so setContentView
     * must only run after it is assigned.
     */
    private Context mContext;
    /**
     * Read from the "guest" argument and false when no arguments are given; it chooses the title,
     * the first hint and which API call the OK button makes.
     */
    private boolean isGuest;
    /**
     * Read from the "ticket" argument and passed only to guestBindNewEmail; it stays null when no
     * arguments are given.
     */
    private String mTicket;
    private Button btnOk;
    private EditText edPass, edPassConfirm;
    /**
     * Show/hide state of each password field, flipped by that field's eye toggle; both start false
     * to match the masked input type set on the fields.
     */
    private Boolean isVisible = false,isConfirmVisible = false;
    /**
     * Receives result 0 when the server answers 200001; it may be null, in which case that answer
     * only closes the dialog.
     */
    private FragmentResultCallback mCallback;

    /**
     * Handles the answer of either password API call. The loading indicator is dismissed first for
     * every code, so each outcome ends the spinner shown in onNoDoubleClick.
     */
    GFSDKCallback mGFSDKCallback = new GFSDKCallback() {
        @Override
        public void onResult(int code, String msg) {
            LoadingUtils.getInstance().dismissLoading();
            // Code 0 closes the dialog and then shows the localized success toast.
            if (code == 0) {
                dismissAllowingStateLoss();
                Util.ToastMessage(mContext, Local.getInstance().getGfSdkToastChangePassSuccess());
            } else if (code == 200001) {
                ChangePassFragment.this.dismissAllowingStateLoss();
                if (mCallback != null) {
                    mCallback.onFragmentResult(0, null);
                }
            } else {
                // Any other code keeps the dialog open and shows the server message, falling back
                // to the localized network error when the message is null or empty.
                if (!TextUtils.isEmpty(msg)) {
                    Util.ToastMessage(mContext, msg);
                } else {
                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                }

            }
        }
    };

    /**
     * Single dismissal path for the back arrow and the back key; the from text only goes to the
     * log, so both routes can be told apart there.
     */
    private void handlerDialogDismiss(String from) {
        log("handlerDialogDismiss from=" + from);
        dismissAllowingStateLoss();
    }

    /**
     * 为视图设置内容。
     */
    private void setContentView(RelativeLayout layout) {
        // Fixed at 1, so calPxByScreenWidth(density * 30) for the password row gets the same 30 as
        // the confirm row margin below.
        float density = 1;
        RelativeLayout rootview = new RelativeLayout(mContext);
        layout.addView(rootview, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        RelativeLayout rlAll = new RelativeLayout(mContext);
        // The card is 41% of the screen width and as tall as its content; on a 2000 px wide screen
        // that is 820 px. The same 0.41 factor is reused for the tip width and the input padding
        // so they scale with the card.
        RelativeLayout.LayoutParams paramsAll = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.41), ViewGroup.LayoutParams.WRAP_CONTENT);
        rlAll.setLayoutParams(paramsAll);
        paramsAll.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlAll.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_user_center_bg"));
        rootview.addView(rlAll);

        RelativeLayout rlTop = new RelativeLayout(mContext);
        // The id lets rlContent be laid out BELOW this title bar.
        rlTop.setId(R.id.gf_sdk_usercenter_rl_top);
        RelativeLayout.LayoutParams paramsTop = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calPxByScreenWidth(155));
        rlTop.setLayoutParams(paramsTop);
        rlAll.addView(rlTop);
        TextView tvTitle = new TextView(mContext);
        RelativeLayout.LayoutParams paramsTitle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
        paramsTitle.setMargins(0, 0, 0, calPxByScreenWidth(6));
        tvTitle.setLayoutParams(paramsTitle);
        // Guests get the set-password title, all other users the change-password title.
        if (isGuest) {
            tvTitle.setText(Local.getInstance().getGfSdkTextSetPassTitle());
        } else {
            tvTitle.setText(Local.getInstance().getGfSdkTextAccountManagementChangePassTitle());
        }
        tvTitle.getPaint().setFakeBoldText(true);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(14));
        tvTitle.setTextColor(getColorFromResUtils("gf_sdk_dialog_title_text_color"));
        rlTop.addView(tvTitle);
        rlTop.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_tip_logo_small"));

        /*
        返回键
        */
        RelativeLayout rlBack = new RelativeLayout(mContext);
        rlBack.setGravity(Gravity.CENTER);
        // The back area spans 6% of the screen width and the full bar height, so the touch target
        // is wider than the 3%-wide arrow icon centered inside it.
        RelativeLayout.LayoutParams rlBackPrams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.06), ViewGroup.LayoutParams.MATCH_PARENT);
        rlBackPrams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlBack.setLayoutParams(rlBackPrams);
        rlTop.addView(rlBack, rlBackPrams);
        ImageView ivBack = new ImageView(mContext);
        RelativeLayout.LayoutParams paramsBack = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.03), (int) (mScreenWidth * 0.03));
        ivBack.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_back"));
        paramsBack.addRule(RelativeLayout.CENTER_IN_PARENT);
        paramsBack.setMargins(0, 0, 0, calPxByScreenWidth(6));
        rlBack.addView(ivBack, paramsBack);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlerDialogDismiss("top left arrow back");
            }
        });

        /*
        下部主体内容部分
        */
        RelativeLayout rlContent = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams paramContent = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramContent.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The content block is anchored under the title bar through the id set on rlTop; without
        // that id this rule would have no anchor.
        paramContent.addRule(RelativeLayout.BELOW, R.id.gf_sdk_usercenter_rl_top);
        rlContent.setBackgroundResource(getDrawableId("gf_sdk_content_bg"));
        rlContent.setLayoutParams(paramContent);
        rlAll.addView(rlContent);
        RelativeLayout rlContentInside = new RelativeLayout(mContext);
        rlContentInside.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams paramsInside = new RelativeLayout.LayoutParams(calPxByScreenWidth(678), ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsInside.setMargins(0, calPxByScreenWidth(36), 0, 0);
        paramsInside.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlContentInside.setLayoutParams(paramsInside);
        rlContent.addView(rlContentInside);

        ImageView imLogo = new ImageView(mContext);
        RelativeLayout.LayoutParams paramslogo = new RelativeLayout.LayoutParams(calPxByScreenWidth(114), calPxByScreenWidth(114));
        paramslogo.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imLogo.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_tips_info"));
        rlContentInside.addView(imLogo, paramslogo);

        TextView tvTip = new TextView(mContext);
        // A fixed id given to the tip so the password row can be placed BELOW it.
        int tvTipID = 4884;
        tvTip.setId(tvTipID);

        // The tip is 79% of the card width: on a 2000 px screen, 2000 * 0.41 * 0.79 = 647.8, cast
        // down to 647 px.
        RelativeLayout.LayoutParams paramsTip = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.41 * 0.79), ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsTip.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The top margin pushes the tip below the logo image, since the two are not chained by a
        // BELOW rule.
        paramsTip.setMargins(0, calPxByScreenWidth(130), 0, 0);
        tvTip.setGravity(Gravity.CENTER);
        tvTip.setLayoutParams(paramsTip);
        tvTip.setText(Local.getInstance().getGfSdkTextChangePassTips());
        tvTip.setTextColor(getColorFromResUtils("gf_sdk_input_secondary_text_color"));
        tvTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(9.33f));
        rlContentInside.addView(tvTip);

        RelativeLayout rlInputPassword = new RelativeLayout(mContext);
        rlInputPassword.setId(R.id.gf_sdk_usercenter_rl_pass);
        RelativeLayout.LayoutParams paramsInputPassword = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calPxByScreenWidth(90));
        paramsInputPassword.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsInputPassword.setMargins(0, calPxByScreenWidth(density * 30), 0, 0);
        // Rows stack by id: tip, then this password row, then the confirm row, then the OK button,
        // each placed BELOW the one before.
        paramsInputPassword.addRule(RelativeLayout.BELOW, tvTipID);
        rlInputPassword.setLayoutParams(paramsInputPassword);
        rlContentInside.addView(rlInputPassword);
        edPass = new EditText(mContext);

        edPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
        // Left padding is 4% of the card and right padding 14%, keeping text clear of the eye
        // toggle at the right edge; on a 2000 px screen that is 32 px and 114 px, while the toggle
        // area is 90 px wide.
        edPass.setPadding((int) (mScreenWidth * 0.41 * 0.04), 0, (int) (mScreenWidth * 0.41 * 0.14), 0);
        edPass.setTextColor(getColorFromResUtils("gf_sdk_input_primary_text_color"));
        // Guests see the plain password hint, other users the new-password hint.
        if (isGuest) {
            edPass.setHint(Local.getInstance().getGfSdkDigitPassword());
        } else {
            edPass.setHint(Local.getInstance().getGfSdkDigitPasswordNew());
        }

        edPass.setSingleLine();
        edPass.setEllipsize(TextUtils.TruncateAt.END);
        edPass.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        // Starts masked; the toggle below swaps only the transformation method and leaves this
        // input type unchanged.
        edPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        edPass.setTypeface(Typeface.SANS_SERIF);
        edPass.setHintTextColor(getColorFromResUtils("gf_sdk_input_secondary_text_color"));
        // The cursor drawable setter is only called on Android Q (API 29) and later, where it
        // exists; older devices keep the default cursor.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            edPass.setTextCursorDrawable(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_cursor"));
        }
        RelativeLayout.LayoutParams paramsEtPass = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rlInputPassword.addView(edPass, paramsEtPass);

        RelativeLayout rlClearPass = new RelativeLayout(mContext);
        // The toggle area is 4.5% of the screen width, aligned to the right edge of the row and
        // overlapping the end of the EditText that the right padding keeps free.
        RelativeLayout.LayoutParams paramsClearContainer = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.045), ViewGroup.LayoutParams.MATCH_PARENT);
        paramsClearContainer.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlInputPassword.addView(rlClearPass, paramsClearContainer);
        ImageView imPassClean = new ImageView(mContext);
        RelativeLayout.LayoutParams paramsClean = new RelativeLayout.LayoutParams(calPxByScreenWidth(56), calPxByScreenWidth(56));
        paramsClean.addRule(RelativeLayout.CENTER_VERTICAL);
        paramsClean.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsClean.setMargins(0, 0, calPxByScreenWidth(28), 0);
        rlClearPass.addView(imPassClean, paramsClean);
        imPassClean.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_pass_show"));
        // Each tap flips isVisible: when visible, the text is shown plain and the dismiss icon
        // appears; when hidden, masking and the show icon return.
        rlClearPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isVisible = !isVisible;
                if (isVisible) {
                    edPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    imPassClean.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_pass_dismiss"));
                } else {
                    edPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imPassClean.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_pass_show"));
                }
                // Puts the cursor after the last character once the transformation method has
                // changed; an empty field is left as it is.
                if (edPass != null && !TextUtils.isEmpty(edPass.getText())) {
                    edPass.setSelection(edPass.getText().length());
                }
            }
        });

        RelativeLayout rlConfirmPassword = new RelativeLayout(mContext);
        rlConfirmPassword.setId(R.id.gf_sdk_usercenter_rl_pass_confirm);
        RelativeLayout.LayoutParams paramsConfirmPassword = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calPxByScreenWidth(90));
        paramsConfirmPassword.setMargins(0, calPxByScreenWidth(30), 0, 0);
        paramsConfirmPassword.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Anchors the confirm row below the password row through the id set on rlInputPassword.
        paramsConfirmPassword.addRule(RelativeLayout.BELOW, R.id.gf_sdk_usercenter_rl_pass);
        rlConfirmPassword.setLayoutParams(paramsConfirmPassword);
        rlContentInside.addView(rlConfirmPassword);
        edPassConfirm = new EditText(mContext);

        edPassConfirm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
        edPassConfirm.setPadding((int) (mScreenWidth * 0.41 * 0.04), 0, (int) (mScreenWidth * 0.41 * 0.14), 0);
        edPassConfirm.setTextColor(getColorFromResUtils("gf_sdk_input_primary_text_color"));
        edPassConfirm.setHint(Local.getInstance().getGFSdkSecondConfirmation());
        edPassConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        edPassConfirm.setSingleLine();
        edPassConfirm.setEllipsize(TextUtils.TruncateAt.END);
        edPassConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        edPassConfirm.setTypeface(Typeface.SANS_SERIF);
        edPassConfirm.setHintTextColor(getColorFromResUtils("gf_sdk_input_secondary_text_color"));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            edPassConfirm.setTextCursorDrawable(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_cursor"));
        }
        RelativeLayout.LayoutParams paramsEtPassConfirm = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rlConfirmPassword.addView(edPassConfirm, paramsEtPassConfirm);

        RelativeLayout rlClearPassConfirm = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams paramsClearContainerConfirm = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.045), ViewGroup.LayoutParams.MATCH_PARENT);
        paramsClearContainerConfirm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlConfirmPassword.addView(rlClearPassConfirm, paramsClearContainerConfirm);
        ImageView imPassCleanConfirm = new ImageView(mContext);
        RelativeLayout.LayoutParams paramsCleanConfirm = new RelativeLayout.LayoutParams(calPxByScreenWidth(56), calPxByScreenWidth(56));
        paramsCleanConfirm.addRule(RelativeLayout.CENTER_VERTICAL);
        paramsCleanConfirm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsCleanConfirm.setMargins(0, 0, calPxByScreenWidth(28), 0);
        rlClearPassConfirm.addView(imPassCleanConfirm, paramsCleanConfirm);
        imPassCleanConfirm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_pass_show"));
        // Same toggle as the password field's, with its own isConfirmVisible flag, so each field
        // is shown or hidden independently.
        rlClearPassConfirm.setOnClickListener(new View.OnClickListener() {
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

        btnOk = new Button(mContext);
        btnOk.setId(SDK_ID_BTN_OK);
        btnOk.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams paramsBtnOk = new RelativeLayout.LayoutParams(calPxByScreenWidth(678), calPxByScreenWidth(90));
        paramsBtnOk.setMargins(0, calPxByScreenWidth(36), 0, calPxByScreenWidth(46));
        paramsBtnOk.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsBtnOk.addRule(RelativeLayout.BELOW, R.id.gf_sdk_usercenter_rl_pass_confirm);
        // The button starts in the dark, banned-looking style; it stays clickable throughout, and
        // the watchers below only change its look.
        btnOk.setTextColor(getColorFromResUtils("gf_sdk_button_ban_text_color"));
        btnOk.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        btnOk.setText(Local.getInstance().getGfSdkBtnOk());
        btnOk.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_login_dark"));
        rlContentInside.addView(btnOk, paramsBtnOk);
        // The fragment itself is registered as the listener; onNoDoubleClick matches this button
        // by SDK_ID_BTN_OK.
        btnOk.setOnClickListener(ChangePassFragment.this);

        // Before each edit the field background is reset to normal, which clears any error
        // background set by onNoDoubleClick as soon as the user types.
        edPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // change edittext background res to normal.
                edPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button looks active only when this field's new text and the other field's
                // text are both non-empty. Example: typing "a" into edPass while the confirmation
                // is empty keeps the dark look; typing into the confirmation then switches the
                // button to the active look.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(edPassConfirm.getText())) {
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

        // Mirror of the watcher above, checking edPass instead, so adding or deleting text in
        // either field updates the button.
        edPassConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // change edittext background res to normal.
                edPassConfirm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(edPass.getText())) {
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


    @Override
    public String getLogTag() {
        // Fixed tag string returned for this fragment's logging.
        return "ChangePassFragment";
    }

    @Override
    protected boolean onBackPressed() {
        // Dismisses through the same path as the back arrow, with its own source text in the log.
        handlerDialogDismiss("onBackPressed");
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Returns early depending on the XOR of the new orientation with SDKConst.mOrientation;
        // when it does not return, the user center is closed before this dialog is dismissed.
        if ((newConfig.orientation ^ SDKConst.mOrientation) != SDKConst.mOrientation) {
            return;
        }
        // The user center callback is checked for null because the manager may hold none.
        if (UserCenterManager.getInstance().getUserCenterCallback() != null) {
            UserCenterManager.getInstance().getUserCenterCallback().close();
        }
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Assigned before anything else because setContentView builds every view with this
        // context.
        mContext = getActivity();
        Bundle bundle = getArguments();
        // Without arguments isGuest stays false and mTicket null, so the non-guest change-password
        // path is used.
        if (bundle != null) {
            isGuest = bundle.getBoolean("guest");
            mTicket = bundle.getString("ticket");
        }

        RelativeLayout layout = new RelativeLayout(mContext);
        // The full-screen root uses the dialog outside color behind the centered card built in
        // setContentView.
        layout.setBackgroundResource(R.color.gf_sdk_dialog_outside_bg);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);
        layout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setContentView(layout);
        return layout;
    }

    @Override
    protected String onDialogPageName() {
        return "resetPassword";
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Only entering multi-window mode closes the user center and this dialog; leaving it does
        // nothing here.
        if (isInMultiWindowMode) {
            if (UserCenterManager.getInstance().getUserCenterCallback() != null) {
                UserCenterManager.getInstance().getUserCenterCallback().close();
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        if (v.getId() == SDK_ID_BTN_OK) {
            // Returns without action if the inputs have not been created by setContentView.
            if (edPass == null || edPassConfirm == null) {
                return;
            }
            // Both entries are trimmed, so leading or trailing spaces neither count as content nor
            // affect the equality check, and the trimmed pass1 is the value sent.
            String pass1 = edPass.getText().toString().trim();
            String pass2 = edPassConfirm.getText().toString().trim();
            // Backgrounds are reset first so that only the field failing this round shows the
            // error background.
            edPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
            edPassConfirm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));

            // Checks run in order and stop at the first failure: empty password, pass1 rejected by
            // Util.isPassWord, empty confirmation, pass2 rejected, then mismatch. Each failure
            // marks the offending field with the error background and shows one toast.
            if (!TextUtils.isEmpty(pass1)) {
                if (Util.isPassWord(pass1)) {
                    if (!TextUtils.isEmpty(pass2)) {
                        if (Util.isPassWord(pass2)) {
                            // Two entries that each pass Util.isPassWord but differ mark both
                            // fields in error and show the confirmation-failed toast.
                            if (pass2.equals(pass1)) {
                                // The loading indicator shown here is dismissed at the start of
                                // mGFSDKCallback, whatever the result code.
                                LoadingUtils.getInstance().showLoading(mContext);
                                // Guests call guestBindNewEmail with the ticket from the arguments
                                // and the new password; other users call changePassWord with the
                                // password alone.
                                if (isGuest) {
                                    UserCenterApi.getInstance().guestBindNewEmail(mContext, mTicket, pass1, mGFSDKCallback);
                                } else {
                                    UserCenterApi.getInstance().changePassWord(mContext, pass1,mGFSDKCallback);
                                }
                            } else {
                                edPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_error"));
                                edPassConfirm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_error"));
                                Util.ToastMessage(mContext, Local.getInstance().getGfSdkPassConfirmationFailed());
                            }
                        } else {
                            edPassConfirm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_error"));
                            Util.ToastMessage(mContext, Local.getInstance().getGfSdkPassFailed());
                        }
                    } else {
                        Util.ToastMessage(mContext, Local.getInstance().getGfSDkToastConfirmPass());
                        edPassConfirm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_error"));
                    }

                } else {
                    edPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_error"));
                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkPassFailed());
                }
            } else {
                Util.ToastMessage(mContext, Local.getInstance().getGfSdkToastInputPassWord());
                edPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_error"));

            }
        }

    }

    /**
     * Registers the receiver for the 200001 result; mGFSDKCallback reads mCallback only when that
     * result arrives, so it must be set before then to be notified.
     */
    public void setCallback(FragmentResultCallback callback) {
        mCallback = callback;
    }

}

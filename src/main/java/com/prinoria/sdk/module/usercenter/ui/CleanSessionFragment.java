/*
 * Builds a confirmation dialog entirely in code and, when OK is pressed, shows a loading indicator
 * and asks UserCenterApi to clean the session. mGFSDKCallback reads each cleanSession result: on
 * success it stores any returned device token, shows a success toast and dismisses; on status 5 it
 * starts a fresh verification (email verify or third-party login) whose success calls cleanSession
 * again with the same callback. validateCallback and the email fragment's result are the two ways
 * back into that retry. mContext is set in onCreateView and is shared by the builder and both
 * callbacks, so the view must be created before any button or callback runs.
 */
package com.prinoria.sdk.module.usercenter.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.prinoria.sdk.module.login.bean.CurrentUser;
import com.prinoria.sdk.module.login.bean.DeviceToken;
import com.prinoria.sdk.module.login.bean.UserInfo;
import com.prinoria.sdk.module.login.third.ThirdLogin;
import com.prinoria.sdk.module.usercenter.UserCenterApi;
import com.prinoria.sdk.module.usercenter.UserCenterManager;
import com.prinoria.sdk.statistic.EventPageTracker;
import com.prinoria.sdk.statistic.EventProperty;
import com.prinoria.sdk.utils.LoadingUtils;
import com.prinoria.sdk.utils.LogHelper;
import com.prinoria.sdk.utils.ResourceUtils;
import com.prinoria.sdk.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class CleanSessionFragment extends BaseFragment {

    /**
     * Set once from getActivity() in onCreateView; the callbacks keep using it for toasts and API
     * calls even after the dialog has been dismissed by validateCallback.
     */
    private Context mContext;

    @Override
    public String getLogTag() {
        return "CleanSessionFragment";
    }

    /**
     * Back is routed through the same dismissal path as the cancel button, so both leave the
     * dialog without touching the session.
     */
    @Override
    protected boolean onBackPressed() {
        handlerDialogDismiss("onBackPressed");
        return true;
    }

    /**
     * Shared close path for back and cancel; the from label only goes to the log so the two can be
     * told apart there.
     */
    private void handlerDialogDismiss(String from) {
        log("handlerDialogDismiss from=" + from);

        dismissAllowingStateLoss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if ((newConfig.orientation ^ SDKConst.mOrientation) != SDKConst.mOrientation) {
            return;
        }
        // The manager's user-center callback is closed, when one is registered, before this dialog
        // itself is dismissed.
        if (UserCenterManager.getInstance().getUserCenterCallback() != null) {
            UserCenterManager.getInstance().getUserCenterCallback().close();
        }
        this.dismissAllowingStateLoss();
    }

    /**
     * Only entering multi-window mode closes the user-center callback and this dialog; leaving it
     * changes nothing.
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (isInMultiWindowMode) {
            if (UserCenterManager.getInstance().getUserCenterCallback() != null) {
                UserCenterManager.getInstance().getUserCenterCallback().close();
            }
            this.dismissAllowingStateLoss();
        }
    }


    /**
     * Same literal as the page set on the tracking event built for the status 5 path, so both
     * refer to this dialog.
     */
    @Override
    protected String onDialogPageName() {
        return "cacheClear";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Must run before setContentView, which builds every child view from mContext.
        mContext = getActivity();
        RelativeLayout root = new RelativeLayout(mContext);
        root.setBackgroundResource(R.color.gf_sdk_dialog_outside_bg);
        root.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        root.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setContentView(root);
        return root;
    }

    private void setContentView(RelativeLayout root) {
        SDKConst.isClick = true;

        RelativeLayout background = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        root.addView(background, backgroundParams);

        RelativeLayout dialogView = new RelativeLayout(mContext);
        // The dialog is 49% of the screen width and every width below is a fraction of that; for a
        // 1080 px screen it is 529.2, cast to 529.
        RelativeLayout.LayoutParams dialogViewParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.49), RelativeLayout.LayoutParams.WRAP_CONTENT);
        dialogView.setLayoutParams(dialogViewParams);
        dialogViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        dialogView.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_bg"));
        background.addView(dialogView);

        //Title
        RelativeLayout titleView = new RelativeLayout(mContext);
        // Title bar height is 17% of the dialog width; with 1080 px that is 529.2 * 0.17 = 89.96,
        // truncated to 89 px.
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (mScreenWidth * 0.49 * 0.17));

        dialogView.addView(titleView, titleLayoutParams);

        int titleId = R.id.gf_sdk_usercenter_rl_top;
        TextView title = new TextView(mContext);
        // The id goes on the title container, not the TextView, because contentView is placed
        // BELOW the whole title bar.
        titleView.setId(titleId);
        title.getPaint().setFakeBoldText(true);
        RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
        lpTitle.setMargins(0, 0, 0, calPxByScreenWidth(6));
        title.setLayoutParams(lpTitle);
        title.setText(Local.getInstance().getGfSdkTextSystemPromptTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(14));
        title.setTextColor(getColorFromResUtils("gf_sdk_dialog_title_text_color"));
        titleView.addView(title);
        titleView.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_tip_logo_mid"));

        //ContentView
        RelativeLayout contentView = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams contentViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        contentViewParams.addRule(RelativeLayout.BELOW, titleId);
        contentView.setLayoutParams(contentViewParams);
        contentView.setBackgroundResource(getDrawableId("gf_sdk_content_bg"));
        dialogView.addView(contentView);

        //ivIcon
        int idIvRoot = 0x1302;
        ImageView ivIcon = new ImageView(mContext);
        ivIcon.setId(idIvRoot);
        RelativeLayout.LayoutParams ivRootParams = new RelativeLayout.LayoutParams(
                calPxByScreenWidth(114), calPxByScreenWidth(114));
        ivRootParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ivRootParams.setMargins(0,
                calPxByScreenWidth(36),
                0, 0);
        ivIcon.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_tips_question"));
        contentView.addView(ivIcon, ivRootParams);

        //Info
        RelativeLayout.LayoutParams lp;
        TextView validateTxt = new TextView(mContext);
        validateTxt.setLineSpacing((int) (mScreenWidth * 0.49 * 0.01), 1f);
        validateTxt.setText(Local.getInstance().getGfSdkCleanSessionTips());
        // Text block is 89% of the dialog width, about 470 px on a 1080 px screen, and centred so
        // the leftover space is split evenly.
        lp = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.49 * 0.89), RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.BELOW, idIvRoot);
        lp.setMargins(0, calPxByScreenWidth(36), 0, 0);
        validateTxt.setTextColor(getColorFromResUtils("gf_sdk_dialog_primary_text_color"));
        validateTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        validateTxt.setPadding(0, 0, 0, 0);
        contentView.addView(validateTxt, lp);

        // The buttons are laid out BELOW this id, so it must stay in step with the rules at the
        // two button layouts.
        validateTxt.setId(0x1201);
        //Button
        //btn cancel
        Button btnCancel = new Button(mContext);
        btnCancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handlerDialogDismiss("btnNo");
                    }
                }
        );
        // Each button is 42% of the dialog width with a 6% side margin; on 1080 px that is two 222
        // px buttons with 31 px outer margins, leaving about 23 px between them.
        lp = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.49 * 0.42), calPxByScreenWidth(90));
        lp.setMargins((int) (mScreenWidth * 0.49 * 0.06), calPxByScreenWidth(56), 0, calPxByScreenWidth(36));
        lp.addRule(RelativeLayout.BELOW, 0x1201);
        btnCancel.setLayoutParams(lp);
        btnCancel.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_assist_button_bg"));
        btnCancel.setText(Local.getInstance().getGfSdkBtnNo());
        btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        btnCancel.setTextColor(getColorFromResUtils("gf_sdk_button_secondary_text_color"));
        btnCancel.setPadding(0, 0, 0, 0);
        btnCancel.setAllCaps(false);
        contentView.addView(btnCancel);

        //btn ok
        Button btnOk = new Button(mContext);
        lp = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.49 * 0.42), calPxByScreenWidth(90));
        lp.addRule(RelativeLayout.BELOW, 0x1201);
        // OK is pinned to the right edge and cancel to the left margin, which places the two side
        // by side on the same row below the text.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.setMargins(0, calPxByScreenWidth(56), (int) (mScreenWidth * 0.49 * 0.06), calPxByScreenWidth(36));
        btnOk.setLayoutParams(lp);
        btnOk.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_ok"));
        btnOk.setText(Local.getInstance().getGfSdkBtnOk());
        btnOk.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        btnOk.setTextColor(getColorFromResUtils("gf_sdk_button_primary_text_color"));
        btnOk.setPadding(0, 0, 0, 0);
        btnOk.setAllCaps(false);
        contentView.addView(btnOk);

        btnOk.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The loading indicator shown here is dismissed only by the result
                        // callbacks, so every exit path of mGFSDKCallback and validateCallback has
                        // to clear it or leave it for a retry.
                        LoadingUtils.getInstance().showLoading(mContext);
                        UserCenterApi.getInstance().cleanSession(mContext, mGFSDKCallback);
                    }
                }
        );
    }

    /**
     * Receives every cleanSession result, from the OK button and from both verification retries,
     * so it must handle being called more than once per dialog.
     */
    GFSDKCallback mGFSDKCallback = new GFSDKCallback() {
        @Override
        public void onResult(int errorCode, String msg) {
            LogHelper.Log("msg++++++++++++++++" + msg);
            // For 100000, msg is substituted into the server-error template, e.g. msg "503"
            // replaces {code}; an empty msg falls back to the generic network error.
            if (errorCode == 100000) {
                LoadingUtils.getInstance().dismissLoading();

                if (!TextUtils.isEmpty(msg)) {
                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetServerErrorNotice().replace("{code}", msg));
                } else {
                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                }
            } else if(errorCode == 0){
                Util.ResponseData data = Util.getResponseFromJson(msg);
                if (data != null) {
                    try {
                        if (data.getStatus() == 0) {
                            // Empty data still counts as success; only a non-empty deviceToken
                            // inside it is stored.
                            if (!TextUtils.isEmpty(data.getData())) {
                                JSONObject jsonObject = new JSONObject(data.getData());
                                String deviceToken = jsonObject.optString("deviceToken");
                                if (!TextUtils.isEmpty(deviceToken)) {
                                    // The static is assigned first because the DeviceToken bean
                                    // below reads CurrentUser.sDeviceToken, pairing it with
                                    // CurrentUser.sHgId as the uid.
                                    CurrentUser.sDeviceToken = deviceToken;
                                    UserInfo.getInstance().addCurrentUser(mContext);
                                    DeviceToken deviceTokenBean = new DeviceToken();
                                    deviceTokenBean.setUid(CurrentUser.sHgId);
                                    deviceTokenBean.setDeviceToken(CurrentUser.sDeviceToken);
                                    UserInfo.getInstance().addDeviceToken(mContext,deviceTokenBean);
                                }
                            }
                            LoadingUtils.getInstance().dismissLoading();
                            Util.ToastMessage(mContext, Local.getInstance().getGfSdkToastOperationSuccess());
                            // Only this branch closes the dialog on a cleanSession result; every
                            // error branch leaves it open so the user can try again.
                            dismissAllowingStateLoss();
                        } else if (data.getStatus() == 5) {
                            // the session needs a fresh verification before it can be cleared
                            EventProperty event = EventProperty.obtain("")
                                    .page("cacheClear")
                                    .fromPage(EventPageTracker.getLastPage())
                                    .loginModelAndLoginTypeAndThirdPartyType();
                            // The loading indicator is not dismissed here; it stays up while
                            // verification runs and is cleared by the verification result or the
                            // retried cleanSession. A login type outside 1 to 5 matches no case,
                            // so nothing further happens from this branch.
                            switch (CurrentUser.sLoginType) {
                                case 1:
                                    // Set before showing the email fragment, which is given the
                                    // value 2 as its own argument.
                                    SDKConst.SEND_EMAIL_TYPE = 3;
                                    Util.showEmailVerifyFragment(mContext, 2, new FragmentResultCallback() {
                                        @Override
                                        public void onFragmentResult(int resultCode, Bundle bundle) {
                                            // A result code of 0 retries cleanSession through
                                            // mGFSDKCallback, so a second status 5 reply would
                                            // start verification again; any other code just clears
                                            // the loading indicator.
                                            if (resultCode == 0) {
                                                UserCenterApi.getInstance().cleanSession(mContext, mGFSDKCallback);
                                            } else {
                                                LoadingUtils.getInstance().dismissLoading();
                                            }
                                        }
                                    });
                                    break;
                                case 2:
                                    // Cases 2 to 5 differ only in the third argument, which is the
                                    // login type itself; all report back through validateCallback.
                                    ThirdLogin.getInstance().onThirdLogin(mContext, 3, 2, event, validateCallback);
                                    break;
                                case 3:
                                    ThirdLogin.getInstance().onThirdLogin(mContext, 3, 3, event, validateCallback);
                                    break;
                                case 4:
                                    ThirdLogin.getInstance().onThirdLogin(mContext, 3, 4, event, validateCallback);
                                    break;
                                case 5:
                                    ThirdLogin.getInstance().onThirdLogin(mContext, 3, 5, event, validateCallback);
                                    break;
                            }
                        } else if (data.getStatus() == 103){
                            LoadingUtils.getInstance().dismissLoading();
                            Util.ToastMessage(mContext, data.getMsg());
                        } else {
                            LoadingUtils.getInstance().dismissLoading();
                            Util.ToastMessage(mContext, data.getMsg());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LoadingUtils.getInstance().dismissLoading();
                        Util.ToastMessage(mContext, Local.getInstance().getGFSdkTextHttpErrorCode() + "200");
                    }
                } else {
                    LoadingUtils.getInstance().dismissLoading();
                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                }
            } else {
                // Any other errorCode treats msg as a JSON object whose body field holds a
                // response; its message is shown if present. If msg is not JSON, or the body
                // parses to nothing, message stays empty and the generic network error is shown.
                LoadingUtils.getInstance().dismissLoading();
                String message = "";
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    Util.ResponseData data = Util.getResponseFromJson(jsonObject.optString("body"));
                    if(data != null){
                        message =  data.getMsg();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(!TextUtils.isEmpty(message)){
                    Util.ToastMessage(mContext, message);
                } else {
                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                }
            }
        }
    };

    /**
     * Result of third-party re-verification started from the status 5 branch; on success the
     * dialog is dismissed first and cleanSession is retried, with its outcome again handled by
     * mGFSDKCallback through mContext.
     */
    GFSDKCallback validateCallback = new GFSDKCallback() {
        @Override
        public void onResult(int errorCode, String msg) {
            if (errorCode == 0) {
                dismissAllowingStateLoss();
                UserCenterApi.getInstance().cleanSession(mContext, mGFSDKCallback);
            } else {
                LoadingUtils.getInstance().dismissLoading();
                // A failed verification shows its own msg when one is given, otherwise the generic
                // network error, and leaves the session uncleaned.
                if (!TextUtils.isEmpty(msg)) {
                    Util.ToastMessage(mContext, msg);
                } else {
                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                }
            }
        }
    };

}

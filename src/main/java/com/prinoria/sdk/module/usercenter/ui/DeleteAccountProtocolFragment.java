/*
 * Builds, in code rather than XML, a modal page that shows the account-deletion terms with a
 * cancel and a confirm button, and sends the deletion request once the user confirms. onCreateView
 * creates a dimmed full-screen root and hands it to setContentView, which nests a centered card, a
 * header, a scrolling text area and the two buttons inside it. The confirm button picks a request
 * from CurrentUser.sLoginType and routes the reply through a GFSDKCallback. Depending on the
 * reply, the callback shows a result dialog or tip, asks for more verification, or toasts an
 * error, and it first closes the shared loading indicator. Cancel and back press report result 1
 * through the callback from setFragmentResultCallback, while entering multi-window mode closes the
 * user-center callback and dismisses without reporting.
 */
package com.prinoria.sdk.module.usercenter.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prinoria.sdk.R;
import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.base.ui.BaseFragment;
import com.prinoria.sdk.callback.FragmentResultCallback;
import com.prinoria.sdk.callback.GFSDKCallback;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.module.login.bean.CurrentUser;
import com.prinoria.sdk.module.login.third.ThirdLogin;
import com.prinoria.sdk.module.usercenter.UserCenterApi;
import com.prinoria.sdk.module.usercenter.UserCenterManager;
import com.prinoria.sdk.statistic.EventPageTracker;
import com.prinoria.sdk.statistic.EventProperty;
import com.prinoria.sdk.utils.LoadingUtils;
import com.prinoria.sdk.utils.ResourceUtils;
import com.prinoria.sdk.utils.Util;

public class DeleteAccountProtocolFragment extends BaseFragment {

    /**
     * Host activity, assigned in onCreateView; every view and every result handler below uses it,
     * so none of them may run before onCreateView.
     */
    private Context mContext;

    private RelativeLayout rlRoot;

    /**
     * Optional listener; it is only read in handlerDialogDismiss, which checks it for null before
     * use.
     */
    private FragmentResultCallback mCallback;


    /**
     * Result handler for the third-party re-login started in the code 5 branch of the default
     * login case. It ignores both code and text and only closes the loading indicator, so nothing
     * in this class sends another deletion request from here.
     */
    GFSDKCallback validateCallback = new GFSDKCallback() {
        @Override
        public void onResult(int code, String str) {
            LoadingUtils.getInstance().dismissLoading();
        }
    };

    /**
     * Shared handler for login type 1 and for the request re-sent after email verification. Codes
     * 0 and 200106 show the server text and close the page, 104 shows a tip and closes, 5 opens
     * email verification, and anything else toasts a message while the page stays open.
     */
    GFSDKCallback mGFSDKCallback = new GFSDKCallback() {
        @Override
        public void onResult(int code, String msg) {
            LoadingUtils.getInstance().dismissLoading();
            if (code == 0) {
                // Turns each literal two-character backslash-n sequence from the server into a
                // real line break; for example, the characters a, \, n, b become "a", newline,
                // "b".
                final String content = msg.replace("\\n", "\n");
                Util.showDeleteAccountResultDialog(mContext, content);
                dismissAllowingStateLoss();
            } else if (code == 200106) {
                final String content = msg.replace("\\n", "\n");
                Util.showDeleteAccountResultDialog(mContext, content);
                dismissAllowingStateLoss();
            } else if (code == 104) {
                // The tip's callback is empty, so closing the tip does nothing more, and the page
                // dismisses right away without waiting for it.
                Util.showTips(
                        mContext,
                        Local.getInstance().getGfSdkDeleteAccountDialogTitle(),
                        Local.getInstance().getGfSdkDeleteAccountCancelContent(),
                        1, false, true, new FragmentResultCallback() {
                            @Override
                            public void onFragmentResult(int resultCode, Bundle result) {
                            }
                        });
                dismissAllowingStateLoss();
            } else if (code == 5) {
                //邮箱验证
                SDKConst.SEND_EMAIL_TYPE = 3; //注销账号
                // This page is not dismissed in this branch, so it stays open under the
                // verification page while the user completes the check.
                Util.showEmailVerifyFragment(mContext, 2, new FragmentResultCallback() {
                    @Override
                    public void onFragmentResult(int resultCode, Bundle result) {
                        // On verification result 0 the same request is sent again with this same
                        // handler, so a second code 5 would open verification once more.
                        LoadingUtils.getInstance().dismissLoading();
                        if (resultCode == 0) {
                            LoadingUtils.getInstance().showLoading(mContext);
                            UserCenterApi.getInstance().deleteGameData(mContext, mGFSDKCallback);

                        }
                    }
                });
            } else {
                // Errors leave the page open so the user can press confirm again; an empty message
                // falls back to the localized network error text.
                if (!TextUtils.isEmpty(msg)) {
                    Util.ToastMessage(mContext, msg);
                } else {
                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                }
            }
        }
    };


    /**
     * Dismisses first and then reports result 1 with a null bundle; currentFrom is only used in
     * the log line.
     */
    private void handlerDialogDismiss(String currentFrom) {
        log("handlerDialogDismiss from=" + currentFrom);
        dismissAllowingStateLoss();
        if (mCallback != null) {
            mCallback.onFragmentResult(1, null);
        }
    }

    /**
     * Builds the whole dialog tree under rl: background, a centered card, a header, and a bottom
     * section holding the scrollable terms and the two buttons.
     */
    private void setContentView(RelativeLayout rl) {
        //==================Dialog背景======================
        RelativeLayout rlDialogBG = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams rlLPDialogBg = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rl.addView(rlDialogBG, rlLPDialogBg);
        //==================Dialog布局========================
        RelativeLayout rlDialogRootBg = new RelativeLayout(mContext);
        // The card width follows the screen width; with mScreenWidth 2000 px it is (int)(2000 ×
        // 0.49) = 980 px, and its height wraps the content.
        RelativeLayout.LayoutParams rlLPDialogRootBg = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.49), ViewGroup.LayoutParams.WRAP_CONTENT);
        rlDialogRootBg.setLayoutParams(rlLPDialogRootBg);
        // The rule is added after setLayoutParams, but it lands on the same params object, so it
        // still centers the card.
        rlLPDialogRootBg.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlDialogRootBg.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_bg"));
        rlDialogBG.addView(rlDialogRootBg);
        //==================头部BG======================
        RelativeLayout rlHead = new RelativeLayout(mContext);
        // This id is the anchor for the bottom section's BELOW rule, so the header and bottom
        // stack vertically.
        rlHead.setId(R.id.gf_sdk_tips_rl_top);
        RelativeLayout.LayoutParams rlLPHead = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calPxByScreenWidth(155));
        rlHead.setLayoutParams(rlLPHead);
        rlDialogRootBg.addView(rlHead);
        //==================头部标题======================
        TextView tvHeadTitle = new TextView(mContext);
        RelativeLayout.LayoutParams rlHeadTitleLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlHeadTitleLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlHeadTitleLayout.setMargins(0, 0, 0, calPxByScreenWidth(6));
        tvHeadTitle.setLayoutParams(rlHeadTitleLayout);
        tvHeadTitle.setText(Local.getInstance().getGfSdkCancelAccountTitle());
        tvHeadTitle.getPaint().setFakeBoldText(true);
        tvHeadTitle.setAllCaps(true);
        tvHeadTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(14));
        tvHeadTitle.setTextColor(getColorFromResUtils("gf_sdk_dialog_title_text_color"));
        rlHead.addView(tvHeadTitle);
        rlHead.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_tip_logo_mid"));

        //==================底部布局======================
        RelativeLayout rlBottom = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams rlLPBottom = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlLPBottom.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Places the bottom section under the header, using the id set on rlHead.
        rlLPBottom.addRule(RelativeLayout.BELOW, R.id.gf_sdk_tips_rl_top);
        rlBottom.setLayoutParams(rlLPBottom);
        rlBottom.setBackgroundResource(getDrawableId("gf_sdk_content_bg"));
        rlDialogRootBg.addView(rlBottom);
        //==================Dialog的内容==============================
        ScrollView scrollView = new ScrollView(mContext);
        // A fixed id, so both buttons can be placed BELOW the scroll area; it must not clash with
        // another child id inside rlBottom.
        int scrollViewId = 4884;
        scrollView.setId(scrollViewId);
        // Gives the terms area a fixed height of 0.23 × screen width; with 2000 px that is 460 px,
        // and longer text scrolls inside it.
        RelativeLayout.LayoutParams rlLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (mScreenWidth * 0.23));
        rlLayout.setMargins(calPxByScreenWidth(56), 0, calPxByScreenWidth(30), 0);
        rlBottom.addView(scrollView, rlLayout);
        RelativeLayout rlContentShow = new RelativeLayout(mContext);
        scrollView.addView(rlContentShow, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //==================Dialog的显示内容的Promotion==============================
        TextView tvContentShow = new TextView(mContext);
        tvContentShow.setPadding(0, calPxByScreenWidth(36), calPxByScreenWidth(26), 0);
        tvContentShow.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tvContentShow.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        tvContentShow.setTextColor(getColorFromResUtils("gf_sdk_dialog_primary_text_color"));
        // The extra line spacing also scales with the screen; with a width of 2000 px it is
        // (int)(2000 × 0.002) = 4 px, and the multiplier stays at 1.
        tvContentShow.setLineSpacing((int) (mScreenWidth * 0.002), 1f);
        tvContentShow.setText(Local.getInstance().getGfSdkDeleteGameAccountProtocol());
        rlContentShow.addView(tvContentShow, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //==================Dialog的显示内容控制ScrollView的滑动效果==============================
        scrollView.setVerticalFadingEdgeEnabled(true);
        scrollView.setFadingEdgeLength(calPxByScreenWidth(36));
        // setVerticalScrollbarThumbDrawable exists only from Android 10 (API 29), so older devices
        // keep the default scrollbar thumb.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The radii and color are set again each time the bounds change; the array holds an x
            // and y radius for each of the four corners, all 10 px.
            GradientDrawable gd = new GradientDrawable() {
                @Override
                public void setBounds(int left, int top, int right, int bottom) {
                    super.setBounds(left, top, right, bottom);
                    setCornerRadii(new float[]{10, 10, 10, 10, 10, 10, 10, 10});
                    setColor(Color.parseColor("#BDBDBD"));

                }
            };
            scrollView.setVerticalScrollbarThumbDrawable(gd);
        }
        //==================取消==============================
        Button btn_NO = new Button(mContext);
        // The cancel button gets its own fixed id; nothing in this class refers to it.
        int id_NO = 4885;
        btn_NO.setId(id_NO);
        // Both buttons share one size and sit under the scroll area; cancel is held at the left by
        // a 56-unit left margin, and OK is aligned right with the same margin on the right.
        RelativeLayout.LayoutParams lParams_Cancel = new RelativeLayout.LayoutParams(calPxByScreenWidth(404), calPxByScreenWidth(90));
        lParams_Cancel.addRule(RelativeLayout.BELOW, scrollViewId);
        lParams_Cancel.setMargins(calPxByScreenWidth(56), calPxByScreenWidth(36), 0, calPxByScreenWidth(36));
        btn_NO.setLayoutParams(lParams_Cancel);
        btn_NO.setAllCaps(false);
        btn_NO.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_assist_button_bg"));
        btn_NO.setText(Local.getInstance().getGfSdkDeleteAccountBtnNo());
        btn_NO.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        btn_NO.setTextColor(getColorFromResUtils("gf_sdk_button_secondary_text_color"));
        btn_NO.setPadding(0, 0, 0, 0);
        rlBottom.addView(btn_NO);
        btn_NO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel goes through the same path as the back key, so the caller gets result 1.
                handlerDialogDismiss("btnNo");
            }
        });
        //==================OK====================================
        Button btn_Ok = new Button(mContext);
        RelativeLayout.LayoutParams btn_OkLayoutParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(404), calPxByScreenWidth(90));
        btn_OkLayoutParams.setMargins(0, calPxByScreenWidth(36), calPxByScreenWidth(56), calPxByScreenWidth(36));
        btn_OkLayoutParams.addRule(RelativeLayout.BELOW, scrollViewId);
        btn_OkLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btn_Ok.setLayoutParams(btn_OkLayoutParams);
        btn_Ok.setAllCaps(false);
        btn_Ok.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_ok"));
        btn_Ok.setText(Local.getInstance().getGfSdkDeleteAccountBtnOk());
        btn_Ok.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        btn_Ok.setTextColor(getColorFromResUtils("gf_sdk_button_primary_text_color"));
        btn_Ok.setPadding(0, 0, 0, 0);
        rlBottom.addView(btn_Ok);
        btn_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared SDKConst.isCancelAccount flag before any request is sent.
                SDKConst.isCancelAccount = false;
                int loginType = CurrentUser.sLoginType;

                // The loading indicator is shown once before the branch; each result handler
                // closes it as its first step.
                LoadingUtils.getInstance().showLoading(mContext);
                switch (loginType) {
                    // Login type 6 uses the guest deletion call; its handler has no 104 or 5
                    // branch, so those codes fall through to the toast.
                    case 6:
                        UserCenterApi.getInstance().deleteGuestGameData(mContext, new GFSDKCallback() {
                            @Override
                            public void onResult(int code, String msg) {
                                LoadingUtils.getInstance().dismissLoading();
                                if (code == 0) {
                                    final String content = msg.replace("\\n", "\n");
                                    Util.showDeleteAccountResultDialog(mContext, content);
                                    dismissAllowingStateLoss();
                                } else if (code == 200106) {
                                    final String content = msg.replace("\\n", "\n");
                                    Util.showDeleteAccountResultDialog(mContext, content);
                                    dismissAllowingStateLoss();
                                } else {
                                    if (!TextUtils.isEmpty(msg)) {
                                        Util.ToastMessage(mContext, msg);
                                    } else {
                                        Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                                    }
                                }
                            }
                        });
                        break;
                    // Login type 1 uses the shared handler, so code 5 leads to email verification.
                    case 1:
                        UserCenterApi.getInstance().deleteGameData(mContext, mGFSDKCallback);
                        break;

                    // Any other login type matches the shared handler except for code 5, where it
                    // asks the user to confirm again through their third-party login instead of
                    // email.
                    default:
                        UserCenterApi.getInstance().deleteGameData(mContext, new GFSDKCallback() {
                            @Override
                            public void onResult(int code, String msg) {
                                LoadingUtils.getInstance().dismissLoading();
                                if (code == 0) {
                                    final String content = msg.replace("\\n", "\n");
                                    Util.showDeleteAccountResultDialog(mContext, content);
                                    dismissAllowingStateLoss();
                                } else if (code == 200106) {
                                    final String content = msg.replace("\\n", "\n");
                                    Util.showDeleteAccountResultDialog(mContext, content);
                                    dismissAllowingStateLoss();
                                } else if (code == 104) {
                                    Util.showTips(
                                            mContext,
                                            Local.getInstance().getGfSdkDeleteAccountDialogTitle(),
                                            Local.getInstance().getGfSdkDeleteAccountCancelContent(),
                                            1, false, true, new FragmentResultCallback() {
                                        @Override
                                        public void onFragmentResult(int resultCode, Bundle result) {

                                        }
                                    });
                                    dismissAllowingStateLoss();
                                } else if (code == 5) {


                                    // Tracking data for the re-login; the page name matches
                                    // onDialogPageName, and the source page comes from
                                    // EventPageTracker.
                                    EventProperty property = EventProperty.obtain("")
                                            .page("accountDetetionSubmitProtocol")
                                            .fromPage(EventPageTracker.getLastPage())
                                            .loginModelAndLoginTypeAndThirdPartyType();

                                    // verify again through the third-party login the account uses
                                    switch (CurrentUser.sLoginType) {
                                        // Each case passes the current login type as the second
                                        // argument, with 3 as the first. Login types outside 2 to
                                        // 5 start nothing, and the page stays open.
                                        case 2:
                                            ThirdLogin.getInstance().onThirdLogin(mContext,
                                                    3,
                                                    2,
                                                    property,
                                                    validateCallback);
                                            break;
                                        case 3:
                                            ThirdLogin.getInstance().onThirdLogin(mContext,
                                                    3,
                                                    3,
                                                    property,
                                                    validateCallback);
                                            break;
                                        case 4:
                                            ThirdLogin.getInstance().onThirdLogin(mContext,
                                                    3,
                                                    4,
                                                    property,
                                                    validateCallback);
                                            break;
                                        case 5:
                                            ThirdLogin.getInstance().onThirdLogin(mContext,
                                                    3,
                                                    5,
                                                    property,
                                                    validateCallback);
                                            break;
                                    }


                                } else {
                                    if (!TextUtils.isEmpty(msg)) {
                                        Util.ToastMessage(mContext, msg);
                                    } else {
                                        Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                                    }
                                }
                            }
                        });
                        break;
                }

            }
        });
    }

    @Override
    public String getLogTag() {
        return "CancelAccountTipsFragment";
    }

    @Override
    protected boolean onBackPressed() {
        // Treated like the cancel button, so the listener also receives result 1 here.
        handlerDialogDismiss("onBackPressed");
        return true;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if ((SDKConst.mOrientation ^ newConfig.orientation) != SDKConst.mOrientation) {
            return;
        }
        // Closes the user-center callback when one is registered, then dismisses this page without
        // reporting a result.
        if (UserCenterManager.getInstance().getUserCenterCallback() != null) {
            UserCenterManager.getInstance().getUserCenterCallback().close();
        }
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Uses the host activity as the context for every view and request made by this page.
        mContext = getActivity();
        rlRoot = new RelativeLayout(mContext);
        // The root fills the screen with the outside dialog color, behind the centered card.
        rlRoot.setBackgroundResource(R.color.gf_sdk_dialog_outside_bg);
        RelativeLayout.LayoutParams lParams_root = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rlRoot.setLayoutParams(lParams_root);
        rlRoot.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The full tree is built before the root is returned, so the page never shows without its
        // content.
        setContentView(rlRoot);
        return rlRoot;
    }

    @Override
    protected String onDialogPageName() {
        // The same page name is used in the tracking data built for the third-party re-login.
        return "accountDetetionSubmitProtocol";
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Only entering multi-window mode closes the page; leaving it does nothing here.
        if (isInMultiWindowMode) {
            if (UserCenterManager.getInstance().getUserCenterCallback() != null) {
                UserCenterManager.getInstance().getUserCenterCallback().close();
            }
            dismissAllowingStateLoss();
        }
    }

    /**
     * Must be set before the user presses cancel or back; otherwise those paths dismiss without
     * reporting anything.
     */
    public void setFragmentResultCallback(FragmentResultCallback callback) {
        this.mCallback = callback;
    }
}

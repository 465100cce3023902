/*
 * Builds the quick-login dialog entirely in code. It shows a cached account, lets the user pick or
 * delete other cached accounts, and offers third-party and guest login icons. onCreateView first
 * runs initData, which trims the global login-type list and splits it into a visible icon row and
 * an overflow row. setContentView then builds a view tree whose card height depends on whether
 * that row exists. Clicks reach LoginApi through onNoDoubleClick or per-view listeners, and
 * results come back to gfsdkCallback or guestCallback. These branch on result codes to finish,
 * show a follow-up prompt, or reopen the full login flow through LoginManager.
 */
package com.prinoria.sdk.module.login.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prinoria.sdk.R;
import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.base.ui.BaseFragment;
import com.prinoria.sdk.callback.FragmentResultCallback;
import com.prinoria.sdk.callback.GFSDKCallback;
import com.prinoria.sdk.constant.SDKConfig;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.module.login.LoginApi;
import com.prinoria.sdk.module.login.LoginManager;
import com.prinoria.sdk.module.login.bean.CacheUser;
import com.prinoria.sdk.module.login.bean.CurrentUser;
import com.prinoria.sdk.module.login.bean.GuestUser;
import com.prinoria.sdk.module.login.bean.LoginType;
import com.prinoria.sdk.module.login.bean.SilentAccount;
import com.prinoria.sdk.module.login.bean.UserInfo;
import com.prinoria.sdk.module.login.third.ThirdLogin;
import com.prinoria.sdk.statistic.EventLogManager;
import com.prinoria.sdk.statistic.EventPageTracker;
import com.prinoria.sdk.statistic.EventProperty;
import com.prinoria.sdk.utils.LoadingUtils;
import com.prinoria.sdk.utils.LogHelper;
import com.prinoria.sdk.utils.ResourceUtils;
import com.prinoria.sdk.utils.Util;
import com.prinoria.sdk.utils.WelcomeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动登陆窗口
 */
public class AutoLoginFragment extends BaseFragment{
    @Override
    public String getLogTag() {
        return "AutoLoginFragment";
    }

    /**
     * Set from getActivity() in onCreateView. Every builder, listener and callback below uses it,
     * so none of them can do useful work before onCreateView has run.
     */
    private Context mContext;
    private RelativeLayout mRootView;//根布局
    /**
     * White card that holds the top bar, the body and the drop-down account list. llMoreAccount is
     * added here rather than to the body, so it can lie over the body's controls when expanded.
     */
    private RelativeLayout rlContent;// 中间的内容布局
    /**
     * Collapsed one-row header showing the selected account. showMoreAccountView makes it
     * INVISIBLE rather than GONE while the list is open, and dismissMoreAccountView makes it
     * visible again.
     */
    private RelativeLayout rlShowMoreAccount;//显示更多账号
    /**
     * Expanded account list. It starts GONE and empty, and setMoreAccountView rebuilds its
     * children from scratch each time it opens or after an account is deleted.
     */
    private LinearLayout llMoreAccount;//更多账号
    /**
     * Header email text. It is first filled from cached user 0, and later resetLoginAccountView
     * refills it from the cached user at pos, leaving it unchanged when that email is empty.
     */
    private TextView tvAccount;//账号内容
    /**
     * Badge beside the header email. It is visible when built, and afterwards
     * resetLoginAccountView toggles it by comparing CurrentUser's id with the first cached user's
     * id.
     */
    private TextView tvLastFlag;//上一次使用标志
    /**
     * Header type icon. resetLoginAccountView replaces its layout params, so it must stay a direct
     * child of rlShowMoreAccount.
     */
    private ImageView imLoginType;//登陆方式
    private Button btnLogin;//登陆按钮
    private TextView tvOtherAccountLogin;

    // 存储第三方登录列表
    private List<LoginType> mList = new ArrayList<>();
    //存储隐藏在更多的第三方登录列表
    private List<LoginType> mListSecond = new ArrayList<>();
    // 第三方登录界面，最多显示 类型个数
    private int mTempSize = 5;
    //第三方登录 显示方式转换所需
    private int mTempSizeTwo = 8;
    /**
     * Index into UserInfo's cached-user list for the account shown in the header. A row click sets
     * it, and a delete resets it to 0. Every reader bounds-checks it against the current cache
     * size before calling get.
     */
    private int pos = 0;
    /**
     * Set to false before each login attempt, and to true once a follow-up prompt (deletion,
     * email, protocol, deactivation, ban) has been opened. The code-10 branch of gfsdkCallback
     * reads it to toast instead of opening a second ban dialog.
     */
    private boolean show = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        mContext = getActivity();
        // 根布局 背景透明
        mRootView = new RelativeLayout(mContext);
        // The root is the full-screen dimmed backdrop. Software layer rendering set here applies
        // to the root and to everything drawn inside it.
        mRootView.setBackgroundResource(R.color.gf_sdk_dialog_outside_bg);
        mRootView.setLayerType(RelativeLayout.LAYER_TYPE_SOFTWARE,null);
        // initData must run before setContentView. The card height and whether the login-type row
        // is built both depend on mList, which is empty until initData fills it.
        initData();
        // CurrentUser is cleared before the view is built. setContentView reads the header text
        // from the cache list, not from CurrentUser, so the header still shows an account.
        CurrentUser.resetUser();
        setContentView(mRootView);
        return mRootView;
    }

    @Override
    public void onDialogPageResume(){
        super.onDialogPageResume();
        // Sends the exposure event on every resume of the dialog page, not just on first creation.
        // It is tagged with the previous page from EventPageTracker and with CurrentUser.sUid.
        EventLogManager.getInstance().track(EventProperty.obtain("gf_ui_quickLogin_exposure")
                .page(onDialogPageName()).fromPage(EventPageTracker.getLastPage())
                .currentPrinoRiaId()
                .currentOpenId(CurrentUser.sUid)
        );
    }

    @Override
    protected String onDialogPageName() {
        return "quickLogin";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Returns early unless newConfig.orientation XOR SDKConst.mOrientation equals
        // SDKConst.mOrientation. For example, with mOrientation 2, a new orientation of 1 gives 3
        // and a new orientation of 2 gives 0, and both return. A new orientation of 0 gives 2 and
        // goes on to close.
        if ((newConfig.orientation ^ SDKConst.mOrientation) != SDKConst.mOrientation) {
            return;
        }
        // 屏幕方向改变-销毁当前登录界面
        if (LoginManager.getInstance().getLoginCallback() != null) {
            LoginManager.getInstance().getLoginCallback().onGFSDKLoginResult(
                    1,
                    ""
            );
        }
        // dismissAllowingStateLoss lets the dismissal go through even if the activity state has
        // already been saved around the configuration change.
        dismissAllowingStateLoss();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Only entering multi-window mode cancels and closes the dialog. Leaving multi-window mode
        // does nothing here.
        if (isInMultiWindowMode) {
            if (LoginManager.getInstance().getLoginCallback() != null) {
                LoginManager.getInstance().getLoginCallback().onGFSDKLoginResult(
                        1,
                        ""
                );
            }
            dismissAllowingStateLoss();
        }
    }

    /**
     * 设置内容布局
     */
    private void setContentView(RelativeLayout rl_root){
        //父布局背景透明
        RelativeLayout rl = new RelativeLayout(mContext);
        // Full-size transparent wrapper. Its only job is to centre rlContent inside the backdrop.
        rl_root.addView(rl,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        rlContent = new RelativeLayout(mContext);
        rlContent.setId(R.id.gf_sdk_auto_login_content);
        //设置背景
        rlContent.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_bg"));
        RelativeLayout.LayoutParams contentParams;
        // The card height ratio depends on whether a login-type row will be added: 0.86 of the
        // card width with icons, 0.743 without. With mScreenWidth 2000 the card is 820 px wide and
        // 705 or 609 px tall.
        if (mList.size() > 0) {
            // The root's own layout params are replaced with the card size, even though the root
            // was created as the full-screen backdrop.
            mRootView.setLayoutParams(new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.41), (int) (mScreenWidth * 0.41 * 0.86)));
            contentParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.41),
                    (int) (mScreenWidth * 0.41 * 0.86));
        } else {
            mRootView.setLayoutParams(new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.41),
                    (int) (mScreenWidth * 0.41 * 0.743)));
            contentParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.41),
                    (int) (mScreenWidth * 0.41 * 0.743));
        }
        rl.addView(rlContent,contentParams);
        // The centring rule is added after addView. It still takes effect because the child keeps
        // a reference to this same params object, and the rule is resolved at the next layout
        // pass.
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        //设置顶部
        setTopView(rlContent);

        //背景中间布局
        RelativeLayout relative_body = new RelativeLayout(mContext);
        relative_body.setId(R.id.gf_sdk_auto_login_content_body);
        RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        bodyParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The body fills the card below the top bar. The header, login button, other-account link
        // and login-type row are stacked inside it by id.
        bodyParams.addRule(RelativeLayout.BELOW,R.id.gf_sdk_auto_login_rl_top);
        relative_body.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_content_bg"));
        rlContent.addView(relative_body,bodyParams);

        rlShowMoreAccount = new RelativeLayout(mContext);
        rlShowMoreAccount.setGravity(Gravity.CENTER_VERTICAL);
        rlShowMoreAccount.setId(R.id.gf_sdk_auto_login_show_more_account);
        // A click on the header goes to onNoDoubleClick, which opens the drop-down list. The arrow
        // icon inside the header opens it through its own listener.
        rlShowMoreAccount.setOnClickListener(this);
        RelativeLayout.LayoutParams showDefatultUserLayoutParams = new RelativeLayout.LayoutParams((int)(mScreenWidth*0.33),(int)(mScreenWidth*0.33*0.14));
        showDefatultUserLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The header sits 72 scaled units from the top of the body. The login button's margin
        // below is measured from this header's id.
        showDefatultUserLayoutParams.setMargins(0,calPxByScreenWidth(72),0,0);
        rlShowMoreAccount.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_input_default"));
        relative_body.addView(rlShowMoreAccount,showDefatultUserLayoutParams);

        LinearLayout linearLayout2 = new LinearLayout(mContext);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams2.setMargins((int)(mScreenWidth*0.05),0,Util.calPxByScreenWidth(mContext,18),0);
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // LEFT_OF names the arrow icon's id, although the arrow is added to this parent later.
        // RelativeLayout resolves the rule at layout time, so the addView order does not matter
        // here.
        layoutParams2.addRule(RelativeLayout.LEFT_OF,R.id.gf_sdk_auto_login_more_down);
        rlShowMoreAccount.addView(linearLayout2,layoutParams2);

        LinearLayout linearLayoutAccount = new LinearLayout(mContext);
        linearLayoutAccount.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutAccountParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutAccountParams.gravity = Gravity.CENTER_VERTICAL;
        linearLayout2.addView(linearLayoutAccount,layoutAccountParams);

        // 用户账号
        tvAccount = new TextView(mContext);
        tvAccount.setId(R.id.gf_sdk_auto_login_tv_account);
        // The header text comes from the first cached user (index 0), not from pos. Any exception
        // while reading it is swallowed, and the text then stays empty.
        if(UserInfo.getInstance().getCacheUserInfo().size()>0){
            try {
                CacheUser cacheUser = UserInfo.getInstance().getCacheUserInfo().get(0);
                if(cacheUser != null) {
                    tvAccount.setText(cacheUser.getEmail());
                }
            }catch (Exception e){
            }
        }
        tvAccount.setTextColor(ResourceUtils.getInstance().getColor(mContext,"gf_sdk_input_primary_text_color"));
        tvAccount.setTextSize(TypedValue.COMPLEX_UNIT_PX,sp2Pixel(10.66F));
        tvAccount.setPadding(0,0,0,0);
        tvAccount.setMaxLines(1);
        // The cap is 0.41 × 0.45 of the screen width. With 2000 that is 369 px, and a longer email
        // is cut with an ellipsis at the end.
        tvAccount.setMaxWidth((int)(mScreenWidth*0.41*0.45));//字符串最大宽度为屏幕宽度减去更多登录板块距离进行裁切
        tvAccount.setEllipsize(TextUtils.TruncateAt.END);
        tvAccount.setSingleLine(true);
        // Zero width with weight 1 gives the email the space left over after the badge, so the
        // badge after it is not pushed out of the row.
        LinearLayout.LayoutParams textAccountParams = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
        textAccountParams.weight = 1;
        textAccountParams.gravity = Gravity.CENTER_VERTICAL;
        linearLayoutAccount.addView(tvAccount,textAccountParams);
        tvLastFlag = new TextView(mContext);
        tvLastFlag.setSingleLine();
        tvLastFlag.setTextColor(ResourceUtils.getInstance().getColor(mContext,"gf_sdk_button_primary_text_color"));
        tvLastFlag.setTextSize(TypedValue.COMPLEX_UNIT_PX,sp2Pixel(7.33F));
        tvLastFlag.setPadding((int)(mScreenWidth*0.007),0,(int)(mScreenWidth*0.007),0);
        tvLastFlag.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_text_last_bg"));
        // The badge text is set unconditionally here. Only resetLoginAccountView later decides
        // whether it stays visible.
        tvLastFlag.setText(Local.getInstance().getGfSdkLast());
        LinearLayout.LayoutParams textLastFlagParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        textLastFlagParams.setMargins((int)(mScreenWidth*0.41*0.02),0,0,0);
        textLastFlagParams.gravity = Gravity.CENTER_VERTICAL;
        linearLayoutAccount.addView(tvLastFlag,textLastFlagParams);

        imLoginType = new ImageView(mContext);
        RelativeLayout.LayoutParams imLoginTypeParams = new RelativeLayout.LayoutParams((int)(mScreenWidth*0.029),(int)(mScreenWidth*0.029));
        // The header type icon is always the email icon, both here and in resetLoginAccountView,
        // whatever the account's login type.
        imLoginType.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_icon_email"));
        imLoginTypeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        imLoginTypeParams.setMargins((int)(mScreenWidth*0.015),0,0,0);
        rlShowMoreAccount.addView(imLoginType,imLoginTypeParams);

       ImageView imageMore = new ImageView(mContext);
        imageMore.setId(R.id.gf_sdk_auto_login_more_down);
        imageMore.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_icon_show_more"));
        // The arrow opens the list directly through its own listener. The surrounding header
        // reaches the same method through onNoDoubleClick.
        imageMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMoreAccountView();
            }
        });
        RelativeLayout.LayoutParams moreParams = new RelativeLayout.LayoutParams((int)(mScreenWidth*0.029),(int)(mScreenWidth*0.029));
        moreParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        moreParams.setMargins(0,0,(int)(mScreenWidth*0.018),0);
        moreParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rlShowMoreAccount.addView(imageMore,moreParams);

         btnLogin = new Button(mContext);
        btnLogin.setId(R.id.gf_sdk_auto_login_btn_login);
        // Clicks go to onNoDoubleClick, which starts a token login with CurrentUser.sLoginType and
        // routes the result to gfsdkCallback.
        btnLogin.setOnClickListener(this);
        btnLogin.setAllCaps(false);
        btnLogin.setPadding(0,0,0,0);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams((int)(mScreenWidth*0.33),
                (int)(mScreenWidth*0.33*0.14));
        // The button sits 56 scaled units below the header and has the header's size, 0.33 of the
        // screen width by 0.14 of that.
        buttonParams.setMargins(0,calPxByScreenWidth(56),0,0);
        buttonParams.addRule(RelativeLayout.BELOW,R.id.gf_sdk_auto_login_show_more_account);
        buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        btnLogin.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_login_button"));
        btnLogin.setTextSize(TypedValue.COMPLEX_UNIT_PX,sp2Pixel(10.66F));
        btnLogin.setTextColor(ResourceUtils.getInstance().getColor(mContext, "gf_sdk_button_primary_text_color"));
        btnLogin.setText(Local.getInstance().getGfSdkBtnLogin());

        relative_body.addView(btnLogin,buttonParams);


        RelativeLayout rlTextView = new RelativeLayout(mContext);
        rlTextView.setId(R.id.gf_sdk_auto_login_rl_other_account_login);
        RelativeLayout.LayoutParams rlGuestLoginParams = new RelativeLayout.LayoutParams((int)(mScreenWidth*0.33),LinearLayout.LayoutParams.WRAP_CONTENT);
        // This link's top margin is taken from the screen height, while the other spacing in the
        // card is taken from the width.
        rlGuestLoginParams.setMargins(0,(int)(mScreenHeight*0.02),0,0);
        rlGuestLoginParams.addRule(RelativeLayout.BELOW,R.id.gf_sdk_auto_login_btn_login);
        rlGuestLoginParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relative_body.addView(rlTextView,rlGuestLoginParams);
        tvOtherAccountLogin = new TextView(mContext);
        tvOtherAccountLogin.setId(R.id.gf_sdk_auto_login_other_account_login);
        tvOtherAccountLogin.setOnClickListener(this);
        RelativeLayout.LayoutParams tvOtherAccountParams = new RelativeLayout.LayoutParams((int)(mScreenWidth*0.22),
                (int)(mScreenWidth*0.11*0.25));
        tvOtherAccountParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvOtherAccountLogin.setText(Local.getInstance().getGfSdkOtherAccounts());
        tvOtherAccountLogin.setGravity(Gravity.CENTER);
        tvOtherAccountLogin.setTextSize(TypedValue.COMPLEX_UNIT_PX,sp2Pixel(9.33F));
        // The pressed state maps to the press colour. The {0} entry matches any state, so it
        // serves as the default. The first matching entry wins, so the pressed entry must come
        // first.
        ColorStateList colorStateList2= new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {0}}, new int[]{getColorFromResUtils("gf_sdk_dialog_primary_text_press_color"), getColorFromResUtils("gf_sdk_dialog_primary_text_color")
        });
        tvOtherAccountLogin.setTextColor(colorStateList2);
        rlTextView.addView(tvOtherAccountLogin,tvOtherAccountParams);

        // getDialog() can be null when the fragment is not shown as a dialog, so the outside-touch
        // listener is only installed when a dialog exists.
        Dialog mDialog = getDialog();
        if (mDialog != null) {
            // Any touch that reaches the dialog's decor view collapses the account list. Returning
            // true consumes the event, so nothing else receives it.
            mDialog.getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    dismissMoreAccountView();
                    return true;
                }
            });
        }

        llMoreAccount = new LinearLayout(mContext);
        llMoreAccount.setVisibility(View.GONE);
        llMoreAccount.setId(R.id.gf_sdk_auto_login_ll_more_account);
        llMoreAccount.setOrientation(LinearLayout.VERTICAL);
        llMoreAccount.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_show_more_account_bg"));
        RelativeLayout.LayoutParams more_layoutParams = new RelativeLayout.LayoutParams((int)(mScreenWidth*0.33),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        more_layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        more_layoutParams.setMargins(0, (int) (mScreenWidth * 0.0375), 0, 0);
        // Placed below the top bar inside the card, and added after the body, so when expanded it
        // is drawn over the header, button and link beneath it.
        more_layoutParams.addRule(RelativeLayout.BELOW, R.id.gf_sdk_auto_login_rl_top);
        rlContent.addView(llMoreAccount,more_layoutParams);
        //在父布局中填充登录方式
        if (mList.size() > 0) {
            setOtherAccountView(relative_body);
        }
    }
    //更多账号板块
    private void setMoreAccountView() {
        RelativeLayout relativeDefaultUser = new RelativeLayout(mContext);
        relativeDefaultUser.setGravity(Gravity.CENTER_VERTICAL);
        relativeDefaultUser.setId(R.id.gf_sdk_auto_login_show_more_account);
        relativeDefaultUser.setOnClickListener(this);
        RelativeLayout.LayoutParams showDefatultUserLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(mScreenWidth*0.33*0.14));
        // This listener replaces the one set to this just above. Tapping this header row therefore
        // only collapses the list and never reaches onNoDoubleClick.
        relativeDefaultUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissMoreAccountView();
            }
        });
        llMoreAccount.addView(relativeDefaultUser,showDefatultUserLayoutParams);
        LinearLayout linearLayout2 = new LinearLayout(mContext);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams2.setMargins((int)(mScreenWidth*0.05),0,Util.calPxByScreenWidth(mContext,18),0);
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams2.addRule(RelativeLayout.LEFT_OF,R.id.gf_sdk_auto_login_more_down);
        relativeDefaultUser.addView(linearLayout2,layoutParams2);

        LinearLayout linearLayoutText = new LinearLayout(mContext);
        linearLayoutText.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.gravity = Gravity.CENTER_VERTICAL;
        linearLayout2.addView(linearLayoutText,layoutParams3);

        TextView textViewAccount = new TextView(mContext);
        textViewAccount.setId(R.id.gf_sdk_auto_login_tv_account);
        textViewAccount.setTextColor(getColorFromResUtils("gf_sdk_input_primary_text_color"));
        textViewAccount.setTextSize(TypedValue.COMPLEX_UNIT_PX,sp2Pixel(10.66F));
        textViewAccount.setPadding(0,0,0,0);
        textViewAccount.setMaxLines(1);
        textViewAccount.setMaxWidth((int)(mScreenWidth*0.41*0.45));//字符串最大宽度为屏幕宽度减去更多登录板块距离进行裁切
        textViewAccount.setSingleLine(true);
        textViewAccount.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams textAccountParams = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
        textAccountParams.weight = 1;
        textAccountParams.gravity = Gravity.CENTER_VERTICAL;
        linearLayoutText.addView(textViewAccount,textAccountParams);

        List<CacheUser> cacheUsers = UserInfo.getInstance().getCacheUserInfo();
        if (cacheUsers != null && !cacheUsers.isEmpty()) {
            CacheUser cacheUser = cacheUsers.get(0);
            // The badge here appears only when CurrentUser's id and the first cached user's id are
            // both non-empty and equal. The collapsed header, by contrast, shows its badge when
            // first built.
            if (cacheUser != null && !TextUtils.isEmpty(CurrentUser.sHgId) && !TextUtils.isEmpty(cacheUser.getHgId())) {
                if (CurrentUser.sHgId.equals(cacheUser.getHgId())) {
                    TextView textViewFlag = new TextView(mContext);
                    textViewFlag.setTextColor(ResourceUtils.getInstance().getColor(mContext, "gf_sdk_button_primary_text_color"));
                    textViewFlag.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(7.33F));
                    textViewFlag.setPadding((int) (mScreenWidth * 0.007), 0, (int) (mScreenWidth * 0.007), 0);
                    textViewFlag.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_text_last_bg"));
                    textViewFlag.setText(Local.getInstance().getGfSdkLast());
                    LinearLayout.LayoutParams textLastFlagParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    textLastFlagParams.setMargins((int) (mScreenWidth * 0.41 * 0.02), 0, 0, 0);
                    textLastFlagParams.gravity = Gravity.CENTER_VERTICAL;
                    linearLayoutText.addView(textViewFlag, textLastFlagParams);
                }
            }
        }

        ImageView imageViewType = new ImageView(mContext);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams((int)(mScreenWidth*0.029),(int)(mScreenWidth*0.029));
        // Text comes from the user at pos, checked against the current cache size. The collapsed
        // header instead reads index 0 when first built.
        if(UserInfo.getInstance().getCacheUserSize() > 0
                && pos >= 0 && pos < UserInfo.getInstance().getCacheUserSize()){
            CacheUser cacheUser = UserInfo.getInstance().getCacheUserInfo().get(pos);
            if(cacheUser != null) {
                textViewAccount.setText(cacheUser.getEmail());
            }
        }
        imageViewType.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_icon_email"));
        imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        imageParams.setMargins((int)(mScreenWidth*0.015),0,0,0);
        relativeDefaultUser.addView(imageViewType,imageParams);

        ImageView imageTop = new ImageView(mContext);
        imageTop.setId(R.id.gf_sdk_auto_login_more_down);
        imageTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissMoreAccountView();
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(mScreenWidth*0.029),(int)(mScreenWidth*0.029));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(0,0,(int)(mScreenWidth*0.018),0);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        imageTop.setBackgroundResource(getDrawableId("gf_sdk_show_more_up"));
        relativeDefaultUser.addView(imageTop,params);

        ScrollView scrollView = new ScrollView(mContext);
        int cacheUserSize = UserInfo.getInstance().getCacheUserSize();
        LinearLayout.LayoutParams scrollViewParams ;
        // At most two rows are visible before scrolling. Row height is (int)(w × 0.41 × 0.17):
        // with w = 2000 a row is 139 px, three or more users give 278, one user gives 139, and
        // none gives 0.
        if(cacheUserSize > 2) {
            scrollViewParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (mScreenWidth * 0.41 * 0.17) * 2);
        }else {
            scrollViewParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (mScreenWidth * 0.41 * 0.17) * cacheUserSize);
        }
        llMoreAccount.addView(scrollView,scrollViewParams);

        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(linearLayout,new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));

        // The bound cacheUserSize is captured before the loop, and each pass re-reads the list
        // from UserInfo by index. The list must therefore keep its size while the rows are built.
        for (int i = 0; i < cacheUserSize; i++) {
            CacheUser cacheUser = UserInfo.getInstance().getCacheUserInfo().get(i);
            RelativeLayout relativeShowUser = new RelativeLayout(mContext);
            relativeShowUser.setBackground(ResourceUtils.getInstance().getDrawable(mContext,"gf_sdk_show_more_account"));
            linearLayout.addView(relativeShowUser,new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(int)(mScreenWidth*0.41*0.17)));
            // 视图 id 为列表下标加一，点击时据此取回对应账号
            relativeShowUser.setId(i + 1);
            relativeShowUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recovers the list index from the row's view id. For example, the row for
                    // index 2 has id 3 and maps back to 2. The list is then read fresh from
                    // UserInfo.
                    int id = v.getId() - 1;
                    // 记录当前用户的邮箱和状态
                    List<CacheUser> cacheUsers = UserInfo.getInstance().getCacheUserInfo();
                    CacheUser mUser = cacheUsers.get(id);
                    // Records the chosen user in CurrentUser and persists it with addCurrentUser.
                    // The index is then stored in pos, so resetLoginAccountView shows this user in
                    // the header and collapses the list.
                    CurrentUser.recordUser(mUser);
                    LogHelper.Log("++++" + mUser.getEmail());
                    UserInfo.getInstance().addCurrentUser(mContext);
                    pos = id;
                    resetLoginAccountView();

                }
            });
            ImageView imageViewUserType = new ImageView(mContext);
            // Every row reuses the same icon and delete ids. RelativeLayout resolves rule ids
            // among one parent's children, so each row lays out against its own icon and delete
            // button.
            imageViewUserType.setId(R.id.gf_sdk_auto_login_show_more_account_email);

            String email = cacheUser.getEmail();

            imageViewUserType.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_icon_email"));

            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams((int)(mScreenWidth*0.029),(int)(mScreenWidth*0.029));
            params2.addRule(RelativeLayout.CENTER_VERTICAL);
            params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params2.setMargins((int)(mScreenWidth*0.015),0,0,0);
            relativeShowUser.addView(imageViewUserType,params2);

            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins((int)(mScreenWidth*0.05),0,Util.calPxByScreenWidth(mContext,18),0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.RIGHT_OF,R.id.gf_sdk_auto_login_show_more_account_email);
            // The text column is bounded on the right by this row's delete icon, which is added
            // later in the loop but resolved at layout time.
            layoutParams.addRule(RelativeLayout.LEFT_OF,R.id.gf_sdk_auto_login_show_more_account_delete);
            relativeShowUser.addView(layout,layoutParams);
            LinearLayout linearLayout3 = new LinearLayout(mContext);
            linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            textParams.gravity = Gravity.CENTER_VERTICAL;
            layout.addView(linearLayout3,textParams);

            TextView textView = new TextView(mContext);
            textView.setId(4626);
            if (!TextUtils.isEmpty(email)) {
                textView.setText(email);
            }

            // 用户名颜色，大小，位置
            textView.setTextColor(getColorFromResUtils("gf_sdk_input_primary_text_color"));
            textView.setMaxWidth((int)(mScreenWidth * 0.41 * 0.45));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,sp2Pixel(10.66F));
            LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsText.gravity = Gravity.CENTER_VERTICAL;
            paramsText.weight = 1;
            linearLayout3.addView(textView,paramsText);
            // Only the first row (index 0) gets the badge, whichever account CurrentUser holds.
            if(i == 0){
                TextView textViewLast = new TextView(mContext);
                textViewLast.setTextColor(getColorFromResUtils("gf_sdk_button_primary_text_color"));
                textViewLast.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(7.33F));
                textViewLast.setPadding((int) (mScreenWidth * 0.007), 0, (int) (mScreenWidth * 0.007), 0);
                textViewLast.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_text_last_bg"));
                textViewLast.setText(Local.getInstance().getGfSdkLast());
                LinearLayout.LayoutParams textLastFlagParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textLastFlagParams.setMargins((int) (mScreenWidth * 0.41 * 0.02), 0, 0, 0);
                textLastFlagParams.gravity = Gravity.CENTER_VERTICAL;
                linearLayout3.addView(textViewLast, textLastFlagParams);
            }

            LinearLayout linearLayoutTime = new LinearLayout(mContext);
            linearLayoutTime.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams timeLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            timeLayoutParams.setMargins(0,(int)(mScreenWidth*0.01),0,0);
            timeLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            layout.addView(linearLayoutTime,timeLayoutParams);

            TextView textViewLastLoginTimeText = new TextView(mContext);
            textViewLastLoginTimeText.setTextColor(getColorFromResUtils("gf_sdk_input_secondary_text_color"));
            textViewLastLoginTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,sp2Pixel(7.33F));
            textViewLastLoginTimeText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            textViewLastLoginTimeText.setText(Local.getInstance().getGfSdkLastLogin());
            LinearLayout.LayoutParams timeTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayoutTime.addView(textViewLastLoginTimeText,timeTextParams);

            TextView textViewAccountTime = new TextView(mContext);
            String time = cacheUser.getTime();
            if(!TextUtils.isEmpty(time)){
                // The time text is formatted by Util.countLoginTime only when the stored time is
                // non-empty. Otherwise the label after the last-login caption stays blank.
                textViewAccountTime.setText(Util.countLoginTime(mContext,time));
            }
            textViewAccountTime.setTextColor(getColorFromResUtils("gf_sdk_input_secondary_text_color"));
            textViewAccountTime.setTextSize(TypedValue.COMPLEX_UNIT_PX,sp2Pixel(7.33F));
            textViewAccountTime.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            LinearLayout.LayoutParams timeTextParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            timeTextParams2.setMargins((int)(mScreenWidth*0.005),0,0,0);
            linearLayoutTime.addView(textViewAccountTime,timeTextParams2);

            ImageView imageViewDelete = new ImageView(mContext);
            imageViewDelete.setId(R.id.gf_sdk_auto_login_show_more_account_delete);
            imageViewDelete.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_icon_account_delete"));
            RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams((int)(mScreenWidth*0.029),(int)(mScreenWidth*0.029));
            params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params3.addRule(RelativeLayout.CENTER_VERTICAL);
            params3.setMargins(0,0,(int)(mScreenWidth*0.018),0);
            relativeShowUser.addView(imageViewDelete,params3);
            // Copies the loop index into a final local so the delete callback, which runs later,
            // deletes the row it was built for.
            final int index = i;
            imageViewDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Util.showCleanTips(mContext, Local.getInstance().getGfSdkDeleteAccountDialogTitle(),
                            Local.getInstance().getGfSdkDeleteAccountDialogContent(), true, false,
                            new FragmentResultCallback() {
                                @Override
                                public void onFragmentResult(int requestCode, Bundle bundle) {
                                    // requestCode 0 from the confirm prompt means the user agreed.
                                    // Any other code leaves the account and the list untouched.
                                    if (requestCode == 0) {
                                        CacheUser cacheUser = null;
                                        int cacheUserSize = UserInfo.getInstance().getCacheUserSize();
                                        // The user is read before removal so that its token and
                                        // email are still available for logout and for the
                                        // silent-account check below. The index is checked again
                                        // against the current cache size.
                                        if (cacheUserSize > 0 && index < cacheUserSize) {
                                            cacheUser = UserInfo.getInstance().getCacheUserInfo().get(index);
                                        }

                                        // Logout is sent with the removed account's token, and its
                                        // result is ignored. When no user was found, only the
                                        // local removal below happens.
                                        if (cacheUser != null)
                                            LoginApi.getInstance().logout(mContext, cacheUser.getToken(), new GFSDKCallback() {
                                                @Override
                                                public void onResult(int resultCode, String data) {
                                                }
                                            });

                                        UserInfo.getInstance().removeUser(mContext, index);
                                        //  更新SilentAccount。
                                        String silentAccountEmail = SilentAccount.sEmail;
                                        int cacheUserSizes = UserInfo.getInstance().getCacheUserSize();
                                        CurrentUser.resetUser();

                                        // With no accounts left, the full login flow is opened and
                                        // this dialog is dismissed. Otherwise the new first user
                                        // becomes current, pos returns to 0, the header is
                                        // refreshed, and the list is cleared and rebuilt.
                                        if (cacheUserSizes == 0) {
                                            LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                                            dismissAllowingStateLoss();
                                        } else {
                                            CacheUser cacheUser2 = UserInfo.getInstance().getCacheUserInfo().get(0);
                                            CurrentUser.recordUser(cacheUser2);
                                            pos = 0;
                                            resetLoginAccountView();
                                            llMoreAccount.removeAllViews();
                                            setMoreAccountView();
                                        }

                                        // If the deleted account's email equals the silent
                                        // account's, UserInfo clears the silent account when the
                                        // cache is now empty, or sets it again from what remains.
                                        if(cacheUser != null && !TextUtils.isEmpty(cacheUser.getEmail()) &&
                                                !TextUtils.isEmpty(silentAccountEmail)
                                                && cacheUser.getEmail().equals(silentAccountEmail)) {
                                            if (UserInfo.getInstance().getCacheUserSize() == 0) {
                                                UserInfo.getInstance().resetSilentAccount(mContext);
                                            } else {
                                                UserInfo.getInstance().setSilentAccount(mContext);
                                            }
                                        }
                                    }
                                }
                            });
                }
            });
            // The first row also gets a divider image along its top edge, separating the list from
            // its header row.
            if(i == 0){
                ImageView imageViewTop = new ImageView(mContext);
                RelativeLayout.LayoutParams paramsTop = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(mScreenWidth*0.009));
                paramsTop.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                imageViewTop.setBackgroundResource(getDrawableId("gf_sdk_show_more_account_divider"));
                relativeShowUser.addView(imageViewTop,paramsTop);
            }
            // Every row except the last gets a bottom separator line. For example, with 3 users,
            // rows 0 and 1 get one.
            if(i < cacheUserSize - 1) {
                TextView textViewBottom = new TextView(mContext);
                RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (mScreenWidth * 0.41 * 0.003));
                textViewBottom.setBackgroundColor(getColorFromResUtils("gf_sdk_divider_color"));
                params4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                relativeShowUser.addView(textViewBottom, params4);
            }
        }
    }
    /**
     * 展开更多账号列表
     */
    private void showMoreAccountView() {
        // INVISIBLE keeps the header's space, so the body does not shift when the list opens. The
        // list is cleared before rebuilding so rows are not duplicated.
        rlShowMoreAccount.setVisibility(View.INVISIBLE);
        llMoreAccount.setVisibility(View.VISIBLE);
        llMoreAccount.removeAllViews();
        setMoreAccountView();
    }
    private void dismissMoreAccountView() {
        // Does nothing when the list is already hidden, so the decor-view touch handler and row
        // clicks can call it freely.
        if (llMoreAccount.getVisibility() == View.VISIBLE) {
            llMoreAccount.setVisibility(View.GONE);
            rlShowMoreAccount.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Builds the top bar, with a hidden back area on the left and a close area on the right. Its
     * id is what the body and llMoreAccount use for their BELOW rules, so it must be added first.
     */
    private void setTopView(RelativeLayout relativeLayout) {
        RelativeLayout rl = new RelativeLayout(mContext);
        rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(int)(mScreenWidth*0.41 * 0.2)));
        rl.setId(R.id.gf_sdk_auto_login_rl_top);
        relativeLayout.addView(rl);
        // mutate() gives this dialog its own drawable state, so changing layer insets does not
        // alter other users of the same resource.
        Drawable drawable = ResourceUtils.getInstance().getDrawable(mContext,"gf_sdk_login_top").mutate();
        // Only a LayerDrawable gets the insets, applied to layer 1 on all four sides. Any other
        // drawable is used as it is.
        if(drawable instanceof LayerDrawable){
            ((LayerDrawable)drawable).setLayerInset(1, calPxByScreenWidth(180.0F),calPxByScreenWidth(41.0F), calPxByScreenWidth(180.0F),calPxByScreenWidth(41.0F));
        }
        rl.setBackground(drawable);


        RelativeLayout rlLeft = new RelativeLayout(mContext);
        rlLeft.setGravity(Gravity.CENTER);
        // The back area is added but INVISIBLE. It reserves its width on the left and has no click
        // handler.
        rlLeft.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams layoutParamsleft = new RelativeLayout.LayoutParams((int)(mScreenWidth * 0.06),RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParamsleft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlLeft.setLayoutParams(layoutParamsleft);
        rl.addView(rlLeft,layoutParamsleft);
        ImageView imLeft = new ImageView(mContext);
        RelativeLayout.LayoutParams imParams = new RelativeLayout.LayoutParams((int)(mScreenWidth * 0.03),(int)(mScreenWidth * 0.03));
        imLeft.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_btn_back"));
        imParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlLeft.addView(imLeft,imParams);

        RelativeLayout rlClose = new RelativeLayout(mContext);
        rlClose.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams closeRLParam = new RelativeLayout.LayoutParams((int)(mScreenWidth * 0.06),RelativeLayout.LayoutParams.MATCH_PARENT);
        closeRLParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlClose.setLayoutParams(closeRLParam);
        rl.addView(rlClose,closeRLParam);

        ImageView closeIm = new ImageView(mContext);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams((int)(mScreenWidth * 0.03),(int)(mScreenWidth * 0.03));
        closeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        closeIm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_btn_close"));
        rlClose.addView(closeIm,closeParams);
        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close reports cancellation the same way as Back, through handlerDialogDismiss.
                handlerDialogDismiss("top right close icon");
            }
        });



    }

    /**
     * 填充其他登录板块
     * @param relativeLayout
     */
    private void setOtherAccountView(RelativeLayout relativeLayout) {
        ImageView imgsw = new ImageView(mContext);
        imgsw.setId(R.id.gf_sdk_auto_login_other_login_type_divider);
        int imgSwHeight = calPxByScreenWidth(26.0F);
        RelativeLayout.LayoutParams imgSwParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,imgSwHeight);
        imgsw.setBackgroundResource(getDrawableId("gf_sdk_show_other_account_divider"));
        imgSwParams.addRule(RelativeLayout.BELOW,R.id.gf_sdk_auto_login_rl_other_account_login);
        imgSwParams.setMargins(0,(int)(mScreenWidth*0.018),0,0);
        relativeLayout.addView(imgsw,imgSwParams);

        LinearLayout llMoreLoginType = new LinearLayout(mContext);
        // 默认在中上
        llMoreLoginType.setGravity(Gravity.CENTER_HORIZONTAL);
        llMoreLoginType.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams llMoreLoginTypeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        llMoreLoginTypeParams.addRule(RelativeLayout.BELOW, R.id.gf_sdk_auto_login_other_login_type_divider);
        // Both rows are added with the same params object. They therefore occupy the same spot
        // against the bottom of the body, and only one is visible at a time.
        llMoreLoginTypeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        llMoreLoginTypeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayout.addView(llMoreLoginType, llMoreLoginTypeParams);
        RelativeLayout rlMoreLogin = new RelativeLayout(mContext);
        rlMoreLogin.setVisibility(View.GONE);
        relativeLayout.addView(rlMoreLogin,llMoreLoginTypeParams);
        // 根据账号个数动态填充布局
        for (int i = 0; i < mList.size(); i++) {
            RelativeLayout rlLoginType = new RelativeLayout(mContext);
            // Zero width with weight 1 splits the row evenly. For example, with five entries each
            // cell gets a fifth of the row.
            LinearLayout.LayoutParams rlLoginTypeParams = new LinearLayout.LayoutParams(0, (int) (mScreenWidth * 0.035), 1);
            // 分量布局，将主布局均分
            llMoreLoginType.addView(rlLoginType,rlLoginTypeParams);
            ImageView imLoginType = new ImageView(mContext);
            int temp = mList.get(i).getLoginTypeId();
            // The icon's view id is its login type id.
            imLoginType.setId(temp);
            // Ids 2 to 5 each set their own icon and call thirdLogin with that same id. Id 6 is
            // guest login, and 7 toggles the overflow row. Any other id leaves an empty,
            // unclickable cell.
            switch (temp) {
                case 2:

                    imLoginType.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_icon_google"));
                    imLoginType.setOnClickListener(view ->{
                        thirdLogin(2);
                    });
                    break;
                case 3:

                    imLoginType.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_icon_facebook"));
                    imLoginType.setOnClickListener(view ->{
                        thirdLogin(3);
                    });
                    break;
                case 4:

                    imLoginType.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_icon_apple"));
                    imLoginType.setOnClickListener(view ->{
                        thirdLogin(4);
                    });
                    break;
                case 5:
                    imLoginType.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_icon_twitter"));
                    imLoginType.setOnClickListener(v -> {
                        thirdLogin(5);
                    });
                    break;
                case 6:

                    imLoginType.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_icon_guest"));
                    imLoginType.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            show = false;
                            // An existing guest is logged in with its stored guest token, and the
                            // result goes to guestCallback. Otherwise the protocol prompt must be
                            // accepted (requestCode 0) before a new guest is registered.
                            if (UserInfo.getInstance().haveGuestUser(mContext)) {
                                GuestUser guestUser = UserInfo.getInstance().getGuestUser(mContext);
                                LoadingUtils.getInstance().showLoading(mContext);
                                LoginApi.getInstance().guestGrant(mContext, "", guestUser.getGuestToken(), guestCallback);
                            } else {
                                Util.ProtocolPromptFragment(mContext, false,false,false, new FragmentResultCallback() {
                                    @Override
                                    public void onFragmentResult(int requestCode, Bundle bundle) {
                                        if (requestCode == 0) {
                                            LoadingUtils.getInstance().showLoading(mContext);
                                            LoginApi.getInstance().guestRegister(mContext, new GFSDKCallback() {
                                                @Override
                                                public void onResult(int resultCode, String data) {
                                                    // For 600107, loading stays up and the base class's
                                                    // hide() is called. Success (200001) closes, reports
                                                    // code 0 with data, and shows the welcome for the
                                                    // stored guest uid. Other codes toast data, or a
                                                    // network error when data is empty.
                                                    if (resultCode != 600107) {
                                                        LoadingUtils.getInstance().dismissLoading();
                                                    }
                                                    show();
                                                    if (resultCode == 200001) {
                                                        close();

                                                        if (LoginManager.getInstance().getLoginCallback() != null) {
                                                            LoginManager.getInstance().getLoginCallback().onGFSDKLoginResult(
                                                                    0,
                                                                    data
                                                            );
                                                        }
                                                        GuestUser guestUser = UserInfo.getInstance().getGuestUser(mContext);
                                                        WelcomeUtils.getInstance().show(mContext, guestUser.getUid());
                                                    } else if (resultCode == 600107) {
                                                        hide();
                                                    } else {
                                                        if (!TextUtils.isEmpty(data)) {
                                                            Util.ToastMessage(mContext, data);
                                                        } else {
                                                            Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                                                        }
                                                    }
                                                }
                                            });
                                        } else {
                                            LoadingUtils.getInstance().dismissLoading();
                                        }
                                    }
                                });
                            }
                        }
                    });
                    break;
                case 7:
                    //第三方登陆显示更多
                    imLoginType.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_icon_more"));
                    RelativeLayout finalRlMoreLogin = rlMoreLogin;
                    imLoginType.setOnClickListener(view -> {
                        // Hides the visible row and shows the overflow row in the same spot.
                        llMoreLoginType.setVisibility(View.GONE);
                        finalRlMoreLogin.setVisibility(View.VISIBLE);
                    });
                    break;
                default:
                    break;
            }
            RelativeLayout.LayoutParams imLoginTypeParams = new RelativeLayout.LayoutParams((int)(mScreenWidth*0.035),(int) (mScreenWidth*0.035));
            imLoginTypeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rlLoginType.addView(imLoginType,imLoginTypeParams);
        }

        ImageView imageMoreHide = new ImageView(mContext);
        RelativeLayout.LayoutParams imageMoreHideParams = new RelativeLayout.LayoutParams((int)(mScreenWidth*0.035),(int) (mScreenWidth*0.035));
        imageMoreHideParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageMoreHideParams.addRule(RelativeLayout.CENTER_VERTICAL);
        imageMoreHideParams.setMargins(0,0,(int)(mScreenWidth*0.026),0);
        imageMoreHide.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_icon_more_hide"));
        rlMoreLogin.addView(imageMoreHide,imageMoreHideParams);
        RelativeLayout finalRlMoreLogin1 = rlMoreLogin;
        imageMoreHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalRlMoreLogin1.setVisibility(View.GONE);
                llMoreLoginType.setVisibility(View.VISIBLE);
            }
        });
        for (int i = 0; i < mListSecond.size(); i++) {
            RelativeLayout rlLoginType = new RelativeLayout(mContext);
            // Overflow cells are placed by left margin, each a fifth of the card width. With w =
            // 2000 the card is 820 px, each cell is 164 px, and index 3 starts at 492.
            RelativeLayout.LayoutParams rlLoginTypeParams = new RelativeLayout.LayoutParams((int)(mScreenWidth*0.41)/5, (int) (mScreenWidth*0.035));
            // 按下标横向排列
            rlLoginTypeParams.setMargins((int)(mScreenWidth*0.41)*i/5,0,0,0);
            rlLoginTypeParams.addRule(RelativeLayout.CENTER_VERTICAL);
            rlMoreLogin.addView(rlLoginType,rlLoginTypeParams);
            ImageView imLoginType = new ImageView(mContext);
            int temp = mListSecond.get(i).getLoginTypeId();
            imLoginType.setId(temp);
            switch (temp) {
                case 2:
                    imLoginType.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_icon_google"));
                    imLoginType.setOnClickListener(view ->{
                        thirdLogin(2);
                    });
                    break;
                case 3:
                    imLoginType.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_icon_facebook"));
                    imLoginType.setOnClickListener(view ->{
                        thirdLogin(3);
                    });
                    break;
                case 4:
                    imLoginType.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_icon_apple"));
                    imLoginType.setOnClickListener(view -> {
                        thirdLogin(4);
                    });
                    break;
                case 5:
                    imLoginType.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_icon_twitter"));
                    imLoginType.setOnClickListener(view -> {
                        thirdLogin(5);
                    });
                    break;
                case 6:
                    imLoginType.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_icon_guest"));
                    imLoginType.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            show = false;
                            // Same guest path as the visible row: reuse a stored guest through
                            // guestCallback, or register after the protocol prompt is accepted.
                            if (UserInfo.getInstance().haveGuestUser(mContext)) {
                                GuestUser guestUser = UserInfo.getInstance().getGuestUser(mContext);
                                LoadingUtils.getInstance().showLoading(mContext);
                                LoginApi.getInstance().guestGrant(mContext, "", guestUser.getGuestToken(), guestCallback);
                            } else {
                                Util.ProtocolPromptFragment(mContext, false,false,false, new FragmentResultCallback() {
                                    @Override
                                    public void onFragmentResult(int requestCode, Bundle bundle) {
                                        if (requestCode == 0) {
                                            LoginApi.getInstance().guestRegister(mContext, new GFSDKCallback() {
                                                @Override
                                                public void onResult(int resultCode, String data) {
                                                    if (resultCode != 600107) {
                                                        LoadingUtils.getInstance().dismissLoading();
                                                    }
                                                    show();
                                                    // Same result handling as in the visible row:
                                                    // success closes and reports code 0, 600107 calls
                                                    // hide(), and other codes toast.
                                                    if (resultCode == 200001) {
                                                        close();

                                                        if (LoginManager.getInstance().getLoginCallback() != null) {
                                                            LoginManager.getInstance().getLoginCallback().onGFSDKLoginResult(
                                                                    0,
                                                                    data
                                                            );
                                                        }
                                                        GuestUser guestUser = UserInfo.getInstance().getGuestUser(mContext);
                                                        WelcomeUtils.getInstance().show(mContext, guestUser.getUid());
                                                    } else if (resultCode == 600107) {
                                                        hide();
                                                    } else {
                                                        if (!TextUtils.isEmpty(data)) {
                                                            Util.ToastMessage(mContext, data);
                                                        } else {
                                                            Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                                                        }
                                                    }
                                                }
                                            });
                                        } else {
                                            LoadingUtils.getInstance().dismissLoading();
                                        }
                                    }
                                });
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
            RelativeLayout.LayoutParams imLoginTypeParams = new RelativeLayout.LayoutParams((int)(mScreenWidth*0.035),(int) (mScreenWidth*0.035));
            imLoginTypeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rlLoginType.addView(imLoginType,imLoginTypeParams);
        }
    }

    /**
     * Reads and rewrites the shared SDKConfig.sListLogin, then splits it into mList and
     * mListSecond. The list is changed in place, so the trimming and any appended guest entry
     * remain for later dialogs. The type-6 check keeps a second guest entry from being added.
     */
    private void initData() {
        // With guest registration enabled and no type 6 present, the list is cut to 7 entries and
        // a guest entry (id 6) is appended. For example, a list of 10 becomes 7 plus the guest,
        // and a list of 3 becomes 4.
        if (SDKConfig.sEnableGuestRegister) {
            boolean hasGuestLogin = false;
            for (LoginType loginType : SDKConfig.sListLogin) {
                if (loginType.getLoginTypeId() == 6) {
                    hasGuestLogin = true;
                    break;
                }
            }
            if (!hasGuestLogin) {
                if (SDKConfig.sListLogin.size() > mTempSizeTwo - 1) {
                    // A copy is taken first because the global list is cleared before the first
                    // mTempSizeTwo-1 entries are added back from it.
                    List<LoginType> loginTypes = new ArrayList<>();
                    for (LoginType loginType : SDKConfig.sListLogin) {
                        loginTypes.add(loginType);
                    }
                    SDKConfig.sListLogin.clear();
                    for (int i = 0; i < mTempSizeTwo - 1; i++) {
                        SDKConfig.sListLogin.add(loginTypes.get(i));
                    }
                    LoginType loginType = new LoginType();
                    loginType.setLoginTypeId(6);
                    SDKConfig.sListLogin.add(loginType);
                } else {
                    LoginType loginType = new LoginType();
                    loginType.setLoginTypeId(6);
                    SDKConfig.sListLogin.add(loginType);
                }
            }
        } else {
            // Without guest registration, the list is only capped at 8. For example, 10 entries
            // become the first 8, and shorter lists are left as they are.
            if (SDKConfig.sListLogin.size() > mTempSizeTwo) {
                List<LoginType> loginTypes = new ArrayList<>();
                for (LoginType loginType : SDKConfig.sListLogin){
                    loginTypes.add(loginType);
                }
                SDKConfig.sListLogin.clear();
                for (int i = 0;i<mTempSizeTwo;i++){
                    SDKConfig.sListLogin.add(loginTypes.get(i));
                }
            }
        }
        // With more than 5 types, mList takes the first 4 plus a new type-7 entry, and mListSecond
        // takes the rest. For example, with 8 types the visible row has 4 icons plus the toggle,
        // and the overflow row has 4.
        if (SDKConfig.sListLogin.size() > mTempSize) {
            for (int i = 0; i < mTempSize-1; i++) {
                mList.add(SDKConfig.sListLogin.get(i));
            }
            LoginType loginType = new LoginType();
            loginType.setLoginTypeId(7);
            mList.add(loginType);
            for (int i = mTempSize-1 ;i < SDKConfig.sListLogin.size() ;i++){
                mListSecond.add(SDKConfig.sListLogin.get(i));
            }
        } else {
            // With 5 or fewer types, mList becomes the global list itself, so any later change to
            // SDKConfig.sListLogin shows through mList.
            mList = SDKConfig.sListLogin;
        }
    }
    /**
     * 重置更新显示账号 登陆
     */
    private void resetLoginAccountView() {
        // Collapses the list first, so a row click both selects the account and closes the
        // drop-down.
        dismissMoreAccountView();
        // Returns with nothing updated when pos is past the end. A negative pos passes this check,
        // and then only the range check below keeps the email empty.
        if(pos>=UserInfo.getInstance().getCacheUserInfo().size()){
            return;
        }
        String email = "";
        if(UserInfo.getInstance().getCacheUserInfo().size()>0  && pos >= 0 && pos < UserInfo.getInstance().getCacheUserSize()){
            CacheUser cacheUser = UserInfo.getInstance().getCacheUserInfo().get(pos);
            if(cacheUser != null) {
                email = cacheUser.getEmail();
            }
            LogHelper.Log("email++++++"+email);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(mScreenWidth*0.029),(int)(mScreenWidth*0.029));
        // An empty email leaves the previous header text in place rather than blanking it.
        if (!TextUtils.isEmpty(email)) {
            tvAccount.setText(email);
        }
        imLoginType.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_icon_email"));
        List<CacheUser> cacheUsers = UserInfo.getInstance().getCacheUserInfo();
        if(cacheUsers!=null&&cacheUsers.size()>0){
            CacheUser cacheUser = cacheUsers.get(0);
            // The badge is toggled only when both ids are non-empty. Otherwise its visibility is
            // left as it was.
            if(cacheUser!=null&&!TextUtils.isEmpty(CurrentUser.sHgId)&&!TextUtils.isEmpty(cacheUser.getHgId())) {
                if (CurrentUser.sHgId.equals(cacheUser.getHgId())) {
                    tvLastFlag.setVisibility(View.VISIBLE);
                }else {
                    tvLastFlag.setVisibility(View.INVISIBLE);
                }
            }
        }
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins((int)(mScreenWidth*0.015),0,0,0);
        // New layout params with the original size and margin are applied each time, replacing the
        // icon's existing ones.
        imLoginType.setLayoutParams(params);
    }
    /**
     * Shared result handler for the token login and for the follow-up calls made from its own
     * prompts (recovery, email verification, protocol, deactivation). Those calls pass
     * gfsdkCallback again, so their results re-enter this same dispatch.
     */
    GFSDKCallback gfsdkCallback = new GFSDKCallback() {
        @Override
        public void onResult(int resultCode, String data) {
            LogHelper.Log("gfsdkCallback++++++++++"+resultCode+"+++++++++++++"+data);
            // Loading stays up only for 600107. Every other code dismisses it before the base
            // class's show() runs.
            if(resultCode!=600107){
                LoadingUtils.getInstance().dismissLoading();
            }
            show();

            if(resultCode== 200001) {// 登录成功
                // On success the dialog is dismissed and closed, and code 0 with data is reported.
                // The welcome then greets by email when CurrentUser.sLoginType is 1, and by
                // nickname otherwise.
                dismissAllowingStateLoss();
                close();
                if (LoginManager.getInstance().getLoginCallback() != null) {
                    LoginManager.getInstance().getLoginCallback().onGFSDKLoginResult(
                            0,
                            data
                    );
                }
                if (CurrentUser.sLoginType == 1) {
                    WelcomeUtils.getInstance().show(mContext, CurrentUser.sEmail);
                }else {
                    WelcomeUtils.getInstance().show(mContext, CurrentUser.sNickName);
                }
            }else if(resultCode == 0 ) {
                LogHelper.Log("result+++++++++" + resultCode);
            }else if(resultCode== 600107) {
                hide();
            } else if(resultCode== 200101 ) {// token 失效，移除该账号并重新登录
                // The token is read from CurrentUser, so removal must run before resetUser. The
                // reset user is then persisted, the full login flow reopens, and a token-error
                // toast is shown.
                UserInfo.getInstance().removeUserByToken(mContext, CurrentUser.sToken);
                CurrentUser.resetUser();
                UserInfo.getInstance().addCurrentUser(mContext);
                close();
                LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                Util.ToastMessage(mContext,Local.getInstance().getGfSdkToastTokenError());

            }
            else if (resultCode == 200106){
                //  账号注销恢复
                hide();
                // Literal backslash-n pairs in the server text become real line breaks before the
                // text goes into the dialog.
                String localizestring = data.replace("\\n", "\n");
                show = true;
                Util.showDeleteRoleTips(mContext,Local.getInstance().getGfSdkDeleteAccountDialogTitle(),
                        localizestring, false, new FragmentResultCallback() {
                            @Override
                            public void onFragmentResult(int requestCode, Bundle bundle) {
                                // requestCode 0 shows loading and calls the recovery endpoint,
                                // whose result comes back here. requestCode 1 closes this dialog
                                // and opens the full login flow.
                                if (requestCode == 0) {
                                    LoadingUtils.getInstance().showLoading(mContext);
                                    //  调用账号恢复接口。
                                    EventProperty property = EventProperty.obtain("")
                                            .page(EventPageTracker.getCurrentPage())
                                            .fromPage(EventPageTracker.getLastPage())
                                            ;
                                    LoginApi.getInstance().cancelUnbindGrant(mContext, property, gfsdkCallback);
                                } else if (requestCode == 1) {
                                    //  不恢复直接显示登录界面。
                                    LoadingUtils.getInstance().dismissLoading();
                                    close();
                                    LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                                }
                            }
                        });
            }else if(resultCode== 7
                    ||resultCode== 109){
                // 邮箱验证
                show = true;
                // SDKConst.SEND_EMAIL_TYPE is set to 3 before the verify fragment opens. After
                // verification (0), the login is retried through userGrant with the current token
                // and this same callback. Code 1 reopens the full login flow.
                SDKConst.SEND_EMAIL_TYPE = 3;
                Util.showEmailVerifyFragment(mContext, 5, new FragmentResultCallback() {
                    @Override
                    public void onFragmentResult(int requestCode, Bundle bundle) {
                        if (requestCode == 0) {
                            LoadingUtils.getInstance().showLoading(mContext);
                            EventProperty property = EventProperty.obtain("")
                                    .page(EventPageTracker.getCurrentPage())
                                    .fromPage(EventPageTracker.getLastPage())
                                    ;
                            LoginApi.getInstance().userGrant(mContext, "", 0, CurrentUser.sToken, property, gfsdkCallback);
                        } else if (requestCode == 1) {
                            LoadingUtils.getInstance().dismissLoading();
                            close();
                            LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                        }
                    }
                });
            }else if(resultCode== 8){
                //  协议校验。
                show = true;
                // Once the protocol prompt is accepted (0), userGrant is retried with the current
                // token and this callback. Declining (1) closes this dialog and reopens the full
                // login flow.
                Util.ProtocolPromptFragment(mContext, true, true, false, new FragmentResultCallback() {
                    @Override
                    public void onFragmentResult(int requestCode, Bundle bundle) {
                        if (requestCode == 0) {
                            LoadingUtils.getInstance().showLoading(mContext);
                            EventProperty property = EventProperty.obtain("")
                                    .page(EventPageTracker.getCurrentPage())
                                    .fromPage(EventPageTracker.getLastPage())
                                    .currentPrinoRiaId();
                            LoginApi.getInstance().userGrant(mContext, "", 0, CurrentUser.sToken, property, gfsdkCallback);
                        } else if (requestCode == 1) {
                            LoadingUtils.getInstance().dismissLoading();
                            close();
                            LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                        }
                    }
                });
            }else if(resultCode== 200102){
                //  账号注销。
                hide();
                show = true;
                // requestCode 0 calls cancelDeactivate with this callback after showing loading.
                // Code 1 closes this dialog and opens the full login flow without restoring the
                // account.
                Util.showDeleteAccountTips(mContext, Local.getInstance().getGfSdkDeleteAccountDialogTitle(),
                        data, false, new FragmentResultCallback() {
                            @Override
                            public void onFragmentResult(int requestCode, Bundle bundle) {
                                if (requestCode == 0) {
                                    LoadingUtils.getInstance().showLoading(mContext);
                                    //  调用账号恢复接口。
                                    EventProperty property = EventProperty.obtain("")
                                            .page(EventPageTracker.getCurrentPage())
                                            .fromPage(EventPageTracker.getLastPage())
                                            ;
                                    LoginApi.getInstance().cancelDeactivate(mContext, property, gfsdkCallback);
                                } else if (requestCode == 1) {
                                    //  不恢复直接显示登录界面。
                                    close();
                                    LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                                }
                            }
                        });
            } else if(resultCode== 10) {// 封禁提示
                // If a prompt has already been shown during this attempt, a ban result is only
                // toasted, with data or the localized auto-login failure text. Otherwise the ban
                // dialog opens once, and any answer reopens the full login flow.
                if(show){
                    if (!TextUtils.isEmpty(data)) {
                        Util.ToastMessage(mContext, data);
                    }else{
                        Util.ToastMessage(mContext, Local.getInstance().getGfSdkAutoLoginFail());
                    }
                } else {
                    hide();
                    show = true;
                    Util.showBanAccountTips(mContext, Local.getInstance().getGfSdkTextSystemPromptTitle(), data, 0, false, false, new FragmentResultCallback() {
                        @Override
                        public void onFragmentResult(int requestCode, Bundle bundle) {
                            //  显示登录界面
                            close();
                            LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                        }
                    });
                }
            } else if(resultCode== 106) {// 封禁提示
                hide();
                show = true;
                // This ban result always opens the tips dialog, passing type 1, whatever the show
                // flag holds. Any answer reopens the full login flow.
                Util.showTips(mContext, Local.getInstance().getGfSdkTextSystemPromptTitle(), data,
                        1, false, false, new FragmentResultCallback() {
                    @Override
                    public void onFragmentResult(int requestCode, Bundle bundle) {
                        //  显示登录界面
                        close();
                        LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                    }
                });
            }else{// 登录失败重试
                // Any other code is treated as a failure and the dialog stays open. The server
                // text is toasted, or a localized network error when it is empty.
                LoadingUtils.getInstance().dismissLoading();
                if (!TextUtils.isEmpty(data)) {
                    Util.ToastMessage(mContext, data);
                } else {
                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                }
            }
        }
    };

    /**
     * Result handler for guest grant and guest recovery. Unlike gfsdkCallback, it never sets the
     * show flag.
     */
    GFSDKCallback guestCallback = new GFSDKCallback() {
        @Override
        public void onResult(int resultCode, String data) {
            LogHelper.Log("guestCallback++++++++++" + "code+++++" + resultCode + "+++++++++++" + data);
            if (resultCode != 600107) {
                LoadingUtils.getInstance().dismissLoading();
            }
            show();
            if (resultCode == 200001) {// 登录成功
                close();
                if (LoginManager.getInstance().getLoginCallback() != null) {
                    LoginManager.getInstance().getLoginCallback().onGFSDKLoginResult(
                            0,
                            data
                    );
                }
                GuestUser guestUser = UserInfo.getInstance().getGuestUser(mContext);
                WelcomeUtils.getInstance().show(mContext, guestUser.getUid());
            } else if (resultCode == 600107) {
                hide();
            } else if (resultCode == 200101) {// 游客 token 失效
                // On 200101 the user is asked first. Only confirmation (0) removes the stored
                // guest and reopens the full login flow, and this dialog is not closed here.
                Util.GuestTokenErrorFragment(mContext, new FragmentResultCallback() {
                    @Override
                    public void onFragmentResult(int requestCode, Bundle bundle) {
                        if (requestCode == 0) {
                            UserInfo.getInstance().removeGuestUser(mContext);
                            LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                        }
                    }
                });
            } else if (resultCode == 200106) {//  账号注销恢复
                hide();
                // Loading is dismissed on any answer. Code 0 shows it again and calls
                // cancelUnbindGuestGrant with this same callback. Code 1 opens the full login flow
                // and dismisses this dialog.
                Util.showDeleteRoleTips(mContext, Local.getInstance().getGfSdkDeleteAccountDialogTitle(), data, false, new FragmentResultCallback() {
                    @Override
                    public void onFragmentResult(int requestCode, Bundle bundle) {
                        LoadingUtils.getInstance().dismissLoading();
                        if (requestCode == 0) {
                            LoadingUtils.getInstance().showLoading(mContext);
                            //  调用账号恢复接口。
                            LoginApi.getInstance().cancelUnbindGuestGrant(mContext,guestCallback);
                        } else if (requestCode == 1) {
                            //  不恢复直接显示登录界面。
                            LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                            dismissAllowingStateLoss();
                        }
                    }
                });
            } else {// 登录失败重试
                // Other guest results only toast, with data or the localized network error, and
                // leave the dialog open.
                if (!TextUtils.isEmpty(data)) {
                    Util.ToastMessage(mContext, data);
                } else {
                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                }
            }
        }
    };

    @Override
    protected boolean onBackPressed() {
        // Back is always consumed and handled as a cancel, reporting code 1 to the login callback.
        handlerDialogDismiss("onBackPressed");
        return true;
    }

    @Override
    public void onNoDoubleClick(View view) {
        // Receives clicks from the views that registered this: the collapsed header, the login
        // button and the other-account link.
        int id = view.getId();
        if (R.id.gf_sdk_auto_login_show_more_account == id) {
            showMoreAccountView();
        } else if (R.id.gf_sdk_auto_login_btn_login == id) {
            LoadingUtils.getInstance().showLoading(mContext);
            // Global flags are set before the request: sLoginModel becomes 2 and
            // IS_CLICK_QUICK_LOGIN becomes true. handlerDialogDismiss sets IS_CLICK_QUICK_LOGIN
            // back to false.
            SDKConst.sLoginModel= 2;
            SDKConst.IS_CLICK_QUICK_LOGIN = true;
            show = false;
            LogHelper.Log("to++++");
            EventProperty property = EventProperty.obtain("")
                    .page(onDialogPageName())
                    .fromPage(EventPageTracker.getLastPage())
                    ;
            // Token login for whichever account CurrentUser holds, using its sLoginType. The
            // result goes to gfsdkCallback.
            LoginApi.getInstance().loginByToken(mContext,CurrentUser.sLoginType,property,gfsdkCallback);

        } else if (id == R.id.gf_sdk_auto_login_guest_login) {
            show = false;
            // Same guest choice as the icon rows, except that the protocol prompt is opened with
            // its first flag true.
            if (UserInfo.getInstance().haveGuestUser(mContext)) {
                GuestUser guestUser = UserInfo.getInstance().getGuestUser(mContext);
                LoadingUtils.getInstance().showLoading(mContext);
                LoginApi.getInstance().guestGrant(mContext, "", guestUser.getGuestToken(), guestCallback);
            } else {
                Util.ProtocolPromptFragment(mContext, true, false, false,new FragmentResultCallback() {
                    @Override
                    public void onFragmentResult(int requestType, Bundle data) {
                        if (requestType == 0) {
                            LoadingUtils.getInstance().showLoading(mContext);
                            LoginApi.getInstance().guestRegister(mContext, new GFSDKCallback() {
                                @Override
                                public void onResult(int resultCode, String data) {
                                    show();
                                    if (resultCode != 600107) {
                                        LoadingUtils.getInstance().dismissLoading();
                                    }
                                    if (resultCode == 200001) {
                                        dismissAllowingStateLoss();
                                        if (LoginManager.getInstance().getLoginCallback() != null) {
                                            LoginManager.getInstance().getLoginCallback().onGFSDKLoginResult(
                                                    0,
                                                    data
                                            );
                                        }
                                        GuestUser guestUser = UserInfo.getInstance().getGuestUser(mContext);
                                        WelcomeUtils.getInstance().show(mContext, guestUser.getUid());
                                    } else if (resultCode == 600107) {
                                        hide();
                                    } else {
                                        if (!TextUtils.isEmpty(data)) {
                                            Util.ToastMessage(mContext, data);
                                        } else {
                                            Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
            }
        } else if (id == R.id.gf_sdk_auto_login_other_account_login) {
            // Adds the email login fragment by tag only, with no container view, and commits
            // allowing state loss. isFirst is false, and this dialog stays open underneath.
            EmailLoginFragment loginFragment = new EmailLoginFragment();
            final FragmentTransaction fragmentTransaction = ((Activity) mContext).getFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFirst",false);
            loginFragment.setArguments(bundle);
            fragmentTransaction.add(loginFragment, "login_fragment");
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
    /**
     * Common cancel path. It reports code 1 with empty data, calls the base close(), resets
     * IS_CLICK_QUICK_LOGIN and dismisses any loading indicator.
     */
    private void handlerDialogDismiss(String handlerWay){
        log("handlerDialogDismiss from=" + handlerWay);
        if (LoginManager.getInstance().getLoginCallback() != null) {
            LoginManager.getInstance().getLoginCallback().onGFSDKLoginResult(
                    1,
                    ""
            );
        }
        close();
        //关闭快速登陆时重置该全局变量。
        SDKConst.IS_CLICK_QUICK_LOGIN = false;
        LoadingUtils.getInstance().dismissLoading();

    }
    /**
     * Clears show and starts the third-party login with the properties' cloneNew() result. This
     * dialog closes only when the result code is 0, and other results leave it open.
     */
    private void thirdLogin(int loginType) {
        show = false;
        EventProperty property = EventProperty.obtain("gf_c_third_click")
                .page("quickLogin").fromPage(EventPageTracker.getLastPage());
        ThirdLogin.getInstance().onThirdLogin(mContext, 0, loginType, property.cloneNew(), (resultCode, result) -> {
            if (resultCode == 0) {
                //  登录成功
                close();
            }
        });
        // The click event is tracked after the login call has been started, from the original
        // property object.
        property.loginModelAndLoginTypeAndThirdPartyType().track();
    }

}

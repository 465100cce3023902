/*
 * Builds a delete-account confirmation dialog entirely in code: a title bar, a tips text with the
 * waiting period highlighted, an agreement line with one clickable link per agreement, and cancel
 * and OK buttons. The OK button does nothing but warn until the agreement box is ticked through
 * check(). It then picks a verification route from CurrentUser.sLoginType. One route calls
 * UserCenterApi.CanUnbindGrant and, on success, goes to email verification or to a third-party
 * re-login. The other routes go straight to the deletion protocol tips. Each route ends by
 * dismissing this dialog and reporting a code to the callback set through
 * setFragmentResultCallback, or by calling show() to bring the hidden dialog back.
 */
package com.prinoria.sdk.module.usercenter.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.prinoria.sdk.constant.SDKConfig;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.module.init.bean.Agreement;
import com.prinoria.sdk.module.login.bean.CurrentUser;
import com.prinoria.sdk.module.login.third.ThirdLogin;
import com.prinoria.sdk.module.usercenter.UserCenterApi;
import com.prinoria.sdk.module.usercenter.UserCenterManager;
import com.prinoria.sdk.module.usercenter.bean.UnbindAgreement;
import com.prinoria.sdk.statistic.EventPageTracker;
import com.prinoria.sdk.statistic.EventProperty;
import com.prinoria.sdk.utils.LoadingUtils;
import com.prinoria.sdk.utils.LogHelper;
import com.prinoria.sdk.utils.MovementMethod;
import com.prinoria.sdk.utils.ResourceUtils;
import com.prinoria.sdk.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class DeleteAccountFragment extends BaseFragment {
    private Context mContext;
    private RelativeLayout rlRoot;
    private ImageView btnTick;
    /**
     * Whether the agreement box is ticked. It starts false, matching the untick icon and the dark
     * OK button set when the views are built. Only check() changes it.
     */
    private boolean checked = false;
    private Button btnOk;
    /**
     * Receives 0 only after a successful third-party re-validation. It receives 1 on cancel, back,
     * email-verified, code 104 and protocol-tips paths. Every use is null-checked, so no callback
     * simply means no report.
     */
    private FragmentResultCallback mCallback;
    /**
     * Holds only the agreements that have both a localized name and a URL. The agreement text uses
     * these entries to place clickable links.
     */
    private List<UnbindAgreement> mList = new ArrayList<>();

    /**
     * Toggles the ticked state. The icon and the OK button style are switched before the new value
     * is stored, so both always reflect the same state. Tapping after the warning icon from an
     * unticked OK press switches to the ticked icon, because checked is still false.
     */
    private void check(String from) {
        log("check from:" + from);
        boolean check = !checked;
        if (check) {
            btnTick.setBackground(ResourceUtils.getInstance().getDrawable(mContext, "gf_sdk_icon_tick"));
            btnOk.setTextColor(getColorFromResUtils("gf_sdk_button_primary_text_color"));
            btnOk.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_btn_ok"));
        } else {
            btnOk.setTextColor(getColorFromResUtils("gf_sdk_button_ban_text_color"));
            btnOk.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_btn_ok_dark"));
            btnTick.setBackground(ResourceUtils.getInstance().getDrawable(mContext, "gf_sdk_icon_untick"));
        }
        checked = check;
    }

    /**
     * Used by the cancel button and by back. It dismisses with state loss allowed, then reports 1
     * to the callback if one is set.
     */
    private void handlerDialogDismiss(String from) {
        log("handlerDialogDismiss from=" + from);
        dismissAllowingStateLoss();
        FragmentResultCallback callback = mCallback;
        if (callback != null) {
            callback.onFragmentResult(1, null);
        }
    }

    @Override
    public String getLogTag() {
        return "DeleteAccountFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Every view below is built with this activity context, so it must be set before
        // setContentView runs.
        mContext = getActivity();
        rlRoot = new RelativeLayout(mContext);
        rlRoot.setBackgroundResource(R.color.gf_sdk_dialog_outside_bg);
        ViewGroup.LayoutParams rootParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rlRoot.setLayoutParams(rootParams);
        // The root is the dimmed full-screen backdrop. The dialog card is centred inside it.
        rlRoot.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Builds the whole view tree and wires the listeners before the root is returned to the
        // fragment.
        setContentView(rlRoot);
        return rlRoot;
    }

    private void setContentView(RelativeLayout father) {
        SDKConst.isClick = true;
        RelativeLayout rlCenter = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        father.addView(rlCenter, centerParams);

        RelativeLayout rl = new RelativeLayout(mContext);
        // The card is 49% of mScreenWidth wide and sized to its content in height. For example, a
        // width of 2000 px gives a 980 px card.
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.49), ViewGroup.LayoutParams.WRAP_CONTENT);
        rl.setLayoutParams(rlParams);
        rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_bg"));
        rlCenter.addView(rl);

        final RelativeLayout rlTop = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams rlTopParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calPxByScreenWidth(155));
        rlTop.setId(R.id.gf_sdk_tips_rl_top);
        rlTop.setLayoutParams(rlTopParams);
        rl.addView(rlTop);

        final TextView tvTopTitle = new TextView(mContext);
        RelativeLayout.LayoutParams tvTopParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTopParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvTopParams.setMargins(0, 0, 0, calPxByScreenWidth(6.0f));
        tvTopTitle.setLayoutParams(tvTopParams);
        tvTopTitle.setText(Local.getInstance().getGfSdkCancelAccountTitle());
        tvTopTitle.getPaint().setFakeBoldText(true);
        tvTopTitle.setAllCaps(true);
        tvTopTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(14));
        tvTopTitle.setTextColor(getColorFromResUtils("gf_sdk_dialog_title_text_color"));
        rlTop.addView(tvTopTitle);
        rlTop.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_tip_logo_mid"));

        RelativeLayout bottomcenter = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams bottomcenterparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomcenterparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bottomcenterparams.addRule(RelativeLayout.BELOW, R.id.gf_sdk_tips_rl_top);
        bottomcenter.setLayoutParams(bottomcenterparams);
        bottomcenter.setBackgroundResource(getDrawableId("gf_sdk_content_bg"));
        rl.addView(bottomcenter);

        final TextView tvCheckAccountTips = new TextView(mContext);
        // Extra line spacing is 0.41 % of the screen width, truncated to int. For example, 2000 px
        // gives 8 px.
        tvCheckAccountTips.setLineSpacing((int)((0.41*mScreenWidth) * 0.01),1);
        // The localized day string fills the {time} placeholder, and its first occurrence is then
        // coloured and bolded. For example, "Wait {time} days" with "15" becomes "Wait 15 days",
        // with the span from 5 to 7.
        String tips_temp=Local.getInstance().getGfSdkCancelAccountTips().replace("{time}", Local.getInstance().getGfSdkCancelAccountTipsDay());
        LogHelper.Log("tips_temp:"+tips_temp);
        SpannableStringBuilder builder_tips = new SpannableStringBuilder(tips_temp);
        int index_start = tips_temp.indexOf(Local.getInstance().getGfSdkCancelAccountTipsDay());
        LogHelper.Log("Local.getInstance().getGfSdkCancelAccountTipsDay():"+Local.getInstance().getGfSdkCancelAccountTipsDay());
        int index_end = index_start+(Local.getInstance().getGfSdkCancelAccountTipsDay().length());
        builder_tips.setSpan(new ForegroundColorSpan(getColorFromResUtils("gf_sdk_dialog_high_light_text_color")), index_start, index_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder_tips.setSpan(new StyleSpan(Typeface.BOLD), index_start, index_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCheckAccountTips.setText(builder_tips);
        RelativeLayout.LayoutParams account_info_tips_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        account_info_tips_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        account_info_tips_params.setMargins(calPxByScreenWidth(56),calPxByScreenWidth(36), calPxByScreenWidth(56), 0);
        tvCheckAccountTips.setTextColor(getColorFromResUtils("gf_sdk_dialog_primary_text_color"));
        tvCheckAccountTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        tvCheckAccountTips.setPadding(0, 0, 0, 0);
        bottomcenter.addView(tvCheckAccountTips, account_info_tips_params);
        // These literal view ids link the RelativeLayout rules. The agreement row sits BELOW 4609,
        // the text sits RIGHT_OF 4610, and both buttons sit BELOW 4611. Rules resolve at layout
        // time, so setting an id after addView still works.
        tvCheckAccountTips.setId(4609);
        RelativeLayout tvCheckTickprotocol = new RelativeLayout(mContext);
        tvCheckTickprotocol.setId(4611);
        RelativeLayout.LayoutParams tvCheckTickprotocolpar = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvCheckTickprotocolpar.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvCheckTickprotocolpar.setMargins(calPxByScreenWidth(56), calPxByScreenWidth(36), calPxByScreenWidth(56), 0);
        tvCheckTickprotocolpar.addRule(RelativeLayout.BELOW, 4609);
        bottomcenter.addView(tvCheckTickprotocol, tvCheckTickprotocolpar);
        tvCheckTickprotocol.setBackgroundResource( getDrawableId("gf_sdk_protocol_check_bg"));

        btnTick = new ImageView(mContext);
        RelativeLayout.LayoutParams tickParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(56),calPxByScreenWidth(56));
        tickParams.setMargins(calPxByScreenWidth(8), calPxByScreenWidth(4), 0, calPxByScreenWidth(4));
        tickParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        btnTick.setLayoutParams(tickParams);
        // Starts unticked to agree with checked being false.
        btnTick.setBackground(ResourceUtils.getInstance().getDrawable(mContext, "gf_sdk_icon_untick"));
        btnTick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check("check box");
            }
        });
        tvCheckTickprotocol.addView(btnTick);
        btnTick.setId(4610);

        final TextView tvTickTerms = new TextView(mContext);
        tvTickTerms.setPadding(0, 0, 0, 0);
        // setLineHeight exists only from API 28, so older devices keep the default line height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            tvTickTerms.setLineHeight(calPxByScreenWidth(50));
        }
        RelativeLayout.LayoutParams tvTickTermsParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTickTerms.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        tvTickTermsParams.addRule(RelativeLayout.RIGHT_OF,4610);
        tvTickTermsParams.addRule(RelativeLayout.CENTER_VERTICAL);
        tvTickTermsParams.setMargins(calPxByScreenWidth(8), calPxByScreenWidth(7), 0, calPxByScreenWidth(7));
        SpannableStringBuilder builder = new SpannableStringBuilder();
        StringBuilder temp=new StringBuilder();
        int size =  SDKConfig.sAgreementList.size();
        LogHelper.Log("size++++++++++++"+size);
        Agreement entity;
        // The loop builds the names joined by "&" for the {code} placeholder and fills mList. The
        // separator goes only between names that are present. For example, names A and B with a
        // nameless third entry give "A&B".
        for(int i=0;i<size;i++){
            entity = SDKConfig.sAgreementList.get(i);
            UnbindAgreement unbindAgreement=new UnbindAgreement();
            // Null entries are skipped entirely. They add neither a name to the joined text nor an
            // entry to mList.
            if(entity!=null){
                if(!TextUtils.isEmpty(entity.getUrl())){
                    // The {language} placeholder in the URL is filled with the current language
                    // code.
                    unbindAgreement.setUrl(entity.getUrl().replace("{language}",Local.getInstance().getLanguage()));
                }
                if(entity.getName()!=null){
                    // The name map is looked up by the current language code. If no name exists
                    // for that language, the entry contributes nothing to the text.
                    String name=(String) entity.getName().get(Local.getInstance().getLanguage());
                    if(!TextUtils.isEmpty(name)){
                        unbindAgreement.setName(name);
                        if(temp.length()>0){
                            temp.append("&");
                        }
                        temp.append(name);
                    }
                }
                // An entry becomes a link only when both URL and name survived. A name with no URL
                // still appears in the joined text but is not clickable.
                if(!TextUtils.isEmpty(unbindAgreement.getUrl())&&!TextUtils.isEmpty(unbindAgreement.getName())){
                    mList.add(unbindAgreement);
                }
            }
        }
        LogHelper.Log("builder+++++++++++++"+temp.toString());
        // The joined names fill the {code} placeholder of the policy sentence. Links are then
        // placed by searching this final string.
        String tips=Local.getInstance().getGfSdkCancelAccountPolicyTips().replace("{code}", temp.toString());
        LogHelper.Log("temp+++++++++++++"+tips);
        builder.append( tips);
        String content = builder.toString();
        for (int j = 0; j < mList.size(); j++) {
            final UnbindAgreement unbindAgreement = mList.get(j);
            if (!TextUtils.isEmpty(unbindAgreement.getName())) {
                // Only the first occurrence of each name is linked. Entries are searched
                // independently, so two agreements can end up on the same text if one name
                // contains the other.
                int index = content.indexOf(unbindAgreement.getName());
                // end is the last character index, and setSpan then adds 1 back. For example, a
                // 5-letter name at index 10 gives end 14 and a span covering 10 to 15.
                int end = unbindAgreement.getName().length() + index - 1;
                ClickableSpan webClickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The same URL-and-name check is repeated at tap time before the agreement
                        // page opens with that name and URL.
                        if (!TextUtils.isEmpty(unbindAgreement.getUrl()) && !TextUtils.isEmpty(unbindAgreement.getName())) {
                            Util.showAgreementFragment(mContext, unbindAgreement.getName(), unbindAgreement.getUrl());
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(true);
                        tvTickTerms.setHighlightColor(Color.TRANSPARENT);
                    }

                };
                ForegroundColorSpan colorSpan;
                // A name missing from the localized sentence yields -1, and no span is set for it.
                if (index != -1) {
                    colorSpan = new ForegroundColorSpan(getColorFromResUtils("gf_sdk_protocol_high_light_text_color"));
                    builder.setSpan(colorSpan, index, end + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.setSpan(webClickableSpan, index, end + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
        }

        tvTickTerms.setText(builder);
        tvTickTerms.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(9.33f));
        tvTickTerms.setTextColor(getColorFromResUtils("gf_sdk_protocol_text_color"));
        tvTickTerms.setMovementMethod(new MovementMethod());
        tvCheckTickprotocol.addView(tvTickTerms, tvTickTermsParams);

        Button btn0 = new Button(mContext);
        RelativeLayout.LayoutParams btn0Params = new RelativeLayout.LayoutParams(calPxByScreenWidth(404), calPxByScreenWidth(90));
        btn0Params.setMargins(calPxByScreenWidth(56), calPxByScreenWidth(56), 0, calPxByScreenWidth(36));
        // Cancel sits at the left and OK aligned right, both under the agreement row (id 4611).
        btn0Params.addRule(RelativeLayout.BELOW, 4611);
        btn0.setLayoutParams(btn0Params);
        btn0.setAllCaps(false);
        btn0.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_assist_button_bg"));
        btn0.setText(Local.getInstance().getGfSdkCancelAccountNoBtn());
        btn0.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        btn0.setTextColor(getColorFromResUtils("gf_sdk_button_secondary_text_color"));
        bottomcenter.addView(btn0);
        btn0.setPadding(0, 0, 0, 0);
        btn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling reports 1, the same as pressing back.
                handlerDialogDismiss("btnNo");
            }
        });

        btnOk = new Button(mContext);
        RelativeLayout.LayoutParams btnOkParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(404), calPxByScreenWidth(90));
        btnOkParams.setMargins(0, calPxByScreenWidth(56), calPxByScreenWidth(56), calPxByScreenWidth(36));
        btnOkParams.addRule(RelativeLayout.BELOW, 4611);
        btnOkParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnOk.setLayoutParams(btnOkParams);
        btnOk.setAllCaps(false);
        btnOk.setPadding(0, 0, 0, 0);
        // Starts with the disabled look, which check() swaps when the box is ticked.
        btnOk.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_ok_dark"));
        btnOk.setText(Local.getInstance().getGfSdkBtnOk());
        btnOk.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        btnOk.setTextColor(getColorFromResUtils("gf_sdk_button_ban_text_color"));
        bottomcenter.addView(btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unticked: the box gets the tick_r icon and a toast asks the user to agree. The
                // flow stops without changing checked.
                if (!checked) {
                    btnTick.setBackground(ResourceUtils.getInstance().getDrawable(mContext, "gf_sdk_icon_tick_r"));
                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkToastAgreedTerms());
                    return;
                }
                // Login type 6 skips the CanUnbindGrant request. This dialog is hidden and the
                // protocol tips open, with mFragmentResultCallback dismissing this dialog and
                // reporting 1 whatever the tips return.
                if(CurrentUser.sLoginType==6){
                    hide();
                    Util.showDeleteAccountProtocolTips(mContext, mFragmentResultCallback);
                }else{
                    // The loading indicator is dismissed first in the callback, so every result
                    // path clears it.
                    LoadingUtils.getInstance().showLoading(mContext);
                    UserCenterApi.getInstance().CanUnbindGrant(mContext, new GFSDKCallback() {
                        @Override
                        public void onResult(int i, String s) {
                            LoadingUtils.getInstance().dismissLoading();
                            // Code 0 means unbinding is allowed, and the next step depends on the
                            // login type.
                            if (i == 0) {
                                switch (CurrentUser.sLoginType){
                                    case 1:
                                        hide();
                                        // The email type is set before the verify fragment opens
                                        // with mode 2, so the verification runs with value 7.
                                        SDKConst.SEND_EMAIL_TYPE = 7;
                                        Util.showEmailVerifyFragment(mContext, 2, new FragmentResultCallback() {
                                            @Override
                                            public void onFragmentResult(int errCode, Bundle bundle) {
                                                // Verification succeeded. The protocol tips open
                                                // with a callback that ignores the result, and this
                                                // dialog dismisses at once and reports 1. A failed
                                                // or cancelled verification calls show() to bring
                                                // the hidden dialog back.
                                                if (errCode == 0) {
                                                    Util.showDeleteAccountProtocolTips(mContext, new FragmentResultCallback() {
                                                        @Override
                                                        public void onFragmentResult(int tipsCode, Bundle data) {
                                                        }
                                                    });
                                                    dismissAllowingStateLoss();
                                                    if (mCallback != null) {
                                                        mCallback.onFragmentResult(1, null);
                                                    }
                                                }else{
                                                    show();
                                                }
                                            }
                                        });
                                        break;
                                    case 6:
                                        dismissAllowingStateLoss();
                                        Util.showDeleteAccountProtocolTips(mContext, mFragmentResultCallback);
                                        break;
                                    default:
                                        // Any other login type hides this dialog and asks for
                                        // confirmation before the third-party re-login.
                                        hide();
                                        showThirdAccountConfirmTips();
                                        break;
                                }
                            }else if(i==104){
                                // Code 104 shows a title and content tips dialog. Any outcome of
                                // that dialog dismisses this one and reports 1.
                                hide();
                                Util.showTips(mContext, Local.getInstance().getGfSdkDeleteAccountDialogTitle(), Local.getInstance().getGfSdkDeleteAccountCancelContent(), 1, false, false, new FragmentResultCallback() {
                                    @Override
                                    public void onFragmentResult(int errCode, Bundle bundle) {
                                        dismissAllowingStateLoss();
                                        if (mCallback != null) {
                                            mCallback.onFragmentResult(1, null);
                                        }
                                    }
                                });
                            } else {
                                // Other codes leave the dialog open with a toast. The server
                                // message is used when present, or the network-error text
                                // otherwise.
                                if (!TextUtils.isEmpty(s)) {
                                    Util.ToastMessage(mContext, s);
                                }else {
                                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                                }
                            }

                        }
                    });
                }
            }
        });
    }
    private void showThirdAccountConfirmTips(){
        // Shows a confirm-style tips dialog. It differs from the 104 dialog by passing true as the
        // fifth argument.
        Util.showTips(mContext, Local.getInstance().getGfSdkDeleteAccountDialogTitle(), Local.getInstance().getGfSdkValidateTips(), 1, true, false, new FragmentResultCallback() {
            @Override
            public void onFragmentResult(int errCode, Bundle extra) {
                // On confirm, an event property for this page is built and isCancelAccount is set
                // before the third-party login runs. The login runs in mode 3, with the login type
                // passed as the third argument.
                if (errCode == 0) {
                    EventProperty property = EventProperty.obtain("").page("accountDetetionSubmitConfirm").fromPage(EventPageTracker.getLastPage()).loginModelAndLoginTypeAndThirdPartyType();
                    SDKConst.isCancelAccount = true;
                    // Re-verify the third-party grant of the current login type
                    switch (CurrentUser.sLoginType){
                        case 2:
                            ThirdLogin.getInstance().onThirdLogin(mContext, 3, 2, property, validateCallback);
                            break;
                        case 3:
                            ThirdLogin.getInstance().onThirdLogin(mContext, 3, 3, property, validateCallback);
                            break;
                        case 4:
                            ThirdLogin.getInstance().onThirdLogin(mContext, 3, 4, property, validateCallback);
                            break;
                        case 5:
                            ThirdLogin.getInstance().onThirdLogin(mContext, 3, 5, property, validateCallback);
                            break;
                        // Login types outside 2 to 5 start no re-login, so nothing further happens
                        // here.
                        default:
                            break;
                    }
                }else{
                    // A declined confirmation brings the hidden dialog back.
                    show();
                }
            }
        });
    }
    /**
     * Result of the third-party re-login. Success dismisses and reports 0, the only path that
     * reports 0. Any failure calls show() so the user can retry.
     */
    private final GFSDKCallback validateCallback = new GFSDKCallback() {
        @Override
        public void onResult(int errCode, String msg) {
            log("validateCallback code:" + errCode);
            if (errCode == 0) {
                dismissAllowingStateLoss();
                if (mCallback != null) {
                    mCallback.onFragmentResult(0, null);
                }
            }else{
                show();
            }
        }
    };
    /**
     * Shared by both protocol-tips routes. It ignores errCode, always dismisses and reports 1.
     */
    FragmentResultCallback mFragmentResultCallback = new FragmentResultCallback() {
        @Override
        public void onFragmentResult(int errCode, Bundle data) {
            log("mFragmentResultCallback code:" + errCode);
            dismissAllowingStateLoss();
            if (mCallback != null) {
                mCallback.onFragmentResult(1, null);
            }
        }
    };

    @Override
    protected boolean onBackPressed() {
        // Returning true after dismissing means back is handled here. The caller gets the same
        // result 1 as the cancel button.
        handlerDialogDismiss("onBackPressed");
        return true;
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Entering multi-window closes the whole user center through its callback, if one is
        // registered, and dismisses this dialog without reporting to mCallback.
        if (isInMultiWindowMode) {
            if (UserCenterManager.getInstance().getUserCenterCallback() != null) {
                UserCenterManager.getInstance().getUserCenterCallback().close();
            }
            dismissAllowingStateLoss();
        }
    }

    /**
     * Should be called before the dialog is shown, since the result paths read mCallback when they
     * finish.
     */
    public void setFragmentResultCallback(FragmentResultCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // (a ^ b) equals b only when a is 0, so the close-and-dismiss steps below run only when
        // the new orientation value is 0. For example, a stored 2 with a new 1 gives 3, and the
        // method returns early.
        if ((newConfig.orientation ^ SDKConst.mOrientation) != SDKConst.mOrientation) {
            return;
        }
        // Closes the user center if its callback is registered, then dismisses without reporting
        // to mCallback.
        if (UserCenterManager.getInstance().getUserCenterCallback() != null) {
            UserCenterManager.getInstance().getUserCenterCallback().close();
        }
        dismissAllowingStateLoss();
    }

    @Override
    protected String onDialogPageName() {
        // The same page name is used for the event property built before the third-party re-login.
        return "accountDetetionSubmitConfirm";
    }
}

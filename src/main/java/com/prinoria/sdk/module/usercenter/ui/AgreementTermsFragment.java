package com.prinoria.sdk.module.usercenter.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinoria.sdk.R;
import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.base.ui.BaseFragment;
import com.prinoria.sdk.callback.FragmentResultCallback;
import com.prinoria.sdk.constant.SDKConfig;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.module.usercenter.UserCenterManager;
import com.prinoria.sdk.utils.LogHelper;
import com.prinoria.sdk.utils.ResourceUtils;
import com.prinoria.sdk.utils.Util;

/**
 * A terms page built entirely in code. Leaving it by back or the arrow reports to the
 * FragmentResultCallback, while an orientation or multi-window change closes the user center
 * instead.
 */
public class AgreementTermsFragment extends BaseFragment {

    private Context mContext;

    private FragmentResultCallback mCallback;

    private void handlerDialogDismiss(String from) {
        log("handlerDialogDismiss from=" + from);
        if (this.mCallback != null) {
            // The callback is optional. It receives code 1 with no data before the dialog goes
            // away.
            this.mCallback.onFragmentResult(1, null);
        }
        // This dismiss variant does not throw if the activity state has already been saved.
        dismissAllowingStateLoss();
    }

    /**
     * This builds a dimmed full-screen layer with a centered panel. The panel has a title bar with
     * a back arrow, a logo, and two rows that open the user agreement and privacy pages. All sizes
     * pass through calPxByScreenWidth.
     */
    private void setContentView(RelativeLayout parent) {
        RelativeLayout fragmentLinearLayout = new RelativeLayout(this.mContext);
        parent.addView(fragmentLinearLayout, new RelativeLayout.LayoutParams(-1, -1));
        RelativeLayout relativeLayout = new RelativeLayout(this.mContext);
        RelativeLayout.LayoutParams mRl = new RelativeLayout.LayoutParams(calPxByScreenWidth(790.0f), calPxByScreenWidth(775.0f));
        relativeLayout.setLayoutParams(mRl);
        // Rule 13 is CENTER_IN_PARENT. It still applies after setLayoutParams because mRl is the
        // same object the view holds.
        mRl.addRule(13);
        relativeLayout.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(this.mContext, "gf_sdk_user_center_bg"));
        fragmentLinearLayout.addView(relativeLayout);
        RelativeLayout topRelativeLayout = new RelativeLayout(this.mContext);
        topRelativeLayout.setId(R.id.gf_sdk_usercenter_rl_top);
        topRelativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, calPxByScreenWidth(155.0f)));
        relativeLayout.addView(topRelativeLayout);
        topRelativeLayout.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(this.mContext, "gf_sdk_tip_logo_small"));
        RelativeLayout topLeftRelativeLayout = new RelativeLayout(this.mContext);
        topLeftRelativeLayout.setGravity(17);
        // The back area is 6% of the screen width and spans the full bar height. For example, a
        // 1920 px width gives 115 px, and the arrow below gets 3%, which is 57 px.
        RelativeLayout.LayoutParams topLeftRl = new RelativeLayout.LayoutParams((int) (0.06d * ((double) mScreenWidth)), -1);
        topLeftRl.addRule(9);
        topLeftRelativeLayout.setLayoutParams(topLeftRl);
        topRelativeLayout.addView(topLeftRelativeLayout, topLeftRl);
        ImageView arrowImageView = new ImageView(this.mContext);
        RelativeLayout.LayoutParams arrowRl = new RelativeLayout.LayoutParams((int) (((double) mScreenWidth) * 0.03d), (int) (((double) mScreenWidth) * 0.03d));
        arrowImageView.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(this.mContext, "gf_sdk_btn_back"));
        arrowRl.addRule(13);
        topLeftRelativeLayout.addView(arrowImageView, arrowRl);
        topLeftRelativeLayout.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {
                AgreementTermsFragment.this.handlerDialogDismiss("top left arrow back");
            }
        });
        TextView titleTextView = new TextView(this.mContext);
        RelativeLayout.LayoutParams mLl = new RelativeLayout.LayoutParams(-2, -2);
        titleTextView.setGravity(17);
        titleTextView.setTextColor(getColorFromResUtils("gf_sdk_dialog_title_text_color"));
        titleTextView.getPaint().setFakeBoldText(true);
        titleTextView.setText(Local.getInstance().getGfSdkItemsTitle());
        // Unit 0 is pixels, so the value from sp2Pixel is used as is and not scaled a second time.
        titleTextView.setTextSize(0, (float) sp2Pixel(14.0f));
        mLl.addRule(13);
        mLl.setMargins(0, 0, 0, calPxByScreenWidth(6.0f));
        topRelativeLayout.addView(titleTextView, mLl);
        RelativeLayout contentRelativeLayout = new RelativeLayout(this.mContext);
        RelativeLayout.LayoutParams mlayll = new RelativeLayout.LayoutParams(-1, -2);
        mlayll.addRule(14);
        mlayll.addRule(3, R.id.gf_sdk_usercenter_rl_top);
        contentRelativeLayout.setLayoutParams(mlayll);
        contentRelativeLayout.setBackgroundResource(getDrawableId("gf_sdk_content_bg"));
        relativeLayout.addView(contentRelativeLayout);
        ImageView logoImageView = new ImageView(this.mContext);
        logoImageView.setId(R.id.gf_sdk_usercenter_im_logo);
        RelativeLayout.LayoutParams logoRl = new RelativeLayout.LayoutParams(calPxByScreenWidth(405.0f), calPxByScreenWidth(72.0f));
        logoImageView.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(this.mContext, "gf_sdk_agreement_logo"));
        logoRl.addRule(14);
        logoRl.setMargins(0, calPxByScreenWidth(56.0f), 0, 0);
        contentRelativeLayout.addView(logoImageView, logoRl);
        RelativeLayout i1RelativeLayout = new RelativeLayout(this.mContext);
        i1RelativeLayout.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {
                LogHelper.Log("url+++++" + SDKConfig.sRegisterUrl);
                Util.showAgreementFragment(AgreementTermsFragment.this.mContext, Local.getInstance().getGfSdkUserAgreementTitleTop(), SDKConfig.sRegisterUrl);
            }
        });
        RelativeLayout.LayoutParams mlllSecond = new RelativeLayout.LayoutParams(calPxByScreenWidth(678.0f), calPxByScreenWidth(90.0f));
        i1RelativeLayout.setId(R.id.gf_sdk_usercenter_rl_user_agreement);
        mlllSecond.addRule(14);
        mlllSecond.addRule(3, R.id.gf_sdk_usercenter_im_logo);
        i1RelativeLayout.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(this.mContext, "gf_sdk_user_center_secondary_item"));
        mlllSecond.setMargins(0, calPxByScreenWidth(43.0f), 0, 0);
        contentRelativeLayout.addView(i1RelativeLayout, mlllSecond);
        TextView agreementTextView = new TextView(this.mContext);
        agreementTextView.setTextSize(0, (float) sp2Pixel(10.66f));
        RelativeLayout.LayoutParams msdll = new RelativeLayout.LayoutParams(-2, -2);
        agreementTextView.setText(Local.getInstance().getGfSdkUserAgreementTitle());
        agreementTextView.setTextColor(getColorFromResUtils("gf_sdk_usercenter_item_text_color"));
        // Gravity 19 centers the text vertically and aligns it to the left.
        agreementTextView.setGravity(19);
        msdll.addRule(15);
        msdll.setMargins(calPxByScreenWidth(24.0f), 0, 0, 0);
        i1RelativeLayout.addView(agreementTextView, msdll);
        RelativeLayout mlayall = new RelativeLayout(this.mContext);
        RelativeLayout.LayoutParams mla = new RelativeLayout.LayoutParams(-2, -1);
        mla.setMargins(0, 0, calPxByScreenWidth(24.0f), 0);
        // Rule 11 pins the read label and arrow to the right edge of the row. The 24-unit right
        // margin mirrors the left inset of the title.
        mla.addRule(11);
        i1RelativeLayout.addView(mlayall, mla);
        TextView readTextView = new TextView(this.mContext);
        readTextView.setId(17895697);
        readTextView.setText(Local.getInstance().getGfSdkTextItemsRead());
        RelativeLayout.LayoutParams msl = new RelativeLayout.LayoutParams(-2, -2);
        readTextView.setGravity(17);
        msl.addRule(15);
        readTextView.setTextColor(getColorFromResUtils("gf_sdk_usercenter_item_tip_color"));
        readTextView.setTextSize(0, (float) sp2Pixel(9.33f));
        mlayall.addView(readTextView, msl);
        ImageView readImageView = new ImageView(this.mContext);
        RelativeLayout.LayoutParams mlll = new RelativeLayout.LayoutParams(calPxByScreenWidth(56.0f), calPxByScreenWidth(56.0f));
        mlll.addRule(1, 17895697);
        mlll.addRule(15);
        readImageView.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(this.mContext, "gf_sdk_triangle_right"));
        mlayall.addView(readImageView, mlll);
        RelativeLayout i2relativeLayout = new RelativeLayout(this.mContext);
        i2relativeLayout.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {
                Util.showAgreementFragment(AgreementTermsFragment.this.mContext, Local.getInstance().getGfSdkPrivacyPolicyTitle(), SDKConfig.sPrivacyUrl);
            }
        });
        RelativeLayout.LayoutParams rll2 = new RelativeLayout.LayoutParams(calPxByScreenWidth(678.0f), calPxByScreenWidth(90.0f));
        i2relativeLayout.setId(R.id.gf_sdk_usercenter_rl_privacy_agreement);
        rll2.addRule(14);
        rll2.addRule(3, R.id.gf_sdk_usercenter_rl_user_agreement);
        i2relativeLayout.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(this.mContext, "gf_sdk_user_center_secondary_item"));
        rll2.setMargins(0, calPxByScreenWidth(30.0f), 0, 0);
        contentRelativeLayout.addView(i2relativeLayout, rll2);
        TextView textView = new TextView(this.mContext);
        textView.setTextSize(0, (float) sp2Pixel(10.66f));
        RelativeLayout.LayoutParams mLl2 = new RelativeLayout.LayoutParams(-2, -2);
        textView.setText(Local.getInstance().getGfSdkTextPrivacyTitle());
        textView.setTextColor(getColorFromResUtils("gf_sdk_usercenter_item_text_color"));
        textView.setGravity(19);
        mLl2.addRule(15);
        mLl2.setMargins(calPxByScreenWidth(24.0f), 0, 0, 0);
        i2relativeLayout.addView(textView, mLl2);
        RelativeLayout mlayall2 = new RelativeLayout(this.mContext);
        RelativeLayout.LayoutParams mla2 = new RelativeLayout.LayoutParams(-2, -1);
        mla2.setMargins(0, 0, calPxByScreenWidth(24.0f), 0);
        mla2.addRule(11);
        i2relativeLayout.addView(mlayall2, mla2);
        TextView readTextView2 = new TextView(this.mContext);
        readTextView2.setId(1118482);
        readTextView2.setText(Local.getInstance().getGfSdkTextItemsRead());
        RelativeLayout.LayoutParams msl2 = new RelativeLayout.LayoutParams(-2, -2);
        readTextView2.setGravity(17);
        msl2.addRule(15);
        readTextView2.setTextColor(getColorFromResUtils("gf_sdk_usercenter_item_tip_color"));
        readTextView2.setTextSize(0, (float) sp2Pixel(9.33f));
        mlayall2.addView(readTextView2, msl2);
        ImageView readImageView2 = new ImageView(this.mContext);
        RelativeLayout.LayoutParams mlll2 = new RelativeLayout.LayoutParams(calPxByScreenWidth(56.0f), calPxByScreenWidth(56.0f));
        mlll2.addRule(1, 1118482);
        mlll2.addRule(15);
        readImageView2.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(this.mContext, "gf_sdk_triangle_right"));
        mlayall2.addView(readImageView2, mlll2);
        contentRelativeLayout.addView(new RelativeLayout(this.mContext), new RelativeLayout.LayoutParams(-1, -1));
    }

    
    protected String onDialogPageName() {
        return "terms";
    }

    public String getLogTag() {
        return "AgreementTermsFragment";
    }

    
    protected boolean onBackPressed() {
        // Back takes the same path as the arrow, so the callback also fires with code 1.
        handlerDialogDismiss("onBackPressed");
        return true;
    }

    
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);
        // Every view is built from mContext, so it must be set before setContentView.
        this.mContext = getActivity();
        RelativeLayout mLayout = new RelativeLayout(this.mContext);
        mLayout.setBackgroundResource(R.color.gf_sdk_dialog_outside_bg);
        mLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        setContentView(mLayout);
        return mLayout;
    }

    
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The XOR equals mOrientation only when newConfig.orientation is 0, so every non-zero
        // orientation returns here. For example, with mOrientation 2, a new value of 1 gives 3 and
        // returns, while a new value of 0 gives 2 and goes on to close.
        if ((SDKConst.mOrientation ^ newConfig.orientation) != SDKConst.mOrientation) {
            return;
        }
        // The user center callback is optional, so it is null-checked. It is closed before this
        // fragment is dismissed.
        if (UserCenterManager.getInstance().getUserCenterCallback() != null) {
            UserCenterManager.getInstance().getUserCenterCallback().close();
        }
        dismissAllowingStateLoss();
    }

    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Only entering multi-window mode closes the page. Leaving it does nothing.
        if (isInMultiWindowMode) {
            if (UserCenterManager.getInstance().getUserCenterCallback() != null) {
                UserCenterManager.getInstance().getUserCenterCallback().close();
            }
            dismissAllowingStateLoss();
        }
    }

    public void setFragmentResultCallback(FragmentResultCallback callback) {
        this.mCallback = callback;
    }
}

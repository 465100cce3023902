/*
 * Builds a dialog-style page entirely in code: a title bar with a back arrow, and two tappable
 * rows that each open an agreement page using a title from Local and a URL from SDKConfig.
 * onCreateView stores the activity as mContext and then calls setContentView, which nests every
 * view under one root and sizes most of them with calPxByScreenWidth or with fractions of
 * mScreenWidth. Vertical stacking depends on view ids: the content area sits below the top bar,
 * the first row sits below the logo, and the second row sits below the first. Both exit paths
 * share handlerDialogDismiss, while configuration and multi-window events close through
 * UserCenterManager's callback.
 */
package com.prinoria.sdk.module.usercenter.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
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
 * FragmentResultCallback, while an undefined orientation (0) or a multi-window change closes the
 * user center instead.
 */
public class AgreementTermsFragment extends BaseFragment {

    /**
     * Set in onCreateView and read by every view constructor and click listener in setContentView,
     * so it must be assigned before setContentView runs.
     */
    private Context mContext;

    /**
     * Optional listener for the exit result; it stays null unless setFragmentResultCallback was
     * called, and then exits only dismiss.
     */
    private FragmentResultCallback mCallback;

    /**
     * Shared exit for the back key and the top-left arrow; the from text only goes to the log, so
     * both paths behave the same.
     */
    private void handlerDialogDismiss(String from) {
        log("handlerDialogDismiss from=" + from);
        // The callback gets result code 1 with no data before the dismiss, so the listener runs
        // while the fragment is still shown.
        if (this.mCallback != null) {
            this.mCallback.onFragmentResult(1, null);
        }
        // The state-loss variant lets the dismiss go through even after the host has saved its
        // state, where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    /**
     * Builds the whole view tree into parent, from an outer full-screen layer down to the two
     * agreement rows.
     */
    private void setContentView(RelativeLayout parent) {
        RelativeLayout fullScreenLayout = new RelativeLayout(this.mContext);
        parent.addView(fullScreenLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout relativeLayout = new RelativeLayout(this.mContext);
        // The centred panel is sized in screen-width-scaled units (790 by 775), so its proportions
        // follow the screen width rather than fixed pixels.
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(790.0f), calPxByScreenWidth(775.0f));
        relativeLayout.setLayoutParams(panelParams);
        // The rule still applies after setLayoutParams because panelParams is the same object the
        // view holds.
        panelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(this.mContext, "gf_sdk_user_center_bg"));
        fullScreenLayout.addView(relativeLayout);
        RelativeLayout topRelativeLayout = new RelativeLayout(this.mContext);
        // This id is the anchor for the BELOW rule on the content area; without it the content
        // would overlap the top bar.
        topRelativeLayout.setId(R.id.gf_sdk_usercenter_rl_top);
        topRelativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calPxByScreenWidth(155.0f)));
        relativeLayout.addView(topRelativeLayout);
        topRelativeLayout.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(this.mContext, "gf_sdk_tip_logo_small"));
        RelativeLayout topLeftRelativeLayout = new RelativeLayout(this.mContext);
        topLeftRelativeLayout.setGravity(Gravity.CENTER);
        // The arrow's tap area is 6% of the screen width and fills the bar's height; for example,
        // a width of 1920 gives (int) 115.2 = 115 px.
        RelativeLayout.LayoutParams topLeftRl = new RelativeLayout.LayoutParams((int) (0.06d * ((double) mScreenWidth)), ViewGroup.LayoutParams.MATCH_PARENT);
        topLeftRl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        topLeftRelativeLayout.setLayoutParams(topLeftRl);
        // topLeftRl is both set on the view and passed to addView, so the ALIGN_PARENT_LEFT rule
        // travels with the same object either way.
        topRelativeLayout.addView(topLeftRelativeLayout, topLeftRl);
        ImageView arrowImageView = new ImageView(this.mContext);
        // The arrow icon is a square of 3% of the screen width, so 1920 gives 57 by 57 px, centred
        // in the 115 px tap area.
        RelativeLayout.LayoutParams arrowRl = new RelativeLayout.LayoutParams((int) (((double) mScreenWidth) * 0.03d), (int) (((double) mScreenWidth) * 0.03d));
        arrowImageView.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(this.mContext, "gf_sdk_btn_back"));
        arrowRl.addRule(RelativeLayout.CENTER_IN_PARENT);
        topLeftRelativeLayout.addView(arrowImageView, arrowRl);
        // The listener sits on the whole left container rather than only the icon, so taps
        // anywhere in the 6% strip go back.
        topLeftRelativeLayout.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {
                AgreementTermsFragment.this.handlerDialogDismiss("top left arrow back");
            }
        });
        TextView titleTextView = new TextView(this.mContext);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setTextColor(getColorFromResUtils("gf_sdk_dialog_title_text_color"));
        titleTextView.getPaint().setFakeBoldText(true);
        titleTextView.setText(Local.getInstance().getGfSdkItemsTitle());
        // The value from sp2Pixel is in pixels, so it is not scaled a second time.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(14.0f));
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // A small bottom margin lifts the centred title slightly above the bar's true centre.
        titleParams.setMargins(0, 0, 0, calPxByScreenWidth(6.0f));
        topRelativeLayout.addView(titleTextView, titleParams);
        RelativeLayout contentRelativeLayout = new RelativeLayout(this.mContext);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Stacking under the top bar depends on the id set on topRelativeLayout above.
        contentParams.addRule(RelativeLayout.BELOW, R.id.gf_sdk_usercenter_rl_top);
        contentRelativeLayout.setLayoutParams(contentParams);
        contentRelativeLayout.setBackgroundResource(getDrawableId("gf_sdk_content_bg"));
        relativeLayout.addView(contentRelativeLayout);
        ImageView logoImageView = new ImageView(this.mContext);
        // Gives the logo an id so the first agreement row can use BELOW against it.
        logoImageView.setId(R.id.gf_sdk_usercenter_im_logo);
        RelativeLayout.LayoutParams logoRl = new RelativeLayout.LayoutParams(calPxByScreenWidth(405.0f), calPxByScreenWidth(72.0f));
        logoImageView.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(this.mContext, "gf_sdk_agreement_logo"));
        logoRl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logoRl.setMargins(0, calPxByScreenWidth(56.0f), 0, 0);
        contentRelativeLayout.addView(logoImageView, logoRl);
        RelativeLayout agreementRow = new RelativeLayout(this.mContext);
        // Opens the user agreement page using the top-title text and the register URL; the URL is
        // written to the log before each open.
        agreementRow.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {
                LogHelper.Log("url+++++" + SDKConfig.sRegisterUrl);
                Util.showAgreementFragment(AgreementTermsFragment.this.mContext, Local.getInstance().getGfSdkUserAgreementTitleTop(), SDKConfig.sRegisterUrl);
            }
        });
        RelativeLayout.LayoutParams agreementRowParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(678.0f), calPxByScreenWidth(90.0f));
        // The privacy row's BELOW rule points at this id, so the two rows stack in this order.
        agreementRow.setId(R.id.gf_sdk_usercenter_rl_user_agreement);
        agreementRowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        agreementRowParams.addRule(RelativeLayout.BELOW, R.id.gf_sdk_usercenter_im_logo);
        agreementRow.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(this.mContext, "gf_sdk_user_center_secondary_item"));
        agreementRowParams.setMargins(0, calPxByScreenWidth(43.0f), 0, 0);
        contentRelativeLayout.addView(agreementRow, agreementRowParams);
        TextView agreementTextView = new TextView(this.mContext);
        agreementTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        RelativeLayout.LayoutParams agreementTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        agreementTextView.setText(Local.getInstance().getGfSdkUserAgreementTitle());
        agreementTextView.setTextColor(getColorFromResUtils("gf_sdk_usercenter_item_text_color"));
        agreementTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        agreementTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The 24-unit left inset keeps the row title off the row's rounded edge and pairs with the
        // right inset of the read area.
        agreementTextParams.setMargins(calPxByScreenWidth(24.0f), 0, 0, 0);
        agreementRow.addView(agreementTextView, agreementTextParams);
        RelativeLayout agreementReadLayout = new RelativeLayout(this.mContext);
        RelativeLayout.LayoutParams agreementReadParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        agreementReadParams.setMargins(0, 0, calPxByScreenWidth(24.0f), 0);
        // The read label and arrow sit at the right edge of the row. The 24-unit right margin
        // mirrors the left inset of the title.
        agreementReadParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        agreementRow.addView(agreementReadLayout, agreementReadParams);
        TextView readTextView = new TextView(this.mContext);
        // A literal id is set here only so the arrow below can use RIGHT_OF against this label;
        // the arrow's rule must use the same number.
        readTextView.setId(17895697);
        readTextView.setText(Local.getInstance().getGfSdkTextItemsRead());
        RelativeLayout.LayoutParams readTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        readTextView.setGravity(Gravity.CENTER);
        readTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        readTextView.setTextColor(getColorFromResUtils("gf_sdk_usercenter_item_tip_color"));
        readTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(9.33f));
        agreementReadLayout.addView(readTextView, readTextParams);
        ImageView readImageView = new ImageView(this.mContext);
        // The arrow is a 56-unit square placed right of the read label, so label and arrow
        // together form the right-aligned group.
        RelativeLayout.LayoutParams readArrowParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(56.0f), calPxByScreenWidth(56.0f));
        readArrowParams.addRule(RelativeLayout.RIGHT_OF, 17895697);
        readArrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        readImageView.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(this.mContext, "gf_sdk_triangle_right"));
        agreementReadLayout.addView(readImageView, readArrowParams);
        // Same structure as the user agreement row, but it opens the privacy page with the privacy
        // title and privacy URL.
        RelativeLayout privacyRow = new RelativeLayout(this.mContext);
        privacyRow.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {
                Util.showAgreementFragment(AgreementTermsFragment.this.mContext, Local.getInstance().getGfSdkPrivacyPolicyTitle(), SDKConfig.sPrivacyUrl);
            }
        });
        RelativeLayout.LayoutParams privacyRowParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(678.0f), calPxByScreenWidth(90.0f));
        privacyRow.setId(R.id.gf_sdk_usercenter_rl_privacy_agreement);
        privacyRowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Stacks this row 30 units below the user agreement row through that row's id.
        privacyRowParams.addRule(RelativeLayout.BELOW, R.id.gf_sdk_usercenter_rl_user_agreement);
        privacyRow.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(this.mContext, "gf_sdk_user_center_secondary_item"));
        privacyRowParams.setMargins(0, calPxByScreenWidth(30.0f), 0, 0);
        contentRelativeLayout.addView(privacyRow, privacyRowParams);
        TextView privacyTextView = new TextView(this.mContext);
        privacyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        RelativeLayout.LayoutParams privacyTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        privacyTextView.setText(Local.getInstance().getGfSdkTextPrivacyTitle());
        privacyTextView.setTextColor(getColorFromResUtils("gf_sdk_usercenter_item_text_color"));
        privacyTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        privacyTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        privacyTextParams.setMargins(calPxByScreenWidth(24.0f), 0, 0, 0);
        privacyRow.addView(privacyTextView, privacyTextParams);
        RelativeLayout privacyReadLayout = new RelativeLayout(this.mContext);
        RelativeLayout.LayoutParams privacyReadParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        privacyReadParams.setMargins(0, 0, calPxByScreenWidth(24.0f), 0);
        privacyReadParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        privacyRow.addView(privacyReadLayout, privacyReadParams);
        TextView privacyReadTextView = new TextView(this.mContext);
        // A second literal id, distinct from the first row's, anchors this row's arrow through
        // RIGHT_OF.
        privacyReadTextView.setId(1118482);
        privacyReadTextView.setText(Local.getInstance().getGfSdkTextItemsRead());
        RelativeLayout.LayoutParams privacyReadTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        privacyReadTextView.setGravity(Gravity.CENTER);
        privacyReadTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        privacyReadTextView.setTextColor(getColorFromResUtils("gf_sdk_usercenter_item_tip_color"));
        privacyReadTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(9.33f));
        privacyReadLayout.addView(privacyReadTextView, privacyReadTextParams);
        ImageView privacyReadImageView = new ImageView(this.mContext);
        RelativeLayout.LayoutParams privacyReadArrowParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(56.0f), calPxByScreenWidth(56.0f));
        privacyReadArrowParams.addRule(RelativeLayout.RIGHT_OF, 1118482);
        privacyReadArrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        privacyReadImageView.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(this.mContext, "gf_sdk_triangle_right"));
        privacyReadLayout.addView(privacyReadImageView, privacyReadArrowParams);
        // An empty child is added last with no rules and no listener; it holds no content of its
        // own.
        contentRelativeLayout.addView(new RelativeLayout(this.mContext), new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    
    /**
     * Returns the name this page reports as its dialog page name.
     */
    protected String onDialogPageName() {
        return "terms";
    }

    public String getLogTag() {
        return "AgreementTermsFragment";
    }

    
    /**
     * Behaves like a tap on the arrow and returns true after dismissing.
     */
    protected boolean onBackPressed() {
        handlerDialogDismiss("onBackPressed");
        return true;
    }

    
    /**
     * The super call runs for its side effects only; its returned view is ignored and the root
     * built here is returned instead.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);
        // mContext must be set before setContentView, because every view there is created from it.
        this.mContext = getActivity();
        RelativeLayout rootLayout = new RelativeLayout(this.mContext);
        // The root fills the window with the outside-dialog colour behind the centred panel.
        rootLayout.setBackgroundResource(R.color.gf_sdk_dialog_outside_bg);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(rootLayout);
        return rootLayout;
    }

    
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // XOR with the stored orientation gives the stored value back only when the new
        // orientation is 0. For example, with a stored orientation of 2, a new value of 2 gives 0,
        // which is not 2, so the method returns; a new value of 0 gives 2, so the page closes.
        if ((SDKConst.mOrientation ^ newConfig.orientation) != SDKConst.mOrientation) {
            return;
        }
        // The whole user center is closed through its callback when one is registered; the dismiss
        // below runs either way.
        if (UserCenterManager.getInstance().getUserCenterCallback() != null) {
            UserCenterManager.getInstance().getUserCenterCallback().close();
        }
        dismissAllowingStateLoss();
    }

    /**
     * Only entering multi-window mode closes the page; leaving it does nothing beyond the super
     * call.
     */
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (isInMultiWindowMode) {
            if (UserCenterManager.getInstance().getUserCenterCallback() != null) {
                UserCenterManager.getInstance().getUserCenterCallback().close();
            }
            dismissAllowingStateLoss();
        }
    }

    /**
     * Replaces any earlier callback, and null is allowed. Set it before the user can leave, since
     * handlerDialogDismiss reads it at that moment.
     */
    public void setFragmentResultCallback(FragmentResultCallback callback) {
        this.mCallback = callback;
    }
}

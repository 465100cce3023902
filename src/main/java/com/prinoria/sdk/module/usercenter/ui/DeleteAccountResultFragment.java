/*
 * Shows the result dialog after an account-deletion request, with the whole view tree built in
 * code. onCreateView takes the "content" argument, colors and bolds two character ranges held in
 * SDKConst, and hands a full-screen root to initView, which stacks a header with the title above a
 * body with the text and an OK button. Both the OK button and a back press go through
 * handlerDialogDismiss, which closes the user-center callback, logs out, tracks the result and
 * closes the fragment. Entering multi-window mode, and some configuration changes, close the
 * callback and dismiss without logging out.
 */
package com.prinoria.sdk.module.usercenter.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinoria.sdk.GameSDKImpl;
import com.prinoria.sdk.R;
import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.base.ui.BaseFragment;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.module.usercenter.UserCenterManager;
import com.prinoria.sdk.statistic.EventProperty;
import com.prinoria.sdk.utils.ResourceUtils;

public class DeleteAccountResultFragment extends BaseFragment {
    private Context mContext;

    /**
     * Styled copy of the "content" argument. It stays null when no arguments were set, and
     * initView then passes null to setText.
     */
    private SpannableStringBuilder mContent;

     @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final int diff = newConfig.orientation ^ SDKConst.mOrientation;
        if (diff != SDKConst.mOrientation) {
            {
                return;
            }
        }

        // The user-center callback may be unset, so it is checked before closing.
        // dismissAllowingStateLoss does not throw if the fragment's state was already saved.
        if (UserCenterManager.getInstance().getUserCenterCallback() != null) {
            UserCenterManager.getInstance().getUserCenterCallback().close();
        }
        dismissAllowingStateLoss();
    }
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Only entering multi-window mode dismisses the dialog; leaving it does nothing here.
        if (isInMultiWindowMode) {
            if (UserCenterManager.getInstance().getUserCenterCallback() != null) {
                UserCenterManager.getInstance().getUserCenterCallback().close();
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    public String getLogTag() {return "CancelAccountPromptFragment";}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);

        mContext = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            String content = bundle.getString("content");

            mContent = new SpannableStringBuilder(content);
            // The span bounds are static SDKConst indexes, not derived from this string.
            // SpannableStringBuilder.setSpan throws IndexOutOfBoundsException if a range runs past
            // the text length. EXCLUSIVE_EXCLUSIVE keeps text inserted at a range's edges
            // unstyled.
            mContent.setSpan(new ForegroundColorSpan(getColorFromResUtils("gf_sdk_dialog_high_light_text_color")), SDKConst.sNoticeTimeStart, SDKConst.sNoticeTimeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mContent.setSpan(new ForegroundColorSpan(getColorFromResUtils("gf_sdk_dialog_high_light_text_color")), SDKConst.sNoticeCommitTimeStart, SDKConst.sNoticeCommitTimeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mContent.setSpan(new StyleSpan(Typeface.BOLD), SDKConst.sNoticeTimeStart, SDKConst.sNoticeTimeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mContent.setSpan(new StyleSpan(Typeface.BOLD), SDKConst.sNoticeCommitTimeStart, SDKConst.sNoticeCommitTimeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Root that fills the parent with the dim outside color; the centered card is placed
        // inside it.
        RelativeLayout mFrameLayout = new RelativeLayout(mContext);
        mFrameLayout.setBackgroundResource(R.color.gf_sdk_dialog_outside_bg);
        mFrameLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initView(mFrameLayout);
        return mFrameLayout;
    }

    @Override
    protected String onDialogPageName() {
        return "accountDetetionSubmitSuccess";
    }

    /**
     * The order is fixed: close the user-center callback, call logout, report logout's return
     * value as clientCode with loginModel 2, then close this fragment. The from argument is used
     * only in the log line.
     */
    private void handlerDialogDismiss(String from) {
        log("handlerDialogDismiss from=" + from);
        if (UserCenterManager.getInstance().getUserCenterCallback() != null) {
            UserCenterManager.getInstance().getUserCenterCallback().close();
        }
        int result = GameSDKImpl.getInstance().logout();
        EventProperty.obtain("gf_c_logout_notify").clientCode(result)
                .loginModel(2).track();
        close();
    }

    @Override
    protected boolean onBackPressed() {
        handlerDialogDismiss("onBackPressed");
        // Returning true marks the back press as handled, after the same logout path the OK button
        // uses.
        return true;
    }

    private void initView(RelativeLayout mFrameLayout) {
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        mFrameLayout.addView(relativeLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The card is half the screen width, for example 540 px on a 1080 px wide screen; its
        // height follows the content.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.5), ViewGroup.LayoutParams.WRAP_CONTENT);

        RelativeLayout contentRelative = new RelativeLayout(mContext);
        contentRelative.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_bg"));
        relativeLayout.addView(contentRelative, params);
        // The rule is added after addView, but it still applies because the view holds this same
        // params object and reads its rules at layout time.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout.LayoutParams contentTopRelativeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                calPxByScreenWidth(155f)
        );
        RelativeLayout topRelative = new RelativeLayout(mContext);
        // This id lets contentBottomRelative be placed BELOW the header.
        topRelative.setId(R.id.gf_sdk_tips_rl_top);
        topRelative.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_tip_logo_mid"));
        contentRelative.addView(topRelative, contentTopRelativeParams);


        TextView mTitle = new TextView(mContext);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The bottom margin lifts the centered title slightly above the header's true center.
        titleParams.setMargins(0,0,0,calPxByScreenWidth(6f));
        topRelative.addView(mTitle,titleParams);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextColor(getColorFromResUtils("gf_sdk_dialog_title_text_color"));

        mTitle.getPaint().setFakeBoldText(true);
        mTitle.setTextSize( TypedValue.COMPLEX_UNIT_PX, sp2Pixel(14));
        mTitle.setText(Local.getInstance().getGfSdkDeleteAccountDialogTitle());

        RelativeLayout contentBottomRelative = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams contentBottomRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentBottomRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Places the body directly under the header, so the card's height is the header plus the
        // body.
        contentBottomRelativeParams.addRule(RelativeLayout.BELOW, R.id.gf_sdk_tips_rl_top);
        contentBottomRelative.setLayoutParams(contentBottomRelativeParams);
        contentBottomRelative.setBackgroundResource(getDrawableId("gf_sdk_content_bg"));
        contentRelative.addView(contentBottomRelative);


        TextView mContentTV = new TextView(mContext);
        int MARGIN_TOP = calPxByScreenWidth(12 * 3f);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The side margins are 3% and 2.5% of the screen width (half the screen times 0.06 and
        // 0.05). At a width of 1080 px that gives 32 px on the left and 27 px on the right after
        // truncation.
        contentParams.setMargins((int) (mScreenWidth * 0.5 * 0.06), MARGIN_TOP, (int) (mScreenWidth * 0.5 * 0.05), 0);
        contentBottomRelative.addView(mContentTV,contentParams);


        mContentTV.setText(mContent);
        // Fixed id so btnOk can be laid out BELOW this text view. It must not clash with another
        // id inside contentBottomRelative.
        int contentTextId = 0x11011;
        mContentTV.setId(contentTextId);
        // The extra line spacing is 0.41% of the screen width, for example 4 px at a width of 1080
        // px, and the multiplier stays at 1.0.
        mContentTV.setLineSpacing((int) (mScreenWidth * 0.41 * 0.01), 1.0f);
        mContentTV.setTextColor(getColorFromResUtils("gf_sdk_dialog_primary_text_color"));
        mContentTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        mContentTV.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        mContentTV.setPadding(0, 0, 0, 0);


        Button btnOk = new Button(mContext);
        btnOk.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_ok"));
        btnOk.setText(Local.getInstance().getGfSdkBtnOk());
        btnOk.setPadding(0, 0, 0, 0);
        btnOk.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        btnOk.setTextColor(getColorFromResUtils("gf_sdk_button_primary_text_color"));
        // The button's width, height and margins all scale with the screen width through
        // calPxByScreenWidth, like the header height.
        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(404f), calPxByScreenWidth(90f));
        btnParams.setMargins(0, calPxByScreenWidth(56f), 0, calPxByScreenWidth(12 * 3f));
        btnParams.addRule(RelativeLayout.BELOW, contentTextId);
        btnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        contentBottomRelative.addView(btnOk, btnParams);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK runs the same dismissal as a back press, so tapping it also logs the user
                // out.
                handlerDialogDismiss("btnOK");
            }
        });
    }
}

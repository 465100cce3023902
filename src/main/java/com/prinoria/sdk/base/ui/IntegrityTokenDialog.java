/*
 * Builds a centered modal card that shows an integrity-token error message from Local and reports
 * the outcome through a FragmentResultCallback. The "status" argument picks the variant. Status
 * 100 shows an info icon above a plain message on a card 49% of the screen wide. Any other value
 * shows the Google error message with up to three highlighted phrases on a 50% card. The OK button
 * and back press both report 0 and dismiss; entering multi-window mode, or passing the orientation
 * check on a configuration change, reports 1 and closes.
 */
package com.prinoria.sdk.base.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import com.prinoria.sdk.callback.FragmentResultCallback;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.utils.MovementMethod;
import com.prinoria.sdk.utils.ResourceUtils;

public class IntegrityTokenDialog extends BaseFragment {

    /**
     * Receives every result code this dialog emits; each call site checks for null, so results are
     * dropped until setFragmentResultCallback runs.
     */
    private FragmentResultCallback mCallback;
    private Context mContext;
    /**
     * Read from the "status" argument in onCreateView; stays 0 when no arguments are set, which
     * selects the non-100 layout.
     */
    private int mStatus;
    private int mWidth;

    @Override
    public String getLogTag() {
        return "IntegrityTokenDialog";
    }

    @Override
    protected boolean onBackPressed() {
        // Back press is handled like the OK button: result 0, then dismissal.
        handlerDialogDismiss("onBackPressed", 0);
        return true;
    }

    @Override
    protected String onDialogPageName() {
        return "purchaseShow";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // x == (x ^ y) holds exactly when y is 0, so this branch runs only when the new
        // orientation is 0 (ORIENTATION_UNDEFINED), whatever SDKConst.mOrientation holds.
        if (SDKConst.mOrientation == (SDKConst.mOrientation^newConfig.orientation)) {
            if (mCallback != null) {
                // Code 1 separates a forced close from the 0 sent by OK and back press.
                mCallback.onFragmentResult(1, null);
            }
            close();
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Only entering multi-window closes the dialog; leaving it does nothing here.
        if (isInMultiWindowMode) {
            if (mCallback != null) {
                mCallback.onFragmentResult(1, null);
            }
            close();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mStatus = bundle.getInt("status");
        }
        // Example with mScreenWidth 1920: status 100 gives 940 px (940.8 truncated), any other
        // status gives 960 px.
        if (mStatus == 100) {
            mWidth = (int) (mScreenWidth * 0.49);
        } else {
            mWidth = (int) (mScreenWidth * 0.5);
        }
        RelativeLayout layout = new RelativeLayout(mContext);
        layout.setBackgroundResource(R.color.gf_sdk_dialog_outside_bg);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initView(layout);
        return layout;
    }

    /**
     * Shared exit for OK and back press: notifies the callback first, then dismisses with state
     * loss allowed, so the dismissal does not fail if the activity has already saved its state.
     */
    private void handlerDialogDismiss(String from, int status) {
        log("handlerDialogDismiss from=" + from + " code:" + status);
        if (mCallback != null) {
            mCallback.onFragmentResult(status, null);
        }
        dismissAllowingStateLoss();
    }

    private void initView(RelativeLayout layout) {
        // Full-screen holder whose only child is the card.
        RelativeLayout backGroundRL = new RelativeLayout(mContext);
        layout.addView(backGroundRL, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout rl = new RelativeLayout(mContext);
        rl.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_bg"));
        backGroundRL.addView(rl, layoutParams);
        // The rule is added after addView, but rl keeps this same params object, so the centering
        // still applies at layout.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout logoRL = new RelativeLayout(mContext);
        // 0x1301 marks the title header; BELOW rules on the content area, the icon and the non-100
        // message refer to it.
        logoRL.setId(0x1301);
        RelativeLayout.LayoutParams logoRLLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calPxByScreenWidth(155));
        logoRL.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_tip_logo_mid"));
        rl.addView(logoRL, logoRLLP);
        TextView tvTitle = new TextView(mContext);
        RelativeLayout.LayoutParams tvTitleLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTitleLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvTitleLP.setMargins(0, 0, 0, calPxByScreenWidth(6));
        logoRL.addView(tvTitle, tvTitleLP);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(getColorFromResUtils("gf_sdk_dialog_title_text_color"));
        tvTitle.getPaint().setFakeBoldText(true);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(14f));
        tvTitle.setText(Local.getInstance().getGfSdkTextSystemPromptTitle());
        RelativeLayout contentRl = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams contentRlLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentRlLp.addRule(RelativeLayout.BELOW, 0x1301);
        contentRl.setBackgroundResource(getDrawableId("gf_sdk_content_bg"));
        rl.addView(contentRl, contentRlLp);

        ImageView imageView = new ImageView(mContext);
        // Hidden by default; only the status 100 branch shows it and places the message below it
        // through 0x1302.
        imageView.setVisibility(View.GONE);
        imageView.setId(0x1302);
        RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(114), calPxByScreenWidth(114));
        imageViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imageViewParams.addRule(RelativeLayout.BELOW, 0x1301);
        imageViewParams.setMargins(0, calPxByScreenWidth(36), 0, 0);
        imageView.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_tips_info"));
        contentRl.addView(imageView, imageViewParams);

        TextView tvContent = new TextView(mContext);
        tvContent.setId(0x1401);
        RelativeLayout.LayoutParams tvContentLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (mStatus == 100) {
            tvContentLP.addRule(RelativeLayout.BELOW, 0x1302);
            imageView.setVisibility(View.VISIBLE);
            tvContent.setText(Local.getInstance().getGfSdkIntegrityTokenError());
        } else {
            tvContentLP.addRule(RelativeLayout.BELOW, 0x1301);
            SpannableStringBuilder builder = new SpannableStringBuilder(Local.getInstance().getGfSdkIntegrityTokenGoogleError());
            // Each highlight covers only the first occurrence; a phrase missing from the message
            // gives -1 and is skipped. Example: in "Update Google Play", the phrase "Google Play"
            // gets colored from index 7 to 18.
            int start = Local.getInstance().getGfSdkIntegrityTokenGoogleError().indexOf(
                    Local.getInstance().getGfSdkIntegrityTokenGoogleErrorTips());
            if (start != -1) {
                // With EXCLUSIVE_INCLUSIVE, text inserted at the span's end takes the highlight
                // color, but text inserted at its start does not.
                builder.setSpan(new ForegroundColorSpan(getColorFromResUtils("gf_sdk_dialog_high_light_text_color")),
                        start, start + Local.getInstance().getGfSdkIntegrityTokenGoogleErrorTips().length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            start = Local.getInstance().getGfSdkIntegrityTokenGoogleError().indexOf(
                    Local.getInstance().getGfSdkIntegrityTokenGoogleErrorTipsTwo());
            if (start != -1) {
                builder.setSpan(new ForegroundColorSpan(getColorFromResUtils("gf_sdk_dialog_high_light_text_color")),
                        start, start + Local.getInstance().getGfSdkIntegrityTokenGoogleErrorTipsTwo().length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            start = Local.getInstance().getGfSdkIntegrityTokenGoogleError().indexOf(
                    Local.getInstance().getGfSdkIntegrityTokenGoogleErrorTipsThree());
            if (start != -1) {
                builder.setSpan(new ForegroundColorSpan(getColorFromResUtils("gf_sdk_dialog_high_light_text_color")),
                        start, start + Local.getInstance().getGfSdkIntegrityTokenGoogleErrorTipsThree().length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            tvContent.setText(builder);
        }
        tvContentLP.setMargins(calPxByScreenWidth(56), calPxByScreenWidth(36), calPxByScreenWidth(56), calPxByScreenWidth(56));
        // Both values use the 0.49 factor whatever the status. Example with mScreenWidth 1920: max
        // width 846 px (846.72 truncated) and 9 px of extra line spacing (9.408 truncated), with
        // multiplier 1.
        tvContent.setMaxWidth((int) (mScreenWidth * 0.49 * 0.9));
        tvContent.setLineSpacing((int) (mScreenWidth * 0.49 * 0.01), 1);
        tvContentLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        contentRl.addView(tvContent, tvContentLP);
        tvContent.setTextColor(getColorFromResUtils("gf_sdk_dialog_primary_text_color"));
        tvContent.setMovementMethod(new MovementMethod());
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        tvContent.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tvContent.setPadding(0, 0, 0, 0);

        Button btnCommit = new Button(mContext);
        btnCommit.setPadding(0, 0, 0, 0);
        btnCommit.setAllCaps(false);
        btnCommit.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_read"));
        btnCommit.setText(Local.getInstance().getGfSdkBtnOk());
        btnCommit.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        btnCommit.setTextColor(getColorFromResUtils("gf_sdk_button_primary_text_color"));
        RelativeLayout.LayoutParams commitBtnParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(404), calPxByScreenWidth(90));
        commitBtnParams.setMargins(0, 0, 0, calPxByScreenWidth(36));
        commitBtnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // 0x1401 is the message, a sibling in contentRl, so the button sits under the text.
        commitBtnParams.addRule(RelativeLayout.BELOW, 0x1401);
        contentRl.addView(btnCommit, commitBtnParams);
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlerDialogDismiss("btnOK", 0);
            }
        });
    }

    /**
     * Must be called before any result is produced; results emitted earlier are lost.
     */
    public void setFragmentResultCallback(FragmentResultCallback callback) {
        this.mCallback = callback;
    }
}

/*
 * Shows a blocking notice that a guest token is invalid, built in code with a title bar, an info
 * icon, a localized message and one OK button. onCreateView makes a dimmed full-screen root
 * holding a centred column 49% of the screen wide, and setContentView fills that column with the
 * card. The OK button dismisses and then reports result 0. Back presses are swallowed, so apart
 * from OK, only a qualifying configuration change or entering multi-window mode closes the dialog,
 * with result 1. No arguments are read; every text comes from Local.
 */
package com.prinoria.sdk.module.login.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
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
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.utils.ResourceUtils;

public class GuestTokenErrorFragment extends BaseFragment {
    private Context mContext;
    /**
     * Set through setFragmentResultCallback. Null is allowed and only suppresses the result, never
     * the dismissal.
     */
    private FragmentResultCallback mCallback;
    /**
     * Outer dimmed root, created in onCreateView and returned as the fragment's view.
     */
    private RelativeLayout rlRoot;

    @Override
    public String getLogTag() {
        return "GuestTokenErrorFragment";
    }

    @Override
    protected boolean onBackPressed() {
        // Only logs and returns true, so back never closes this dialog or reports a result.
        log("onBackPressed return true");
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if ((newConfig.orientation ^ SDKConst.mOrientation) != SDKConst.mOrientation) {
            return;
        }
        // Past the orientation check, this reports 1 and then dismisses.
        if (mCallback != null) {
            mCallback.onFragmentResult(1, null);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();

        rlRoot = new RelativeLayout(mContext);
        rlRoot.setBackgroundResource(R.color.gf_sdk_dialog_outside_bg);

        RelativeLayout rlCenter = new RelativeLayout(mContext);
        // The column is 49% of screen width, truncated: 529 px on a 1080 px screen. The card
        // inside uses the same width.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)(mScreenWidth * 0.49),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlRoot.addView(rlCenter, layoutParams);

        rlRoot.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        setContentView(rlCenter);
        return rlRoot;
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Only entering multi-window mode closes the dialog, reporting 1; leaving it changes
        // nothing.
        if (isInMultiWindowMode) {
            if (mCallback != null) {
                mCallback.onFragmentResult(1, null);
            }
            dismissAllowingStateLoss();
        }
    }

    /**
     * Builds the card inside rlCenter: a title bar on top and the content below it. Inside the
     * content, the icon, message and OK button are chained top to bottom by BELOW rules on the ids
     * 0x1302 and 0x1101.
     */
    private void setContentView(RelativeLayout rlCenter) {
        RelativeLayout rlContent = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rlCenter.addView(rlContent, layoutParams);

        // 对话框
        RelativeLayout rlDialog = new RelativeLayout(mContext);
        layoutParams = new RelativeLayout.LayoutParams((int)(mScreenWidth * 0.49),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rlDialog.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_bg"));
        rlContent.addView(rlDialog, layoutParams);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        //顶-特殊背景UI和大标题
        RelativeLayout toplayout = new RelativeLayout(mContext);
        toplayout.setId(R.id.gf_sdk_tips_rl_top);
        RelativeLayout.LayoutParams toplayout_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calPxByScreenWidth(115f));
        toplayout.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_tip_logo_mid"));
        toplayout.setLayoutParams(toplayout_lp);
        // The params were attached with setLayoutParams, so plain addView keeps the 115-unit
        // height.
        rlDialog.addView(toplayout);

        TextView dialog_title = new TextView(mContext);
        dialog_title.getPaint().setFakeBoldText(true);
        RelativeLayout.LayoutParams dialog_title_lp=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog_title_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        dialog_title_lp.setMargins(0,0,0,calPxByScreenWidth(6f));
        dialog_title.setLayoutParams(dialog_title_lp);
        dialog_title.setText(Local.getInstance().getGfSdkTextSystemPromptTitle());
        dialog_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(14f));
        dialog_title.setTextColor(getColorFromResUtils("gf_sdk_dialog_title_text_color"));
        toplayout.addView(dialog_title);

        //内容主部分
        RelativeLayout maincontent = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams maincontent_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Anchored below the title bar through the R.id.gf_sdk_tips_rl_top id set on toplayout
        // above.
        maincontent_lp.addRule(RelativeLayout.BELOW, R.id.gf_sdk_tips_rl_top);
        maincontent.setBackgroundResource(getDrawableId("gf_sdk_content_bg"));
        maincontent.setLayoutParams(maincontent_lp);
        rlDialog.addView(maincontent);

        //信息框
        ImageView dialog_info_icon_im = new ImageView(mContext);
        dialog_info_icon_im.setId(0x1302);
        RelativeLayout.LayoutParams dialog_info_icon_lp = new RelativeLayout.LayoutParams(calPxByScreenWidth(114f), calPxByScreenWidth(114f));
        dialog_info_icon_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        dialog_info_icon_lp.setMargins(0, calPxByScreenWidth(36f),0, 0);
        dialog_info_icon_im.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_tips_info"));
        maincontent.addView(dialog_info_icon_im, dialog_info_icon_lp);

        TextView dialog_cont = new TextView(mContext);
        dialog_cont.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        dialog_cont.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        dialog_cont.setTextColor(getColorFromResUtils("gf_sdk_dialog_primary_text_color"));
        dialog_cont.setText(Local.getInstance().getGfSdkGuestTokenErrorTips());
        // The message is capped at 90% of the card width: 0.49 × 0.9 × 1080 = 476.28, truncated to
        // 476 px. Extra line spacing is 0.6% of the card width, 3 px on that screen.
        dialog_cont.setMaxWidth((int) (mScreenWidth * 0.49 * 0.9));
        dialog_cont.setLineSpacing((int) (0.006 * (mScreenWidth * 0.49)),1.0f);
        RelativeLayout.LayoutParams dialog_cont_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog_cont_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        dialog_cont_lp.addRule(RelativeLayout.BELOW, 0x1302);
        dialog_cont_lp.setMargins(calPxByScreenWidth(56f), calPxByScreenWidth(36f), calPxByScreenWidth(56f), calPxByScreenWidth(56f));
        maincontent.addView(dialog_cont, dialog_cont_lp);
        // The id is set after addView. RelativeLayout resolves BELOW by id when it lays out, so
        // the button still finds the text.
        dialog_cont.setId(0x1101);

        Button btnOk = new Button(mContext);
        btnOk.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams btnOkParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(404f), calPxByScreenWidth(90));
        btnOkParams.setMargins(0, 0, 0, calPxByScreenWidth(36f));
        btnOkParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        btnOkParams.addRule(RelativeLayout.BELOW, 0x1101);
        btnOk.setLayoutParams(btnOkParams);
        btnOk.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_btn_read"));
        btnOk.setText(Local.getInstance().getGfSdkBtnOk());
        btnOk.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        btnOk.setTextColor(getColorFromResUtils("gf_sdk_button_primary_text_color"));
        // This later call replaces the zero padding set above, leaving 1 px on each side.
        btnOk.setPadding(1,1,1,1);
        maincontent.addView(btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before reporting 0, the reverse order of the other close paths, which
                // report first.
                dismissAllowingStateLoss();
                if(mCallback != null) {
                    mCallback.onFragmentResult(0, null);
                }
            }
        });
    }

    /**
     * Must be called for the OK, orientation and multi-window paths to report anything.
     */
    public void setFragmentResultCallback(FragmentResultCallback callback) {
        mCallback = callback;
    }
}

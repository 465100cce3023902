/*
 * Builds, entirely in code, a modal tip dialog: a dimmed full-screen root and a centred box half
 * the screen width, holding a titled header, an icon, a paid message and an OK button. OK and the
 * back key both go through handlerDialogDismiss, which reports flag 0 to the optional
 * FragmentResultCallback and then dismisses. Entering multi-window mode, or a configuration change
 * that passes the orientation check, instead reports status 0 to GoogleManager and dismisses
 * without calling the callback. The callback only fires if setFragmentResultCallback was called
 * before dismissal.
 */
package com.prinoria.sdk.module.pay.ui;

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
import com.prinoria.sdk.module.pay.GoogleManager;
import com.prinoria.sdk.utils.ResourceUtils;

/**
 * 支付成功提示弹框
 */

public class PaySuccessTipsFragment extends BaseFragment {
    /**
     * Assigned from getActivity() in onCreateView before initView runs, because every view is
     * built with it; null until then.
     */
    private Context mContext;

    /**
     * Optional; when null, dismissal still happens but no result is delivered.
     */
    private FragmentResultCallback mCallback;

    /**
     * 子类覆写方法获取TAG;
     */
    @Override
    public String getLogTag() {
        return "PaySuccessTipsFragment";
    }

    /**
     * 子类覆写方法处理返回键;
     */
    @Override
    protected boolean onBackPressed() {
        // Returning true consumes the key, so default back handling does not run and the dialog
        // closes through the same path as OK with flag 0.
        handlerDialogDismiss("onBackPressed", 0);
        return true;
    }

    /**
     * 用代码构建本类的布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        // Full-screen root tinted with the outside colour so the area around the dialog box is
        // dimmed.
        relativeLayout.setBackgroundResource(R.color.gf_sdk_dialog_outside_bg);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initView(relativeLayout);
        return relativeLayout;
    }

    private void initView(RelativeLayout rootLayout) {
        // Fractions of screen width for the message and button row. With mScreenWidth 1080, 0.41
        // gives 442.8 px, so the message max width is (int)(442.8 * 0.9) = 398 px.
        final double widthPercent = 0.41;
        final double paddingLeftPercent = 0.06;

        RelativeLayout allLayout = new RelativeLayout(mContext);
        rootLayout.addView(allLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The dialog box is half the screen width, e.g. 540 px on a 1080 px screen, and its height
        // follows its content.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.5), ViewGroup.LayoutParams.WRAP_CONTENT);

        //弹框布局
        RelativeLayout mainLayout = new RelativeLayout(mContext);
        mainLayout.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_bg"));
        allLayout.addView(mainLayout, layoutParams);
        // The rule still applies after addView because the view keeps this same params object and
        // rules are read at layout time.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        //顶部布局
        RelativeLayout topRelativeLayout = new RelativeLayout(mContext);
        // The id is needed so the centre section can be placed BELOW the header.
        topRelativeLayout.setId(R.id.gf_sdk_tips_rl_top);
        RelativeLayout.LayoutParams topLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , calPxByScreenWidth(155));
        // 设置背景图
        topRelativeLayout.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_tip_logo_mid"));
        mainLayout.addView(topRelativeLayout, topLayout);

        TextView titleView = new TextView(mContext);
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleLayoutParams.setMargins(0, 0, 0, calPxByScreenWidth(6));
        topRelativeLayout.addView(titleView, titleLayoutParams);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(getColorFromResUtils("gf_sdk_dialog_title_text_color"));
        titleView.getPaint().setFakeBoldText(true);
        // Unit is PX, so the value from sp2Pixel is used as-is with no further scaling.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(14));
        titleView.setText(Local.getInstance().getGfSdkDeleteAccountDialogTitle());

        //中间布局
        RelativeLayout centerLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams centerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        centerLayoutParams.addRule(RelativeLayout.BELOW, R.id.gf_sdk_tips_rl_top);
        centerLayout.setBackgroundResource(getDrawableId("gf_sdk_content_bg"));
        mainLayout.addView(centerLayout, centerLayoutParams);

        // 图标
        ImageView imageView = new ImageView(mContext);
        // Fixed ids 5122 (icon) and 5121 (message) let siblings chain with BELOW: message under
        // the icon, button row under the message.
        imageView.setId(5122);
        RelativeLayout.LayoutParams imageViewLayoutParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(114), calPxByScreenWidth(114));
        imageView.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_tips_info"));
        imageViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imageViewLayoutParams.setMargins(0, calPxByScreenWidth(36), 0, 0);
        centerLayout.addView(imageView, imageViewLayoutParams);

        TextView contentView = new TextView(mContext);
        contentView.setId(5121);
        contentView.setMaxWidth((int) ((widthPercent * mScreenWidth) * 0.9));
        // Extra line spacing is 1% of the same width, e.g. (int)4.428 = 4 px on a 1080 px screen.
        contentView.setLineSpacing(((int) ((widthPercent * mScreenWidth)* 0.01)), 1f);

        contentView.setText(Local.getInstance().getGfSdkHasPaid());
        contentView.setTextColor(getColorFromResUtils("gf_sdk_dialog_primary_text_color"));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        contentView.setGravity(Gravity.CENTER);

        contentView.setPadding(0, 0, 0, 0);

        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayoutParams.setMargins(calPxByScreenWidth(56), calPxByScreenWidth(36), calPxByScreenWidth(56), calPxByScreenWidth(56));
        // Placing the message below id 5122 keeps it under the icon instead of overlapping it.
        relativeLayoutParams.addRule(RelativeLayout.BELOW, 5122);
        centerLayout.addView(contentView, relativeLayoutParams);

        //底部布局
        final RelativeLayout bottomLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , calPxByScreenWidth(90));

        centerLayout.addView(bottomLayout, bottomLayoutParams);
        // Set after addView, like the box centering above; it works because the same params object
        // is read at layout.
        bottomLayoutParams.addRule(RelativeLayout.BELOW, 5121);
        // Side margins are 6% of 41% of the screen width, e.g. (int)(442.8 * 0.06) = 26 px each on
        // a 1080 px screen.
        bottomLayoutParams.setMargins((int) (widthPercent * mScreenWidth * paddingLeftPercent), 0, (int) (widthPercent * mScreenWidth * paddingLeftPercent), calPxByScreenWidth(36));


        //确定按钮
        Button btnOk = new Button(mContext);
        btnOk.setPadding(0, 0, 0, 0);
        btnOk.setAllCaps(false);
        btnOk.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_ok"));
        btnOk.setText(Local.getInstance().getGfSdkBtnOk());
        btnOk.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        btnOk.setTextColor(getColorFromResUtils("gf_sdk_button_primary_text_color"));
        // Fixed-width button that fills the row's full height.
        RelativeLayout.LayoutParams buttonBottomLayoutParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(404), ViewGroup.LayoutParams.MATCH_PARENT);
        buttonBottomLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bottomLayout.addView(btnOk, buttonBottomLayoutParams);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlerDialogDismiss("btnOK", 0);
            }
        });
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Only entering multi-window mode closes the dialog; leaving it does nothing.
        if (isInMultiWindowMode) {
            // Reports status 0 straight to GoogleManager, bypassing mCallback, before closing.
            GoogleManager.getInstance().onPayStatue(0);
            dismissAllowingStateLoss();
        }
    }

    /**
     * 屏幕配置改变时的处理;
     *
     * @param newConfig 新的屏幕配置
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //按方向与SDKConst.mOrientation的异或结果决定是否关闭Fragment
        if ((newConfig.orientation ^ SDKConst.mOrientation) != SDKConst.mOrientation) {
            return;
        }
        // Same close path as multi-window: status 0 to GoogleManager, no callback.
        GoogleManager.getInstance().onPayStatue(0);
        dismissAllowingStateLoss();
    }

    /**
     * Stores the listener that handlerDialogDismiss notifies; setting null makes later dismissals
     * silent.
     */
    public void setFragmentResultCallback(FragmentResultCallback callback) {
        mCallback = callback;
    }

    /**
     * from is used only in the log line; flag is passed to the callback as the result code, with
     * null data.
     */
    private void handlerDialogDismiss(String from, int flag) {
        log("handlerDialogDismiss from=" + from + " code:" + flag);
        if (mCallback != null) {
            // The callback runs before the dismiss, while the fragment is still attached.
            mCallback.onFragmentResult(flag, null);
        }

        // The state-loss variant lets dismissal go ahead even after the activity has saved its
        // state.
        dismissAllowingStateLoss();
    }


}

/*
 * Shows a modal notice about a pending role deletion, built entirely in code, and reports the
 * user's choice through a FragmentResultCallback. The continue button reports result 0; cancel,
 * back, a qualifying configuration change and entering multi-window mode report 1. onCreateView
 * reads the title and content from the arguments, highlights timestamps in the content, builds the
 * view tree in initView and registers for DeleteRoleExitEvent. Both the highlighted ranges and the
 * cancel button's label depend on whether SDKConst.sDeleteRequestTs appears in the content. onStop
 * unregisters from the event bus and onResume registers again, with mEventUnregistered keeping the
 * two in step.
 */
package com.prinoria.sdk.module.login.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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

import com.prinoria.sdk.R;
import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.base.ui.BaseFragment;
import com.prinoria.sdk.callback.FragmentResultCallback;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.event.DeleteRoleExitEvent;
import com.prinoria.sdk.utils.ResourceUtils;
import com.prinoria.sdk.utils.ULog;
import com.quadavio.eventbus.Action;
import com.quadavio.eventbus.EventBus;

public class DeleteRoleTipsFragment extends BaseFragment {
    private static final String TAG = "DeleteRoleTipsFragment";

    /**
     * Receiver of results, set through setFragmentResultCallback. Every use checks it for null, so
     * with none set the closing paths still dismiss but nothing is reported.
     */
    private FragmentResultCallback mCallback;
    private Context mContext;
    /**
     * Styled body text built in onCreateView. It stays null when there are no arguments; the body
     * is then blank and the cancel button gets the abort label, because TextUtils.isEmpty treats
     * null as empty.
     */
    private SpannableStringBuilder mContent;
    private String mTitle;
    /**
     * True between onStop and the next onResume. onResume re-registers only after an unregister,
     * so the registration made in onCreateView is not repeated on the first resume.
     */
    private boolean mEventUnregistered;

    /**
     * Shared cancel path for the cancel button and the back press: it reports result 1 before
     * dismissing. The from value only feeds the log line.
     */
    private void handlerDialogDismiss(final String from) {
        log("handlerDialogDismiss from=" + from);
        if (mCallback != null) {
            mCallback.onFragmentResult(1, null);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Builds this tree: outsideRoot, then mainRoot, then a centred card holding a title bar with a
     * content area below it. The content area holds the body text and, under it, a row with cancel
     * on the left and confirm on the right.
     */
    private void initView(RelativeLayout outsideRoot) {
        RelativeLayout mainRoot = new RelativeLayout(mContext);
        outsideRoot.addView(mainRoot, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // 对话框容器
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.5),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The card is half the screen width, for example 540 px on a 1080 px wide screen, and is
        // centred in mainRoot by CENTER_IN_PARENT.
        RelativeLayout dialogRoot = new RelativeLayout(mContext);
        dialogRoot.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_bg"));
        mainRoot.addView(dialogRoot, layoutParams);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // 顶部标题
        RelativeLayout titleRoot = new RelativeLayout(mContext);
        // This id lets contentRoot anchor BELOW the title bar.
        titleRoot.setId(R.id.gf_sdk_tips_rl_top);
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                calPxByScreenWidth(155f));
        titleRoot.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_tip_logo_mid"));
        dialogRoot.addView(titleRoot, titleLayoutParams);
        TextView tvTitle = new TextView(mContext);
        RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTextParams.setMargins(0, 0, 0, calPxByScreenWidth(6f));
        titleRoot.addView(tvTitle, titleTextParams);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(getColorFromResUtils("gf_sdk_dialog_title_text_color"));
        tvTitle.getPaint().setFakeBoldText(true);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(14f));
        tvTitle.setText(mTitle);

        // 主显示内容
        RelativeLayout contentRoot = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayoutParams.addRule(RelativeLayout.BELOW, R.id.gf_sdk_tips_rl_top);
        contentRoot.setBackgroundResource(getDrawableId("gf_sdk_content_bg"));
        dialogRoot.addView(contentRoot, contentLayoutParams);

        TextView tvContent = new TextView(mContext);
        RelativeLayout.LayoutParams contentTxtParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentTxtParams.setMargins(calPxByScreenWidth(56f), calPxByScreenWidth(36f), calPxByScreenWidth(56f), 0);
        contentRoot.addView(tvContent, contentTxtParams);
        tvContent.setText(mContent);
        // The action row below anchors BELOW this id, so the two literals must stay equal.
        tvContent.setId(0x11011);
        // Extra line spacing is 0.41% of screen width, truncated to whole pixels: 1080 px gives
        // 4.428, so 4 px.
        tvContent.setLineSpacing((int) (mScreenWidth * 0.41 * 0.01), 1.0f);
        tvContent.setTextColor(getColorFromResUtils("gf_sdk_dialog_primary_text_color"));
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        tvContent.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        tvContent.setPadding(0, 0, 0, 0);

        //底部按钮
        RelativeLayout actionRoot = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams actionLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                calPxByScreenWidth(90f));
        // The row is added to contentRoot, not dialogRoot, so the buttons sit on the content
        // background beneath the text.
        contentRoot.addView(actionRoot, actionLayoutParams);
        actionLayoutParams.addRule(RelativeLayout.BELOW, 0x11011);
        actionLayoutParams.setMargins(calPxByScreenWidth(56f), calPxByScreenWidth(56f),
                calPxByScreenWidth(56f), calPxByScreenWidth(36f));
        Button btnCancel = new Button(mContext);
        btnCancel.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_assist_button_bg"));
        // This is the same test as the span logic in onCreateView. When the request timestamp is
        // in the body, the left button shows the cancel label; otherwise it shows the abort label.
        // The isEmpty check on the timestamp stops contains("") from matching every text.
        if (!TextUtils.isEmpty(SDKConst.sDeleteRequestTs) && !TextUtils.isEmpty(mContent) && mContent.toString().contains(SDKConst.sDeleteRequestTs)) {
            btnCancel.setText(Local.getInstance().getGfSdkBtnCancelLogin());
        } else {
            btnCancel.setText(Local.getInstance().getGfSdkBtnAbortLogin());
        }
        btnCancel.setPadding(0, 0, 0, 0);
        btnCancel.setAllCaps(false);
        btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        btnCancel.setTextColor(getColorFromResUtils("gf_sdk_button_secondary_text_color"));
        RelativeLayout.LayoutParams btnCancelParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(404f),
                ViewGroup.LayoutParams.MATCH_PARENT);
        btnCancelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        actionRoot.addView(btnCancel, btnCancelParams);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handlerDialogDismiss("btnNo");
            }
        });

        // 确认按钮
        Button btnConfirm = new Button(mContext);
        btnConfirm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_ok"));
        btnConfirm.setText(Local.getInstance().getGfSdkBtnContinueLogin());
        btnConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        btnConfirm.setTextColor(getColorFromResUtils("gf_sdk_button_primary_text_color"));
        btnConfirm.setAllCaps(false);
        btnConfirm.setPadding(0, 0, 0, 0);
        // Confirm is 21% of screen width, 226 px at 1080 px after truncation. It is pinned right
        // while cancel is pinned left.
        RelativeLayout.LayoutParams btnConfirmParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.21),
                ViewGroup.LayoutParams.MATCH_PARENT);
        btnConfirmParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionRoot.addView(btnConfirm, btnConfirmParams);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports 0 without calling dismiss here, unlike the cancel path.
                if (mCallback != null) {
                    mCallback.onFragmentResult(0, null);
                }
            }
        });
    }

    private void registerEvent() {
        ULog.d(TAG, "registerEvent():[" + this.getClass().getSimpleName() + "]register listen DeleteRoleExitEvent!");
        // Any DeleteRoleExitEvent closes the dialog without reporting a result. Registration
        // happens on every onCreateView and again in onResume after a stop, and is undone in onStop.
        EventBus.Companion.getDefault().register(this, DeleteRoleExitEvent.class, 1, new Action<DeleteRoleExitEvent>() {
            @Override
            public void call(DeleteRoleExitEvent downloadEvent) {
                ULog.d(TAG, "registerEvent():[" + this.getClass().getSimpleName() + "]DeleteRoleExitEvent trigger!");
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    protected boolean onBackPressed() {
        // A back press takes the same path as the cancel button and returns true.
        handlerDialogDismiss("onBackPressed");
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if ((newConfig.orientation ^ SDKConst.mOrientation) != SDKConst.mOrientation) {
            return;
        }
        // Past the orientation check, this acts like cancel: result 1, then dismiss.
        if (mCallback != null) {
            mCallback.onFragmentResult(1, null);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The hosting activity is the context for every view that initView creates.
        mContext = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives null; a null title leaves the title bar without text.
            mTitle = bundle.getString("title");
            String content = bundle.getString("content");
            mContent = new SpannableStringBuilder(content);
            // The non-empty check matters because contains("") is true for any text. When the
            // request timestamp is found, both timestamps are located by searching the text (the
            // commit timestamp only when it is there too), and only their first occurrences get the
            // colour and bold spans.
            if (!TextUtils.isEmpty(SDKConst.sDeleteRequestTs) && !TextUtils.isEmpty(content) && content.contains(SDKConst.sDeleteRequestTs)) {
                // Worked case: if sDeleteRequestTs has 5 characters and first appears at index 12,
                // both spans cover 12 to 17, end exclusive. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
                // inserted at either edge unstyled.
                mContent.setSpan(new ForegroundColorSpan(getColorFromResUtils("gf_sdk_dialog_high_light_text_color")),
                        content.indexOf(SDKConst.sDeleteRequestTs), content.indexOf(SDKConst.sDeleteRequestTs) + SDKConst.sDeleteRequestTs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mContent.setSpan(new StyleSpan(Typeface.BOLD), content.indexOf(SDKConst.sDeleteRequestTs),
                        content.indexOf(SDKConst.sDeleteRequestTs) + SDKConst.sDeleteRequestTs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (!TextUtils.isEmpty(SDKConst.sDeleteCommitTs) && content.contains(SDKConst.sDeleteCommitTs)) {
                    mContent.setSpan(new ForegroundColorSpan(getColorFromResUtils("gf_sdk_dialog_high_light_text_color")),
                            content.indexOf(SDKConst.sDeleteCommitTs), content.indexOf(SDKConst.sDeleteCommitTs) + SDKConst.sDeleteCommitTs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mContent.setSpan(new StyleSpan(Typeface.BOLD), content.indexOf(SDKConst.sDeleteCommitTs),
                            content.indexOf(SDKConst.sDeleteCommitTs) + SDKConst.sDeleteCommitTs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                // Without the request timestamp, fixed offsets from SDKConst mark the ranges
                // instead. They must lie within the content length, since setSpan throws for
                // positions outside the text.
                mContent.setSpan(new ForegroundColorSpan(getColorFromResUtils("gf_sdk_dialog_high_light_text_color")),
                        SDKConst.sNoticeTimeStart, SDKConst.sNoticeTimeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mContent.setSpan(new StyleSpan(Typeface.BOLD), SDKConst.sNoticeTimeStart, SDKConst.sNoticeTimeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                mContent.setSpan(new ForegroundColorSpan(getColorFromResUtils("gf_sdk_dialog_high_light_text_color")),
                        SDKConst.sNoticeCommitTimeStart, SDKConst.sNoticeCommitTimeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mContent.setSpan(new StyleSpan(Typeface.BOLD), SDKConst.sNoticeCommitTimeStart, SDKConst.sNoticeCommitTimeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }

        RelativeLayout outsideRoot = new RelativeLayout(mContext);
        outsideRoot.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Dimmed full-screen backdrop behind the card.
        outsideRoot.setBackgroundResource(R.color.gf_sdk_dialog_outside_bg);
        outsideRoot.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        initView(outsideRoot);
        // Registered after the view tree exists; onStop undoes it.
        registerEvent();
        return outsideRoot;
    }

    @Override
    protected String onDialogPageName() {
        // With arguments, the page name comes only from the current_page key and is null if that
        // key is absent. The superclass value is used only when there are no arguments at all.
        String current_page = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            current_page = bundle.getString("current_page");
        } else {
            current_page = super.onDialogPageName();
        }
        return current_page;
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

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before registering, so a later resume without a stop does not
        // register a second time.
        if (mEventUnregistered) {
            mEventUnregistered = false;
            registerEvent();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters this fragment from the default bus and flags it so that the next onResume
        // registers again.
        EventBus.Companion.getDefault().unregister(this);
        mEventUnregistered = true;
    }

    /**
     * Must be called for any result to reach the caller; it can be replaced at any time.
     */
    public void setFragmentResultCallback(FragmentResultCallback callback) {
        mCallback = callback;
    }
}

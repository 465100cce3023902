/*
 * Builds a modal tip dialog in code: a titled card with an optional icon, a message and one or two
 * buttons, all sized from the screen width. onCreateView reads the arguments bundle into the
 * fields and picks the card width. For the cancel-deletion, deletion-request and ban messages it
 * also prebuilds mContentSpannable with highlighted pieces. initView must run after that, because
 * it reads the same fields and, in one case, adds link spans to that builder. Each exit (a button,
 * back press, a qualifying configuration change, entering multi-window) reports an int code to
 * mCallback, if set, and dismisses with dismissAllowingStateLoss.
 */
package com.prinoria.sdk.base.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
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
import com.prinoria.sdk.callback.FragmentResultCallback;
import com.prinoria.sdk.constant.SDKConfig;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.utils.LogHelper;
import com.prinoria.sdk.utils.MovementMethod;
import com.prinoria.sdk.utils.ResourceUtils;
import com.prinoria.sdk.utils.SpanUtils;
import com.prinoria.sdk.utils.Util;

/**
 * Holds the dialog options copied from the arguments bundle under the keys title, content, prompt,
 * double, clear, background and icon, plus current_page for the page name.
 */
public class TipFragment extends BaseFragment {
    /**
     * Set through setFragmentResultCallback; every result path checks it for null, so the dialog
     * still closes when no callback was given.
     */
    private FragmentResultCallback mCallback;
    private String mContent;
    private Context mContext;
    /**
     * Card width in pixels, set in onCreateView to half of mScreenWidth; the message's margins,
     * max width and line spacing scale from it.
     */
    private int width;
    private String mTitle;
    /**
     * When true, the message gets two underlined links and the buttons use the quit and reread
     * labels.
     */
    private boolean isPrompt = false;
    /**
     * Defaults to true both here and in the bundle read; false drops the left button and centers
     * the right one.
     */
    private boolean isDouble = true;
    /**
     * Only picks the clear label for the right button, and only when isPrompt is false.
     */
    private boolean isClear = false;
    /**
     * When true, the root gets no dimmed outside background.
     */
    private boolean isBackGround;
    private int mIconType; // 没有设置的时候默认为0
    /**
     * Styled copy of mContent, built in onCreateView for special messages or in initView for
     * prompts, and passed to the message view in initView.
     */
    private SpannableStringBuilder mContentSpannable;

    /**
     * Shared exit for the buttons and back press: logs the source, passes code with no data to the
     * callback, then dismisses allowing state loss, which avoids an exception if the instance
     * state was already saved.
     */
    private void handlerDialogDismiss(String from, int code) {
        log("handlerDialogDismiss from=" + from + " code:" + code);
        if (mCallback != null) {
            mCallback.onFragmentResult(code, null);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Builds the tree under rl: a full-size layer holding the centered card, whose title bar sits
     * above a container stacking icon, message and button row; views are placed through the ids
     * 0x1301, 0x1302 and 0x1401, which must stay distinct.
     */
    private void initView(RelativeLayout rl) {
        RelativeLayout contentLayout = new RelativeLayout(mContext);
        rl.addView(contentLayout, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        // The card is width pixels wide and as tall as its contents.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(width,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout globalContent = new RelativeLayout(mContext);
        globalContent.setBackgroundResource(
                ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_bg"));
        contentLayout.addView(globalContent, rlp);
        // The rule is added after addView, but on the same params object the card keeps, so it
        // still centers the card at the next layout pass.
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout titleLayout = new RelativeLayout(mContext);
        titleLayout.setId(0x1301);
        // Title bar height is 0.41 × 0.2 of the screen width: a 1000 px wide screen gives 82 px.
        RelativeLayout.LayoutParams rlpTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (mScreenWidth * 0.41 * 0.2));
        titleLayout.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_tip_logo_mid"));
        globalContent.addView(titleLayout, rlpTitle);

        TextView title = new TextView(mContext);
        RelativeLayout.LayoutParams rlp_title = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp_title.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The bottom margin lifts the title slightly above the bar's center.
        rlp_title.setMargins(0, 0, 0, calPxByScreenWidth(6));
        titleLayout.addView(title, rlp_title);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(getColorFromResUtils("gf_sdk_dialog_title_text_color"));
        title.getPaint().setFakeBoldText(true);
        // The size is given in COMPLEX_UNIT_PX, so the value from sp2Pixel is used as is, with no
        // further scaling.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(14f));
        title.setText(mTitle);


        RelativeLayout container = new RelativeLayout(mContext);
        container.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_content_bg"));
        RelativeLayout.LayoutParams rlp_container = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp_container.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Places the container under the title bar through its id.
        rlp_container.addRule(RelativeLayout.BELOW, 0x1301);
        globalContent.addView(container, rlp_container);

        ImageView ivIcon = new ImageView(mContext);
        ivIcon.setId(0x1302);
        RelativeLayout.LayoutParams rlp_icon = new RelativeLayout.LayoutParams(
                calPxByScreenWidth(57*2), calPxByScreenWidth(57*2));
        rlp_icon.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlp_icon.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rlp_icon.topMargin = calPxByScreenWidth(18*2);
        ivIcon.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_tips_info"));
        container.addView(ivIcon, rlp_icon);

        TextView contentText = new TextView(mContext);
        contentText.setId(0x1401);
        // Spacing, max width and side margins scale with width: a 500 px card gives 5 px extra
        // line spacing, a 450 px max width and 25 px margins on each side.
        contentText.setLineSpacing((int) (width * 0.01), 1.0f);
        contentText.setMaxWidth((int) (width * 0.9));
        RelativeLayout.LayoutParams rlp_contentText = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp_contentText.setMargins((int) (width * 0.05), calPxByScreenWidth(18*2),
                (int) (width * 0.05), calPxByScreenWidth(28*2));
        rlp_contentText.addRule(RelativeLayout.BELOW, 0x1302);
        rlp_contentText.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(contentText, rlp_contentText);
        // The info drawable set above stays for every nonzero type except 2, which swaps in the
        // question drawable.
        if (mIconType == 0) {
            ivIcon.setVisibility(View.GONE);
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            if (mIconType == 2) {
                ivIcon.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_tips_question"));
            }
        }

        // An empty or null mContent leaves the text empty. The first three branches show
        // mContentSpannable as onCreateView built it, so they test the same conditions in the same
        // order.
        if (!TextUtils.isEmpty(mContent)) {
            LogHelper.Log("mContentSpannable++++++++++" + mContentSpannable);
            if (mContent.equals(Local.getInstance().getGfSdkDeleteAccountCancelContent())) {
                contentText.setText(mContentSpannable);
            } else {
                if (!TextUtils.isEmpty(SDKConst.sDeleteRequestTs) && mContent.contains(SDKConst.sDeleteRequestTs)) {

                    if (!TextUtils.isEmpty(SDKConfig.sCancelDeactivateUrl)) {
                        // the highlighted range includes one character before and after the link
                        int index = mContent.indexOf(SDKConfig.sCancelDeactivateUrl) - 1;
                        // A message without the link makes indexOf return -1, so index is -2 and
                        // all three spans are skipped.
                        if (index >= 0) {
                            // Example: a link of length 10 at position 5 gives index 4 and a
                            // colored, bold range [4, 16), cut to the message length when the link
                            // ends the text.
                            mContentSpannable.setSpan(new ForegroundColorSpan(getColorFromResUtils("gf_sdk_dialog_high_light_text_color")), index, Math.min(index + SDKConfig.sCancelDeactivateUrl.length() + 2, mContent.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mContentSpannable.setSpan(new StyleSpan(Typeface.BOLD), index, Math.min(index + SDKConfig.sCancelDeactivateUrl.length() + 2, mContent.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                            // The clickable range is [index, index + length + 1), ending one
                            // character before the highlight; a tap sends an ACTION_VIEW intent
                            // for the link.
                            mContentSpannable.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    // mContext is the hosting activity captured in onCreateView,
                                    // so startActivity needs no new-task flag.
                                    if (mContext != null) {
                                        final Uri uri = Uri.parse(SDKConfig.sCancelDeactivateUrl);
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.setData(uri);
                                        mContext.startActivity(intent);
                                    }
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    // Only clears the tap highlight; since the paint is left
                                    // alone, this span adds no underline or link color of its own.
                                    contentText.setHighlightColor(Color.TRANSPARENT);
                                }
                            }, index, index + SDKConfig.sCancelDeactivateUrl.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    contentText.setText(mContentSpannable);
                } else if (!TextUtils.isEmpty(SDKConst.sBanReason) && mContent.contains(SDKConst.sBanReason)) {
                    // Ban messages keep the highlights from onCreateView and get no links.
                    contentText.setText(mContentSpannable);
                } else {
                    if (isPrompt) {
                        // Prompt text gets a fresh builder, replacing any earlier one.
                        mContentSpannable = new SpannableStringBuilder(mContent);
                        // Each link covers the first occurrence of its localized phrase. The end
                        // index is inclusive and the span end adds 1 back: a phrase of length 4 at
                        // 10 gives agreementEnd 13 and the span [10, 14).
                        int agreementStart = mContent.indexOf(Local.getInstance().getGfSdkTextAgreementStart());
                        int agreementEnd =
                                agreementStart + Local.getInstance().getGfSdkTextAgreementStart().length() - 1;
                        int privacyStart = mContent.indexOf(Local.getInstance().getGfSdkTextAgreementEnd());
                        int privacyEnd = privacyStart + Local.getInstance().getGfSdkTextAgreementEnd().length() - 1;

                        ClickableSpan agreementSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // Passes the localized agreement title and the register URL to
                                // Util.showAgreementFragment.
                                Util.showAgreementFragment(mContext, Local.getInstance().getGfSdkUserAgreementTitle(),
                                        SDKConfig.sRegisterUrl);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                // Underlines the link and clears the tap highlight; the color
                                // comes from the ForegroundColorSpan on the same range.
                                ds.setUnderlineText(true);
                                contentText.setHighlightColor(Color.TRANSPARENT);
                            }
                        };
                        // EXCLUSIVE_INCLUSIVE makes text inserted right after the phrase join its
                        // color and link spans.
                        mContentSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#D4D8DD")),
                                agreementStart, agreementEnd + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        mContentSpannable.setSpan(agreementSpan, agreementStart, agreementEnd + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                        ClickableSpan privacySpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // Same as the agreement link, but with the privacy title and URL.
                                Util.showAgreementFragment(mContext, Local.getInstance().getGfSdkTextPrivacyTitle(),
                                        SDKConfig.sPrivacyUrl);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(true);
                                contentText.setHighlightColor(Color.TRANSPARENT);
                            }
                        };
                        mContentSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#D4D8DD")), privacyStart,
                                privacyEnd + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        mContentSpannable.setSpan(privacySpan, privacyStart,
                                privacyEnd + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                        contentText.setText(mContentSpannable);
                    } else {
                        // Plain messages are set as a String and carry no spans.
                        contentText.setText(mContent);
                    }
                }
            }
        }
        // This styling runs after setText for every branch. ClickableSpan taps reach onClick only
        // through a movement method, which is also set here for every branch.
        contentText.setTextColor(ResourceUtils.getInstance().getColor(mContext, "gf_sdk_dialog_primary_text_color"));
        contentText.setMovementMethod(new MovementMethod());
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        // Left gravity aligns wrapped lines inside the horizontally centered text block.
        contentText.setGravity(Gravity.LEFT);
        contentText.setPadding(0, 0, 0, 0);

        final RelativeLayout layoutBtn = new RelativeLayout(mContext);
        // The button row sits below the message by id, and its margins are set after addView on
        // the same params object.
        RelativeLayout.LayoutParams rlpBtn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, calPxByScreenWidth(45*2));
        container.addView(layoutBtn, rlpBtn);
        rlpBtn.addRule(RelativeLayout.BELOW, 0x1401);
        rlpBtn.setMargins(calPxByScreenWidth(28*2), 0, calPxByScreenWidth(28*2), calPxByScreenWidth(18*2));


        Button btn_left = new Button(mContext);
        btn_left.setPadding(0, 0, 0, 0);
        btn_left.setAllCaps(false);
        btn_left.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_assist_button_bg"));
        // Prompt dialogs label the left button quit; the rest label it no.
        if (isPrompt) {
            btn_left.setText(Local.getInstance().getGfSdkBtnQuit());
        } else {
            btn_left.setText(Local.getInstance().getGfSdkBtnNo());
        }
        btn_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        btn_left.setTextColor(getColorFromResUtils("gf_sdk_button_secondary_text_color"));
        RelativeLayout.LayoutParams rlpLeft = new RelativeLayout.LayoutParams(
                calPxByScreenWidth(202*2),
                ViewGroup.LayoutParams.MATCH_PARENT);
        rlpLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Without isDouble, the left button is built and given a listener but never added, so it
        // cannot be tapped.
        if (isDouble){
            layoutBtn.addView(btn_left, rlpLeft);
        }

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button reports 1.
                handlerDialogDismiss("btnNo", 1);
            }
        });

        Button btn_right = new Button(mContext);
        btn_right.setPadding(0, 0, 0, 0);
        btn_right.setAllCaps(false);
        btn_right.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_ok"));
        if (isPrompt) {
            btn_right.setText(Local.getInstance().getGfSdkBtnReread());
        } else if (isClear){
            btn_right.setText(Local.getInstance().getGfSdkBtnClear());
        } else{
           btn_right.setText(Local.getInstance().getGfSdkBtnOk());
        }
        btn_right.getPaint().setFakeBoldText(false);
        btn_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        btn_right.setTextColor(
                ResourceUtils.getInstance().getColor(mContext, "gf_sdk_button_primary_text_color"));
        RelativeLayout.LayoutParams rlpRight = new RelativeLayout.LayoutParams(
                calPxByScreenWidth(202*2),
               ViewGroup.LayoutParams.MATCH_PARENT);
        // Two buttons sit at opposite edges; a lone right button is centered.
        if (isDouble){
            rlpRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            rlpRight.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        layoutBtn.addView(btn_right, rlpRight);
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button reports 0.
                handlerDialogDismiss("btnOK", 0);
            }
        });
    }

    @Override
    public String getLogTag() {
        return "TipFragment";
    }

    @Override
    protected boolean onBackPressed() {
        // Reports 1 when two buttons exist, matching the left button, and 0 otherwise, matching
        // the lone right button.
        handlerDialogDismiss("onBackPressed", isDouble ? 1 : 0);
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The XOR equals mOrientation only when newConfig.orientation is 0. For example, with
        // mOrientation 1 and a new value of 2, the XOR is 3 and the method returns early.
        int diffConfigs = SDKConst.mOrientation ^ newConfig.orientation;
        if (diffConfigs != SDKConst.mOrientation) {
            return;
        }
        // Reports 1 directly rather than through handlerDialogDismiss, so no source is logged.
        if (mCallback != null) {
            mCallback.onFragmentResult(1, null);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The activity is kept as mContext for building every view and starting the link intent.
        mContext = getActivity();
        Bundle bundle = getArguments();
        // Half the screen width; the special branches below assign the same value again.
        width = (int) (mScreenWidth*0.5);
        if (bundle != null) {
            mTitle = bundle.getString("title");
            mContent = bundle.getString("content");
            isPrompt = bundle.getBoolean("prompt");
            // A missing double defaults to true; a missing prompt, clear or background defaults to
            // false, and a missing icon to 0.
            isDouble = bundle.getBoolean("double",true);
            isClear = bundle.getBoolean("clear",false);
            isBackGround = bundle.getBoolean("background");
            mIconType = bundle.getInt("icon");
            if (!TextUtils.isEmpty(mContent)) {

                int mHighLightColor =
                        ResourceUtils.getInstance().getColor(mContext, "gf_sdk_dialog_high_light_text_color");
                // An exact match with the localized cancel-deletion message takes priority over
                // the substring checks below.
                if (mContent.equals(Local.getInstance().getGfSdkDeleteAccountCancelContent())) {
                    setSpanForDeleteAccountCancelContent(mHighLightColor);
                } else {
                    // Colors and bolds the first occurrence of sDeleteRequestTs and the first
                    // occurrence of sDeleteCommitTs, each over [start, start + length).
                    if (!TextUtils.isEmpty(SDKConst.sDeleteRequestTs) && mContent.contains(SDKConst.sDeleteRequestTs)) {
                        width = (int) (mScreenWidth*0.5);
                        mContentSpannable = new SpannableStringBuilder(mContent);
                        mContentSpannable.setSpan(new ForegroundColorSpan(mHighLightColor),
                                mContent.indexOf(SDKConst.sDeleteRequestTs),
                                mContent.indexOf(SDKConst.sDeleteRequestTs) + SDKConst.sDeleteRequestTs.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mContentSpannable.setSpan(new StyleSpan(Typeface.BOLD),
                                mContent.indexOf(SDKConst.sDeleteRequestTs),
                                mContent.indexOf(SDKConst.sDeleteRequestTs) + SDKConst.sDeleteRequestTs.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mContentSpannable.setSpan(new ForegroundColorSpan(mHighLightColor),
                                mContent.indexOf(SDKConst.sDeleteCommitTs),
                                mContent.indexOf(SDKConst.sDeleteCommitTs) + SDKConst.sDeleteCommitTs.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mContentSpannable.setSpan(new StyleSpan(Typeface.BOLD),
                                mContent.indexOf(SDKConst.sDeleteCommitTs),
                                mContent.indexOf(SDKConst.sDeleteCommitTs) + SDKConst.sDeleteCommitTs.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (!TextUtils.isEmpty(SDKConst.sBanReason) && mContent.contains(SDKConst.sBanReason)) {
                        // Colors and bolds the first occurrence of the ban reason, and the ban end
                        // time too when it is set.
                        width = (int) (mScreenWidth*0.5);
                        mContentSpannable = new SpannableStringBuilder(mContent);
                        mContentSpannable.setSpan(new ForegroundColorSpan(mHighLightColor),
                                mContent.indexOf(SDKConst.sBanReason),
                                mContent.indexOf(SDKConst.sBanReason) + SDKConst.sBanReason.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mContentSpannable.setSpan(new StyleSpan(Typeface.BOLD),
                                mContent.indexOf(SDKConst.sBanReason),
                                mContent.indexOf(SDKConst.sBanReason) + SDKConst.sBanReason.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (!TextUtils.isEmpty(SDKConst.sBanEndTs)) {
                            int banEndIndex = mContent.indexOf(SDKConst.sBanEndTs);
                            mContentSpannable.setSpan(new ForegroundColorSpan(mHighLightColor), banEndIndex,
                                    banEndIndex + SDKConst.sBanEndTs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mContentSpannable.setSpan(new StyleSpan(Typeface.BOLD), banEndIndex,
                                    banEndIndex + SDKConst.sBanEndTs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        }

        // Full-screen root; unless background is true, it gets the dimmed outside color.
        RelativeLayout root = new RelativeLayout(mContext);
        root.setLayoutParams(
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));

        if (!isBackGround) {
            root.setBackgroundResource(R.color.gf_sdk_dialog_outside_bg);
        }

        // Renders the whole tree in software.
        root.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Must come after the bundle read and span setup above, because initView uses width, the
        // flags and mContentSpannable.
        initView(root);
        return root;
    }

    @Override
    protected String onDialogPageName(){
        Bundle bundle = getArguments();
        // Falls back to the base name only when there are no arguments; a bundle without
        // current_page yields null.
        return bundle != null ? bundle.getString("current_page") : super.onDialogPageName();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Only entering multi-window mode closes the dialog and reports 1; leaving it does
        // nothing.
        if (isInMultiWindowMode) {
            if (mCallback != null) {
                mCallback.onFragmentResult(1, null);
            }
            dismissAllowingStateLoss();
        }
    }

    public void setFragmentResultCallback(FragmentResultCallback callback) {
        mCallback = callback;
    }

    /**
     * Colors and bolds the first occurrences of the left and right localized pieces inside the
     * cancel-deletion message. Each piece is styled only if it is nonempty and found at an index
     * above 0; otherwise it is logged. Ranges are [start, start + length), applied through
     * SpanUtils.
     */
    protected void setSpanForDeleteAccountCancelContent(int mHighLightColor) {
        mContentSpannable = new SpannableStringBuilder(mContent);
        log("setSpanForDeleteAccountCancelContent mContent:" + mContent);
        String cancelContentLeft = Local.getInstance().getGfSdkDeleteAccountCancelContentLeft();
        if (!TextUtils.isEmpty(cancelContentLeft)) {
            int leftIndex = mContent.indexOf(cancelContentLeft);
            if (leftIndex > 0) {
                int leftEndIndex = leftIndex + cancelContentLeft.length();
                SpanUtils.INSTANCE.setColorSpan(mContentSpannable, mHighLightColor, leftIndex, leftEndIndex);
                SpanUtils.INSTANCE.setStyleBoldSpan(mContentSpannable, leftIndex, leftEndIndex);
            } else log("leftIndex < 0, deleteAccountCancelContentLeft:" + cancelContentLeft);
        }
        String cancelContentRight = Local.getInstance().getGfSdkDeleteAccountCancelContentRight();
        if (!TextUtils.isEmpty(cancelContentRight)) {
            int rightIndex = mContent.indexOf(cancelContentRight);
            if (rightIndex > 0) {
                int rightEndIndex = rightIndex + cancelContentRight.length();
                SpanUtils.INSTANCE.setColorSpan(mContentSpannable, mHighLightColor, rightIndex, rightEndIndex);
                SpanUtils.INSTANCE.setStyleBoldSpan(mContentSpannable, rightIndex, rightEndIndex);
            } else log("leftIndex < 0, deleteAccountCancelContentRight:" + cancelContentRight);
        }
    }

}

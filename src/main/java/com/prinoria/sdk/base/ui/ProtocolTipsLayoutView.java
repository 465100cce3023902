/*
 * Builds a centered prompt panel in code: a title strip, a question-mark image, a body text and
 * two buttons. Inside the body text, the two agreement phrases become underlined, colored links
 * that open agreement pages. The buttons report 1 or 0 through a callback. Only the String
 * constructor sets mContent before initView reads it, so the other constructors produce an empty
 * body. onLayout records the bounds of the first child, and dispatchDraw uses them to paint a
 * blurred translucent glow behind the panel, so the glow appears only after the first layout pass.
 */
package com.prinoria.sdk.base.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.callback.FragmentResultCallback;
import com.prinoria.sdk.constant.SDKConfig;
import com.prinoria.sdk.utils.MovementMethod;
import com.prinoria.sdk.utils.ResourceUtils;
import com.prinoria.sdk.utils.Util;

public class ProtocolTipsLayoutView extends RelativeLayout {
    /**
     * Bounds of child 0 (the panel), filled by onLayout; while it is null, dispatchDraw draws no
     * glow.
     */
    private RectF mRect;
    private Paint lightPaint;
    /**
     * Panel width in pixels, reused for body line spacing (1%) and maximum body text width (86%).
     */
    private int width;
    /**
     * Serves both as the blur radius and as the x corner radius of the glow rectangle.
     */
    private float mBlurRadius;
    private FragmentResultCallback mCallback;
    private String mContent;
    private SpannableStringBuilder mContentSpannable;

    public ProtocolTipsLayoutView(Context context) {
        super(context);
        initView(context);
    }

    public ProtocolTipsLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProtocolTipsLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ProtocolTipsLayoutView(Context context, String content) {
        super(context);
        mContent = content;
        initView(context);
    }

    /**
     * Reads mContent once, so the text must be assigned before this runs; later changes to
     * mContent never reach the view.
     */
    @SuppressLint("ResourceType")
    private void initView(Context context) {
        double factor = 0.01;
        // The radius is half of one percent of Util.getWidth(context, 1); for example, a result of
        // 1080 gives a radius of 5.4.
        mBlurRadius = (float) (Util.getWidth(context, 1) * 0.5 * factor);
        width = Util.calPxByScreenWidth(context, 952f);
        lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lightPaint.setStyle(Paint.Style.FILL);
        lightPaint.setAntiAlias(true);
        lightPaint.setColor(Color.parseColor("#4D000000"));

        // Clears the flag that lets a ViewGroup skip its own drawing pass.
        setWillNotDraw(false);
        // Software layer so the blur mask filter is rendered
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        LayoutParams widgetParams = new LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout widget = new RelativeLayout(context);
        widget.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(context, "gf_sdk_bg"));
        addView(widget, widgetParams);
        // The rule is added after addView but still takes effect, because the child keeps this
        // same params object and RelativeLayout reads the rules at measure time.
        widgetParams.addRule(CENTER_IN_PARENT);

        RelativeLayout topLayout = new RelativeLayout(context);
        // This id lets bottomLayout anchor BELOW the title strip; ids 0x1302 and 0x1401 chain the
        // question mark, the body text and the button row in the same way.
        topLayout.setId(0x1301);
        LayoutParams topParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.calPxByScreenWidth(context, 155f));
        topLayout.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(context, "gf_sdk_tip_logo_mid"));
        widget.addView(topLayout, topParams);

        TextView topLogoUp = new TextView(context);
        LayoutParams logoParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        logoParams.addRule(CENTER_IN_PARENT);
        logoParams.setMargins(0, 0, 0, Util.calPxByScreenWidth(context, 6f));
        topLayout.addView(topLogoUp, logoParams);
        topLogoUp.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        topLogoUp.setTextColor(ResourceUtils.getInstance().getColor(context, "gf_sdk_dialog_title_text_color"));
        topLogoUp.getPaint().setFakeBoldText(true);
        topLogoUp.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.sp2Pixel(context, 14f));
        topLogoUp.setText(Local.getInstance().getGfSdkTextSystemPromptTitle());

        RelativeLayout bottomLayout = new RelativeLayout(context);
        LayoutParams bottomParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(BELOW, 0x1301);
        bottomLayout.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(context, "gf_sdk_content_bg"));
        widget.addView(bottomLayout, bottomParams);

        ImageView questionMark = new ImageView(context);
        questionMark.setId(0x1302);
        LayoutParams questionMarkParams = new LayoutParams(Util.calPxByScreenWidth(context, 114f), Util.calPxByScreenWidth(context, 114f));
        questionMarkParams.addRule(CENTER_HORIZONTAL);
        questionMarkParams.setMargins(0, Util.calPxByScreenWidth(context, 36f), 0, 0);
        questionMark.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(context, "gf_sdk_tips_question"));
        bottomLayout.addView(questionMark, questionMarkParams);

        TextView content = new TextView(context);
        content.setId(0x1401);
        // The extra line spacing is 1% of the panel width; for example, 952 px gives 9 px.
        content.setLineSpacing((int) (width * factor), 1);
        LayoutParams contentParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // For example, a 952 px panel caps the text at 818 px.
        content.setMaxWidth((int) (width * 0.86));
        contentParams.setMargins(Util.calPxByScreenWidth(context, 56f), Util.calPxByScreenWidth(context, 36f), Util.calPxByScreenWidth(context, 56f), Util.calPxByScreenWidth(context, 56f));
        contentParams.addRule(BELOW, 0x1302);
        bottomLayout.addView(content, contentParams);

        // On null or empty content no text or spans are set, but the color, size and movement
        // method below are still applied.
        if (!TextUtils.isEmpty(mContent)) {
            mContentSpannable = new SpannableStringBuilder(mContent);

            // Only the first occurrence of each phrase is linked. Both phrases must occur in the
            // content: a missing one makes indexOf return -1, and setSpan rejects a negative start
            // by throwing.
            int startIndex = mContent.indexOf(Local.getInstance().getGfSdkTextAgreementStart());
            // endIndex is the inclusive last character, hence the +1 in setSpan. For example, a
            // 4-character phrase at index 10 gives endIndex 13 and a span of [10, 14).
            int endIndex = startIndex + Local.getInstance().getGfSdkTextAgreementStart().length() - 1;
            int startIndex2 = mContent.indexOf(Local.getInstance().getGfSdkTextAgreementEnd());
            int endIndex2 = startIndex2 + Local.getInstance().getGfSdkTextAgreementEnd().length() - 1;

            // Opens the user agreement page with the register URL.
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Util.showAgreementFragment(context, Local.getInstance().getGfSdkUserAgreementTitle(), SDKConfig.sRegisterUrl);
                }

                // The method does not call super, so the link color comes only from the
                // ForegroundColorSpan. Clearing the highlight color hides the tap highlight.
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                    content.setHighlightColor(Color.TRANSPARENT);
                }
            };
            // The color span and the click span cover the same range, so the colored text is
            // exactly the tappable text.
            mContentSpannable.setSpan(new ForegroundColorSpan(ResourceUtils.getInstance().getColor(context, "gf_sdk_protocol_high_light_text_color")), startIndex, endIndex + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mContentSpannable.setSpan(span, startIndex, endIndex + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            // Same as the first link, but it opens the privacy page for the second phrase.
            ClickableSpan span2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Util.showAgreementFragment(context, Local.getInstance().getGfSdkTextPrivacyTitle(), SDKConfig.sPrivacyUrl);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                    content.setHighlightColor(Color.TRANSPARENT);
                }
            };

            mContentSpannable.setSpan(new ForegroundColorSpan(ResourceUtils.getInstance().getColor(context, "gf_sdk_protocol_high_light_text_color")), startIndex2, endIndex2 + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mContentSpannable.setSpan(span2, startIndex2, endIndex2 + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            content.setText(mContentSpannable);
        }
        content.setTextColor(ResourceUtils.getInstance().getColor(context, "gf_sdk_protocol_text_color"));
        // ClickableSpans respond to taps only when a movement method is set on the TextView.
        content.setMovementMethod(new MovementMethod());
        float spTextSize = 10.66f;
        content.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.sp2Pixel(context, spTextSize));
        content.setGravity(Gravity.LEFT);
        content.setPadding(0, 0, 0, 0);

        RelativeLayout buttons = new RelativeLayout(context);
        // The row is 90 units tall. It holds two 404-unit buttons pinned to the left and right
        // edges, with the remaining width left as the gap between them.
        LayoutParams buttonsParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.calPxByScreenWidth(context, 90f));
        bottomLayout.addView(buttons, buttonsParam);
        buttonsParam.addRule(BELOW, 0x1401);
        buttonsParam.setMargins(Util.calPxByScreenWidth(context, 56f), 0, Util.calPxByScreenWidth(context, 56f), Util.calPxByScreenWidth(context, 36f));

        Button left = new Button(context);
        left.setPadding(0, 0, 0, 0);
        left.setAllCaps(false);
        left.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(context, "gf_sdk_assist_button_bg"));
        left.setText(Local.getInstance().getGfSdkBtnQuit());
        left.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.sp2Pixel(context, spTextSize));
        left.setTextColor(ResourceUtils.getInstance().getColor(context, "gf_sdk_button_secondary_text_color"));
        LayoutParams leftParams = new LayoutParams(Util.calPxByScreenWidth(context, 404f), ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        buttons.addView(left, leftParams);
        // The quit button reports result code 1. The click is ignored while no callback is set.
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallback != null) {
                    mCallback.onFragmentResult(1, null);
                }
            }
        });

        Button right = new Button(context);
        right.setPadding(0, 0, 0, 0);
        right.setAllCaps(false);
        right.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(context, "gf_sdk_btn_ok"));
        right.setText(Local.getInstance().getGfSdkBtnReread());
        right.getPaint().setFakeBoldText(false);
        right.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.sp2Pixel(context, spTextSize));
        right.setTextColor(ResourceUtils.getInstance().getColor(context, "gf_sdk_button_primary_text_color"));
        LayoutParams rightParams = new LayoutParams(Util.calPxByScreenWidth(context, 404f), ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttons.addView(right, rightParams);
        // The reread button reports result code 0. The click is ignored while no callback is set.
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallback != null) {
                    mCallback.onFragmentResult(0, null);
                }
            }
        });
    }

    /**
     * The glow is painted before the children so the panel draws over it. The OUTER blur shows
     * only outside the rectangle, which leaves a soft shadow around the panel's edges. A new mask
     * filter is created on every draw.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (lightPaint != null && mRect != null) {
            lightPaint.setMaskFilter(new BlurMaskFilter(mBlurRadius, BlurMaskFilter.Blur.OUTER));
            canvas.drawRoundRect(mRect, mBlurRadius, 0f, lightPaint);
            super.dispatchDraw(canvas);
        } else {
            super.dispatchDraw(canvas);
        }
    }

    /**
     * Child 0 is the panel added first in initView. Its bounds are taken after super.onLayout has
     * positioned it, and they are recomputed on every layout so the glow follows size changes.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        View child = getChildAt(0);
        // The RectF is created once and then reused to avoid allocating on each layout.
        if (mRect == null) {
            mRect = new RectF();
        }

        // getX and getY include any translation, so the glow tracks a moved or animated panel.
        mRect.set(child.getX(), child.getY(), child.getX() + child.getWidth(), child.getY() + child.getHeight());
    }

    /**
     * Replaces any earlier callback; passing null makes both buttons do nothing.
     */
    public void setFragmentResultCallback(FragmentResultCallback callback) {
        mCallback = callback;
    }
}

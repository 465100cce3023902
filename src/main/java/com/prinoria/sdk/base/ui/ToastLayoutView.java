/*
 * Builds a centered toast: a rounded panel with a themed background holds one text view, and a
 * full-size outer layout draws a soft white glow around that panel. The two-argument constructor
 * sets full-size layout params and calls _init, which prepares the glow paint and blur radius and
 * adds the panel and its text. onLayout then stores the panel's bounds in mRect, and dispatchDraw
 * paints the glow from mRect before drawing the children. The one-argument constructor skips
 * _init, so no glow is ever drawn for that instance.
 */
package com.prinoria.sdk.base.ui;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.utils.ResourceUtils;
import com.prinoria.sdk.utils.Util;

public class ToastLayoutView extends RelativeLayout {
    /**
     * Fill paint for the glow; it stays null when the one-argument constructor is used, which
     * makes dispatchDraw skip the glow.
     */
    private Paint lightPaint;
    /**
     * Bounds of the first child in this view's coordinates, refreshed on every layout; null until
     * a layout runs with at least one child.
     */
    private RectF mRect;
    /**
     * Used both as the blur radius and as the corner radius of the glow rectangle.
     */
    private float mBlurRadius;

    public ToastLayoutView(Context context) {
        super(context);
    }

    public ToastLayoutView(Context context, String text) {
        super(context);
        LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootParams.addRule(CENTER_IN_PARENT);
        setLayoutParams(rootParams);
        _init(context, text);
    }

    private void _init(Context context, String text) {
        lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lightPaint.setStyle(Paint.Style.FILL);
        lightPaint.setAntiAlias(true);
        lightPaint.setColor(Color.parseColor("#33FFFFFF"));
        setWillNotDraw(false);
        // BlurMaskFilter is not drawn on hardware-accelerated canvases, so a software layer is
        // needed for the glow to appear.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Radius is 0.41% of the width from Util.getWidth; for a value of 1000 this gives 4.1 px.
        mBlurRadius = (float) (Util.getWidth(context, 1.0) * (0.41) * 0.01);
        RelativeLayout rlChild = new RelativeLayout(context);
        LayoutParams rlChildParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        rlChildParams.addRule(CENTER_IN_PARENT);
        rlChild.setLayoutParams(rlChildParams);

        Drawable background = Util.getButtonImg(10, ResourceUtils.getInstance().getColorWithDefault(getContext(),"gf_sdk_toast_bg","#191919"));
        rlChild.setBackground(background);

        TextView tv = new TextView(context);
        LayoutParams tvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tv.setPadding(0, 0, 0, 0);
        tvParams.addRule(CENTER_IN_PARENT);
        // Horizontal margins are 6% and vertical margins 3% of 0.41 × width, truncated to int; for
        // a width value of 1000 that is 24 px left and right and 12 px top and bottom.
        tvParams.setMargins((int) (Util.getWidth(context, 1.0) * (0.41) * 0.06), (int) (Util.getWidth(context, 1.0) * (0.41) * 0.03), (int) (Util.getWidth(context, 1.0) * (0.41) * 0.06), (int) (Util.getWidth(context, 1.0) * (0.41) * 0.03));
        tv.setLayoutParams(tvParams);
        // Null or empty text falls back to the localized network error message.
        if (!TextUtils.isEmpty(text)){
            tv.setText(text);
        } else {
            tv.setText(Local.getInstance().getGfSdkNetworkError());
        }
        // At 49% of the width, two lines and an end ellipsis, longer text is cut off with "…".
        tv.setMaxWidth((int) (Util.getWidth(context, 1.0) * 0.49));
        tv.setMaxLines(2);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(ResourceUtils.getInstance().getColorWithDefault(getContext(),"gf_sdk_toast_text_color","#FFFFFF"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.sp2Pixel(context, 9.0F));

        rlChild.addView(tv);
        addView(rlChild);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (lightPaint != null && mRect != null) {
            // OUTER blur paints only outside the rectangle, so the glow rings the panel without
            // tinting it, and the children drawn afterwards sit on top.
            lightPaint.setMaskFilter(new BlurMaskFilter(mBlurRadius, BlurMaskFilter.Blur.OUTER));
            canvas.drawRoundRect(mRect, mBlurRadius, mBlurRadius, lightPaint);
            super.dispatchDraw(canvas);
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() == 0) {
            return;
        }
        // Only the first child is tracked; in _init that is the inner panel, the only child added.
        View child = getChildAt(0);

        if (mRect == null) {
            mRect = new RectF();
        }

        // getX and getY include any translation, so the glow follows the panel if it is moved.
        mRect.set(child.getX(),
                child.getY(),
                child.getX() + child.getWidth(),
                child.getY() + child.getHeight());
    }
}

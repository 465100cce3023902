/*
 * Draws a square box with a rounded background and an animated spinner, centered in its parent.
 */
package com.prinoria.sdk.base.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prinoria.sdk.utils.ResourceUtils;
import com.prinoria.sdk.utils.ULog;
import com.prinoria.sdk.utils.Util;

public class LoadingLayoutView extends RelativeLayout {

    private static String TAG = "LoadingLayoutView";

    public LoadingLayoutView(Context context) {
        super(context);
        _init(context);
    }

    private void _init(Context context) {

        RelativeLayout mMainRLLayout = new RelativeLayout(context);

        RelativeLayout.LayoutParams layoutParams;
        // Box side is Util.getHeight(context, 0.095) in portrait and Util.getWidth(context, 0.095)
        // otherwise; both dimensions use that value, so the box is square.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams = new RelativeLayout.LayoutParams(Util.getHeight(context, 0.095), Util.getHeight(context, 0.095));
        } else{
            layoutParams = new RelativeLayout.LayoutParams(Util.getWidth(context, 0.095), Util.getWidth(context, 0.095));
        }
        mMainRLLayout.setLayoutParams(layoutParams);
        // The rule is added after setLayoutParams, but the view holds this same object, so the
        // centering still takes effect.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Falls back to "#191919" when the color resource cannot be resolved.
        int color = ResourceUtils.getInstance().getColorWithDefault(getContext(), "gf_sdk_toast_bg", "#191919");
        // Passes 4% of the box side with the color; for example, a 100 px box passes 4.
        mMainRLLayout.setBackground(Util.getButtonImg((int) (mMainRLLayout.getLayoutParams().width * 0.04), color));

        String loadingImage = "gf_sdk_loading_white";

        final AnimationDrawable loadingDrawable;
        try{
            // Any exception here, such as a failed cast, is logged. The box is still added, just
            // without a spinner.
            loadingDrawable = (AnimationDrawable) ResourceUtils.getInstance().getDrawable(context, loadingImage);
            ImageView loadingImageView = new ImageView(context);
            // The spinner is 62.5% of the box side, for example 62 px in a 100 px box.
            RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams((int)(mMainRLLayout.getLayoutParams().width * 0.625), (int)(mMainRLLayout.getLayoutParams().width * 0.625));
            loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            loadingImageView.setImageDrawable(loadingDrawable);
            loadingImageView.setLayoutParams(loadingParams);
            mMainRLLayout.addView(loadingImageView);

            loadingDrawable.start();
        } catch (Exception e) {
            ULog.e(TAG, "loadingDrawable", e);
        }
        addView(mMainRLLayout);
    }

    private void log(String msg) {
        ULog.i(TAG, msg);
    }
}

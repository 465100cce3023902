/*
 * Builds Android view animations for button clicks, view load-in and load-out, view enter and
 * exit, and vertical stretch effects, handed out by an eagerly created singleton. Each getter
 * builds and returns a new AnimationSet, so callers can start or change one without touching
 * another. Every set is created with a shared interpolator, and its duration is set on the set
 * itself, which AnimationSet passes on to all of its children.
 */
package com.prinoria.sdk.utils;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 动画管理类
 */
public class AnimationManager {
    private static AnimationManager s_Instance = new AnimationManager();

    public static synchronized AnimationManager getInstance() {
        return s_Instance;
    }

    /**
     * Pops the view outward from 1.0 to 1.2 scale around its centre while fading from 0.2 alpha to
     * invisible over 280 ms. Fill-after is false, so the view snaps back to its normal look once
     * the effect ends.
     */
    public AnimationSet getButtonClickAnimation() {
        AnimationSet as = new AnimationSet(true);
        ScaleAnimation sa = new ScaleAnimation(1, 1.2f, 1, 1.2f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation aa = new AlphaAnimation(0.2f, 0.0f);
        as.addAnimation(sa);
        as.addAnimation(aa);
        as.setDuration(280);
        as.setFillAfter(false);
        as.setInterpolator(new AccelerateDecelerateInterpolator());
        return as;
    }

    /**
     * Fades from 0.6 to full alpha while growing from 0.9 to 1.0 scale around the centre over 280
     * ms. Fill-after keeps the final state applied.
     */
    public AnimationSet getLoadInAnimation() {
        AnimationSet as = new AnimationSet(true);
        AlphaAnimation aa = new AlphaAnimation(0.6f, 1.0f);
        ScaleAnimation sa = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        as.addAnimation(aa);
        as.addAnimation(sa);
        as.setDuration(280);
        aa.setInterpolator(new AccelerateDecelerateInterpolator());
        as.setFillAfter(true);
        return as;
    }

    /**
     * Mirrors getLoadInAnimation in reverse, from full alpha and size down to 0.6 alpha and 0.9
     * scale, but runs for 3000 ms rather than 280.
     */
    public AnimationSet getOutAnimation() {
        AnimationSet as = new AnimationSet(true);
        AlphaAnimation aa = new AlphaAnimation(1, 0.6f);
        ScaleAnimation sa = new ScaleAnimation(1, 0.9f, 1, 0.9f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        as.addAnimation(aa);
        as.addAnimation(sa);
        as.setDuration(3000);
        aa.setInterpolator(new AccelerateDecelerateInterpolator());
        as.setFillAfter(true);
        return as;
    }

    /**
     * The four-float TranslateAnimation constructor uses absolute pixel deltas, so the view slides
     * from 1 pixel above its place down to it while fading in over the given time in milliseconds.
     */
    public AnimationSet getViewEnterAnimation(long time) {
        AnimationSet as = new AnimationSet(true);
        AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
        TranslateAnimation ta = new TranslateAnimation(0.0f, 0.0f, -1.0f, 0.0f);
        as.addAnimation(aa);
        as.addAnimation(ta);
        as.setDuration(time);
        as.setInterpolator(new AccelerateDecelerateInterpolator());
        as.setFillAfter(true);
        return as;
    }

    /**
     * Fades out over the caller's duration with no movement, and fill-after leaves the view at
     * zero alpha.
     */
    public AnimationSet getViewOutAnimation(long time) {
        AnimationSet as = new AnimationSet(true);
        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
        as.addAnimation(aa);
        as.setDuration(time);
        as.setFillAfter(true);
        return as;
    }

    /**
     * Only the Y scale changes, from 1.2 to 1.0 around the vertical centre, while X stays at 1.0.
     * The view therefore settles from a taller shape back to its normal height in 240 ms.
     */
    public AnimationSet getViewScaleAnimation() {
        AnimationSet as = new AnimationSet(true);
        ScaleAnimation sa = new ScaleAnimation(1.0f, 1.0f, 1.2f, 1.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        as.addAnimation(sa);
        as.setDuration(240);
        as.setInterpolator(new AccelerateDecelerateInterpolator());
        as.setFillAfter(true);
        return as;
    }

    /**
     * Same as getViewScaleAnimation but starts at 0.8 height, so the view stretches up to full
     * height instead of shrinking down.
     */
    public AnimationSet getViewScaleEXAnimation() {
        AnimationSet as = new AnimationSet(true);
        ScaleAnimation sa = new ScaleAnimation(1.0f, 1.0f, 0.8f, 1.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        as.addAnimation(sa);
        as.setDuration(240);
        as.setInterpolator(new AccelerateDecelerateInterpolator());
        as.setFillAfter(true);
        return as;
    }

}

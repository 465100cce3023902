/*
 * Shows a WelcomeLayoutView with a title from the fragment arguments for about two seconds, then
 * animates out and closes. onCreateView reads the title and calls initView, which builds the root,
 * starts a 300 ms enter animation and starts a 2000 ms CountDownTimer. When the timer finishes, it
 * starts the exit animation and calls close. Stopping, being destroyed and entering multi-window
 * mode each dismiss the fragment with state loss allowed.
 */
package com.prinoria.sdk.base.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.utils.AnimationManager;

public class WelcomeFragment extends BaseFragment {

    private Context mContext;
    // countdown timer
    CountDownTimer mTimer;

    private LinearLayout llRoot;

    private WelcomeLayoutView welcomeLayoutView;
    private String title = "";

    @Override
    public String getLogTag() {
        return "WelcomeFragment";
    }

    public void initView(Context context) {
        llRoot = new LinearLayout(context);
        llRoot.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llRoot.setLayoutParams(rootParams);
        // The enter animation is set on the root before it is returned, so it plays once the view
        // is attached.
        llRoot.startAnimation(AnimationManager.getInstance().getViewEnterAnimation(300L));

        welcomeLayoutView = new WelcomeLayoutView(context, title);

        llRoot.addView(welcomeLayoutView);

        // Runs for 2000 ms with 10 ms ticks; onTick does nothing, so only onFinish matters.
        mTimer = new CountDownTimer(2000L, 10L) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The exit animation starts and close is called right away, without waiting for
                // the animation to end.
                llRoot.startAnimation(AnimationManager.getInstance().getViewOutAnimation(300L));
                close();
            }
        };
        mTimer.start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if ((newConfig.orientation ^ SDKConst.mOrientation) != SDKConst.mOrientation) {
            return;
        }
        this.dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        Bundle bundle = getArguments();
        // title stays empty when there are no arguments or no "title" value.
        if (bundle != null) {
            // The default keeps the empty title when the bundle has no "title" key.
            title = bundle.getString("title", title);
        }
        initView(mContext);

        return llRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses again while being destroyed, allowing state loss because saved state may
        // already be committed.
        this.dismissAllowingStateLoss();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);

        // Only entering multi-window mode dismisses; leaving it does not.
        if (isInMultiWindowMode) {
            this.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses as soon as the fragment stops, so the welcome does not reappear when the user
        // returns.
        this.dismissAllowingStateLoss();
    }
}

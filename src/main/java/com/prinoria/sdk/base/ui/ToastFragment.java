/*
 * Shows a short message in a ToastLayoutView on an undimmed dialog and closes it after
 * SHORT_DURATION_TIMEOUT milliseconds. onCreateView reads the msg argument, clears the dim and
 * builds the view. It then starts a CountDownTimer whose finish dismisses the dialog and reports 0
 * to the callback set through setCallback. onDestroy cancels the timer so it cannot fire after
 * teardown. Configuration and multi-window dismissals report nothing.
 */
package com.prinoria.sdk.base.ui;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.prinoria.sdk.callback.FragmentResultCallback;
import com.prinoria.sdk.constant.SDKConst;

public class ToastFragment extends BaseFragment {
    private static final long SHORT_DURATION_TIMEOUT = 2000;

    private String msg = "";
    private FragmentResultCallback mCallback;

    private RelativeLayout rlRoot;
    private RelativeLayout.LayoutParams rlpRoot;

    private CountDownTimer mTimer;

    @Override
    public String getLogTag() {
        return "ToastFragment";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The XOR equals mOrientation only when newConfig.orientation is 0; any other value
        // returns early.
        int diffConfigs = SDKConst.mOrientation ^ newConfig.orientation;
        if (diffConfigs != SDKConst.mOrientation) {
            return;
        }
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A bundle without msg sets msg to null, replacing the empty default.
            msg = bundle.getString("msg");
        }

        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            if (null != window) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Removes the dimming behind the toast window.
                params.dimAmount = 0.0f;
                window.setAttributes(params);
            }
        }
        rlRoot = new RelativeLayout(getActivity());
        rlpRoot = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rlRoot.setLayoutParams(rlpRoot);
        ToastLayoutView contentView = new ToastLayoutView(getActivity(), msg);
        rlRoot.addView(contentView);

        // Ticks every 10 ms with an empty onTick; only onFinish acts, dismissing before it calls
        // the callback.
        mTimer = new CountDownTimer(SHORT_DURATION_TIMEOUT, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                dismissAllowingStateLoss();
                if (mCallback != null) {
                    mCallback.onFragmentResult(0, null);
                }
            }
        };
        mTimer.start();
        return rlRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending countdown, so onFinish does not run after the fragment is destroyed.
        if (mTimer != null) mTimer.cancel();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (isInMultiWindowMode) {
            dismissAllowingStateLoss();
        }
    }

    public void setCallback(FragmentResultCallback mCallback) {
        this.mCallback = mCallback;
    }
}

/*
 * Shows a loading overlay as a dialog fragment that fills itself with a LoadingLayoutView. Back
 * press and outside touches cannot cancel it, and its window has no dimming and no default
 * background. On resume it checks the static ThirdLogin.isStop flag, which decides whether it
 * closes itself.
 */
package com.prinoria.sdk.base.ui;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.prinoria.sdk.module.login.third.ThirdLogin;

public class LoadingFragment extends BaseFragment {

    private RelativeLayout rlRoot;
    private RelativeLayout.LayoutParams rlpRoot;

    @Override
    public String getLogTag() {
        return "LoadingFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Both calls are needed: one blocks outside touches, the other blocks back press.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            if (window != null) {
                // An empty BitmapDrawable replaces the default window background, so only the
                // spinner box is drawn; dimAmount 0 leaves the screen behind undimmed.
                window.setBackgroundDrawable(new BitmapDrawable());
                WindowManager.LayoutParams params = window.getAttributes();
                params.dimAmount = 0.0f;
                window.setAttributes(params);
            }
        }
        rlRoot = new RelativeLayout(getActivity());
        rlpRoot = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlRoot.setLayoutParams(rlpRoot);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        LoadingLayoutView loadingLayoutView = new LoadingLayoutView(getActivity());
        rlRoot.addView(loadingLayoutView, lp);
        return rlRoot;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset before dismissing, so only the first resume after it is set closes the
        // overlay; any other resume calls hideUI instead.
        if (ThirdLogin.isStop) {
            ThirdLogin.isStop = false;
            dismissAllowingStateLoss();
        } else {
            hideUI();
        }
    }
}

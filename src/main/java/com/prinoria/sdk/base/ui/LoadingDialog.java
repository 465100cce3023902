/*
 * Wraps one LoadingFragment so callers can show and hide a loading overlay; only an Activity
 * context can show it.
 */
package com.prinoria.sdk.base.ui;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;

public class LoadingDialog {
    private LoadingFragment mLoadingFragment;
    private Context mContext;
    public LoadingDialog(Context context) {
        mContext = context;
    }

    /**
     * Does nothing if show never created the fragment.
     */
    public void dismiss() {
        if (mLoadingFragment != null) {
            mLoadingFragment.dismissAllowingStateLoss();
        }
    }
    public void show() {
        if (mContext != null && mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (activity.getFragmentManager() != null) {
                FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
                if (ft != null) {
                    if (mLoadingFragment == null) {
                        mLoadingFragment = new LoadingFragment();
                    } else {
                        // Showing again removes and re-adds the same fragment in one transaction,
                        // so this instance is never attached twice under "loading_fragment".
                        ft.remove(mLoadingFragment);
                    }
                    ft.add(mLoadingFragment, "loading_fragment");
                    ft.commitAllowingStateLoss();
                }
            }
        }
    }
}

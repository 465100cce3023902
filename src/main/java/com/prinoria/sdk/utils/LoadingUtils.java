package com.prinoria.sdk.utils;

import android.content.Context;

import com.prinoria.sdk.base.ui.LoadingDialog;

/**
 * 加载
 */
public class LoadingUtils {

    private static final LoadingUtils INSTANCE = new LoadingUtils();

    public static LoadingUtils getInstance() {
        return INSTANCE;
    }

    private LoadingDialog mLoadingDialog;

    private LoadingUtils() {
    }

    /**
     * A null context is ignored and no dialog is shown.
     */
    public void showLoading(Context context) {
        if (context == null) {
            return;
        }
        // Any dialog already shown is closed before the held reference is replaced, so only the
        // most recently shown dialog stays on screen.
        dismissLoading();
        mLoadingDialog = new LoadingDialog(context);
        mLoadingDialog.show();
    }

    public void dismissLoading() {
        if(mLoadingDialog != null){
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }
}

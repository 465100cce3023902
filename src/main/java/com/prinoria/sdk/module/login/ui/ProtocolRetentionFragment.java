/*
 * Shows the retention prompt from the terms dialog, built by ProtocolTipsLayoutView with the
 * system prompt text. Any result from that view dismisses this fragment and is passed unchanged to
 * mCallback; Back dismisses it and reports 1.
 */
package com.prinoria.sdk.module.login.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.base.ui.BaseFragment;
import com.prinoria.sdk.base.ui.ProtocolTipsLayoutView;
import com.prinoria.sdk.callback.FragmentResultCallback;

public class ProtocolRetentionFragment extends BaseFragment {

    private static final String TAG = "ProtocolPromptFragment";
    private Context mContext;
    private FragmentResultCallback mCallback;
    private ProtocolTipsLayoutView loadingLayoutView;


    @Override
    public String getLogTag() {
        return "ProtocolRetentionFragment";
    }

    @Override
    protected boolean onBackPressed() {
        // Back counts as leaving the retention prompt, so the terms dialog receives 1 and closes
        // as well.
        handlerDialogDismiss("onBackPressed");
        return true;
    }

    /**
     * @param from 来源
     */
    private void handlerDialogDismiss(String from) {
        log("handlerDialogDismiss from:" + from);
        // 销毁本页
        dismissAllowingStateLoss();
        if (mCallback != null)
            mCallback.onFragmentResult(1, null);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        // The view is built once per fragment instance and kept in the field; later onCreateView
        // calls return the same object.
        if (loadingLayoutView == null) {
            loadingLayoutView = new ProtocolTipsLayoutView(
                    mContext, Local.getInstance().getGfSdkTextSystemPromptContent());
            loadingLayoutView.setFragmentResultCallback(new FragmentResultCallback() {
                @Override
                public void onFragmentResult(int resultCode, Bundle bundle) {
                    dismissAllowingStateLoss();
                    if (mCallback != null){
                        // The result code and bundle are forwarded unchanged, so the caller
                        // decides which codes mean leave and which mean stay.
                        mCallback.onFragmentResult(resultCode, bundle);
                    }
                }
            });
        }
        return loadingLayoutView;
    }

    @Override
    protected String onDialogPageName() {
        return "termRetain";
    }

    public void setFragmentResultCallback(FragmentResultCallback callback) {
        mCallback = callback;
    }
}

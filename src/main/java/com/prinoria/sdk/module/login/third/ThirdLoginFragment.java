/*
 * Runs a Google sign-in inside a fragment and reports the ID token, or a failure, to a
 * GFSDKCallback. onCreateView builds sign-in options from SDKConfig.GOOGLE_CLIENT_ID and a client.
 * GoogleLogin then checks Play services, signs out and launches the sign-in activity, whose result
 * returns through onActivityResult to handleSignInResult. Success is reported with code 0 and a
 * Base64 JSON payload, failures with code 1, and the reporting paths dismiss the fragment. Like
 * the Facebook fragment, it clears ThirdLogin.isStop when its view is created and sets it in
 * onStop.
 */
package com.prinoria.sdk.module.login.third;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.base.ui.BaseFragment;
import com.prinoria.sdk.callback.GFSDKCallback;
import com.prinoria.sdk.constant.SDKConfig;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.utils.LogHelper;
import com.prinoria.sdk.utils.Util;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdLoginFragment extends BaseFragment {

    /**
     * Request code for the sign-in activity; onActivityResult ignores any result carrying another
     * code.
     */
    private final int RC_SIGN_IN = 10;
    private GoogleSignInOptions gso;
    private GoogleSignInClient mGoogleSignInClient;
    Intent signInIntent;
    private Context mContext;
    private GFSDKCallback mCallback;
    private int mLoginType;

    public ThirdLoginFragment() {
    }

    /**
     * Depends on mContext and mGoogleSignInClient, which onCreateView sets before calling it.
     */
    private void GoogleLogin() {
        signInIntent = new Intent();
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext);
        ConnectionResult connectionResult = new ConnectionResult(status);
        LogHelper.Log("google login status:" + status);
        // Any status other than SUCCESS is appended to the failure message, so a status of 2
        // reports "Google", the localized failure text and "2".
        if (status == ConnectionResult.SUCCESS) {
            // Signing out first clears the account signed in before, so the sign-in flow starts
            // fresh; the sign-in activity is launched only after sign-out completes.
            mGoogleSignInClient.signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    // Sign-out completes asynchronously, and by then the fragment may be detached;
                    // startActivityForResult needs it attached, so the launch is skipped and no
                    // result is reported.
                    if (getActivity() == null) {
                        return;
                    }
                    if (!isAdded()) {
                        return;
                    }
                    signInIntent = mGoogleSignInClient.getSignInIntent();
                    startActivityForResult(signInIntent, RC_SIGN_IN);
                }
            });
        } else {
            if (mCallback != null) {
                mCallback.onResult(1, "Google" + Local.getInstance().getGfSdkToastOauthFailed() + status);
            } else {
                Util.ToastMessage(getActivity(), "Google" + Local.getInstance().getGfSdkToastOauthFailed() + "-1");
            }
            dismissAllowingStateLoss();
        }
    }

    /**
     * getResult throws ApiException when sign-in failed; both that and a JSONException dismiss
     * first and report code 1 with the failure text, without the "-1" suffix used when no callback
     * is set.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            try {
                JSONObject jsonobject = new JSONObject();
                jsonobject.put("type", 1);
                // The ID token is requested by requestIdToken in onCreateView; the payload is
                // Base64 without line breaks of UTF-8 JSON such as {"type":1,"token":"abc"}.
                jsonobject.put("token", account.getIdToken());
                String resp = Base64.encodeToString(jsonobject.toString().getBytes(StandardCharsets.UTF_8),
                        Base64.NO_WRAP);
                if (mCallback != null)
                    mCallback.onResult(0, resp);
                else
                    Util.ToastMessage(mContext, "Google" + Local.getInstance().getGfSdkToastOauthFailed() + "-1");
                dismissAllowingStateLoss();
            } catch (JSONException e) {
                dismissAllowingStateLoss();
                if (mCallback != null)
                    mCallback.onResult(1, "Google" + Local.getInstance().getGfSdkToastOauthFailed());
                else
                    Util.ToastMessage(getActivity(), "Google" + Local.getInstance().getGfSdkToastOauthFailed() + "-1");
                e.printStackTrace();
            }
        } catch (ApiException e) {
            dismissAllowingStateLoss();
            if (mCallback != null)
                mCallback.onResult(1, "Google" + Local.getInstance().getGfSdkToastOauthFailed());
            else
                Util.ToastMessage(getActivity(), "Google" + Local.getInstance().getGfSdkToastOauthFailed() + "-1");
            e.printStackTrace();
        }
    }

    @Override
    public String getLogTag() {
        return "ThirdLoginFragment";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // A result counts only if the intent carries the "googleSignInAccount" extra; a
            // missing intent or extra is reported as a failure ending in "-1".
            if (data != null && data.getParcelableExtra("googleSignInAccount") != null) {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleSignInResult(task);
            } else {
                dismissAllowingStateLoss();
                if (mCallback != null)
                    mCallback.onResult(1, "Google" + Local.getInstance().getGfSdkToastOauthFailed() + "-1");
                else
                    Util.ToastMessage(mContext, "Google" + Local.getInstance().getGfSdkToastOauthFailed() + "-1");
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Passes only when the new orientation is 0 (undefined)
        int temp = SDKConst.mOrientation ^ newConfig.orientation;
        // As in the Facebook fragment, mOrientation 1 with a new orientation of 2 gives 3 and
        // returns early; only an orientation of 0 leaves temp equal to mOrientation and ends the
        // login with code 1.
        if (temp != SDKConst.mOrientation) {
            return;
        }
        if (mCallback != null) {
            mCallback.onResult(1, "");
        } else {
            Util.ToastMessage(getActivity(), "Google" + Local.getInstance().getGfSdkToastOauthFailed() + "-1");
        }
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        ThirdLogin.isStop = false;
        mContext = getActivity();
        // Without an attached activity or a configured client ID, the fragment is dismissed
        // without calling the callback or showing a toast.
        if (getActivity() != null && !TextUtils.isEmpty(SDKConfig.GOOGLE_CLIENT_ID)) {
            gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(SDKConfig.GOOGLE_CLIENT_ID)
                    .requestEmail()
                    .build();
            mGoogleSignInClient = GoogleSignIn.getClient(mContext, gso);
            GoogleLogin();
        } else {
            dismissAllowingStateLoss();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Only entering multi-window mode cancels the sign-in, reporting code 1 with an empty
        // message.
        if (isInMultiWindowMode) {
            if (mCallback != null)
                mCallback.onResult(1, "");
            else
                Util.ToastMessage(getActivity(), "Google" + Local.getInstance().getGfSdkToastOauthFailed() + "-1");
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ThirdLogin.isStop = true;
    }

    /**
     * Must be set before a result arrives; otherwise the outcome is only shown as a toast.
     */
    public void setCallback(GFSDKCallback callback) {
        mCallback = callback;
    }
}

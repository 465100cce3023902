/*
 * Runs a Facebook login inside a fragment and reports the outcome to a GFSDKCallback. onCreateView
 * creates a CallbackManager, registers the result handlers with LoginManager and then starts the
 * login. The SDK delivers the result through onActivityResult, which forwards it to that manager.
 * On success the access token is sent with code 0 as Base64 of a small JSON object. Cancel, error,
 * entering multi-window mode or a change to undefined orientation report code 1, and the fragment
 * is dismissed alongside each reported outcome. The static ThirdLogin.isStop flag is cleared on
 * view creation and set in onStop.
 */
package com.prinoria.sdk.module.login.third;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.base.ui.BaseFragment;
import com.prinoria.sdk.callback.GFSDKCallback;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.utils.LogHelper;
import com.prinoria.sdk.utils.Util;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookLoginFragment extends BaseFragment {

    /**
     * Receives results as code 0 with the encoded token or code 1 with a message; when it is null,
     * outcomes are shown only as a toast ending in "-1".
     */
    private GFSDKCallback mCallback;
    private CallbackManager callbackManager;

    public FacebookLoginFragment() {
    }

    /**
     * Clearing any current access token first means every call starts a new login instead of
     * keeping an existing session; "public_profile" is the only permission requested.
     */
    public void FacebookLogin() {
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }
        LoginManager.getInstance()
                .logIn(this, Arrays.asList("public_profile"));
    }

    @Override
    public String getLogTag() {
        return "FacebookLoginFragment";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The manager exists only after onCreateView, so a result arriving earlier is dropped
        // instead of being dereferenced on null.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes only when the new orientation is 0 (undefined)
        int temp = SDKConst.mOrientation ^ newConfig.orientation;
        if (temp != SDKConst.mOrientation) {
            return;
        }
        if (mCallback != null) {
            mCallback.onResult(1, "");
        } else {
            Util.ToastMessage(getActivity(), "Facebook" + Local.getInstance().getGfSdkToastOauthFailed() + "-1");
        }
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The manager must be created and registered before FacebookLogin() runs at the end of
        // this method, or the result forwarded from onActivityResult has no handler.
        callbackManager = CallbackManager.Factory.create();
        ThirdLogin.isStop = false;
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        LogHelper.Log("facebook login success");
                        AccessToken accessToken = loginResult.getAccessToken();
                        try {
                            JSONObject jsonobject = new JSONObject();
                            jsonobject.put("type", 1);
                            jsonobject.put("token", accessToken.getToken());
                            // The token is sent as Base64 without line breaks of UTF-8 JSON such
                            // as {"type":1,"token":"abc"}, and the same string is kept in the
                            // inherited mChannelToken field.
                            String resp = Base64.encodeToString(jsonobject.toString().getBytes(StandardCharsets.UTF_8),
                                    Base64.NO_WRAP);
                            mChannelToken = resp;
                            if (mCallback != null)
                                mCallback.onResult(0, mChannelToken);
                            else
                                Util.ToastMessage(getActivity(), "Facebook" + Local.getInstance().getGfSdkToastOauthFailed() + "-1");
                            dismissAllowingStateLoss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {
                        LogHelper.Log("facebook login cancel");
                        dismissAllowingStateLoss();
                        if (mCallback != null)
                            mCallback.onResult(1, Local.getInstance().getGfSdkToastOauthCancel());
                        else
                            Util.ToastMessage(getActivity(), "Facebook" + Local.getInstance().getGfSdkToastOauthFailed() + "-1");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        LogHelper.Log("facebook login error");
                        dismissAllowingStateLoss();
                        if (mCallback != null)
                            mCallback.onResult(1, "Facebook" + Local.getInstance().getGfSdkToastOauthFailed());
                        else
                            Util.ToastMessage(getActivity(), "Facebook" + Local.getInstance().getGfSdkToastOauthFailed() + "-1");
                    }
                });
        FacebookLogin();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Only entering multi-window mode ends the login, with code 1 and an empty message;
        // leaving it does nothing.
        if (isInMultiWindowMode) {
            if (mCallback != null)
                mCallback.onResult(1, "");
            else
                Util.ToastMessage(getActivity(), "Facebook" + Local.getInstance().getGfSdkToastOauthFailed() + "-1");
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ThirdLogin.isStop = true;
    }

    public void setCallback(GFSDKCallback callback) {
        mCallback = callback;
    }
}

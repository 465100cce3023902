/*
 * Stand-in for the Facebook SDK's LoginManager. logIn opens the stand-in login screen
 * (com.facebook.FacebookActivity) from the fragment for result, with request code REQUEST_CODE;
 * the fragment passes the result to its CallbackManager, which calls the registered callback:
 * a token makes it the current AccessToken and gives onSuccess, RESULT_CANCELED gives onCancel,
 * an error gives onError. The static switch outcome (set by tests) says how the screen ends.
 */
package com.facebook.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public enum Outcome { LOG_IN, CANCEL, FAIL }

    /** How the next login screen ends; tests set it. */
    public static volatile Outcome outcome = Outcome.LOG_IN;

    /** The login request code of the real SDK (0xface). */
    public static final int REQUEST_CODE = 64206;

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void logIn(Fragment fragment, Collection<String> permissions) {
        Intent intent = new Intent(fragment.getActivity(), FacebookActivity.class);
        intent.putStringArrayListExtra(FacebookActivity.EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerHandler(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
                return;
            }
            String token = data == null ? null : data.getStringExtra(FacebookActivity.EXTRA_ACCESS_TOKEN);
            if (token == null) {
                String error = data == null ? null : data.getStringExtra(FacebookActivity.EXTRA_ERROR);
                callback.onError(new FacebookException(error == null ? "login returned no token" : error));
                return;
            }
            AccessToken accessToken = new AccessToken(token);
            AccessToken.setCurrentAccessToken(accessToken);
            callback.onSuccess(new LoginResult(accessToken));
        });
    }
}

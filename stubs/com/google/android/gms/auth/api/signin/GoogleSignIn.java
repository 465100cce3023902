/*
 * Stand-in for Play services' GoogleSignIn. The sign-in screen (internal.SignInHubActivity) ends
 * as the static switch outcome says: SIGN_IN (the default) returns an account computed from the
 * request, CANCEL returns RESULT_CANCELED without data, FAIL returns a failure status (12500) and
 * no account. A test sets the switch. getSignedInAccountFromIntent reads the screen's result data.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    public enum Outcome { SIGN_IN, CANCEL, FAIL }

    /** How the next sign-in screen ends; tests set it. */
    public static volatile Outcome outcome = Outcome.SIGN_IN;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null
                : data.getParcelableExtra(SignInHubActivity.EXTRA_ACCOUNT);
        if (account == null) {
            int status = data == null ? SignInHubActivity.STATUS_CANCELED
                    : data.getIntExtra(SignInHubActivity.EXTRA_STATUS, SignInHubActivity.STATUS_FAILED);
            return Tasks.forException(new ApiException(status, "sign-in did not return an account"));
        }
        return Tasks.forResult(account);
    }
}

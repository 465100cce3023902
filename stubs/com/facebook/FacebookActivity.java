/*
 * Stand-in for the Facebook SDK's login screen. It shows nothing: on create it ends at once as
 * LoginManager.outcome says. On LOG_IN it returns an access token computed from the request:
 * "EAA" + URL-safe Base64 of SHA-256 over "package|user id|permissions", the user id being 15
 * digits from SHA-256 of the package name; so the device's one Facebook user gets the same token
 * each time, and a server can tell the user by it. CANCEL returns RESULT_CANCELED; FAIL returns an
 * error message and no token.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.facebook.login.LoginManager;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;

public class FacebookActivity extends Activity {
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_ERROR = "error";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginManager.Outcome outcome = LoginManager.outcome;
        if (outcome == LoginManager.Outcome.CANCEL) {
            setResult(RESULT_CANCELED);
        } else if (outcome == LoginManager.Outcome.FAIL) {
            Intent data = new Intent();
            data.putExtra(EXTRA_ERROR, "login failed");
            setResult(RESULT_OK, data);
        } else {
            ArrayList<String> permissions = getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS);
            if (permissions == null) {
                permissions = new ArrayList<>();
            }
            try {
                MessageDigest sha = MessageDigest.getInstance("SHA-256");
                String userId = new BigInteger(1, sha.digest(getPackageName().getBytes(StandardCharsets.UTF_8)))
                        .toString().substring(0, 15);
                byte[] token = sha.digest((getPackageName() + "|" + userId + "|" + String.join(",", permissions))
                        .getBytes(StandardCharsets.UTF_8));
                Intent data = new Intent();
                data.putExtra(EXTRA_ACCESS_TOKEN, "EAA" + Base64.encodeToString(token,
                        Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
                setResult(RESULT_OK, data);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        finish();
    }
}

/*
 * Stand-in for Play services' sign-in screen. It shows nothing: on create it ends at once as
 * GoogleSignIn.outcome says. On SIGN_IN the account is computed from the request and the app:
 * id = 21 digits from SHA-256 of the package name, e-mail = "player" + the first 8 id digits +
 * "@gmail.example" (only when the e-mail was asked for), and the ID token is an unsigned JWT
 * ("alg":"none") whose claims are iss, aud (the server client id asked for), sub (the id), email,
 * iat and exp (one hour). Without a server client id there is no ID token.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.json.JSONObject;

public class SignInHubActivity extends Activity {
    public static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";
    public static final String EXTRA_REQUEST_EMAIL = "requestEmail";
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";
    public static final String EXTRA_STATUS = "googleSignInStatus";
    public static final int STATUS_FAILED = 12500;
    public static final int STATUS_CANCELED = 12501;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleSignIn.Outcome outcome = GoogleSignIn.outcome;
        if (outcome == GoogleSignIn.Outcome.CANCEL) {
            setResult(RESULT_CANCELED);
        } else if (outcome == GoogleSignIn.Outcome.FAIL) {
            Intent data = new Intent();
            data.putExtra(EXTRA_STATUS, STATUS_FAILED);
            setResult(RESULT_OK, data);
        } else {
            Intent data = new Intent();
            data.putExtra(EXTRA_ACCOUNT, account(getIntent().getStringExtra(EXTRA_SERVER_CLIENT_ID),
                    getIntent().getBooleanExtra(EXTRA_REQUEST_EMAIL, false)));
            setResult(RESULT_OK, data);
        }
        finish();
    }

    private GoogleSignInAccount account(String serverClientId, boolean requestEmail) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(getPackageName().getBytes(StandardCharsets.UTF_8));
            String id = new BigInteger(1, hash).toString().substring(0, 21);
            String email = requestEmail ? "player" + id.substring(0, 8) + "@gmail.example" : null;
            String idToken = null;
            if (serverClientId != null && !serverClientId.isEmpty()) {
                long now = System.currentTimeMillis() / 1000;
                JSONObject claims = new JSONObject();
                claims.put("iss", "https://accounts.google.com");
                claims.put("aud", serverClientId);
                claims.put("sub", id);
                claims.put("email", email);
                claims.put("iat", now);
                claims.put("exp", now + 3600);
                idToken = b64("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + b64(claims.toString()) + ".";
            }
            return new GoogleSignInAccount(id, email, idToken);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}

/*
 * Stand-in for Play Integrity's StandardIntegrityManager (an AAR that no registry serves as a jar).
 * prepareIntegrityToken fails with an ApiException of status -2 (PLAY_STORE_NOT_FOUND) when the
 * Play Store (com.android.vending) is not installed, otherwise gives a token provider. A token
 * request fails with -17 (REQUEST_HASH_TOO_LONG) for a request hash over 500 characters; otherwise
 * the token is URL-safe Base64 (no padding) of the JSON
 * {"requestDetails":{"requestPackageName","requestHash","timestampMillis"},"cloudProjectNumber"},
 * computed from the request. Listeners run on the main thread (see Tasks).
 */
package com.google.android.play.core.integrity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class StandardIntegrityManager {
    public static final int PLAY_STORE_NOT_FOUND = -2;
    public static final int REQUEST_HASH_TOO_LONG = -17;

    private final Context context;

    StandardIntegrityManager(Context context) {
        this.context = context;
    }

    public Task<StandardIntegrityTokenProvider> prepareIntegrityToken(PrepareIntegrityTokenRequest request) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Only whether the Play Store is installed is checked here, and the failure comes as a
            // plain ApiException. The public API fails with a StandardIntegrityException, which
            // has other failure reasons too.
            return Tasks.forException(new ApiException(PLAY_STORE_NOT_FOUND, "Play Store is not installed"));
        }
        return Tasks.forResult(new StandardIntegrityTokenProvider(context.getPackageName(), request.cloudProjectNumber));
    }

    public static final class PrepareIntegrityTokenRequest {
        final long cloudProjectNumber;

        private PrepareIntegrityTokenRequest(long cloudProjectNumber) {
            this.cloudProjectNumber = cloudProjectNumber;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private long cloudProjectNumber;

            public Builder setCloudProjectNumber(long cloudProjectNumber) {
                this.cloudProjectNumber = cloudProjectNumber;
                return this;
            }

            public PrepareIntegrityTokenRequest build() {
                return new PrepareIntegrityTokenRequest(cloudProjectNumber);
            }
        }
    }

    public static final class StandardIntegrityTokenProvider {
        private final String packageName;
        private final long cloudProjectNumber;

        StandardIntegrityTokenProvider(String packageName, long cloudProjectNumber) {
            this.packageName = packageName;
            this.cloudProjectNumber = cloudProjectNumber;
        }

        public Task<StandardIntegrityToken> request(StandardIntegrityTokenRequest request) {
            String hash = request.requestHash == null ? "" : request.requestHash;
            if (hash.length() > 500) {
                return Tasks.forException(new ApiException(REQUEST_HASH_TOO_LONG, "request hash is too long"));
            }
            try {
                JSONObject details = new JSONObject();
                details.put("requestPackageName", packageName);
                details.put("requestHash", hash);
                details.put("timestampMillis", System.currentTimeMillis());
                JSONObject payload = new JSONObject();
                payload.put("requestDetails", details);
                payload.put("cloudProjectNumber", cloudProjectNumber);
                // The token here is readable URL-safe Base64 of the request details as JSON. A
                // real integrity token is encrypted, and a server reads it through Google's decode
                // call.
                return Tasks.forResult(new StandardIntegrityToken(Base64.encodeToString(
                        payload.toString().getBytes(StandardCharsets.UTF_8),
                        Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)));
            } catch (JSONException e) {
                return Tasks.forException(e);
            }
        }
    }

    public static final class StandardIntegrityTokenRequest {
        final String requestHash;

        private StandardIntegrityTokenRequest(String requestHash) {
            this.requestHash = requestHash;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private String requestHash;

            public Builder setRequestHash(String requestHash) {
                this.requestHash = requestHash;
                return this;
            }

            public StandardIntegrityTokenRequest build() {
                return new StandardIntegrityTokenRequest(requestHash);
            }
        }
    }

    public static final class StandardIntegrityToken {
        private final String token;

        StandardIntegrityToken(String token) {
            this.token = token;
        }

        public String token() {
            return token;
        }
    }
}

/*
 * Stand-in for the MIIT/MSA OAID SDK's MdidSdkHelper (device identifiers; an AAR with a native
 * library that no registry serves). InitCert accepts a PEM certificate ("-----BEGIN CERTIFICATE-----"
 * ... "-----END CERTIFICATE-----" around valid Base64). InitSdk answers INIT_INFO_RESULT_OK after
 * a certificate was accepted (else INIT_ERROR_CERT_ERROR) and calls the listener at once with the
 * ids asked for. The OAID is a device identifier: the name-based UUID of the device's ANDROID_ID
 * and build fingerprint, so every app on the device reads the same value.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {
    public static final int INIT_INFO_RESULT_OK = 1008610;
    public static final int INIT_ERROR_CERT_ERROR = 1008616;

    private static volatile boolean certAccepted;

    public static boolean InitCert(Context context, String cert) {
        boolean ok = false;
        if (cert != null) {
            String text = cert.trim();
            String begin = "-----BEGIN CERTIFICATE-----";
            String end = "-----END CERTIFICATE-----";
            if (text.startsWith(begin) && text.endsWith(end)) {
                String body = text.substring(begin.length(), text.length() - end.length()).replaceAll("\\s", "");
                try {
                    ok = !body.isEmpty() && Base64.decode(body, Base64.DEFAULT).length > 0;
                } catch (IllegalArgumentException e) {
                    ok = false;
                }
            }
        }
        certAccepted = ok;
        return ok;
    }

    public static int InitSdk(Context context, boolean isSDKLogOn, boolean isGetOAID, boolean isGetVAID,
                              boolean isGetAAID, IIdentifierListener listener) {
        if (!certAccepted) {
            return INIT_ERROR_CERT_ERROR;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String oaid = isGetOAID
                ? UUID.nameUUIDFromBytes((androidId + "|" + Build.FINGERPRINT).getBytes(StandardCharsets.UTF_8)).toString()
                : "";
        if (listener != null) {
            listener.onSupport(new IdSupplier() {
                @Override
                public String getOAID() {
                    return oaid;
                }
            });
        }
        return INIT_INFO_RESULT_OK;
    }
}

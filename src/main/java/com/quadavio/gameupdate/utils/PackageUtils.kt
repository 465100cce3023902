/*
 * Looks up installed Android packages through PackageManager: an APK path, manifest metadata and
 * version, and a SHA-256 fingerprint of the host app's signing certificate. Each lookup catches
 * every exception, logs its stack trace and returns an empty string, so callers get "" instead of
 * a throw. The version lookup builds on the metadata lookup, and the fingerprint uses the private
 * hex encoder.
 */
package com.quadavio.gameupdate.utils

import android.content.Context
import android.content.pm.PackageManager

import com.quadavio.gameupdate.core.GameUpdateGlobalContext

import java.security.MessageDigest

object PackageUtils {
    private fun byteArray2HexString(ba: ByteArray): String {
        val sb = StringBuilder()
        for (b in ba) {
            // Masking with 0xFF turns byte -1 into 255, printed "ff" rather than sign-extended;
            // single digits get a leading zero, so 0x0A becomes "0A".
            val hex = Integer.toHexString(b.toInt() and 0xFF)
            if (hex.length == 1) {
                sb.append("0").append(hex)
            } else {
                sb.append(hex)
            }
        }
        return sb.toString().uppercase()
    }

    @Suppress("DEPRECATION")
    fun getLocalApkPath(context: Context, pkgName: String): String = try {
        // GET_UNINSTALLED_PACKAGES also matches packages removed but with data kept.
        GameUpdateGlobalContext.application.packageManager.getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES).publicSourceDir
    } catch (e: Exception) {
        LogHelper.e("getLocalApkPath $pkgName exception: ${e.stackTraceToString()}")
        ""
    }

    @Suppress("DEPRECATION")
    fun getPackageMetadata(context: Context, pkgName: String, key: String): String = try {
        val appInfo = context.packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA)
        // A missing key yields "null"; only a missing bundle yields ""
        appInfo.metaData?.let { it.get(key).toString() } ?: ""
    } catch (e: Exception) {
        LogHelper.e("getPackageMetadata $pkgName exception: ${e.stackTraceToString()}")
        ""
    }

    /**
     * The value comes from the hgUpdateVersion metadata key, so it shares getPackageMetadata's
     * fallbacks.
     */
    fun getPackageVersion(context: Context, pkgName: String): String = getPackageMetadata(context, pkgName, "hgUpdateVersion")

    val sdkRequestSource: String
        get() = if (GameUpdateGlobalContext.application.packageName == "com.quadavio.skland") "skland" else "game"

    @Suppress("DEPRECATION")
    fun getSignatureString(context: Context): String {
        val packageName = context.packageName
        try {
            val signatures = context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
            // An empty array returns "" here; a null array reaches the !! below, and the caught
            // exception also yields "".
            return if (signatures != null && signatures.isEmpty()) {
                ""
            } else {
                val md = MessageDigest.getInstance("SHA256")
                // Only the first signature is hashed, giving 32 bytes, or 64 uppercase hex
                // characters.
                val digest = md.digest(signatures!![0].toByteArray())
                byteArray2HexString(digest)
            }
        } catch (e: Exception) {
            LogHelper.e("getSignatureString exception: ${e.stackTraceToString()}")
            return ""
        }
    }
}

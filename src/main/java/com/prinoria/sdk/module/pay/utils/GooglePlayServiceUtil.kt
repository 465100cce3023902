/*
 * Probes whether Google Play is usable in two independent ways. wakeGoogleService opens an Install
 * Referrer connection asynchronously and reports success, or a code plus message, to an optional
 * listener. checkGooglePlayStoreStatus synchronously reads the Play Store package's
 * ApplicationInfo and maps it to a GooglePlayAppStatus. Response codes from the referrer service
 * become text through getFailedMsgFromCode. No state is shared between calls, and each wake call
 * builds its own client.
 */
package com.prinoria.sdk.module.pay.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.prinoria.sdk.module.pay.bean.GooglePlayAppStatus
import com.prinoria.sdk.utils.ULog

object GooglePlayServiceUtil {

    /**
     * Passed to onFailed only from the catch in wakeGoogleService, when startConnection itself
     * throws rather than the service answering with a code.
     */
    private const val START_CONNECTION_THROWABLE = -999
    private const val GOOGLE_PLAY_STORE_PACKAGE = "com.android.vending"

    private fun log(msg: String) {
        ULog.i("GooglePayLink", "[Util]:$msg")
    }

    private fun error(msg: String, r: Throwable) {
        ULog.e("GooglePayLink", "[Util]:$msg", r)
    }

    /**
     * Any code not listed falls through to the else branch, e.g. 42 yields "Unknown Code:42".
     */
    internal fun getFailedMsgFromCode(code: Int): String {
        return when (code) {
            InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR -> "Developer Error"
            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> "Service Unavailable"
            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> "Feature Not Supported"
            InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED -> "Service Disconnected"
            else -> "Unknown Code:$code"
        }
    }

    /**
     * Tries to wake up Google services by connecting to the Install Referrer service
     *
     * The result is reported to [listener]
     */
    fun wakeGoogleService(context: Context?, listener: WakeGoogleServiceListener?) {
        log("tryToWakeGoogleService start")
        // A null context throws here, before the try, so the listener gets no callback in that
        // case.
        val referrerClient = InstallReferrerClient.newBuilder(context!!).build()
        try {
            referrerClient.startConnection(object : InstallReferrerStateListener {

                // Only the OK branch ends the connection before reporting success; every other
                // code goes to onFailed with its mapped message.
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    log("tryToWakeGoogleService end, onInstallReferrerSetupFinished responseCode=$responseCode")
                    when (responseCode) {
                        InstallReferrerClient.InstallReferrerResponse.OK -> {
                            referrerClient.endConnection()
                            listener?.onSuccess()
                        }
                        else -> {
                            listener?.onFailed(responseCode, getFailedMsgFromCode(responseCode))
                        }
                    }
                }

                // A disconnect is only logged; the listener is not told.
                override fun onInstallReferrerServiceDisconnected() {
                    log("tryToWakeGoogleService end, onInstallReferrerServiceDisconnected")
                }

            })
        } catch (t: Throwable) {
            error("InstallReferrerClient startConnection Throwable", t)
            // The throwable's toString becomes the failure message.
            listener?.onFailed(START_CONNECTION_THROWABLE, t.toString())
        }
    }

    /**
     * Check the running status of the com.android.vending service locally on the Android device
     */
    fun checkGooglePlayStoreStatus(context: Context): GooglePlayAppStatus {
        // A missing package surfaces as NameNotFoundException and maps to UNINSTALL; any other
        // throw maps to UNKNOWN.
        return try {
            val packageInfo = context.packageManager.getApplicationInfo(GOOGLE_PLAY_STORE_PACKAGE, 0)
            // Order matters: a package that is both disabled and flagged stopped reports DISABLE,
            // because enabled is checked first.
            if (!packageInfo.enabled) {
                //Set to disable by software
                GooglePlayAppStatus.GOOGLE_PLAY_APP_DISABLE
            } else if (packageInfo.flags and ApplicationInfo.FLAG_STOPPED != 0) {
                //The system is forced to stop running processes
                GooglePlayAppStatus.GOOGLE_PLAY_APP_FORCE_STOP
            } else {
                //Normal operation
                GooglePlayAppStatus.GOOGLE_PLAY_APP_RUNNING
            }
        } catch (e: PackageManager.NameNotFoundException) {
            //Software has been uninstalled
            GooglePlayAppStatus.GOOGLE_PLAY_APP_UNINSTALL
        } catch (t: Throwable) {
            error("checkGooglePlayStoreStatus Throwable", t)
            //There is an abnormal reason or cause
            GooglePlayAppStatus.GOOGLE_PLAY_APP_UNKNOWN
        }
    }
}

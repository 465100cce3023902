package com.prinoria.sdk.module.pay.bean

/**
 * Status of the Android com.android.vending app
 */
enum class GooglePlayAppStatus(val value: Int) {
    /**
     * The system is forced to stop running processes
     */
    GOOGLE_PLAY_APP_FORCE_STOP(1),

    /**
     * Normal operation
     */
    GOOGLE_PLAY_APP_RUNNING(0),

    /**
     * There is an abnormal reason or cause
     */
    GOOGLE_PLAY_APP_UNKNOWN(-1),

    /**
     * Software has been uninstalled
     */
    GOOGLE_PLAY_APP_UNINSTALL(-2),

    /**
     * Set to disable by software
     */
    GOOGLE_PLAY_APP_DISABLE(-3);
}

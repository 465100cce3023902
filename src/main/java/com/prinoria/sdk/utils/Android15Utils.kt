/*
 * Computes a usable window height and width by subtracting system inset sizes from the display
 * metrics. It also sets how windows lay out around a display cutout. On API 35 and above, both
 * size methods read insets from the current WindowMetrics. On older versions, or when those
 * metrics cannot be read, nothing is subtracted. Cutout mode is applied by editing the window's
 * attributes and assigning them back.
 */
package com.prinoria.sdk.utils

import android.app.Activity
import android.content.Context
import android.graphics.Insets
import android.os.Build
import android.provider.Settings
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.view.WindowMetrics

object Android15Utils {
    private fun log(msg: String) {
        ULog.i("Android15Utils", msg)
    }

    fun getAdapterHeight(context: Context): Int {

        // Example on API 35: a height of 2400 with navigation bar insets of top 0 and bottom 48
        // returns 2352.
        val wmMax = context.resources.displayMetrics.heightPixels

        val paraHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            //Solutions adapted for SDK 35
            getCurrentWindowMetrics(context)?.let {
                // Ignoring visibility counts the navigation bar even while it is hidden, so the
                // result does not change as bars show and hide.
                val navigationBarsInsets: Insets = it.windowInsets
                    .getInsetsIgnoringVisibility(
                        WindowInsets.Type.navigationBars()
                    )
                log("navigationBarsInsets:$navigationBarsInsets")
                navigationBarsInsets.top + navigationBarsInsets.bottom
            } ?: 0
        } else {
            0
        }

        val adapterHeight = wmMax - paraHeight
        log("getAdapterHeight $wmMax-$paraHeight=$adapterHeight")
        return adapterHeight
    }

    fun getAdapterWidth(context: Context): Int {
        val wmMaxWidth = context.resources.displayMetrics.widthPixels.also {
            log("screenWidth:$it")
        }

        // Left and right of both the system bar insets and the cutout insets are subtracted, e.g.
        // a width of 1080 with a cutout left of 80 and no bar insets gives 1000.
        val paraWidth = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            //Solutions adapted for SDK 35
            getCurrentWindowMetrics(context)?.let {
                val systemBarsInsets: Insets = it.windowInsets
                    .getInsetsIgnoringVisibility(
                        WindowInsets.Type.systemBars()
                    )
                log("systemBarsInsets:$systemBarsInsets")

                val displayCutoutInsets: Insets = it.windowInsets
                    .getInsetsIgnoringVisibility(
                        WindowInsets.Type.displayCutout()
                    )
                log("displayCutoutInsets:$displayCutoutInsets")

                systemBarsInsets.left + systemBarsInsets.right +
                        displayCutoutInsets.left + displayCutoutInsets.right
            } ?: 0
        } else {
            0
        }

        val adapterWidth = wmMaxWidth - paraWidth
        log("getAdapterWidth $wmMaxWidth-$paraWidth=$adapterWidth")
        return adapterWidth
    }

    /**
     * If gesture navigation is enabled, return true, false otherwise
     */
    private fun isGestureModeOn(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // A missing setting defaults to 0 and so gives false; below API 29 the result is
            // always false.
            val mode = Settings.Secure.getInt(context.contentResolver, "navigation_mode", 0)
            return mode == 2
        }
        return false
    }

    private fun getCurrentWindowMetrics(context: Context): WindowMetrics? {
        // Any throw is swallowed and yields null, which both size methods turn into an inset of 0.
        try {
            // An Activity supplies its own window manager; any other context falls back to the
            // system window service.
            if (context is Activity) {
                return context.windowManager.currentWindowMetrics
            }
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            return wm.currentWindowMetrics
        } catch (e: Throwable) {
        }
        return null
    }

    fun setWindowCutoutMode(window: Window?) {
        // A null window is a no-op.
        window ?: return
        val params = window.attributes
        setLayoutParamsCutoutMode(params)
        // Assigning the attributes back is what pushes the changed cutout mode to the window.
        window.attributes = params
    }

    fun setLayoutParamsCutoutMode(layoutParams: WindowManager.LayoutParams) {
        // Below API 28 the params are left unchanged; API 28 to 34 uses SHORT_EDGES and API 35 and
        // above uses ALWAYS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
                } else {
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
        }
    }
}

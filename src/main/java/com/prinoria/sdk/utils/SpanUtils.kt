/*
 * Applies a foreground color or bold style in place to a character range of a
 * SpannableStringBuilder, passing failures to error instead of throwing. Both spans use
 * SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted later at either boundary does not take the style.
 * left is inclusive and right exclusive; an invalid range, e.g. right past the text length, is
 * caught and reported.
 */
package com.prinoria.sdk.utils

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

object SpanUtils {
    private fun log(msg: String) {
        ULog.i("SpanUtils", msg)
    }

    private fun error(msg: String, t: Throwable) {
        ULog.e("SpanUtils", msg, t)
    }

    fun setColorSpan(
        spannableStringBuilder: SpannableStringBuilder, highLightTextColor: Int,
        left: Int, right: Int
    ) {
        try {
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(highLightTextColor), left, right,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (t: Throwable) {
            error("setColorSpan", t)
        }
    }

    fun setStyleBoldSpan(
        spannableStringBuilder: SpannableStringBuilder,
        left: Int, right: Int
    ) {
        try {
            spannableStringBuilder.setSpan(
                StyleSpan(Typeface.BOLD), left, right,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (t: Throwable) {
            error("setStyleBoldSpan", t)
        }
    }
}

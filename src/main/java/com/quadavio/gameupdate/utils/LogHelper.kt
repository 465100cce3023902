package com.quadavio.gameupdate.utils

import android.util.Log

/** Log output of the game-update helpers. */
object LogHelper {
    private const val TAG = "GameUpdate"

    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}

/*
 * Reads a required string from a JSONObject and throws JSONException when its value is blank.
 */
package com.quadavio.gameupdate.utils

import org.json.JSONException
import org.json.JSONObject

fun JSONObject.getValidString(key: String): String =
    getString(key).apply {
        if (isNullOrBlank()) {
            throw JSONException("key $key exist but invalid value")
        }
    }

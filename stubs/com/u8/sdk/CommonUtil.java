/*
 * Stand-in for the U8SDK host framework's CommonUtil. parseExceptionInfo gives an exception's
 * stack trace as text. parseFlatDataToJson reads the flat form of packaged params: either a JSON
 * object, or "key=value" pairs separated by ',' or ';' (e.g. "region=tw,debug=false"); it returns
 * null for null, empty or unreadable text.
 */
package com.u8.sdk;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtil {

    public static String parseExceptionInfo(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static JSONObject parseFlatDataToJson(String data) {
        if (data == null || data.trim().isEmpty()) {
            return null;
        }
        String text = data.trim();
        try {
            if (text.startsWith("{")) {
                return new JSONObject(text);
            }
            JSONObject json = new JSONObject();
            for (String pair : text.split("[,;]")) {
                if (pair.trim().isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                if (eq <= 0) {
                    return null;
                }
                json.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
            return json;
        } catch (JSONException e) {
            return null;
        }
    }
}

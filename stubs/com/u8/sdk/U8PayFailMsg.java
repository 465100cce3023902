/* Stand-in for the U8SDK host framework's pay failure message: toString gives code and msg as JSON. */
package com.u8.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class U8PayFailMsg {
    private final int code;
    private final String msg;

    public U8PayFailMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}

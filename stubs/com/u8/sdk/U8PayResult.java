/* Stand-in for the U8SDK host framework's pay result sent to the game: toJson gives its fields as JSON. */
package com.u8.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class U8PayResult {
    public int status;
    public String outTradeNo;
    public String extension;

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("outTradeNo", outTradeNo);
            json.put("extension", extension);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}

/*
 * Holds one entry of a full file list (name, numeric id and size) and is built only through
 * byJson.
 */
package com.quadavio.download.contacts;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HGTotalFile {
    public String name;
    public int fileId;
    public long size;

    private HGTotalFile(String name, int fileId, long size) {
        this.name = name;
        this.fileId = fileId;
        this.size = size;
    }

    public static HGTotalFile byJson(JSONObject jsonObject) {
        try {
            String name = jsonObject.getString("name");
            int fileId = jsonObject.getInt("fileId");
            long size = jsonObject.getLong("size");

            // Zero is accepted here for fileId and size, unlike in HGUpdateFile. An empty name, a
            // negative value or a missing key yields null.
            if (TextUtils.isEmpty(name) || fileId < 0 || size < 0) return null;

            return new HGTotalFile(name, fileId, size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}

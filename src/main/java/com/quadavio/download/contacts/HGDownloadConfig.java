package com.quadavio.download.contacts;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings handed to HGDownloadSDK.init. downloadPath is the folder under which the SDK keeps its
 * "HGDownload" state folder.
 */
public class HGDownloadConfig {
    private String downloadPath;

    public HGDownloadConfig() {
    }

    /**
     * downloadPath is required; a failure returns null.
     */
    public HGDownloadConfig byJson(JSONObject data) {
        try {
            downloadPath = data.getString(HGDownloadConst.DownloadTaskKey.DOWNLOAD_PATH);
        } catch (JSONException e) {
            return null;
        }
        return this;
    }

    public String getDownloadPath() {
        return downloadPath;
    }
}

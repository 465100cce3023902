/*
 * Holds one agreement parsed from JSON: its link and a map of display names keyed by five locale
 * codes. These are the same codes InitApi passes to initLanguage.
 */
package com.prinoria.sdk.module.init.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

public class Agreement implements Serializable {
    private String mUrl;
    /**
     * Holds only keys with a non-empty value; a missing locale is absent, so a lookup for it
     * returns null.
     */
    private HashMap<String, Object> mName = new HashMap<>();
    private static final String KEY_ZH_CN = "zh-cn";
    private static final String KEY_ZH_TW = "zh-tw";
    private static final String KEY_EN_US = "en-us";
    private static final String KEY_JA_JP = "ja-jp";
    private static final String KEY_KO_KR = "ko-kr";

    public Agreement() {

    }

    /**
     * A null object leaves mUrl null and mName empty. optString returns an empty string for a
     * missing "url", so mUrl is then "" rather than null. The five key checks drop names that are
     * empty or missing.
     */
    public Agreement(JSONObject object) {
        if (object != null) {
            this.mUrl = object.optString("url");
            JSONObject nameObject = object.optJSONObject("name");
            if (nameObject != null) {
                if (!TextUtils.isEmpty(nameObject.optString(KEY_ZH_CN))) {
                    mName.put(KEY_ZH_CN, nameObject.optString(KEY_ZH_CN));
                }
                if (!TextUtils.isEmpty(nameObject.optString(KEY_ZH_TW))) {
                    mName.put(KEY_ZH_TW, nameObject.optString(KEY_ZH_TW));
                }
                if (!TextUtils.isEmpty(nameObject.optString(KEY_EN_US))) {
                    mName.put(KEY_EN_US, nameObject.optString(KEY_EN_US));
                }
                if (!TextUtils.isEmpty(nameObject.optString(KEY_JA_JP))) {
                    mName.put(KEY_JA_JP, nameObject.optString(KEY_JA_JP));
                }
                if (!TextUtils.isEmpty(nameObject.optString(KEY_KO_KR))) {
                    mName.put(KEY_KO_KR, nameObject.optString(KEY_KO_KR));
                }
            }
        }
    }

    /**
     * Returns the stored map itself, so a caller's edits change this object.
     */
    public HashMap<String, Object> getName() {
        return mName;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setName(HashMap<String, Object> name) {
        mName = name;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}

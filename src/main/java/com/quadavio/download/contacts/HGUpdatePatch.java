/*
 * Describes one binary patch for a file: the base file it applies to, that base's MD5 and size,
 * and the patch name with its size. byJson validates all five values and returns null when any is
 * missing or invalid.
 */
package com.quadavio.download.contacts;

import android.text.TextUtils;

import com.quadavio.eventlog.utils.LogHelper;

import org.json.JSONObject;

public class HGUpdatePatch {
    public String base;
    public String base_md5;
    public long base_size;
    public String patch;
    public long patch_size;

    private HGUpdatePatch(String base, String base_md5, long base_size, String patch, long patch_size) {
        this.base = base;
        this.base_md5 = base_md5;
        this.base_size = base_size;
        this.patch = patch;
        this.patch_size = patch_size;
    }

    public static HGUpdatePatch byJson(JSONObject jsonObject) {
        try {
            // The JSON key base_file fills the field named base.
            String base = jsonObject.getString("base_file");
            String base_md5 = jsonObject.getString("base_md5");
            long base_size = jsonObject.getLong("base_size");
            String patch = jsonObject.getString("patch");
            long patch_size = jsonObject.getLong("patch_size");

            // All three strings must be non-empty and both sizes above 0. A failed check returns
            // null, and exceptions are logged rather than thrown.
            if (TextUtils.isEmpty(base) || TextUtils.isEmpty(base_md5) || TextUtils.isEmpty(patch))
                return null;
            if (base_size <= 0 || patch_size <= 0) return null;

            return new HGUpdatePatch(base, base_md5, base_size, patch, patch_size);
        } catch (Exception e) {
            LogHelper.Log(1, e.toString());
        }
        return null;
    }
}

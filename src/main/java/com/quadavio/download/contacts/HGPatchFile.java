/*
 * Parses one file entry of a patch manifest from JSON: a name, MD5, size, diff type and an
 * optional list of HGUpdatePatch records. byJson validates the fields and returns null for any
 * missing or out-of-range value. HGPatchInfo relies on that null to reject the whole manifest when
 * one entry fails.
 */
package com.quadavio.download.contacts;

import android.text.TextUtils;

import com.quadavio.eventlog.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HGPatchFile {
    public String name;
    public String md5;
    public long size;
    public int diffType;
    public List<HGUpdatePatch> patches;

    private HGPatchFile(String name, String md5, long size, int diffType, List<HGUpdatePatch> patches) {
        this.name = name;
        this.md5 = md5;
        this.size = size;
        this.diffType = diffType;
        this.patches = patches;
    }

    /**
     * Requires name and md5 to be non-empty, size above 0 and diffType 0 or more. A missing or
     * non-numeric required key throws, is logged, and yields null.
     */
    public static HGPatchFile byJson(JSONObject jsonObject) {
        try {
            String name = jsonObject.getString("name");
            String md5 = jsonObject.getString("md5");
            long size = jsonObject.getLong("size");
            int diffType = jsonObject.getInt("diffType");

            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(md5)) return null;
            if (size <= 0) return null;
            if (diffType < 0) return null;

            List<HGUpdatePatch> patches = new ArrayList<>();
            // patch is optional, and an absent or empty array gives an empty list. Every element
            // must be an object that HGUpdatePatch.byJson accepts. One bad element, for example
            // the third of three, discards the whole file.
            if (jsonObject.has("patch")) {
                try {
                    JSONArray patches_ja = jsonObject.getJSONArray("patch");
                    if (patches_ja.length() > 0) {
                        boolean hasWrong = false;
                        for (int j = 0; j < patches_ja.length(); j++) {
                            JSONObject patch_jo = patches_ja.optJSONObject(j);
                            HGUpdatePatch patch = patch_jo == null ? null : HGUpdatePatch.byJson(patch_jo);
                            if (patch == null) {
                                hasWrong = true;
                                break;
                            } else {
                                patches.add(patch);
                            }
                        }
                        if (hasWrong) return null;
                    }
                } catch (JSONException e) {
                    // A patch value that is not an array is logged here, and the file is still
                    // built with an empty patch list.
                    LogHelper.Log(1, e.toString());
                }
            }

            return new HGPatchFile(name, md5, size, diffType, patches);
        } catch (JSONException e) {
            LogHelper.Log(1, e.toString());
        }
        return null;
    }

}

/*
 * Parses one entry of an update file list: name, MD5, size, positive file id, diff type and
 * optional HGUpdatePatch records. byJson returns null on any missing or invalid value, which lets
 * HGUpdateFiles reject the whole list.
 */
package com.quadavio.download.contacts;

import android.text.TextUtils;

import com.quadavio.eventlog.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HGUpdateFile {
    public String name;
    public String md5;
    public long size;
    public int fileId;
    public int diffType;
    public List<HGUpdatePatch> patches;

    private HGUpdateFile(String name, String md5, long size, int fileId, int diffType, List<HGUpdatePatch> patches) {
        this.name = name;
        this.md5 = md5;
        this.size = size;
        this.fileId = fileId;
        this.diffType = diffType;
        this.patches = patches;
    }

    /**
     * Requires non-empty name and md5, size and fileId above 0, and diffType 0 or more. A fileId
     * of 0 is refused here even though HGTotalFile accepts it. Missing keys throw, are logged, and
     * give null.
     */
    public static HGUpdateFile byJson(JSONObject jsonObject) {
        try {
            String name = jsonObject.getString("name");
            String md5 = jsonObject.getString("md5");
            long size = jsonObject.getLong("size");
            int fileId = jsonObject.getInt("fileId");
            int diffType = jsonObject.getInt("diffType");

            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(md5)) return null;
            if (size <= 0 || fileId <= 0) return null;
            if (diffType < 0) return null;

            List<HGUpdatePatch> patches = new ArrayList<>();
            // An absent or empty patch array leaves the list empty. One element that is not an
            // object, or that fails HGUpdatePatch.byJson, rejects the whole file.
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
                    // A patch value that is not an array is only logged; the file is kept with no
                    // patches.
                    LogHelper.Log(1, e.toString());
                }
            }

            return new HGUpdateFile(name, md5, size, fileId, diffType, patches);
        } catch (JSONException e) {
            LogHelper.Log(1, e.toString());
        }
        return null;
    }
}

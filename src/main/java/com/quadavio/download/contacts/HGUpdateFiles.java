/*
 * Parses an update manifest string into a list of HGUpdateFile in array order. The manifest is an
 * object with a required version and a non-empty files array. Unlike HGPatchInfo, it has no
 * empty-input shortcut and does not check for repeated names.
 */
package com.quadavio.download.contacts;

import android.text.TextUtils;

import com.quadavio.eventlog.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HGUpdateFiles {
    public String version;
    public List<HGUpdateFile> hgUpdateFiles;

    private HGUpdateFiles(String version, List<HGUpdateFile> hgUpdateFiles) {
        this.version = version;
        this.hgUpdateFiles = hgUpdateFiles;
    }

    public static HGUpdateFiles byJson(String jsonObject) {
        try {
            JSONObject jo = new JSONObject(jsonObject);
            String version = jo.getString("version");
            // An empty version or an empty files array yields null, as does any parse error caught
            // below.
            if (TextUtils.isEmpty(version))
                return null;
            JSONArray ja = jo.getJSONArray("files");
            if (ja.length() == 0)
                return null;

            boolean hasWrong = false;
            List<HGUpdateFile> itemHGUpdateFiles = new ArrayList<>();
            for (int i = 0; i < ja.length(); i++) {
                HGUpdateFile itemFile = HGUpdateFile.byJson(ja.getJSONObject(i));
                // A single invalid entry voids the whole manifest, including entries already
                // parsed.
                if (itemFile == null) {
                    hasWrong = true;
                    break;
                }
                itemHGUpdateFiles.add(itemFile);
            }
            return hasWrong ? null : new HGUpdateFiles(version, itemHGUpdateFiles);
        } catch (Exception e) {
            LogHelper.Log(1, e.toString());
        }
        return null;
    }
}

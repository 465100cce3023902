/*
 * Parses a patch manifest JSON string into a map from file name to HGPatchFile. The manifest is an
 * object with an optional version and a files array. Any entry that HGPatchFile.byJson rejects
 * makes the whole result null, and repeated names are reported through hasRepeatName.
 */
package com.quadavio.download.contacts;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HGPatchInfo {
    public String version;
    public Map<String, HGPatchFile> hgPatchFileMap;
    /**
     * True when two entries share a name; the map then holds only the later one.
     */
    public boolean hasRepeatName = false;

    private HGPatchInfo(String version, Map<String, HGPatchFile> hgPatchFiles, boolean hasRepeatName) {
        this.version = version;
        this.hgPatchFileMap = hgPatchFiles;
        this.hasRepeatName = hasRepeatName;
    }

    public static HGPatchInfo byJson(String jsonObject) {
        // Empty input yields an empty, non-null result, so callers can tell it apart from a
        // malformed manifest, which gives null.
        if(jsonObject.equals("")){
            return new HGPatchInfo("", new HashMap<String, HGPatchFile>(),false);
        }else {
            try {
                JSONObject jo = new JSONObject(jsonObject);
                String version = jo.optString("version", "");

                // files is required. If it is missing or not an array, or any element is not an
                // object, the exception is caught and null is returned.
                JSONArray ja = jo.getJSONArray("files");
                boolean hasRepeatName = false;

                Map<String, HGPatchFile> itemHGTotalFileMap = new HashMap<>();
                boolean hasWrong = false;
                if (ja.length() > 0) {
                    for (int i = 0; i < ja.length(); i++) {
                        HGPatchFile itemHGTotalFile = HGPatchFile.byJson(ja.getJSONObject(i));
                        if (itemHGTotalFile == null) {
                            hasWrong = true;
                            break;
                        }
                        // Example: names a, b, a give two map entries, with the second a replacing
                        // the first, and hasRepeatName becomes true.
                        if (itemHGTotalFileMap.containsKey(itemHGTotalFile.name))
                            hasRepeatName = true;
                        itemHGTotalFileMap.put(itemHGTotalFile.name, itemHGTotalFile);
                    }
                }
                return !hasWrong ? new HGPatchInfo(version, itemHGTotalFileMap, hasRepeatName) : null;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}

/*
 * Parses a JSON array string of full-file entries into a list of HGTotalFile in array order. Any
 * invalid entry makes byJson return null. Duplicate names are kept in the list and only flagged.
 */
package com.quadavio.download.contacts;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class HGTotalFiles {

    public List<HGTotalFile> hgTotalFiles;
    public boolean hasRepeatName = false;

    private HGTotalFiles(List<HGTotalFile> hgTotalFiles, boolean hasRepeatName) {
        this.hgTotalFiles = hgTotalFiles;
        this.hasRepeatName = hasRepeatName;
    }

    public static HGTotalFiles byJson(String jsonObject) {
        // Empty input gives an empty list rather than null, so it stays distinguishable from
        // malformed JSON.
        if(jsonObject.equals("")){
            return new HGTotalFiles(new ArrayList<HGTotalFile>(),false);
        }else {
            try {
                JSONArray jsonArray = new JSONArray(jsonObject);
                boolean hasRepeatName = false;

                List<HGTotalFile> itemHGTotalFiles = new ArrayList<>();
                boolean hasWrong = false;

                // Tracks the names seen so far; add returns false for a repeat. Example: a, b, a
                // keeps all three list entries and sets hasRepeatName.
                Set<String> names_set = new HashSet<>();
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        HGTotalFile itemHGTotalFile = HGTotalFile.byJson(jsonArray.getJSONObject(i));
                        if (itemHGTotalFile == null) {
                            hasWrong = true;
                            // Stopping at the first rejected entry also discards everything parsed
                            // before it.
                            break;
                        }
                        if (!names_set.add(itemHGTotalFile.name))
                            hasRepeatName = true;
                        itemHGTotalFiles.add(itemHGTotalFile);
                    }
                }
                return !hasWrong ? new HGTotalFiles(itemHGTotalFiles, hasRepeatName) : null;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}

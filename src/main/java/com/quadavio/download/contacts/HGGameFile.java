/*
 * Pairs a path with a list of file names, read from a JSONObject's "path" and "files" keys.
 */
package com.quadavio.download.contacts;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HGGameFile {
    private String path = "";
    private List<String> files = new ArrayList<>();

    public HGGameFile() {
    }

    /**
     * Keeps the given list itself, so changes the caller makes to it show here.
     */
    public HGGameFile(String path, List<String> files) {
        this.path = path;
        this.files = files;
    }

    /**
     * Appends to the current list instead of replacing it, so a second call adds to what is
     * already there. On failure null is returned, and entries added before the failure remain.
     */
    public HGGameFile byJson(JSONObject data) {
        try {
            path = data.getString("path");

            JSONArray filesObj = data.getJSONArray("files");

            for (int i = 0; i < filesObj.length(); i++) {
                files.add(filesObj.getString(i));
            }
        } catch (JSONException e) {
            return null;
        }
        return this;
    }

    public List<String> getFiles() {
        return files;
    }

    public String getPath() {
        return path;
    }
}

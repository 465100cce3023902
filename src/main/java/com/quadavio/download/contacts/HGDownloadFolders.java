/*
 * Folder download described by patch URL, patch size, id, path and name, with getType returning
 * TYPE_FOLDER. toJson writes the same five keys that byJson reads, so a round trip keeps every
 * non-null field.
 */
package com.quadavio.download.contacts;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class HGDownloadFolders implements HGDownloadBase {
    public String patchUrl;
    public String fileName;
    public long patchSize;
    public int folderId;
    public String path;

    public HGDownloadFolders() {
    }

    /**
     * Leaves fileName null. toJson then omits that key, because put with a null value removes it,
     * and a later byJson gives the entry a random UUID name.
     */
    public HGDownloadFolders(String patchUrl, long patchSize, int id, String path) {
        this.patchUrl = patchUrl;
        this.patchSize = patchSize;
        folderId = id;
        this.path = path;
    }

    public HGDownloadFolders(String patchUrl, long patchSize, int id, String path, String name) {
        this.patchUrl = patchUrl;
        this.patchSize = patchSize;
        folderId = id;
        this.path = path;
        fileName = name;
    }


    @Override
    public int getType() {
        return HGDownloadConst.DownloadTaskKey.TYPE_FOLDER;
    }

    /**
     * folderId and patchSize are required, and a failure returns null. patchSize is read as a
     * long, matching the field and the long that toJson writes.
     */
    public HGDownloadFolders byJson(JSONObject data){
        // Fields are overwritten as they are read, so if patchSize is missing, folderId and path
        // on this instance have already been replaced. Missing optional strings become "".
        try {
            folderId = data.getInt(HGDownloadConst.DownloadTaskKey.FOLDER_ID);
            path = data.optString(HGDownloadConst.DownloadTaskKey.PATH);
            patchSize = data.getLong(HGDownloadConst.DownloadTaskKey.PATCH_SIZE);
            patchUrl = data.optString(HGDownloadConst.DownloadTaskKey.PATCH_URL);
            fileName = data.optString(HGDownloadConst.DownloadTaskKey.FILE_NAME, UUID.randomUUID().toString());
        }catch (JSONException e){
            return null;
        }
        return this;
    }

    public String getPatchUrl() {
        return patchUrl;
    }

    public long getPatchSize() {
        return patchSize;
    }

    public int getFolderId() {
        return folderId;
    }

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }

    public JSONObject toJson(){
        JSONObject data;
        try {
            data = new JSONObject();
            data.put(HGDownloadConst.DownloadTaskKey.PATCH_URL, patchUrl);
            data.put(HGDownloadConst.DownloadTaskKey.PATCH_SIZE, patchSize);
            data.put(HGDownloadConst.DownloadTaskKey.FOLDER_ID, folderId);
            data.put(HGDownloadConst.DownloadTaskKey.PATH, path);
            data.put(HGDownloadConst.DownloadTaskKey.FILE_NAME, fileName);
        }catch (JSONException e){
            return null;
        }
        return data;
    }
}

/*
 * Update entry: patch URL and size, id, target path, name, base and two flags. toJson and byJson
 * use the same six keys, with the id under "fileId", so those fields survive a round trip.
 * needPatch and isFullPath are not serialized; they keep whatever value the instance already had,
 * which is false on a new one.
 */
package com.quadavio.download.contacts;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class HGDownloadUpdate implements HGDownloadBase {
    public String patchUrl;
    public long patchSize;
    public int updateId;
    public String path;
    public String fileName;
    public String base;
    public boolean needPatch;
    public boolean isFullPath = false;

    public HGDownloadUpdate() {
    }

    public HGDownloadUpdate(String patchUrl, long patchSize, String path, int id, boolean needPatch, String name, String base) {
        this.patchUrl = patchUrl;
        this.patchSize = patchSize;
        updateId = id;
        this.path = path;
        fileName = name;
        this.needPatch = needPatch;
        this.base = base;
    }

    /**
     * Same as the previous constructor plus isFullPath, which otherwise stays false.
     */
    public HGDownloadUpdate(String patchUrl, long patchSize, String path, int id, boolean needPatch, String name, String base, boolean isFullPath) {
        this.patchUrl = patchUrl;
        this.patchSize = patchSize;
        updateId = id;
        this.path = path;
        fileName = name;
        this.needPatch = needPatch;
        this.base = base;
        this.isFullPath = isFullPath;
    }

    @Override
    public int getType() {
        return HGDownloadConst.DownloadTaskKey.TYPE_UPDATE;
    }

    /**
     * updateId and patchSize are required; if either is missing, null is returned and fields read
     * so far stay overwritten. Missing optional strings become "", and fileName falls back to a
     * random UUID.
     */
    public HGDownloadUpdate byJson(JSONObject data){
        try {
            updateId = data.getInt(HGDownloadConst.DownloadTaskKey.FILE_ID);
            path = data.optString(HGDownloadConst.DownloadTaskKey.PATH);
            patchSize = data.getLong(HGDownloadConst.DownloadTaskKey.PATCH_SIZE);
            patchUrl = data.optString(HGDownloadConst.DownloadTaskKey.PATCH_URL);
            base = data.optString(HGDownloadConst.DownloadTaskKey.BASE);
            fileName = data.optString(HGDownloadConst.DownloadTaskKey.FILE_NAME, UUID.randomUUID().toString());
        }catch (JSONException e){
            return null;
        }
        return this;
    }


    public JSONObject toJson(){
        JSONObject data;
        try {
            data = new JSONObject();
            data.put(HGDownloadConst.DownloadTaskKey.PATCH_URL, patchUrl);
            data.put(HGDownloadConst.DownloadTaskKey.PATCH_SIZE, patchSize);
            data.put(HGDownloadConst.DownloadTaskKey.FILE_ID, updateId);
            data.put(HGDownloadConst.DownloadTaskKey.PATH, path);
            data.put(HGDownloadConst.DownloadTaskKey.BASE, base);
            data.put(HGDownloadConst.DownloadTaskKey.FILE_NAME, fileName);
        }catch (JSONException e){
            return null;
        }
        return data;
    }
}

/*
 * One downloadable file: URL, size, id, target name and folder, with an optional patch URL and
 * base file. It converts to and from a JSONObject using DownloadTaskKey names. byJson fills this
 * instance in place and returns it, or returns null when a required key is missing.
 */
package com.quadavio.download.contacts;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class HGDownloadFile implements HGDownloadBase {
    public String url;
    public String path;
    public String fileName;
    public String patchUrl;
    public long size;
    public int fileId;
    public String baseFile;

    public HGDownloadFile() {
    }

    /**
     * The name is a new random UUID, so each entry built this way gets its own file name.
     */
    public HGDownloadFile(String url, long size, int id, String path) {
        this.url = url;
        this.size = size;
        fileId = id;
        fileName = UUID.randomUUID().toString();
        this.path = path;
    }

    public HGDownloadFile(String url, long size, int id, String name, String path) {
        this.url = url;
        this.size = size;
        fileId = id;
        fileName =name;
        this.path = path;
    }

    public HGDownloadFile(String url, long size, int id, String name, String path, String patchUrl, String base) {
        this.url = url;
        this.size = size;
        fileId = id;
        fileName =name;
        this.path = path;
        this.patchUrl = patchUrl;
        baseFile = base;
    }

    @Override
    public int getType() {
        return HGDownloadConst.DownloadTaskKey.TYPE_FILE;
    }

    /**
     * url, size and fileId are required; if one is missing, get* throws and null is returned, and
     * fields read before the failure stay overwritten. Missing optional strings become "", except
     * fileName, which falls back to a random UUID.
     */
    public HGDownloadFile byJson(JSONObject data){
        try {
            url = data.getString(HGDownloadConst.DownloadTaskKey.URL);
            size = data.getLong(HGDownloadConst.DownloadTaskKey.SIZE);
            fileId = data.getInt(HGDownloadConst.DownloadTaskKey.FILE_ID);
            fileName = data.optString(HGDownloadConst.DownloadTaskKey.FILE_NAME, UUID.randomUUID().toString());
            path = data.optString(HGDownloadConst.DownloadTaskKey.PATH);
            baseFile = data.optString(HGDownloadConst.DownloadTaskKey.BASE_FILE);
            patchUrl = data.optString(HGDownloadConst.DownloadTaskKey.PATCH_URL);
        }catch (JSONException e){
            return null;
        }
        return this;
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }

    public int getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }

    /**
     * Writes only url, size, fileId, fileName and path, so reading the result back with byJson
     * gives "" for patchUrl and baseFile. put drops keys whose value is null, so a null path is
     * left out and also comes back as "".
     */
    public JSONObject toJson(){
        JSONObject data;
        try {
            data = new JSONObject();
            data.put(HGDownloadConst.DownloadTaskKey.URL, url);
            data.put(HGDownloadConst.DownloadTaskKey.SIZE, size);
            data.put(HGDownloadConst.DownloadTaskKey.FILE_ID, fileId);
            data.put(HGDownloadConst.DownloadTaskKey.FILE_NAME, fileName);
            data.put(HGDownloadConst.DownloadTaskKey.PATH, path);
        }catch (JSONException e){
            return null;
        }
        return data;
    }
}

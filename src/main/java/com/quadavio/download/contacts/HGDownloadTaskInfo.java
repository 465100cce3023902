/*
 * Result of a download task (code, state, file id and remote IP), rendered as JSON. getJSONObject
 * and toString also add the shared PatchFailedSaver id list under "folderIds".
 * toStringWithOutFolderId writes an empty array there, so every form has the same keys.
 */
package com.quadavio.download.contacts;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HGDownloadTaskInfo {
    /**
     * Instance-level key names. FOLDER_ID is spelled "folderIds", unlike the singular keys in
     * HGDownloadConst.
     */
    final String CODE = "code";
    final String STATE = "state";
    final String FILE_ID = "fileId";
    final String FOLDER_ID = "folderIds";
    final String REMOTE_IP = "remote_ip";
    private String ip_address = "";
    private int code = 0;
    private int state = 0;
    private int fileId = 0;


    /**
     * Copies all four values, including the IP, from the other instance.
     */
    public void set(HGDownloadTaskInfo info) {
        this.code = info.getCode();
        this.state = info.getState();
        this.fileId = info.getFileId();
        this.ip_address = info.getIp_address();

    }

    /**
     * Resets code, state and fileId to 0 but keeps ip_address.
     */
    public void clear() {
        this.code = 0;
        this.fileId = 0;
        this.state = 0;
    }

    public JSONObject getJSONObject() {
        JSONObject data;
        try {
            data = new JSONObject();
            data.put(CODE, code);
            data.put(STATE, state);
            data.put(FILE_ID, fileId);
            data.put(REMOTE_IP, ip_address);
            // The shared array itself is stored, so ids added to PatchFailedSaver later also
            // appear here. After PatchFailedSaver.clear, this object keeps the old array.
            data.put(FOLDER_ID, HGDownloadConst.PatchFailedSaver.getFailedList());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return data;
    }


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public String getIp_address() {
        return ip_address;
    }

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }

    @Override
    public String toString(){
        String data;
        try {
            JSONObject json = new JSONObject();
            json.put(CODE, code);
            json.put(STATE, state);
            json.put(FILE_ID, fileId);
            json.put(REMOTE_IP, ip_address);
            json.put(FOLDER_ID, HGDownloadConst.PatchFailedSaver.getFailedList());
            data = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // A failed put yields an empty string instead of JSON.
            return "";
        }
        return data;
    }

    public String toStringWithOutFolderId(){
        String data;
        try {
            JSONObject json = new JSONObject();
            json.put(CODE, code);
            json.put(STATE, state);
            json.put(FILE_ID, fileId);
            json.put(REMOTE_IP, ip_address);
            json.put(FOLDER_ID, new JSONArray());
            data = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return data;
    }
}

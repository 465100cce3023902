/*
 * Adapts HGDownloadSDK for callers that pass only strings and integers. The list-taking methods
 * parse a JSON array and convert each element into an object with the item type's byJson. They
 * then call the HGDownloadSDK singleton, which does all further checking. Integer flags mean true
 * only when they equal 1. A JSONException is caught and ignored, so a parse failure, or an element
 * that byJson turns into null, returns the method's preset code (-108 in most cases, -116 for
 * clearUselessFiles) instead of reaching the SDK.
 */
package com.quadavio.download;

import android.content.Context;

import com.quadavio.download.contacts.HGDownloadBase;
import com.quadavio.download.contacts.HGDownloadConfig;
import com.quadavio.download.contacts.HGDownloadFile;
import com.quadavio.download.contacts.HGDownloadFolders;
import com.quadavio.download.contacts.HGGameFile;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HGDownloadSDKForUnity {
    /**
     * Created when the class loads and holds no state of its own; every call goes through
     * HGDownloadSDK.getInstance().
     */
    private static HGDownloadSDKForUnity s_Instance = new HGDownloadSDKForUnity();

    public static HGDownloadSDKForUnity getInstance(){
        return s_Instance;
    }

    /**
     * Returns -108 when json is not a JSON object or building the config throws JSONException.
     * Otherwise it returns HGDownloadSDK.init's code. byJson's return replaces the fresh config,
     * so if it returns null, init reports -301.
     */
    public int init(Context context, String json){
        int ret = -108;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            HGDownloadConfig config = new HGDownloadConfig();
            config = config.byJson(jsonObject);
            ret = HGDownloadSDK.getInstance().init(context, config);
        } catch (JSONException e) { }
        return ret;
    }

    public int clearAllTasks(){
        return HGDownloadSDK.getInstance().clearAllTasks();
    }
    /**
     * A bad array or an element that byJson rejects gives -116, the same code HGDownloadSDK uses
     * for structural errors here. A caller therefore cannot tell a parse failure from an invalid
     * list.
     */
    public int clearUselessFiles(String path, String json){
        int ret = -116;
        JSONArray jsonArray;
        JSONObject jsonObject;
        List<HGGameFile> hgGameFileList = new LinkedList<HGGameFile>();
        try {
            jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i ++) {
                // Each element is taken in its string form and parsed again as an object, so the
                // array is expected to hold JSON objects or strings containing them.
                jsonObject = new JSONObject(jsonArray.getString(i));
                HGGameFile hgGameFile = new HGGameFile().byJson(jsonObject);
                if (hgGameFile == null) {
                    return ret;
                }
                hgGameFileList.add(hgGameFile);
            }
            ret = HGDownloadSDK.getInstance().clearUselessFiles(path, hgGameFileList);
        }catch (JSONException e){ }
        return ret;
    }

    /**
     * Plain-file download: an empty folder id and isDownloadFolder false are passed, so the
     * folder-id check in HGDownloadSDK never applies. For example, autoStart 1 becomes true, while
     * 0 or 2 become false.
     */
    public long download(Context context, String path, String json, String notificationTitle, int autoStart, int allowRepeatDownload) {
        long taskId = -108;
        JSONArray jsonArray;
        JSONObject jsonObject;
        List<HGDownloadBase> downloadFilesList = new LinkedList<HGDownloadBase>();
        try {
            jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i ++) {
                jsonObject = new JSONObject(jsonArray.getString(i));
                HGDownloadFile hgDownloadFile = new HGDownloadFile().byJson(jsonObject);
                if (hgDownloadFile == null) {
                    return taskId;
                } else {
                    downloadFilesList.add(hgDownloadFile);
                }
            }
            boolean bAutoStart = autoStart == 1;
            boolean bAllowRepeatDownload = allowRepeatDownload == 1;
            taskId = HGDownloadSDK.getInstance().download(context, path, downloadFilesList, "", notificationTitle, bAutoStart,bAllowRepeatDownload,false);
        } catch (JSONException e) { }
        return taskId;
    }

    /**
     * Same parsing as the plain overload, but the folder id is passed through, and
     * isDownloadFolder equal to 1 makes HGDownloadSDK require it to be non-empty.
     */
    public long download(Context context, String path, String json, String downloadFolderId, String notificationTitle, int autoStart, int allowRepeatDownload,int isDownloadFolder) {
        long taskId = -108;
        JSONArray jsonArray;
        JSONObject jsonObject;
        List<HGDownloadBase> downloadFilesList = new LinkedList<HGDownloadBase>();
        try {
            jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i ++) {
                jsonObject = new JSONObject(jsonArray.getString(i));
                HGDownloadFile hgDownloadFile = new HGDownloadFile().byJson(jsonObject);
                if (hgDownloadFile == null) {
                    return taskId;
                } else {
                    downloadFilesList.add(hgDownloadFile);
                }
            }
            boolean bAutoStart = autoStart == 1;
            boolean bAllowRepeatDownload = allowRepeatDownload == 1;
            boolean bIsDownloadFolder = isDownloadFolder == 1;
            taskId = HGDownloadSDK.getInstance().download(context, path, downloadFilesList, downloadFolderId, notificationTitle, bAutoStart,bAllowRepeatDownload,bIsDownloadFolder);
        } catch (JSONException e) { }
        return taskId;
    }

    /**
     * Elements are parsed as HGDownloadFolders. Any failure before delegation returns -108, and
     * after that HGDownloadSDK's folder codes (-114, -115, -104, -113) apply.
     */
    public long downloadFolder(Context context, String path, String notificationTitle, String json, int autoStart)
    {
        long taskId = -108;
        JSONArray jsonArray;
        JSONObject jsonObject;
        List<HGDownloadBase> downloadFilesList = new LinkedList<HGDownloadBase>();
        try {
            jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i ++) {
                jsonObject = new JSONObject(jsonArray.getString(i));
                HGDownloadFolders hgDownloadFolder = new HGDownloadFolders().byJson(jsonObject);
                if (hgDownloadFolder == null) {
                    return taskId;
                } else {
                    downloadFilesList.add(hgDownloadFolder);
                }
            }
            boolean bAutoStart = autoStart == 1;
            taskId = HGDownloadSDK.getInstance().downloadFolder(context,path,notificationTitle,downloadFilesList,bAutoStart);
        } catch (JSONException e) { }
        return taskId;
    }

    /**
     * An element that byJson rejects gives -108, while an element that parses but has invalid
     * fields reaches HGDownloadSDK and gives -104, so the two codes separate parse errors from bad
     * values.
     */
    public long getEstimatedDownloadSize(String path, String json) {
        long sum = -108;
        JSONArray jsonArray;
        JSONObject jsonObject;
        List<HGDownloadFile> downloadFilesList = new LinkedList<HGDownloadFile>();
        try {
            jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i ++) {
                jsonObject = new JSONObject(jsonArray.getString(i));
                HGDownloadFile hgDownloadFile = new HGDownloadFile().byJson(jsonObject);
                if (hgDownloadFile == null) {
                    return sum;
                } else {
                    downloadFilesList.add(hgDownloadFile);
                }
            }
            sum = HGDownloadSDK.getInstance().getEstimatedDownloadSize(path, downloadFilesList);
        } catch (JSONException e) { }
        return sum;
    }

    /**
     * Mirrors getEstimatedDownloadSize for folder entries; the size comes from
     * HGDownloadSDK.getEstimatedDownloadFolderSize, or -108 if parsing fails first.
     */
    public long getEstimatedDownloadFolderSize(String path,String json)
    {
        long size = -108;
        JSONArray jsonArray;
        JSONObject jsonObject;
        List<HGDownloadFolders> downloadFolderList = new LinkedList<HGDownloadFolders>();
        try {
            jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i ++) {
                jsonObject = new JSONObject(jsonArray.getString(i));
                HGDownloadFolders hgDownloadFolder = new HGDownloadFolders().byJson(jsonObject);
                if (hgDownloadFolder == null) {
                    return size;
                } else {
                    downloadFolderList.add(hgDownloadFolder);
                }
            }
            size = HGDownloadSDK.getInstance().getEstimatedDownloadFolderSize(path,downloadFolderList);
        } catch (JSONException e) { }
        return size;
    }

    /**
     * The update JSON is passed through as a string, because HGDownloadSDK parses it and reports
     * -118 on failure. Only the autoStart flag is converted here.
     */
    public long update(Context context, String path, String currentVersion, String targetVersion, String updateJson, int autoStart) {
        boolean bAutoStart = autoStart == 1;
        return HGDownloadSDK.getInstance().update(context,path,currentVersion,targetVersion,updateJson,bAutoStart);
    }

    public long getEstimatedUpdateSize(String path, String currentVersion, String targetVersion, String updateJson) {
        return HGDownloadSDK.getInstance().getEstimatedUpdateSize(path, currentVersion, targetVersion, updateJson);
    }

    /**
     * All V2 JSON arguments are passed through unparsed, so the -119, -122 and -123 codes come
     * from HGDownloadSDK.
     */
    public long updateV2(Context context, String gameFilePath, String gameFilesArray, String sourcePackageName, String sourceAppVersion, String channelName, String totalFilesJson, String patchInfoJson, int autoStart) {
        boolean bAutoStart = autoStart == 1;
        return  HGDownloadSDK.getInstance().updateV2(context, gameFilePath, gameFilesArray, sourcePackageName, sourceAppVersion, channelName, totalFilesJson, patchInfoJson, bAutoStart);
    }

    public long getEstimatedUpdateSizeV2(String gameFilePath, String gameFilesArray, String sourcePackageName, String sourceAppVersion, String channelName, String totalFilesJson, String patchInfoJson) {
        return HGDownloadSDK.getInstance().getEstimatedUpdateSizeV2(gameFilePath, gameFilesArray, sourcePackageName, sourceAppVersion, channelName, totalFilesJson, patchInfoJson);
    }

    /**
     * The task-level methods below forward the id unchanged; the return values and error codes are
     * whatever HGDownloadSDK gives.
     */
    public long getDownloadedSize(long taskId) {
        return HGDownloadSDK.getInstance().getDownloadedSize(taskId);
    }

    public long getTotalDownloadSize(long taskId) {
        return HGDownloadSDK.getInstance().getTotalDownloadSize(taskId);
    }

    public int getDecompressedProgress(long taskId) {
        return HGDownloadSDK.getInstance().getDecompressedProgress(taskId);
    }

    public long getDownloadSpeed(long taskId) {
        return HGDownloadSDK.getInstance().getDownloadSpeed(taskId);
    }

    public int pause(long taskId) {
        return HGDownloadSDK.getInstance().pause(taskId);
    }

    public int resume(long taskId) {
        return HGDownloadSDK.getInstance().resume(taskId);
    }

    public int cancel(long taskId) {
        return HGDownloadSDK.getInstance().cancel(taskId);
    }

    public int cancelAndClear(long taskId) {
        return HGDownloadSDK.getInstance().cancelAndClear(taskId);
    }

    public int enableMobileData(long taskId) {
        return HGDownloadSDK.getInstance().enableMobileData(taskId);
    }

    public int getTaskState(long taskId) {
        return HGDownloadSDK.getInstance().getTaskState(taskId);
    }

    public int finish(long taskId) {
        return HGDownloadSDK.getInstance().finish(taskId);
    }

    public String getTaskInfo(long taskId) {
        return HGDownloadSDK.getInstance().getTaskInfo(taskId);
    }

    public int getSDKState(){
        return HGDownloadSDK.getInstance().getSDKState();
    }

    /**
     * The setters return -300 until init has succeeded, because HGDownloadSDK enforces that check.
     */
    public int setLanguageType(int languageType){
        return HGDownloadSDK.getInstance().setLanguageType(languageType);
    }

    public int setNotificationTitle(String notificationTitle){
        return HGDownloadSDK.getInstance().setNotificationTitle(notificationTitle);
    }
}

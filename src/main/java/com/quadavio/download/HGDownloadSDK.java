/*
 * A single process-wide facade checks the arguments of every download, folder-download, update and
 * size-estimate request, then hands the call to the one HGDownloadTaskManagement instance it owns.
 * Errors come back as negative numeric codes, not exceptions, and each checking method returns the
 * code of the first check that fails, in the order the checks are written. Most entry points
 * return -300 until init has succeeded. clearUselessFiles, the per-task controls and the lifecycle
 * callbacks forward without checking init, so their results come entirely from the task manager.
 */
package com.quadavio.download;

import android.content.Context;
import android.text.TextUtils;

import com.quadavio.download.contacts.HGDownloadBase;
import com.quadavio.download.contacts.HGDownloadConfig;
import com.quadavio.download.contacts.HGDownloadFile;
import com.quadavio.download.contacts.HGDownloadFolders;
import com.quadavio.download.contacts.HGGameFile;
import com.quadavio.download.contacts.HGLanguageConfig;
import com.quadavio.download.contacts.HGPatchInfo;
import com.quadavio.download.contacts.HGTotalFiles;
import com.quadavio.download.contacts.HGUpdateFiles;
import com.quadavio.download.utils.HGDownloadKt;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class HGDownloadSDK {
    /**
     * Created eagerly when the class loads, so getInstance always returns this same object and
     * never builds one lazily.
     */
    private static final HGDownloadSDK s_Instance = new HGDownloadSDK();

    /**
     * Only a successful init sets this flag, and nothing in this class clears it, so a second init
     * call returns -301 rather than re-initialising.
     */
    private boolean s_init = false;

    /**
     * Owned for the life of the singleton; every checked request, task query and lifecycle
     * callback ends up here, so its task state is shared by all callers.
     */
    private final HGDownloadTaskManagement hgDownloadTaskManagement = new HGDownloadTaskManagement();

    public static synchronized HGDownloadSDK getInstance() {
        return s_Instance;
    }

    /**
     * Returns 0 on success, -301 for a null config or any call after the first success, and -106
     * when the configured download path is empty or does not exist. The language config is set up
     * before the task manager is given the context and config.
     */
    public int init(Context context, HGDownloadConfig config) {
        int ret = 0;
        if (config == null || s_init) {
            return -301;
        }
        // File.exists accepts both files and directories here, so only a missing path is rejected.
        if (TextUtils.isEmpty(config.getDownloadPath()) || !(new File(config.getDownloadPath()).exists())) {
            return -106;
        }
        s_init = true;
        HGLanguageConfig.getInstance().init(context);
        hgDownloadTaskManagement.init(context, config);
        return ret;
    }

    public int clearAllTasks(){
        if(!s_init){
            return -300;
        }
        return hgDownloadTaskManagement.clearAllTasks();
    }
    /**
     * Needs no prior init. Returns -112 for an empty path and -116 for every structural problem: a
     * null or empty list, an entry with an empty or repeated path, an empty filename, or a root
     * that is not an existing directory. For example, two entries both with path "data" pass the
     * first add, fail the second, and return -116.
     */
    public int clearUselessFiles(String path, List<HGGameFile> HGGameFileList){
        int ret = 0;
        if(TextUtils.isEmpty(path)){
            return -112;
        }
        if(HGGameFileList == null || HGGameFileList.size() == 0){
            return -116;
        }
        Set<String> keySet = new HashSet<>();
        for(HGGameFile hgGameFile:HGGameFileList){
            if (TextUtils.isEmpty(hgGameFile.getPath()) || !keySet.add(hgGameFile.getPath())) {
                return -116;
            }
            for (String filename : hgGameFile.getFiles()) {
                if(TextUtils.isEmpty(filename)){
                    return -116;
                }
            }
        }
        File rootFolder = new File(path);
        if (!rootFolder.exists() || !rootFolder.isDirectory()) {
            return -116;
        }
        ret = hgDownloadTaskManagement.clearUselessFiles(path, HGGameFileList);
        return ret;
    }

    /**
     * Starts at -104 so that any bad entry (null, empty url, size of 0 or less, negative fileId)
     * returns that code. Earlier checks give -300 before init, -105 for an empty path or one for
     * which hasNoASCII is true, and -103 for a null or empty list.
     */
    public long getEstimatedDownloadSize(String path, List<HGDownloadFile> downloadFiles) {
        long ret = -104;
        if (!s_init) {
            ret = -300;
        } else if (path == null || path.equals("") || HGDownloadKt.hasNoASCII(path)) {
            ret = -105;
        } else if (downloadFiles == null || downloadFiles.size() == 0) {
            ret = -103;
        } else {
            for (HGDownloadFile downloadFile : downloadFiles) {
                if (downloadFile == null || downloadFile.url == null || downloadFile.url.equals("") || downloadFile.size <= 0 || downloadFile.fileId < 0) {
                    return ret;
                }
            }
            ret = hgDownloadTaskManagement.getEstimatedDownloadSize(path, downloadFiles);
        }
        return ret;
    }

    /**
     * Starts at -118, which is returned when updateJson is empty or HGUpdateFiles.byJson yields
     * null. Other failures give -300 before init, -105 for a bad path, -112 for an empty current
     * version and -117 for an empty target version.
     */
    public long getEstimatedUpdateSize(String path, String currentVersion, String targetVersion, String updateJson){
        long ret = -118;
        if(!s_init){
            ret = -300;
        }else if(path == null || path.equals("") || HGDownloadKt.hasNoASCII(path)){
            ret = -105;
        }else if(TextUtils.isEmpty(currentVersion)){
            ret = -112;
        }else if(TextUtils.isEmpty(targetVersion)){
            ret = -117;
        }else if(!TextUtils.isEmpty(updateJson)){
            HGUpdateFiles updateFiles = HGUpdateFiles.byJson(updateJson);
            if(updateFiles != null){
                ret = hgDownloadTaskManagement.getEstimatedUpdateSize(path, currentVersion, targetVersion, updateFiles);
            }
        }
        return ret;
    }

    /**
     * Same checks as getEstimatedDownloadSize, but each folder needs a non-empty patchUrl, a
     * positive patchSize and a non-negative folderId, or -104 is returned.
     */
    public long getEstimatedDownloadFolderSize(String path,List<HGDownloadFolders> downloadFolders) {
        long ret = -104;
        if (!s_init) {
            ret = -300;
        } else if (path == null || path.equals("") || HGDownloadKt.hasNoASCII(path)) {
            ret = -105;
        } else if (downloadFolders == null || downloadFolders.size() == 0) {
            ret = -103;
        } else {
            for (HGDownloadFolders downloadFolder : downloadFolders) {
                if (downloadFolder == null || TextUtils.isEmpty(downloadFolder.patchUrl) || downloadFolder.patchSize <= 0 || downloadFolder.folderId < 0) {
                    return ret;
                }
            }
            ret = hgDownloadTaskManagement.GetEstimatedDownloadFolderSize(path, downloadFolders);
        }
        return ret;
    }

    /**
     * Every entry must be an HGDownloadFile because of the casts below. The title is checked like
     * the path (-107), and a folder download also needs a non-empty downloadFolderId (-112). On
     * success it returns the task id from startDownload.
     */
    public long download(Context context, String path, List<HGDownloadBase> downloadFiles, String downloadFolderId, String notificationTitle, boolean autoStart, boolean allowRepeatDownload, boolean isDownloadFolder) {
        long taskId;
        if (!s_init) {
            taskId = -300;
        } else if (path == null || path.equals("") || HGDownloadKt.hasNoASCII(path)) {
            taskId = -105;
        } else if (downloadFiles == null || downloadFiles.size() == 0) {
            taskId = -103;
        } else if (notificationTitle == null || notificationTitle.equals("") || HGDownloadKt.hasNoASCII(notificationTitle)) {
            taskId = -107;
        } else if (isDownloadFolder && TextUtils.isEmpty(downloadFolderId)) {
            taskId = -112;
        } else {
            Set<String> keySet = new HashSet<>();
            // Each failing branch sets a code and drops to the return after the chain, and a
            // passing entry reaches continue. The first bad entry therefore decides the result:
            // -104 for null or invalid fields, -102 for a url already seen in this list, and -111
            // for an empty path when repeat downloads are not allowed.
            for (HGDownloadBase download : downloadFiles) {
                if (download == null) {
                    taskId = -104;
                } else if (TextUtils.isEmpty(((HGDownloadFile) download).url) || ((HGDownloadFile) download).size <= 0 || ((HGDownloadFile) download).fileId < 0) {
                    taskId = -104;
                } else if (!keySet.add(((HGDownloadFile) download).url)) {
                    taskId = -102;
                } else if (!allowRepeatDownload && TextUtils.isEmpty(((HGDownloadFile) download).path)) {
                    taskId = -111;
                } else {
                    continue;
                }
                return taskId;
            }
            taskId = hgDownloadTaskManagement.startDownload(context, path, notificationTitle, downloadFolderId, isDownloadFolder, downloadFiles, autoStart, allowRepeatDownload);
        }
        return taskId;
    }

    /**
     * Entries must be HGDownloadFolders. An empty list gives -114 here, not -103, and the title
     * only has to be non-empty, with no ASCII check. Per entry, a null entry, a bad size or id, or
     * an empty path gives -115, an empty patchUrl gives -104, and a repeated patchUrl gives -113.
     */
    public long downloadFolder(Context context, String path, String notificationTitle, List<HGDownloadBase> hgDownloadBaseList,
                               boolean autoStart) {
        long taskId;
        if(!s_init){
            taskId = -300;
        }else if(path == null || path.equals("") || HGDownloadKt.hasNoASCII(path)){
            taskId = -105;
        }else if(hgDownloadBaseList == null || hgDownloadBaseList.size() == 0){
            taskId = -114;
        }else if(TextUtils.isEmpty(notificationTitle)){
            taskId = -112;
        }else{
            Set<String> keySet = new HashSet<>();
            for(HGDownloadBase download:hgDownloadBaseList){
                if(download == null){
                    return -115;
                }
                if(TextUtils.isEmpty(((HGDownloadFolders) download).patchUrl)){
                    return -104;
                }
                if(((HGDownloadFolders) download).patchSize <= 0 || ((HGDownloadFolders) download).folderId < 0){
                    return -115;
                }
                if(TextUtils.isEmpty(((HGDownloadFolders) download).path)){
                    return -115;
                }
                if(!keySet.add(((HGDownloadFolders) download).patchUrl)){
                    return -113;
                }
            }
            taskId = hgDownloadTaskManagement.startDownloadFolder(context,path,notificationTitle,hgDownloadBaseList,autoStart);
        }
        return taskId;
    }

    /**
     * Applies the same checks and -118 default as getEstimatedUpdateSize, but starts an update
     * task and returns its id.
     */
    public long update(Context context, String path, String currentVersion, String targetVersion, String updateJson, boolean autoStart){
        long taskId = -118;
        if(!s_init){
            taskId = -300;
        }else if(TextUtils.isEmpty(path) || HGDownloadKt.hasNoASCII(path)){
            taskId = -105;
        }else if(TextUtils.isEmpty(currentVersion)){
            taskId = -112;
        }else if(TextUtils.isEmpty(targetVersion)){
            taskId = -117;
        }else if(!TextUtils.isEmpty(updateJson)){
            HGUpdateFiles files = HGUpdateFiles.byJson(updateJson);
            if(files != null){
                taskId = hgDownloadTaskManagement.startUpdate(context,path,currentVersion,targetVersion,files,autoStart);
            }
        }
        return  taskId;
    }

    /**
     * The checks run in a fixed order: -300, -105 for the path, -119 for a missing or unparseable
     * game files array, then -112, -120 and -121 for empty package name, app version and channel.
     * totalFilesJson gives -122 and patchInfoJson gives -123 when null or rejected by byJson.
     */
    public long getEstimatedUpdateSizeV2(String gameFilePath, String gameFilesArray, String sourcePackageName, String sourceAppVersion, String channelName, String totalFilesJson, String patchInfoJson){
        long ret;
        if(!s_init){
            ret = -300;
        }else if(TextUtils.isEmpty(gameFilePath) || HGDownloadKt.hasNoASCII(gameFilePath)){
            ret = -105;
        } else if (gameFilesArray == null) {
            ret = -119;
        } else {
            JSONArray gameFileArray;
            try {
                // A malformed gameFilesArray fails the call with the same code as null.
                gameFileArray = new JSONArray(gameFilesArray);
            } catch (JSONException e) {
                e.printStackTrace();
                return -119;
            }
            if (TextUtils.isEmpty(sourcePackageName)) {
                ret = -112;
            } else if (TextUtils.isEmpty(sourceAppVersion)) {
                ret = -120;
            } else if (TextUtils.isEmpty(channelName)) {
                ret = -121;
            } else if (totalFilesJson == null) {
                ret = -122;
            } else {
                HGTotalFiles totalFiles = HGTotalFiles.byJson(totalFilesJson);
                if (totalFiles == null) {
                    ret = -122;
                } else if (patchInfoJson == null) {
                    ret = -123;
                } else {
                    HGPatchInfo patchInfo = HGPatchInfo.byJson(patchInfoJson);
                    if (patchInfo == null) {
                        ret = -123;
                    } else {
                        // The array has already been parsed here, so the task manager gets a
                        // JSONArray rather than the raw string.
                        ret = hgDownloadTaskManagement.getEstimatedUpdateSizeV2(gameFilePath,gameFileArray,sourcePackageName,sourceAppVersion,channelName,totalFiles,patchInfo);
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Uses the same check order and codes as getEstimatedUpdateSizeV2, and also returns -102 when
     * the parsed total files or patch info reports hasRepeatName. The estimate method does not
     * make that check.
     */
    public long updateV2(Context context, String gameFilePath, String gameFilesArray, String sourcePackageName, String sourceAppVersion, String channelName, String totalFilesJson, String patchInfoJson, boolean autoStart) {
        long ret;
        if(!s_init){
            ret = -300;
        }else if(TextUtils.isEmpty(gameFilePath) || HGDownloadKt.hasNoASCII(gameFilePath)){
            ret = -105;
        } else if (gameFilesArray == null) {
            ret = -119;
        } else {
            JSONArray gameFileArray;
            try {
                gameFileArray = new JSONArray(gameFilesArray);
            } catch (JSONException e) {
                e.printStackTrace();
                return -119;
            }
            if (TextUtils.isEmpty(sourcePackageName)) {
                ret = -112;
            } else if (TextUtils.isEmpty(sourceAppVersion)) {
                ret = -120;
            } else if (TextUtils.isEmpty(channelName)) {
                ret = -121;
            } else if (totalFilesJson == null) {
                ret = -122;
            } else {
                HGTotalFiles totalFiles = HGTotalFiles.byJson(totalFilesJson);
                if (totalFiles == null) {
                    ret = -122;
                } else if (totalFiles.hasRepeatName) {
                    ret = -102;
                } else if (patchInfoJson == null) {
                    ret = -123;
                } else {
                    HGPatchInfo patchInfo = HGPatchInfo.byJson(patchInfoJson);
                    if (patchInfo == null) {
                        ret = -123;
                    } else if (patchInfo.hasRepeatName) {
                        ret = -102;
                    } else {
                        ret = hgDownloadTaskManagement.startUpdateV2(context, gameFilePath, gameFileArray, sourcePackageName, sourceAppVersion, channelName, totalFiles, patchInfo, autoStart);
                    }
                }
            }
        }

        return ret;
    }

    /**
     * These task-level calls forward the id without checking init or the id, so any error code
     * comes from the task manager.
     */
    public long getDownloadedSize(long taskId) {
        return hgDownloadTaskManagement.getDownloadSize(taskId);
    }

    public long getTotalDownloadSize(long taskId) {
        return hgDownloadTaskManagement.getTotalDownloadSize(taskId);
    }

    public int getDecompressedProgress(long taskId){
        return hgDownloadTaskManagement.getDecompressProgress(taskId);
    }

    public long getDownloadSpeed(long taskId) {
        return hgDownloadTaskManagement.getDownloadSpeed(taskId);
    }


    public int pause(long taskId) {
        return hgDownloadTaskManagement.pauseDownload(taskId);
    }

    public int resume(long taskId) {
        return hgDownloadTaskManagement.resumeDownload(taskId);
    }

    public int cancel(long taskId) {
        return hgDownloadTaskManagement.cancelDownload(taskId);
    }

    public int cancelAndClear(long taskId) {
        return hgDownloadTaskManagement.cancelAndClearDownload(taskId);
    }

    public int enableMobileData(long taskId) {
        return hgDownloadTaskManagement.enableMobileData(taskId);
    }

    public int disableMobileData(long taskId) {
        return hgDownloadTaskManagement.disableMobileData(taskId);
    }

    public int getTaskState(long taskId) {
        return hgDownloadTaskManagement.getTaskStatus(taskId);
    }

    public int finish(long taskId) {
        return hgDownloadTaskManagement.finishTask(taskId);
    }

    public String getTaskInfo(long taskId) {
        return hgDownloadTaskManagement.getTaskInfo(taskId);
    }

    public int getSDKState(){
        return hgDownloadTaskManagement.getSdkState();
    }

    /**
     * The language and title setters need init to have run, because init is what sets up
     * HGLanguageConfig.
     */
    public int setLanguageType(int languageType){
        if (!s_init) {
            return -300;
        }
        return HGLanguageConfig.getInstance().setLanguageType(languageType);
    }

    public int setNotificationTitle(String notificationTitle){
        if (!s_init) {
            return -300;
        }
        return HGLanguageConfig.getInstance().setNotificationTitle(notificationTitle);
    }


    /**
     * Lifecycle callbacks reach the task manager whether or not init has run.
     */
    public void onCreate(Context context) {
        hgDownloadTaskManagement.onCreate(context);
    }

    public void onDestroy(Context context) {
        hgDownloadTaskManagement.onDestroy(context);
    }
}

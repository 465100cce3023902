/*
 * Keeps a set of download, folder and update tasks under <config path>/HGDownload, saves their
 * data in index.json and tracks one active task in hgDownloadTaskOnWork. init rebuilds the task
 * map from index.json and the per-task JSON files on mainRunThreadPool, then sets sdkState to 100;
 * before that the task calls return -300. Each call finds its task by scanning the map for a
 * matching taskId and returns -100 when none matches. Moving to another task cancels the active
 * one and waits on the shared semaphore. The estimate methods work out remaining bytes from the
 * files on disk.
 */
package com.quadavio.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.quadavio.download.contacts.EventLogManager;
import com.quadavio.download.contacts.HGDownloadBase;
import com.quadavio.download.contacts.HGDownloadConfig;
import com.quadavio.download.contacts.HGDownloadFolders;
import com.quadavio.download.contacts.HGDownloadTaskInfo;
import com.quadavio.download.contacts.HGDownloadUpdate;
import com.quadavio.download.contacts.HGGameFile;
import com.quadavio.download.contacts.HGPatchFile;
import com.quadavio.download.contacts.HGPatchInfo;
import com.quadavio.download.contacts.HGTotalFile;
import com.quadavio.download.contacts.HGTotalFiles;
import com.quadavio.download.contacts.HGUpdateFile;
import com.quadavio.download.contacts.HGUpdateFiles;
import com.quadavio.download.contacts.HGUpdatePatch;
import com.quadavio.download.utils.HGDownloadKt;
import com.quadavio.eventlog.utils.LogHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.Semaphore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HGDownloadTaskManagement {
    /**
     * Lifecycle marker: 114 before init, 115 while the load runs on mainRunThreadPool, 100 once
     * tasks are restored. It is volatile because the pool's thread writes it while caller threads
     * read it, and only 100 lets task calls through.
     */
    private volatile int sdkState = 114;
    /**
     * Chosen by loadLocalConfig from the disableService flag and passed to every HGDownloadTask
     * built here; it stays null until the init runnable has run.
     */
    private HGDownloadKtBase hgDownloadServiceKt;
    /**
     * Set by init; its getDownloadPath is both the base of downloadPath and the prefix that the
     * start calls refuse in target paths with -112.
     */
    private HGDownloadConfig hgDownloadConfig;
    /**
     * Empty until init, then <config path>/HGDownload. Every task folder, index.json and the
     * estimate lookups sit under it.
     */
    private String downloadPath = "";
    /**
     * Points at downloadPath/index.json once init's runnable runs; updateIndex overwrites the
     * whole file on each write.
     */
    private File indexFile;
    /**
     * In-memory copy of index.json, holding one data object per task as returned by getDataJson.
     * updateTaskMap rebuilds it from the map before writing, so after init the map is what the
     * file reflects.
     */
    private JSONArray indexFileJson;
    /**
     * One permit with fair ordering, handed to every task. The manager calls acquire and then
     * release at once, which blocks until whoever holds the permit gives it back.
     */
    private Semaphore semaphore = new Semaphore(1, true);
    /**
     * Static single-thread executor shared by all instances. init's load, cache clearing and
     * clearUselessFiles run on it one after another, in the order they were submitted.
     */
    private static final ScheduledThreadPoolExecutor mainRunThreadPool = new ScheduledThreadPoolExecutor(1);
    /**
     * Static single-thread executor handed to every task; the manager itself never submits work to
     * it.
     */
    private static final ScheduledThreadPoolExecutor workThreadPool = new ScheduledThreadPoolExecutor(1);
    /**
     * Tasks keyed by folder name, such as file_7, folder_7 or update_7. Entries restored by init
     * use the versionId stored in index.json as the key. Lookups by taskId scan every entry and
     * keep the last match.
     */
    private final Map<String, HGDownloadTask> hgDownloadTaskHashMap = new ConcurrentHashMap<>();
    /**
     * Upper bound on map entries, enforced by checkHashMapSize. It defaults to 1 and is replaced
     * by maxTaskSize from the config asset when that key is present.
     */
    private int MAX_TASK_SIZE = 1;
    /**
     * The one task the manager drives. Start, resume, pause and finish calls may replace or adopt
     * it, and taskRemove clears it; null means no task is active.
     */
    private HGDownloadTask hgDownloadTaskOnWork;
    /**
     * Reads HGDownloadConfig.json from the app assets line by line. A missing asset or bad JSON is
     * only logged, which leaves disableService false and MAX_TASK_SIZE unchanged.
     */
    private void loadLocalConfig(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        boolean disableService = false;
        AssetManager asset = context.getAssets();
        // Lines are joined without separators, which is harmless for JSON because newlines there
        // are only whitespace.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(asset.open("HGDownloadConfig.json")))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            LogHelper.Log(1, e.toString());
        }
        try {
            // An empty builder, left by an unreadable asset, throws here, so the defaults apply.
            JSONObject JSONConfig = new JSONObject(stringBuilder.toString());
            disableService = JSONConfig.optBoolean("disableService", false);
            if (JSONConfig.has("maxTaskSize")){
                MAX_TASK_SIZE = JSONConfig.optInt("maxTaskSize", 1);
            }
        } catch (JSONException e) {
            LogHelper.Log(1, e.toString());
        }
        // The null check means an existing backend is never replaced. disableService true selects
        // HGDownloadActivityKt; otherwise HGDownloadServiceKt is used.
        if (hgDownloadServiceKt == null){
            if (disableService){
                this.hgDownloadServiceKt = new HGDownloadActivityKt();;
            }else {
                this.hgDownloadServiceKt = new HGDownloadServiceKt();
            }
        }
    }
    /**
     * Rewrites index.json with the current indexFileJson and truncates the old content. A write
     * error is printed and swallowed, so the file can lag behind memory.
     */
    private void updateIndex() {
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(this.indexFile))) {
            bw.write(this.indexFileJson.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers netWorkStateReceiver for connectivity-change broadcasts. Any exception from
     * registration is printed and ignored, and the receiver then stays unregistered.
     */
    void onCreate(Context context){
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(NET_WORK_CHANGE);
            context.registerReceiver(netWorkStateReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Android throws when a receiver that was never registered is unregistered. That exception is
     * printed and ignored, so calling this twice does no harm.
     */
    void onDestroy(Context context){
        try {
            context.unregisterReceiver(netWorkStateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets config and downloadPath on every call, but starts the restore only on the first call,
     * while sdkState is 114. A later call, during loading (115) or after it (100), just overwrites
     * config and downloadPath.
     */
    void init(Context context, HGDownloadConfig config){
        EventLogManager.getInstance().init(context);
        this.hgDownloadConfig = config;
        this.downloadPath = this.hgDownloadConfig.getDownloadPath() + "/HGDownload";
        if (this.sdkState == 114){
            // Moves to 115 before queueing, so a later call sees 115 and does not queue the load
            // again.
            this.sdkState = 115;
            mainRunThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Runs first on mainRunThreadPool, so the backend choice and MAX_TASK_SIZE are
                    // ready before tasks are rebuilt with them.
                    loadLocalConfig(context);
                    File downloadDir = new File(downloadPath);
                    // An existing folder means an earlier session may have left tasks. Otherwise
                    // the else branch starts from an empty index.
                    if (downloadDir.exists()) {
                        indexFile = new File(downloadPath + "/index.json");
                        if (indexFile.exists()){
                            // Reset so that a read or parse failure below leaves null, which is
                            // then replaced by an empty array.
                            indexFileJson = null;
                            StringBuilder stringBuilder = new StringBuilder();
                            try (BufferedReader bf = new BufferedReader(new FileReader(indexFile))) {
                                String line;
                                while ((line = bf.readLine()) != null) {
                                    stringBuilder.append(line);
                                }
                                indexFileJson = new JSONArray(stringBuilder.toString());
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e){
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (indexFileJson == null){
                                indexFileJson = new JSONArray();
                            }
                            // Each entry is read as text and parsed on its own. A bad entry throws
                            // a JSONException that skips only that entry.
                            for (int i = 0; i < indexFileJson.length(); i++){
                                try {
                                    JSONObject jsonObject = new JSONObject(indexFileJson.getString(i));
                                    // Per-task state lives at
                                    // downloadPath/<versionId>/<versionId>.json; the folder name
                                    // doubles as the file name.
                                    File file = new File(downloadPath + "/"+jsonObject.getString("versionId")+"/"+jsonObject.getString("versionId")+".json");
                                    if (file.exists()){
                                        stringBuilder = new StringBuilder();
                                        JSONObject jsonData = null;
                                        try (BufferedReader bf = new BufferedReader(new FileReader(file))) {
                                            String line;
                                            while ((line = bf.readLine()) != null) {
                                                stringBuilder.append(line);
                                            }
                                            jsonData = new JSONObject(stringBuilder.toString());
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        } catch (IOException e){
                                            e.printStackTrace();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        List<HGDownloadBase> list = new LinkedList<>();
                                        if (jsonData != null && jsonData.length() > 0){
                                            // downloadType picks the element class for every
                                            // downloadData value. 1 builds HGDownloadFolders, 2
                                            // builds HGDownloadUpdate, and a missing or other
                                            // value builds HGDownloadFile.
                                            int type = -1;
                                            if (jsonData.has("downloadType")){
                                                type = jsonData.optInt("downloadType", -1);
                                            }
                                            if (jsonData.has("downloadData")) {
                                                JSONObject data = jsonData.getJSONObject("downloadData");
                                                // Each key of downloadData maps to one file object.
                                                // A value that is not an object throws and is
                                                // skipped alone.
                                                Iterator<String > it = data.keys();
                                                while (it.hasNext()) {
                                                    try {
                                                        JSONObject jsonOBJ = data.getJSONObject(it.next());
                                                        switch (type){
                                                            case 1:
                                                                list.add(new HGDownloadFolders().byJson(jsonOBJ));
                                                                break;
                                                            case 2:
                                                                list.add(new HGDownloadUpdate().byJson(jsonOBJ));
                                                                break;
                                                            default:
                                                                list.add(new com.quadavio.download.contacts.HGDownloadFile().byJson(jsonOBJ));
                                                                break;
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                                        // A task is rebuilt with its file list when at least one
                                        // element parsed; otherwise it gets null, as it does when
                                        // the state file is missing. versionId, taskId,
                                        // decompressPath, lastUpdateTime and needCompress are
                                        // required, and a missing one skips the entry. rootPath,
                                        // usePatch and downloadUrl have defaults.
                                        if (list.size() > 0){
                                            hgDownloadTaskHashMap.put(jsonObject.getString("versionId"), new HGDownloadTask(context, HGDownloadTaskManagement.this, jsonObject.getString("versionId"), jsonObject.getLong("taskId"), downloadPath, jsonObject.getString("decompressPath"), jsonObject.optString("rootPath"), jsonObject.optBoolean("usePatch", false), jsonObject.getLong("lastUpdateTime"), list, semaphore, hgDownloadServiceKt, workThreadPool, jsonObject.getBoolean("needCompress"), jsonObject.optString("downloadUrl", "")));
                                        }else{
                                            hgDownloadTaskHashMap.put(jsonObject.getString("versionId"), new HGDownloadTask(context, HGDownloadTaskManagement.this, jsonObject.getString("versionId"), jsonObject.getLong("taskId"), downloadPath, jsonObject.getString("decompressPath"), jsonObject.optString("rootPath"), jsonObject.optBoolean("usePatch", false), jsonObject.getLong("lastUpdateTime"), null, semaphore, hgDownloadServiceKt, workThreadPool, jsonObject.getBoolean("needCompress"), jsonObject.optString("downloadUrl", "")));
                                        }
                                    }else{
                                        hgDownloadTaskHashMap.put(jsonObject.getString("versionId"), new HGDownloadTask(context, HGDownloadTaskManagement.this, jsonObject.getString("versionId"), jsonObject.getLong("taskId"), downloadPath, jsonObject.getString("decompressPath"), jsonObject.optString("rootPath"), jsonObject.optBoolean("usePatch", false), jsonObject.getLong("lastUpdateTime"), null, semaphore, hgDownloadServiceKt, workThreadPool, jsonObject.getBoolean("needCompress"), jsonObject.optString("downloadUrl", "")));
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }else{
                            indexFileJson = new JSONArray();
                        }
                    } else {
                        // mkdir creates only the last level, so the configured download path
                        // itself must already exist.
                        downloadDir.mkdir();
                        // Same file as downloadPath/index.json, built from the config path.
                        indexFile = new File(hgDownloadConfig.getDownloadPath() + "/HGDownload/index.json");
                        indexFileJson = new JSONArray();
                    }
                    // Writes the loaded array back, or an empty one, so index.json exists before
                    // any call is served. Entries that failed to parse above stay in the file
                    // because the array is written unchanged.
                    updateIndex();
                    // Only the keys of the restored tasks are passed to clearCache, which works
                    // under downloadPath.
                    String[] keys = hgDownloadTaskHashMap.keySet().toArray(new String[0]);
                    HGDownloadKt.clearCache(downloadPath, keys);
                    // Set last, after the map is filled and index.json is written, so a caller
                    // that sees 100 finds the restored tasks.
                    sdkState = 100;
                }
            });
        }
    }

    int getSdkState(){
        return this.sdkState;
    }

    /**
     * Not synchronized, unlike the lookups below. Both errors come back as a serialized
     * HGDownloadTaskInfo whose state is -300 (not ready) or -100 (no task with this taskId).
     */
    String getTaskInfo(long taskId){
        if (this.sdkState != 100) {
            HGDownloadTaskInfo info = new HGDownloadTaskInfo();
            info.setState(-300);
            return info.toStringWithOutFolderId();
        }
        HGDownloadTask task = null;
        // The scan has no break, so when two tasks share a taskId the one iterated last wins.
        for (String key : hgDownloadTaskHashMap.keySet()) {
            if (Objects.requireNonNull(hgDownloadTaskHashMap.get(key)).getTaskId() == taskId){
                task = hgDownloadTaskHashMap.get(key);
            }
        }
        if (task != null){
            return task.getTaskInfo();
        }else{
            HGDownloadTaskInfo info = new HGDownloadTaskInfo();
            info.setState(-100);
            return info.toStringWithOutFolderId();
        }
    }

    /**
     * Returns the task's own status, or -300 before init completes and -100 when no task carries
     * taskId. These sentinels share the return channel with real status values.
     */
    synchronized int getTaskStatus(long taskId){
        if (this.sdkState != 100) return -300;
        HGDownloadTask task = null;
        for (String key : hgDownloadTaskHashMap.keySet()) {
            if (Objects.requireNonNull(hgDownloadTaskHashMap.get(key)).getTaskId() == taskId){
                task = hgDownloadTaskHashMap.get(key);
            }
        }
        if (task != null){
            return task.getTaskStatus();
        }else{
            return -100;
        }
    }

    /**
     * Same lookup as getTaskStatus. The -300 and -100 sentinels come back as negative byte counts,
     * so callers must test for them before using the size.
     */
    synchronized long getDownloadSize(long taskId){
        if (this.sdkState != 100) return -300;
        HGDownloadTask task = null;
        for (String key : hgDownloadTaskHashMap.keySet()) {
            if (Objects.requireNonNull(hgDownloadTaskHashMap.get(key)).getTaskId() == taskId){
                task = hgDownloadTaskHashMap.get(key);
            }
        }
        if (task != null){
            return task.getDownloadSize();
        }else{
            return -100;
        }
    }

    /**
     * Same lookup pattern; a negative result is one of the two sentinels, not a size.
     */
    synchronized long getTotalDownloadSize(long taskId){
        if (this.sdkState != 100) return -300;
        HGDownloadTask task = null;
        for (String key : hgDownloadTaskHashMap.keySet()) {
            if (Objects.requireNonNull(hgDownloadTaskHashMap.get(key)).getTaskId() == taskId){
                task = hgDownloadTaskHashMap.get(key);
            }
        }
        if (task != null){
            return task.getTotalDownloadSize();
        }else{
            return -100;
        }
    }

    /**
     * Same lookup; progress from the task is passed through unchanged, and -300 or -100 mark the
     * two failures.
     */
    synchronized int getDecompressProgress(long taskId){
        if (this.sdkState != 100) return -300;
        HGDownloadTask task = null;
        for (String key : hgDownloadTaskHashMap.keySet()) {
            if (Objects.requireNonNull(hgDownloadTaskHashMap.get(key)).getTaskId() == taskId){
                task = hgDownloadTaskHashMap.get(key);
            }
        }
        if (task != null){
            return task.getDecompressProgress();
        }else{
            return -100;
        }
    }

    /**
     * Same lookup; the speed comes straight from the matched task, with the usual -300 and -100
     * sentinels.
     */
    synchronized long getDownloadSpeed(long taskId) {
        if (this.sdkState != 100) return -300;
        HGDownloadTask task = null;
        for (String key : hgDownloadTaskHashMap.keySet()) {
            if (Objects.requireNonNull(hgDownloadTaskHashMap.get(key)).getTaskId() == taskId){
                task = hgDownloadTaskHashMap.get(key);
            }
        }
        if (task != null){
            return task.getDownloadSpeed();
        }else{
            return -100;
        }
    }

    /**
     * Only the active task can be paused. While another task is active, any other taskId returns
     * -100 even if that task exists. With no active task, the matching task is adopted as
     * hgDownloadTaskOnWork before pausing, so it stays the active one afterwards.
     */
    synchronized int pauseDownload(long taskId){
        if (this.sdkState != 100) return -300;
        if (this.hgDownloadTaskOnWork != null){
            if (this.hgDownloadTaskOnWork.getTaskId() != taskId){
                return -100;
            } else {
                return this.hgDownloadTaskOnWork.pauseDownload();
            }
        } else {
            for (String key : this.hgDownloadTaskHashMap.keySet()) {
                if (Objects.requireNonNull(this.hgDownloadTaskHashMap.get(key)).getTaskId() == taskId){
                    this.hgDownloadTaskOnWork = this.hgDownloadTaskHashMap.get(key);
                }
            }
            // Reached with a non-null reference only when the scan adopted a task; otherwise the
            // method falls through to -100.
            if (this.hgDownloadTaskOnWork != null) return this.hgDownloadTaskOnWork.pauseDownload();
        }
        return -100;
    }

    /**
     * Resumes by taskId and changes the active task when needed. The same task resumes directly.
     * Another active task is cancelled first if it allows interruption; if it does not, -201 is
     * returned. With no active task, the match is adopted and resumed. A result of 0 rewrites
     * index.json only in the first two cases.
     */
    synchronized int resumeDownload(long taskId){
        if (this.sdkState != 100) return -300;
        if (this.hgDownloadTaskOnWork != null){
            if (this.hgDownloadTaskOnWork.getTaskId() != taskId){
                HGDownloadTask task = null;
                for (String key : this.hgDownloadTaskHashMap.keySet()) {
                    if (Objects.requireNonNull(this.hgDownloadTaskHashMap.get(key)).getTaskId() == taskId){
                        task = this.hgDownloadTaskHashMap.get(key);
                    }
                }
                if (task == null){
                    return -100;
                }else{
                    // A task that cannot be interrupted blocks the switch: -201 comes back and
                    // neither task is touched.
                    if (this.hgDownloadTaskOnWork.canBeInterrupted()) {
                        // Cancel first, then take and hand back the single permit. acquire blocks
                        // until the cancelled task lets go, and the immediate release leaves the
                        // permit free for the resumed task. The wait holds this object's lock, so
                        // every synchronized call queues behind it.
                        this.hgDownloadTaskOnWork.tryCancel();
                        try {
                            semaphore.acquire();
                            semaphore.release();
                            this.hgDownloadTaskOnWork = task;
                            int result = this.hgDownloadTaskOnWork.resumeDownload();
                            // Stored under its own versionId, so the map and the active reference
                            // point at the same object.
                            this.hgDownloadTaskHashMap.put(this.hgDownloadTaskOnWork.getVersionId(), this.hgDownloadTaskOnWork);
                            if (result == 0) updateTaskMap();
                            return result;
                        } catch (InterruptedException e) {
                            // The cancel request already sent is not undone, and
                            // hgDownloadTaskOnWork keeps pointing at the old task.
                            return -201;
                        }
                    }else {
                        return -201;
                    }
                }

            } else {
                int result = this.hgDownloadTaskOnWork.resumeDownload();
                if (result == 0) updateTaskMap();
                return result;
            }
        } else {
            for (String key : this.hgDownloadTaskHashMap.keySet()) {
                if (Objects.requireNonNull(this.hgDownloadTaskHashMap.get(key)).getTaskId() == taskId){
                    this.hgDownloadTaskOnWork = this.hgDownloadTaskHashMap.get(key);
                }
            }
            // No updateTaskMap call on this path, whatever the result.
            if (this.hgDownloadTaskOnWork != null){
                return this.hgDownloadTaskOnWork.resumeDownload();
            }
            return -100;
        }
    }

    /**
     * Acts on any task with this taskId, active or not, and leaves hgDownloadTaskOnWork unchanged.
     */
    synchronized int disableMobileData(long taskId){
        if (this.sdkState != 100) return -300;
        HGDownloadTask task = null;
        for (String key : this.hgDownloadTaskHashMap.keySet()) {
            if (Objects.requireNonNull(this.hgDownloadTaskHashMap.get(key)).getTaskId() == taskId){
                task = this.hgDownloadTaskHashMap.get(key);
            }
        }
        if (task == null){
            return -100;
        }else{
            return task.disableMobileData();
        }
    }

    /**
     * Mirror of disableMobileData: it acts on any matching task, leaves the active reference
     * alone, and returns -100 when no task matches.
     */
    synchronized int enableMobileData(long taskId){
        if (this.sdkState != 100) return -300;
        HGDownloadTask task = null;
        for (String key : this.hgDownloadTaskHashMap.keySet()) {
            if (Objects.requireNonNull(this.hgDownloadTaskHashMap.get(key)).getTaskId() == taskId){
                task = this.hgDownloadTaskHashMap.get(key);
            }
        }
        if (task == null){
            return -100;
        }else{
            return task.enableMobileData();
        }
    }

    /**
     * Cancels whichever task carries taskId without making it active, and neither changes nor
     * clears the active reference. Every branch ends in the same cancelDownload call; only the
     * lookup differs.
     */
    synchronized int cancelDownload(long taskId){
        if (this.sdkState != 100) return -300;
        if (this.hgDownloadTaskOnWork != null){
            if (this.hgDownloadTaskOnWork.getTaskId() != taskId){
                HGDownloadTask task = null;
                for (String key : this.hgDownloadTaskHashMap.keySet()) {
                    if (Objects.requireNonNull(this.hgDownloadTaskHashMap.get(key)).getTaskId() == taskId){
                        task = this.hgDownloadTaskHashMap.get(key);
                    }
                }
                if (task == null){
                    return -100;
                }else{
                    return task.cancelDownload();
                }
            }else{
                return this.hgDownloadTaskOnWork.cancelDownload();
            }
        }else{
            HGDownloadTask task = null;
            for (String key : this.hgDownloadTaskHashMap.keySet()) {
                if (Objects.requireNonNull(this.hgDownloadTaskHashMap.get(key)).getTaskId() == taskId){
                    task = this.hgDownloadTaskHashMap.get(key);
                }
            }
            if (task == null){
                return -100;
            }else{
                return task.cancelDownload();
            }
        }
    }

    /**
     * Same routing as cancelDownload, but calls cancelAndClearDownload. The map entry and
     * index.json are left as they are here.
     */
    synchronized int cancelAndClearDownload(long taskId){
        if (this.sdkState != 100) return -300;
        if (this.hgDownloadTaskOnWork != null){
            if (this.hgDownloadTaskOnWork.getTaskId() != taskId){
                HGDownloadTask task = null;
                for (String key : this.hgDownloadTaskHashMap.keySet()) {
                    if (Objects.requireNonNull(this.hgDownloadTaskHashMap.get(key)).getTaskId() == taskId){
                        task = this.hgDownloadTaskHashMap.get(key);
                    }
                }
                if (task == null){
                    return -100;
                }else{
                    return task.cancelAndClearDownload();
                }
            }else{
                return this.hgDownloadTaskOnWork.cancelAndClearDownload();
            }
        }else{
            HGDownloadTask task = null;
            for (String key : this.hgDownloadTaskHashMap.keySet()) {
                if (Objects.requireNonNull(this.hgDownloadTaskHashMap.get(key)).getTaskId() == taskId){
                    task = this.hgDownloadTaskHashMap.get(key);
                }
            }
            if (task == null){
                return -100;
            }else{
                return task.cancelAndClearDownload();
            }
        }
    }

    /**
     * Not synchronized. Like pauseDownload, it returns -100 for any taskId other than the active
     * one's, and adopts the match when nothing is active.
     */
    int finishTask(long taskId){
        if (this.sdkState != 100) return -300;
        if (this.hgDownloadTaskOnWork != null){
            if (this.hgDownloadTaskOnWork.getTaskId() != taskId){
                return -100;
            }else{
                return this.hgDownloadTaskOnWork.finishTask();
            }
        }else{
            for (String key : this.hgDownloadTaskHashMap.keySet()) {
                if (Objects.requireNonNull(this.hgDownloadTaskHashMap.get(key)).getTaskId() == taskId){
                    this.hgDownloadTaskOnWork = this.hgDownloadTaskHashMap.get(key);
                }
            }
            if (this.hgDownloadTaskOnWork != null){
                return this.hgDownloadTaskOnWork.finishTask();
            }else{
                return -100;
            }
        }
    }

    /**
     * Synchronized with the start methods. The task on work is cancelled and cleared first, so the acquire below
     * waits until it has released the permit before the folder is deleted. The whole downloadPath,
     * including index.json, is removed; start calls recreate both later. hgDownloadTaskOnWork is
     * not reset. If the wait is interrupted, nothing is cleared and 0 is still returned.
     */
    synchronized int clearAllTasks(){
        if (this.sdkState != 100) return -300;
        if (this.hgDownloadTaskOnWork != null){
            this.hgDownloadTaskOnWork.cancelAndClearDownload();
        }
        try {
            semaphore.acquire();
            indexFileJson = new JSONArray();
            // From here on, lookups by taskId return -100, while the old hgDownloadTaskOnWork
            // still answers pause, resume and finish calls made with its own taskId.
            hgDownloadTaskHashMap.clear();
            HGDownloadKt.deleteDirectory(downloadPath);
            semaphore.release();
        } catch (InterruptedException e){
        }
        return 0;
    }

    /**
     * Returns the bytes still to fetch for a plain file task: the sum of getSize over fileList
     * minus the progress found under downloadPath/file_<versionId>. Progress is the length of each
     * listed file's finished or .downloading copy, named by the fileName stored in the task JSON,
     * plus any count for the same URL in the -decompress.json file. Example: sizes 100 and 200,
     * the first finished at 100 bytes, the second .downloading at 50, and a decompress entry of 30
     * for the first gives 300 - (100 + 50 + 30) = 120.
     */
    long getEstimatedDownloadSize(String versionId, List<com.quadavio.download.contacts.HGDownloadFile> fileList){
        long totalSize = 0;
        long downloadedSize = 0;
        for (com.quadavio.download.contacts.HGDownloadFile hgDownloadFile : fileList){
            totalSize += hgDownloadFile.getSize();
        }
        // Same folder name that startDownload uses for this versionId, so the estimate reads the
        // live task's files.
        String dir = "file_"+versionId;
        File jsonFile = new File(downloadPath+"/"+dir+"/"+dir+".json");
        if (jsonFile.exists()){
            StringBuilder stringBuilder = new StringBuilder();
            JSONObject downloadData = null;
            try (BufferedReader bf = new BufferedReader(new FileReader(jsonFile))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
                downloadData = new JSONObject(stringBuilder.toString()).getJSONObject("downloadData");
                // Keys are stored without their query string, and each file URL is trimmed the
                // same way before lookup, so URLs that differ only in their query still match. Two
                // keys that trim to the same URL keep the later one.
                Map<String, JSONObject> downloadDataMap = new HashMap<>();
                Iterator<String> keys = downloadData.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject obj_values = downloadData.optJSONObject(key);
                    if (obj_values != null) downloadDataMap.put(HGDownloadKt.urlWithOutQuery(key), obj_values);
                }
                for (com.quadavio.download.contacts.HGDownloadFile hgDownloadFile : fileList){
                    JSONObject value = downloadDataMap.get(HGDownloadKt.urlWithOutQuery(hgDownloadFile.url));
                    String fileName = "";
                    // No entry, or an empty fileName, adds nothing for this file.
                    if (value != null) fileName = value.optString("fileName", "");
                    if (!fileName.equals("")){
                        File tmpFile = new File(downloadPath+"/"+dir+"/download/"+fileName);
                        // The finished name is checked first. The .downloading copy counts only
                        // when no finished file exists, so one file is not counted twice here.
                        if (tmpFile.exists()){
                            downloadedSize += tmpFile.length();
                        }else{
                            File tmpFile2 = new File(downloadPath+"/"+dir+"/download/"+fileName+".downloading");
                            if (tmpFile2.exists()){
                                downloadedSize += tmpFile2.length();
                            }
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e){
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        File file = new File(downloadPath+"/"+dir+"/"+dir+"-decompress.json");
        if (file.exists()){
            StringBuilder stringBuilder = new StringBuilder();
            try (BufferedReader bf = new BufferedReader(new FileReader(file))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
                JSONObject hgDecompressData = new JSONObject(stringBuilder.toString());
                Map<String, Long> hgDecompressDataMap = new HashMap<>();
                Iterator<String> keys = hgDecompressData.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // A value that is not a number counts as 0.
                    long value = hgDecompressData.optLong(key, 0);
                    hgDecompressDataMap.put(HGDownloadKt.urlWithOutQuery(key), value);
                }
                for (com.quadavio.download.contacts.HGDownloadFile hgDownloadFile : fileList){
                    Long decompressSize = hgDecompressDataMap.get(HGDownloadKt.urlWithOutQuery(hgDownloadFile.url));
                    if (decompressSize != null){
                        downloadedSize += decompressSize;
                    }
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e){
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            LogHelper.Log(1, "notExist");
        }
        LogHelper.Log(1, "+++++++++++++++alreadyDownloadSize2:"+downloadedSize);
        // The difference is returned as is, with no lower bound.
        return totalSize - downloadedSize;
    }

    /**
     * Same calculation for folder tasks. It reads folder_<versionId>, matches on patchUrl and uses
     * getPatchSize as each item's total.
     */
    long GetEstimatedDownloadFolderSize(String versionId, List<HGDownloadFolders> fileList){
        long totalSize = 0;
        long downloadedSize = 0;
        for (HGDownloadFolders hgDownloadFile : fileList){
            totalSize += hgDownloadFile.getPatchSize();
        }
        String dir = "folder_"+versionId;
        File jsonFile = new File(downloadPath+"/"+dir+"/"+dir+".json");
        if (jsonFile.exists()){
            StringBuilder stringBuilder = new StringBuilder();
            JSONObject downloadData = null;
            try (BufferedReader bf = new BufferedReader(new FileReader(jsonFile))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
                downloadData = new JSONObject(stringBuilder.toString()).getJSONObject("downloadData");
                Map<String, JSONObject> downloadDataMap = new HashMap<>();
                Iterator<String> keys = downloadData.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject obj_values = downloadData.optJSONObject(key);
                    if (obj_values != null) downloadDataMap.put(HGDownloadKt.urlWithOutQuery(key), obj_values);
                }
                for (HGDownloadFolders hgDownloadFile : fileList){
                    JSONObject value = downloadDataMap.get(HGDownloadKt.urlWithOutQuery(hgDownloadFile.patchUrl));
                    String fileName = "";
                    if (value != null) fileName = value.optString("fileName", "");
                    if (!fileName.equals("")){
                        File tmpFile = new File(downloadPath+"/"+dir+"/download/"+fileName);
                        if (tmpFile.exists()){
                            downloadedSize += tmpFile.length();
                        }else{
                            File tmpFile2 = new File(downloadPath+"/"+dir+"/download/"+fileName+".downloading");
                            if (tmpFile2.exists()){
                                downloadedSize += tmpFile2.length();
                            }
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e){
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The doubled slash collapses when java.io.File normalizes the path, so this is the same
        // -decompress.json location as in the plain-file estimate.
        File file = new File(downloadPath+"/"+dir+"/"+"/"+dir+"-decompress.json");
        if (file.exists()){
            StringBuilder stringBuilder = new StringBuilder();
            try (BufferedReader bf = new BufferedReader(new FileReader(file))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
                JSONObject hgDecompressData = new JSONObject(stringBuilder.toString());
                Map<String, Long> hgDecompressDataMap = new HashMap<>();
                Iterator<String> keys = hgDecompressData.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    long value = hgDecompressData.optLong(key, 0);
                    hgDecompressDataMap.put(HGDownloadKt.urlWithOutQuery(key), value);
                }
                for (HGDownloadFolders hgDownloadFile : fileList){
                    Long decompressSize = hgDecompressDataMap.get(HGDownloadKt.urlWithOutQuery(hgDownloadFile.patchUrl));
                    if (decompressSize != null){
                        downloadedSize += decompressSize;
                    }
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e){
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            LogHelper.Log(1, "notExist");
        }
        LogHelper.Log(1, "+++++++++++++++alreadyDownloadSize2:"+downloadedSize);
        return totalSize - downloadedSize;
    }

    /**
     * Estimates remaining bytes for an update task. Each file in updateFiles is compared with the
     * installed copy under rootPath, and progress found in update_<versionId> is subtracted. A
     * current file adds its size and its local length, which cancel when they agree. An outdated
     * file adds the size of the first patch whose base matches, or its full size when none does.
     * Progress is looked up by the path under decompressPath, not by a URL.
     */
    long getEstimatedUpdateSize(String versionId, String rootPath, String decompressPath, HGUpdateFiles updateFiles){
        long totalSize = 0;
        long downloadedSize = 0;
        String dir = "update_"+versionId;
        // Null input gives 0 after logging the two zero totals.
        if (updateFiles == null) {
            LogHelper.Log(1, "totalSize"+totalSize);
            LogHelper.Log(1, "downloadSize"+downloadedSize);
            return 0;
        }
        File jsonFile = new File(downloadPath+"/"+dir+"/"+dir+".json");
        JSONObject downloadData = null;
        Map<String, JSONObject> downloadDataMap = new HashMap<>();
        if (jsonFile.exists()){
            StringBuilder stringBuilder = new StringBuilder();
            JSONObject jsonObject = null;
            try (BufferedReader bf = new BufferedReader(new FileReader(jsonFile))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
                jsonObject = new JSONObject(stringBuilder.toString());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e){
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject != null) {
                if (jsonObject.has("downloadData")) {
                    try {
                        downloadData = jsonObject.getJSONObject("downloadData");
                    } catch (JSONException e) {
                        LogHelper.Log(2, e.toString());
                    }
                }
            }
        }
        // A missing file, unreadable JSON or absent downloadData leaves this map empty, so only
        // decompress counts and current files reduce the total.
        if (downloadData != null){
            Iterator<String> keys = downloadData.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject obj_values = downloadData.optJSONObject(key);
                if (obj_values != null) downloadDataMap.put(HGDownloadKt.urlWithOutQuery(key), obj_values);
            }
        }

        JSONObject hgDecompressData;
        Map<String, Long> hgDecompressDataMap = new HashMap<>();
        // Every failure path below puts an empty object in place, so the key loop that follows
        // always has something to iterate.
        File decompressFile = new File(downloadPath+"/"+dir+"/"+"/"+dir+"-decompress.json");
        if (decompressFile.exists()){
            StringBuilder stringBuilder = new StringBuilder();
            try (BufferedReader bf = new BufferedReader(new FileReader(decompressFile))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
                hgDecompressData = new JSONObject(stringBuilder.toString());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                hgDecompressData = new JSONObject();
            } catch (IOException e){
                e.printStackTrace();
                hgDecompressData = new JSONObject();
            } catch (JSONException e) {
                e.printStackTrace();
                hgDecompressData = new JSONObject();
            }
        }else{
            hgDecompressData = new JSONObject();
            LogHelper.Log(1, "notExist");
        }
        Iterator<String> keys = hgDecompressData.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            long value = hgDecompressData.optLong(key, 0);
            hgDecompressDataMap.put(HGDownloadKt.urlWithOutQuery(key), value);
        }

        for (HGUpdateFile file: updateFiles.hgUpdateFiles) {
            boolean updateFile = false;
            String path;
            // rootPath may or may not end in a slash; both forms put exactly one separator before
            // the name.
            if (rootPath.endsWith("/")){
                path = rootPath+file.name;
            }else{
                path = rootPath+"/"+file.name;
            }
            File localFile = new File(path);
            // A file missing locally always needs an update. diffType 1 compares only the length
            // with file.size; any other diffType compares MD5, and a null MD5 counts as a
            // mismatch.
            if (!localFile.exists()){
                updateFile = true;
            }else{
                if (file.diffType == 1){
                    if (localFile.length() != file.size) {
                        updateFile = true;
                    }
                }else{
                    String md5 = HGDownloadKt.getFileMD5(path);
                    if (md5 == null || !md5.equals(file.md5)){
                        updateFile = true;
                    }
                }
            }
            if (updateFile){
                //需要更新
                if (file.patches.size() > 0){
                    boolean itemUpdateFile = false;
                    // Patches are tried in list order and the first usable base wins. The break
                    // leaves the loop, so at most one patch is counted per file.
                    for (HGUpdatePatch updatePatch : file.patches) {
                        String base = updatePatch.base;
                        // A leading slash is stripped so the join with rootPath yields a single
                        // separator.
                        if (base.startsWith("/")){
                            base = base.substring(1);
                        }
                        String basePath;
                        if (rootPath.endsWith("/")){
                            basePath = rootPath+base;
                        }else{
                            basePath = rootPath+"/"+base;
                        }
                        File baseFile = new File(basePath);
                        if (!baseFile.exists()){
                            // 没有文件路径，继续向后查
                        }else{
                            // diffType 1 accepts a base whose byte length equals base_size; the
                            // else branch needs an MD5 equal to base_md5.
                            if (file.diffType == 1){
                                if (baseFile.length() == updatePatch.base_size){
                                    itemUpdateFile = true;
                                    // Only the patch size is added for this file, not file.size.
                                    // Example: file.size 500 with a matching 80-byte patch, 30
                                    // bytes of which sit in a .downloading file, adds 80 to the
                                    // total and 30 to progress.
                                    totalSize += updatePatch.patch_size;
                                    String tmpPatch = updatePatch.patch;
                                    if (tmpPatch.startsWith("/")){
                                        tmpPatch = tmpPatch.substring(1);
                                    }
                                    String patchPath;
                                    // The patch's progress is keyed by its path under
                                    // decompressPath, trimmed by urlWithOutQuery to match how the
                                    // keys were stored.
                                    if (decompressPath.endsWith("/")){
                                        patchPath = decompressPath+tmpPatch;
                                    } else {
                                        patchPath = decompressPath+"/"+tmpPatch;
                                    }
                                    UUID uuid = UUID.randomUUID();
                                    if (downloadDataMap.containsKey(HGDownloadKt.urlWithOutQuery(patchPath))){
                                        JSONObject value = downloadDataMap.get(HGDownloadKt.urlWithOutQuery(patchPath));
                                        String fileName = "";
                                        if (value != null) fileName = value.optString("fileName");
                                        if (!fileName.equals("")){
                                            File tmpFile = new File(downloadPath+"/"+dir+"/download/"+fileName);
                                            if (tmpFile.exists()){
                                                downloadedSize += tmpFile.length();
                                            }else{
                                                File tmpFile2 = new File(downloadPath+"/"+dir+"/download/"+fileName+".downloading");
                                                if (tmpFile2.exists()){
                                                    downloadedSize += tmpFile2.length();
                                                }
                                            }
                                        }
                                    }

                                    if (hgDecompressDataMap.containsKey(HGDownloadKt.urlWithOutQuery(patchPath))){
                                        Long value = hgDecompressDataMap.get(HGDownloadKt.urlWithOutQuery(patchPath));
                                        if (value != null) downloadedSize += value;
                                    }
                                    break;
                                }
                            }else{
                                String md5 = HGDownloadKt.getFileMD5(basePath);
                                if (md5 != null && md5.equals(updatePatch.base_md5)) {
                                    itemUpdateFile = true;
                                    totalSize += updatePatch.patch_size;
                                    String tmpPatch = updatePatch.patch;
                                    if (tmpPatch.startsWith("/")){
                                        tmpPatch = tmpPatch.substring(1);
                                    }
                                    String patchPath;
                                    if (decompressPath.endsWith("/")){
                                        patchPath = decompressPath+tmpPatch;
                                    }else{
                                        patchPath = decompressPath+"/"+tmpPatch;
                                    }
                                    UUID uuid = UUID.randomUUID();
                                    if (downloadDataMap.containsKey(HGDownloadKt.urlWithOutQuery(patchPath))){
                                        JSONObject value = downloadDataMap.get(HGDownloadKt.urlWithOutQuery(patchPath));
                                        String fileName = "";
                                        if (value != null) fileName = value.optString("fileName");
                                        if (!fileName.equals("")){
                                            File tmpFile = new File(downloadPath+"/"+dir+"/download/"+fileName);
                                            if (tmpFile.exists()){
                                                downloadedSize += tmpFile.length();
                                            }else{
                                                File tmpFile2 = new File(downloadPath+"/"+dir+"/download/"+fileName+".downloading");
                                                if (tmpFile2.exists()){
                                                    downloadedSize += tmpFile2.length();
                                                }
                                            }
                                        }
                                    }

                                    if (hgDecompressDataMap.containsKey(HGDownloadKt.urlWithOutQuery(patchPath))){
                                        Long value = hgDecompressDataMap.get(HGDownloadKt.urlWithOutQuery(patchPath));
                                        if (value != null) downloadedSize += value;
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    // No patch had an existing, matching base, so the whole file is counted and
                    // its progress is keyed by its own name under decompressPath.
                    if (!itemUpdateFile) {
                        // 全量
                        totalSize += file.size;
                        String tmpPatch = file.name;
                        if (tmpPatch.startsWith("/")){
                            tmpPatch = tmpPatch.substring(1);
                        }
                        String patchPath;
                        if (decompressPath.endsWith("/")){
                            patchPath = decompressPath+tmpPatch;
                        }else{
                            patchPath = decompressPath+"/"+tmpPatch;
                        }
                        UUID uuid = UUID.randomUUID();
                        if (downloadDataMap.containsKey(HGDownloadKt.urlWithOutQuery(patchPath))){
                            JSONObject value = downloadDataMap.get(HGDownloadKt.urlWithOutQuery(patchPath));
                            String fileName = "";
                            if (value != null) fileName = value.optString("fileName");
                            if (!fileName.equals("")){
                                File tmpFile = new File(downloadPath+"/"+dir+"/download/"+fileName);
                                if (tmpFile.exists()){
                                    downloadedSize += tmpFile.length();
                                }else{
                                    File tmpFile2 = new File(downloadPath+"/"+dir+"/download/"+fileName+".downloading");
                                    if (tmpFile2.exists()){
                                        downloadedSize += tmpFile2.length();
                                    }
                                }
                            }
                        }

                        if (hgDecompressDataMap.containsKey(HGDownloadKt.urlWithOutQuery(patchPath))){
                            Long value = hgDecompressDataMap.get(HGDownloadKt.urlWithOutQuery(patchPath));
                            if (value != null) downloadedSize += value;
                        }
                    }
                }else{
                    // 全量
                    totalSize += file.size;
                    // A file with no patches at all is counted in full in the same way.
                    String tmpPatch = file.name;
                    if (tmpPatch.startsWith("/")){
                        tmpPatch = tmpPatch.substring(1);
                    }
                    String patchPath;
                    if (decompressPath.endsWith("/")){
                        patchPath = decompressPath+tmpPatch;
                    }else{
                        patchPath = decompressPath+"/"+tmpPatch;
                    }
                    UUID uuid = UUID.randomUUID();
                    if (downloadDataMap.containsKey(HGDownloadKt.urlWithOutQuery(patchPath))){
                        JSONObject value = downloadDataMap.get(HGDownloadKt.urlWithOutQuery(patchPath));
                        String fileName = "";
                        if (value != null) fileName = value.optString("fileName");
                        if (!fileName.equals("")){
                            File tmpFile = new File(downloadPath+"/"+dir+"/download/"+fileName);
                            if (tmpFile.exists()){
                                downloadedSize += tmpFile.length();
                            }else{
                                File tmpFile2 = new File(downloadPath+"/"+dir+"/download/"+fileName+".downloading");
                                if (tmpFile2.exists()){
                                    downloadedSize += tmpFile2.length();
                                }
                            }
                        }
                    }

                    if (hgDecompressDataMap.containsKey(HGDownloadKt.urlWithOutQuery(patchPath))){
                        Long value = hgDecompressDataMap.get(HGDownloadKt.urlWithOutQuery(patchPath));
                        if (value != null) downloadedSize += value;
                    }
                }
            }else{
                // A current file adds file.size to the total and its local length to progress;
                // when the sizes match, the two cancel.
                totalSize += file.size;
                downloadedSize += localFile.length();
            }
        }
        LogHelper.Log(1, "totalSize"+totalSize);
        LogHelper.Log(1, "downloadSize"+downloadedSize);
        // Example: a current 400-byte file plus a missing 600-byte file with 250 bytes downloaded
        // gives a total of 1000, progress of 650 and a result of 350.
        return totalSize - downloadedSize;
    }

    /**
     * Estimates remaining bytes for a V2 update. Unlike getEstimatedUpdateSize, it does not check
     * whether an installed file is already current: every entry of hgTotalFiles is counted, either
     * by the first patch whose base exists under one of basePathList's roots or by its full size.
     * Patch progress is keyed under patchRootPath and full-file progress under decompressPath;
     * both are read from update_<sourceVersionId>.
     */
    long getEstimatedUpdateSizeV2(String sourceVersionId, JSONArray basePathList, String rootPath, String decompressPath, String patchRootPath, HGTotalFiles hgTotalFiles, HGPatchInfo hgPatchInfo){
        long totalSize = 0;
        long downloadedSize = 0;
        String dir = "update_"+sourceVersionId;
        // A null or empty file set returns 0 before anything is read. Once there is at least one
        // file, hgPatchInfo and its map must be non-null.
        if (hgTotalFiles == null || hgTotalFiles.hgTotalFiles == null || hgTotalFiles.hgTotalFiles.size() <= 0) return 0;
        File jsonFile = new File(downloadPath+"/"+dir+"/"+dir+".json");
        JSONObject downloadData = null;
        Map<String, JSONObject> downloadDataMap = new HashMap<>();
        if (jsonFile.exists()){
            StringBuilder stringBuilder = new StringBuilder();
            JSONObject jsonObject = null;
            try (BufferedReader bf = new BufferedReader(new FileReader(jsonFile))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
                jsonObject = new JSONObject(stringBuilder.toString());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e){
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject != null) {
                if (jsonObject.has("downloadData")) {
                    try {
                        downloadData = jsonObject.getJSONObject("downloadData");
                    } catch (JSONException e) {
                        LogHelper.Log(2, e.toString());
                    }
                }
            }
        }
        if (downloadData != null){
            Iterator<String> keys = downloadData.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject obj_values = downloadData.optJSONObject(key);
                if (obj_values != null) downloadDataMap.put(HGDownloadKt.urlWithOutQuery(key), obj_values);
            }
        }

        JSONObject hgDecompressData;
        Map<String, Long> hgDecompressDataMap = new HashMap<>();
        File decompressFile = new File(downloadPath+"/"+dir+"/"+"/"+dir+"-decompress.json");
        if (decompressFile.exists()){
            StringBuilder stringBuilder = new StringBuilder();
            try (BufferedReader bf = new BufferedReader(new FileReader(decompressFile))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
                hgDecompressData = new JSONObject(stringBuilder.toString());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                hgDecompressData = new JSONObject();
            } catch (IOException e){
                e.printStackTrace();
                hgDecompressData = new JSONObject();
            } catch (JSONException e) {
                e.printStackTrace();
                hgDecompressData = new JSONObject();
            }
        }else{
            hgDecompressData = new JSONObject();
            LogHelper.Log(1, "notExist");
        }
        Iterator<String> keys = hgDecompressData.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            long value = hgDecompressData.optLong(key, 0);
            hgDecompressDataMap.put(HGDownloadKt.urlWithOutQuery(key), value);
        }

        for (HGTotalFile file: hgTotalFiles.hgTotalFiles) {
            // A file with no entry in the patch map is always counted in full, in the else branch.
            if (hgPatchInfo.hgPatchFileMap.containsKey(file.name)){
                // The base roots are rebuilt from the JSONArray for each file; entries that cannot
                // be read as strings are skipped.
                List<String> basePathListStr = new ArrayList<>();
                if (basePathList != null && basePathList.length() > 0){
                    for (int i = 0; i < basePathList.length(); i++) {
                        try {
                            basePathListStr.add(basePathList.getString(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                boolean itemUpdateFile = false;
                HGPatchFile hgPatchFile = hgPatchInfo.hgPatchFileMap.get(file.name);
                if (hgPatchFile != null && hgPatchFile.patches.size() > 0){
                    // The outer loop runs over patches and the inner loop over base roots, so
                    // every root is tried for one patch before the next patch. The first match
                    // ends both loops through itemUpdateFile.
                    for (HGUpdatePatch updatePatch : hgPatchFile.patches) {
                        for (String basePath: basePathListStr) {
                            String base = updatePatch.base;
                            if (base.startsWith("/")){
                                base = base.substring(1);
                            }
                            String basePatchPath;
                            if (basePath.endsWith("/")){
                                basePatchPath = basePath+base;
                            }else{
                                basePatchPath = basePath+"/"+base;
                            }
                            File baseFile = new File(basePatchPath);
                            if (!baseFile.exists()){
                                // 没有文件路径，继续向后查
                            }else{
                                // diffType comes from the patch entry here, not from the total
                                // file.
                                if (hgPatchFile.diffType == 1){
                                    if (baseFile.length() == updatePatch.base_size){
                                        itemUpdateFile = true;
                                        totalSize += updatePatch.patch_size;
                                        String tmpPatch = updatePatch.patch;
                                        if (tmpPatch.startsWith("/")){
                                            tmpPatch = tmpPatch.substring(1);
                                        }
                                        String patchPath;
                                        // Patch progress is keyed under patchRootPath, where
                                        // getEstimatedUpdateSize uses decompressPath.
                                        if (patchRootPath.endsWith("/")){
                                            patchPath = patchRootPath+tmpPatch;
                                        } else {
                                            patchPath = patchRootPath+"/"+tmpPatch;
                                        }
                                        UUID uuid = UUID.randomUUID();
                                        if (downloadDataMap.containsKey(HGDownloadKt.urlWithOutQuery(patchPath))){
                                            JSONObject value = downloadDataMap.get(HGDownloadKt.urlWithOutQuery(patchPath));
                                            String fileName = "";
                                            if (value != null) fileName = value.optString("fileName");
                                            if (!fileName.equals("")){
                                                File tmpFile = new File(downloadPath+"/"+dir+"/download/"+fileName);
                                                if (tmpFile.exists()){
                                                    downloadedSize += tmpFile.length();
                                                }else{
                                                    File tmpFile2 = new File(downloadPath+"/"+dir+"/download/"+fileName+".downloading");
                                                    if (tmpFile2.exists()){
                                                        downloadedSize += tmpFile2.length();
                                                    }
                                                }
                                            }
                                        }

                                        if (hgDecompressDataMap.containsKey(HGDownloadKt.urlWithOutQuery(patchPath))){
                                            Long value = hgDecompressDataMap.get(HGDownloadKt.urlWithOutQuery(patchPath));
                                            if (value != null) downloadedSize += value;
                                        }
                                        break;
                                    }
                                }else{
                                    String md5 = HGDownloadKt.getFileMD5(basePatchPath);
                                    if (md5 != null && md5.equals(updatePatch.base_md5)) {
                                        itemUpdateFile = true;
                                        totalSize += updatePatch.patch_size;
                                        String tmpPatch = updatePatch.patch;
                                        if (tmpPatch.startsWith("/")){
                                            tmpPatch = tmpPatch.substring(1);
                                        }
                                        String patchPath;
                                        if (patchRootPath.endsWith("/")){
                                            patchPath = patchRootPath+tmpPatch;
                                        }else{
                                            patchPath = patchRootPath+"/"+tmpPatch;
                                        }
                                        UUID uuid = UUID.randomUUID();
                                        if (downloadDataMap.containsKey(HGDownloadKt.urlWithOutQuery(patchPath))){
                                            JSONObject value = downloadDataMap.get(HGDownloadKt.urlWithOutQuery(patchPath));
                                            String fileName = "";
                                            if (value != null) fileName = value.optString("fileName");
                                            if (!fileName.equals("")){
                                                File tmpFile = new File(downloadPath+"/"+dir+"/download/"+fileName);
                                                if (tmpFile.exists()){
                                                    downloadedSize += tmpFile.length();
                                                }else{
                                                    File tmpFile2 = new File(downloadPath+"/"+dir+"/download/"+fileName+".downloading");
                                                    if (tmpFile2.exists()){
                                                        downloadedSize += tmpFile2.length();
                                                    }
                                                }
                                            }
                                        }

                                        if (hgDecompressDataMap.containsKey(HGDownloadKt.urlWithOutQuery(patchPath))){
                                            Long value = hgDecompressDataMap.get(HGDownloadKt.urlWithOutQuery(patchPath));
                                            if (value != null) downloadedSize += value;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        // Leaves the patch loop once a root matched; the inner break only left the
                        // root loop.
                        if (itemUpdateFile) break;
                    }
                }
                // No patch base matched on any root, or the patch list was empty, so the whole
                // file is counted and keyed under decompressPath.
                if (!itemUpdateFile) {
                    // 全量
                    totalSize += file.size;
                    String tmpPatch = file.name;
                    if (tmpPatch.startsWith("/")){
                        tmpPatch = tmpPatch.substring(1);
                    }
                    String patchPath;
                    if (decompressPath.endsWith("/")){
                        patchPath = decompressPath+tmpPatch;
                    }else{
                        patchPath = decompressPath+"/"+tmpPatch;
                    }
                    UUID uuid = UUID.randomUUID();
                    if (downloadDataMap.containsKey(HGDownloadKt.urlWithOutQuery(patchPath))){
                        JSONObject value = downloadDataMap.get(HGDownloadKt.urlWithOutQuery(patchPath));
                        String fileName = "";
                        if (value != null) fileName = value.optString("fileName");
                        if (!fileName.equals("")){
                            File tmpFile = new File(downloadPath+"/"+dir+"/download/"+fileName);
                            if (tmpFile.exists()){
                                downloadedSize += tmpFile.length();
                            }else{
                                File tmpFile2 = new File(downloadPath+"/"+dir+"/download/"+fileName+".downloading");
                                if (tmpFile2.exists()){
                                    downloadedSize += tmpFile2.length();
                                }
                            }
                        }
                    }

                    if (hgDecompressDataMap.containsKey(HGDownloadKt.urlWithOutQuery(patchPath))){
                        Long value = hgDecompressDataMap.get(HGDownloadKt.urlWithOutQuery(patchPath));
                        if (value != null) downloadedSize += value;
                    }
                }
            }else{
                // Files without patch info take the same full-size path.
                totalSize += file.size;
                String tmpPatch = file.name;
                if (tmpPatch.startsWith("/")){
                    tmpPatch = tmpPatch.substring(1);
                }
                String patchPath;
                if (decompressPath.endsWith("/")){
                    patchPath = decompressPath+tmpPatch;
                }else{
                    patchPath = decompressPath+"/"+tmpPatch;
                }
                UUID uuid = UUID.randomUUID();
                if (downloadDataMap.containsKey(HGDownloadKt.urlWithOutQuery(patchPath))){
                    JSONObject value = downloadDataMap.get(HGDownloadKt.urlWithOutQuery(patchPath));
                    String fileName = "";
                    if (value != null) fileName = value.optString("fileName");
                    if (!fileName.equals("")){
                        File tmpFile = new File(downloadPath+"/"+dir+"/download/"+fileName);
                        if (tmpFile.exists()){
                            downloadedSize += tmpFile.length();
                        }else{
                            File tmpFile2 = new File(downloadPath+"/"+dir+"/download/"+fileName+".downloading");
                            if (tmpFile2.exists()){
                                downloadedSize += tmpFile2.length();
                            }
                        }
                    }
                }

                if (hgDecompressDataMap.containsKey(HGDownloadKt.urlWithOutQuery(patchPath))){
                    Long value = hgDecompressDataMap.get(HGDownloadKt.urlWithOutQuery(patchPath));
                    if (value != null) downloadedSize += value;
                }
            }
        }
        // Example: a 500-byte total file whose 80-byte patch matched a base, with 20 bytes of that
        // patch in a .downloading file, gives 60.
        return totalSize - downloadedSize;
    }

    /**
     * Starts or restarts a plain file task in folder file_<versionId>. A non-empty decompressPath
     * that contains the configured download path is refused with -112. With no active task, a new
     * one is built. With the same folder active, it restarts only if canBeResume allows; otherwise
     * -101. With a different task active, that one is cancelled and the permit awaited if
     * canBeInterrupted allows; otherwise -101. A positive start result rewrites index.json.
     */
    synchronized long startDownload(Context context, String versionId, String rootPath, String decompressPath, boolean usePatch, List<HGDownloadBase> fileList, boolean checkSize, boolean needCompress){
        long startResult = 0;
        if (this.sdkState != 100) return -300;
        // contains is a substring test, so any path that has the configured path anywhere in it is
        // refused.
        if (this.hgDownloadConfig != null && !TextUtils.isEmpty(decompressPath) && decompressPath.contains(hgDownloadConfig.getDownloadPath())) return -112;
        File downloadDir = new File(this.downloadPath);
        // Recreates the SDK folder if clearAllTasks deleted it; mkdir makes only this one level.
        if (!downloadDir.exists()) downloadDir.mkdir();
        String dir = "file_"+versionId;
        // Writes the in-memory index at once, which also recreates index.json inside a freshly
        // made folder.
        updateIndex();
        // Nothing is active, so no wait is needed.
        if (this.hgDownloadTaskOnWork == null){
            this.hgDownloadTaskOnWork = new HGDownloadTask(context, this, dir, this.downloadPath, rootPath, decompressPath, usePatch, fileList, this.semaphore, this.hgDownloadServiceKt, workThreadPool, "");
            // Called after hgDownloadTaskOnWork is set, because it stores that reference under dir
            // and saves the index before the download starts.
            checkHashMapSize(dir);
            startResult = this.hgDownloadTaskOnWork.startDownload(context, fileList, checkSize, needCompress, false);
            this.hgDownloadTaskHashMap.put(dir, this.hgDownloadTaskOnWork);
            // Only a positive result refreshes index.json again; zero or negative results leave
            // the copy written inside checkHashMapSize.
            if (startResult > 0) updateTaskMap();
            return startResult;
        }else{
            if (this.hgDownloadTaskOnWork.getVersionId().equals(dir)){
                // Same folder: the existing task is restarted with the new fileList and keeps the
                // constructor arguments it was built with.
                if (this.hgDownloadTaskOnWork.canBeResume()){
                    startResult = this.hgDownloadTaskOnWork.startDownload(context, fileList, checkSize, needCompress, false);
                    this.hgDownloadTaskHashMap.put(dir, this.hgDownloadTaskOnWork);
                    if (startResult > 0) updateTaskMap();
                    return startResult;
                }else{
                    return -101;
                }
            }else{
                // A different task is active, and it is replaced only if it allows interruption.
                if (this.hgDownloadTaskOnWork.canBeInterrupted()){
                    this.hgDownloadTaskOnWork.tryCancel();
                    try {
                        // Waiting for the permit inside this synchronized method blocks every
                        // other synchronized call until the cancelled task frees it.
                        semaphore.acquire();
                        semaphore.release();
                        // A task already in the map for this folder is reused, so rootPath,
                        // decompressPath and usePatch from this call apply only when a new task
                        // must be built.
                        this.hgDownloadTaskOnWork = this.hgDownloadTaskHashMap.get(dir);
                        if (this.hgDownloadTaskOnWork == null) {
                            this.hgDownloadTaskOnWork = new HGDownloadTask(context, this, dir, this.downloadPath, rootPath, decompressPath, usePatch, fileList, this.semaphore, this.hgDownloadServiceKt, workThreadPool, "");
                            checkHashMapSize(dir);
                        }
                        startResult = this.hgDownloadTaskOnWork.startDownload(context, fileList, checkSize, needCompress, false);
                        this.hgDownloadTaskHashMap.put(dir, this.hgDownloadTaskOnWork);
                        if (startResult > 0) updateTaskMap();
                        return startResult;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // The earlier tryCancel is not undone, and the active reference still
                        // points at the cancelled task.
                        return -101;
                    }
                }else{
                    return -101;
                }
            }
        }
    }

    /**
     * Folder variant of startDownload for folder_<versionId>. Patching and compression are off and
     * the last start flag is true. The -112 check applies to rootPath without the empty-string
     * guard used for decompressPath; the switching rules and codes match startDownload.
     */
    synchronized long startDownloadFolder(Context context, String versionId, String rootPath, List<HGDownloadBase> fileList, boolean checkSize){
        long startResult = 0;
        if (this.sdkState != 100) return -300;
        if (this.hgDownloadConfig != null && rootPath.contains(hgDownloadConfig.getDownloadPath())) return -112;
        File downloadDir = new File(this.downloadPath);
        if (!downloadDir.exists()) downloadDir.mkdir();
        String dir = "folder_"+versionId;
        updateIndex();
        if (this.hgDownloadTaskOnWork == null){
            // The folder task uses rootPath for both its root and its decompress path.
            this.hgDownloadTaskOnWork = new HGDownloadTask(context, this, dir, this.downloadPath, rootPath, rootPath, false, fileList, this.semaphore, this.hgDownloadServiceKt, workThreadPool, "");
            checkHashMapSize(dir);
            startResult = this.hgDownloadTaskOnWork.startDownload(context, fileList, checkSize, false, true);
            this.hgDownloadTaskHashMap.put(dir, this.hgDownloadTaskOnWork);
            if (startResult > 0) updateTaskMap();
            return startResult;
        }else{
            if (this.hgDownloadTaskOnWork.getVersionId().equals(dir)){
                if (this.hgDownloadTaskOnWork.canBeResume()){
                    // Restarting the same folder task requires canBeResume, as in startDownload.
                    startResult = this.hgDownloadTaskOnWork.startDownload(context, fileList, checkSize, false, true);
                    this.hgDownloadTaskHashMap.put(dir, this.hgDownloadTaskOnWork);
                    if (startResult > 0) updateTaskMap();
                    return startResult;
                }else{
                    return -101;
                }
            }else{
                if (this.hgDownloadTaskOnWork.canBeInterrupted()){
                    this.hgDownloadTaskOnWork.tryCancel();
                    try {
                        semaphore.acquire();
                        semaphore.release();
                        // An entry already in the map for this folder is reused and restarted with
                        // the new fileList.
                        this.hgDownloadTaskOnWork = this.hgDownloadTaskHashMap.get(dir);
                        if (this.hgDownloadTaskOnWork == null) {
                            this.hgDownloadTaskOnWork = new HGDownloadTask(context, this, dir, this.downloadPath, rootPath, rootPath, false, fileList, this.semaphore, this.hgDownloadServiceKt, workThreadPool, "");
                            checkHashMapSize(dir);
                        }
                        startResult = this.hgDownloadTaskOnWork.startDownload(context, fileList, checkSize, false, true);
                        this.hgDownloadTaskHashMap.put(dir, this.hgDownloadTaskOnWork);
                        if (startResult > 0) updateTaskMap();
                        return startResult;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return -101;
                    }
                }else{
                    return -101;
                }
            }
        }
    }

    /**
     * Update variant for update_<versionId>, driven through task.update with decompressPath and
     * updateFiles. updatePath is the path checked for -112. The switching and -101 rules match
     * startDownload. startUpdateV2 uses the same prefix, so both share one folder and map entry
     * for a given versionId.
     */
    synchronized long startUpdate(Context context, String versionId, String updatePath, String decompressPath, HGUpdateFiles updateFiles, boolean checkFile){
        long startResult = 0;
        if (this.sdkState != 100) return -300;
        if (this.hgDownloadConfig != null && updatePath.contains(hgDownloadConfig.getDownloadPath())) return -112;
        File downloadDir = new File(this.downloadPath);
        if (!downloadDir.exists()) downloadDir.mkdir();
        String dir = "update_"+versionId;
        updateIndex();
        if (this.hgDownloadTaskOnWork == null){
            // This constructor takes decompressPath and updateFiles separately, while updatePath
            // fills both path slots.
            this.hgDownloadTaskOnWork = new HGDownloadTask(context, this, dir, this.downloadPath, updatePath, updatePath, false, decompressPath, updateFiles, this.semaphore, this.hgDownloadServiceKt, workThreadPool);
            checkHashMapSize(dir);
            startResult = this.hgDownloadTaskOnWork.update(context, decompressPath, updateFiles, checkFile);
            this.hgDownloadTaskHashMap.put(dir, this.hgDownloadTaskOnWork);
            if (startResult > 0) updateTaskMap();
            return startResult;
        }else{
            if (this.hgDownloadTaskOnWork.getVersionId().equals(dir)){
                if (this.hgDownloadTaskOnWork.canBeResume()){
                    startResult = this.hgDownloadTaskOnWork.update(context, decompressPath, updateFiles, checkFile);
                    this.hgDownloadTaskHashMap.put(dir, this.hgDownloadTaskOnWork);
                    if (startResult > 0) updateTaskMap();
                    return startResult;
                }else{
                    return -101;
                }
            } else {
                if (this.hgDownloadTaskOnWork.canBeInterrupted()){
                    this.hgDownloadTaskOnWork.tryCancel();
                    try {
                        semaphore.acquire();
                        semaphore.release();
                        // When the mapped task is reused, this call's updatePath does not reach
                        // it; only decompressPath, updateFiles and checkFile are passed to update.
                        this.hgDownloadTaskOnWork = this.hgDownloadTaskHashMap.get(dir);
                        if (this.hgDownloadTaskOnWork == null) {
                            this.hgDownloadTaskOnWork = new HGDownloadTask(context, this, dir, this.downloadPath, updatePath, updatePath, false, decompressPath, updateFiles, this.semaphore, this.hgDownloadServiceKt, workThreadPool);
                            checkHashMapSize(dir);
                        }
                        startResult = this.hgDownloadTaskOnWork.update(context, decompressPath, updateFiles, checkFile);
                        this.hgDownloadTaskHashMap.put(dir, this.hgDownloadTaskOnWork);
                        if (startResult > 0) updateTaskMap();
                        return startResult;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return -101;
                    }
                } else {
                    return -101;
                }
            }
        }
    }

    /**
     * V2 update start. Besides the -112 check on originPath, every entry of basePath is tested,
     * and any entry containing the configured download path returns -119. basePath goes to the
     * task constructor, and updateV2 receives the patch and total file sets. The switching rules
     * match startDownload.
     */
    synchronized long startUpdateV2(Context context, String versionId, JSONArray basePath, String originPath, String decompressPath, String patchPath, HGTotalFiles hgTotalFiles, HGPatchInfo hgPatchInfo, boolean checkFile){
        LogHelper.Log(1, "basePath"+basePath);
        long startResult = 0;
        if (this.sdkState != 100) return -300;
        if (this.hgDownloadConfig != null && originPath.contains(hgDownloadConfig.getDownloadPath())) return -112;
        boolean find = false;
        try {
            for (int i = 0; i < basePath.length(); i++) {
                String path = basePath.getString(i);
                // Reached only when sdkState is 100, which init sets after hgDownloadConfig, so
                // the config is present here.
                if (path != null && path.contains(hgDownloadConfig.getDownloadPath())) {
                    find = true;
                    break;
                }
            }
            if (find){
                return -119;
            }
        } catch (JSONException e) {
            // An unreadable entry ends the scan without -119, and the start continues.
            e.printStackTrace();
        }
        File downloadDir = new File(this.downloadPath);
        if (!downloadDir.exists()) downloadDir.mkdir();
        String dir = "update_"+versionId;
        updateIndex();
        if (this.hgDownloadTaskOnWork == null){
            // basePath is handed to the task as given; the V2 constructor also takes patchPath,
            // hgTotalFiles and hgPatchInfo.
            this.hgDownloadTaskOnWork = new HGDownloadTask(context, this, basePath, dir, this.downloadPath, originPath, originPath, false, decompressPath, patchPath, hgTotalFiles, hgPatchInfo, this.semaphore, this.hgDownloadServiceKt, workThreadPool);
            checkHashMapSize(dir);
            startResult = this.hgDownloadTaskOnWork.updateV2(context, decompressPath, patchPath, hgTotalFiles, hgPatchInfo, checkFile);
            this.hgDownloadTaskHashMap.put(dir, this.hgDownloadTaskOnWork);
            if (startResult > 0) updateTaskMap();
            return startResult;
        }else{
            if (this.hgDownloadTaskOnWork.getVersionId().equals(dir)){
                if (this.hgDownloadTaskOnWork.canBeResume()){
                    // An active V2 task for the same folder is restarted through updateV2 only
                    // when canBeResume allows.
                    startResult = this.hgDownloadTaskOnWork.updateV2(context, decompressPath, patchPath, hgTotalFiles, hgPatchInfo, checkFile);
                    this.hgDownloadTaskHashMap.put(dir, this.hgDownloadTaskOnWork);
                    if (startResult > 0) updateTaskMap();
                    return startResult;
                }else{
                    return -101;
                }
            } else {
                if (this.hgDownloadTaskOnWork.canBeInterrupted()){
                    this.hgDownloadTaskOnWork.tryCancel();
                    try {
                        semaphore.acquire();
                        semaphore.release();
                        this.hgDownloadTaskOnWork = this.hgDownloadTaskHashMap.get(dir);
                        if (this.hgDownloadTaskOnWork == null) {
                            this.hgDownloadTaskOnWork = new HGDownloadTask(context, this, basePath, dir, this.downloadPath, originPath, originPath, false, decompressPath, patchPath, hgTotalFiles, hgPatchInfo, this.semaphore, this.hgDownloadServiceKt, workThreadPool);
                            checkHashMapSize(dir);
                        }
                        startResult = this.hgDownloadTaskOnWork.updateV2(context, decompressPath, patchPath, hgTotalFiles, hgPatchInfo, checkFile);
                        this.hgDownloadTaskHashMap.put(dir, this.hgDownloadTaskOnWork);
                        if (startResult > 0) updateTaskMap();
                        return startResult;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return -101;
                    }
                } else {
                    return -101;
                }
            }
        }
    }

    /**
     * Returns -112 for a target inside the SDK folder and -210 unless the task on work is finished
     * (state 106, which getTaskStatus reports as -100) or at 105. Deletion runs later on
     * mainRunThreadPool, so 0 means queued, not done.
     */
    int clearUselessFiles(String targetPath, List<HGGameFile> list) {
        if (this.hgDownloadConfig != null){
            if (targetPath.contains(this.hgDownloadConfig.getDownloadPath())) return -112;
        }
        if (this.hgDownloadTaskOnWork != null){
            if (this.hgDownloadTaskOnWork.getTaskStatus() != -100 && this.hgDownloadTaskOnWork.getTaskStatus() != 105) return -210;
        }
        mainRunThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // parentPath always ends with one slash so it can be joined with the relative
                // entry paths.
                String parentPath;
                if (targetPath.endsWith("/")) {
                    parentPath = targetPath;
                }else{
                    parentPath = targetPath+"/";
                }
                // Keys are the absolute paths to keep, built as parentPath + entry path + '/' +
                // name with leading slashes stripped. Example: targetPath /data/game, path /res
                // and files a.png and /b.png keep /data/game/res/a.png and /data/game/res/b.png.
                Map<String, String> fileMap = new HashMap<>();
                for (HGGameFile file: list) {
                    StringBuilder stringBuilder = new StringBuilder();
                    String thisPath;
                    if (file.getPath().startsWith("/")) {
                        stringBuilder.append(file.getPath().substring(1));
                        thisPath = file.getPath().substring(1);
                    }else{
                        stringBuilder.append(file.getPath());
                        thisPath = file.getPath();
                    }
                    if (!stringBuilder.toString().endsWith("/")) {
                        stringBuilder.append("/");
                    }
                    List<String> files = file.getFiles();
                    // An entry with a null file list is skipped entirely, so nothing under its
                    // folder is deleted.
                    if (files != null) {
                        for (String name: files) {
                            StringBuilder stringBuilder2 = new StringBuilder();
                            stringBuilder2.append(stringBuilder);
                            if (name.startsWith("/")){
                                stringBuilder2.append(name.substring(1));
                            }else{
                                stringBuilder2.append(name);
                            }
                            fileMap.put(parentPath+stringBuilder2.toString(), name);
                        }
                        // Lists every file under this entry's folder and deletes each one not in
                        // fileMap. The map grows entry by entry, so during a scan only paths added
                        // by this entry and earlier ones are kept.
                        for (String thisFilePath: HGDownloadKt.getAllFiles(parentPath+thisPath)) {
                            if (!fileMap.containsKey(thisFilePath)){
                                File thisFile = new File(thisFilePath);
                                // Only regular files are deleted; directories stay.
                                if (thisFile.isFile()){
                                    thisFile.delete();
                                }
                            }
                        }
                    }
                }
            }
        });
        return 0;
    }

    /**
     * Makes room when the map holds MAX_TASK_SIZE or more entries by removing the one with the
     * smallest lastUpdateTime, at most one per call. It then stores hgDownloadTaskOnWork under
     * dir, rewrites index.json and queues cache clearing. Eviction happens even when dir is
     * already a key. Example: with MAX_TASK_SIZE 2 and entries A at 300 and B at 100, B is removed
     * and then dir is added.
     */
    void checkHashMapSize(String dir){
        if (hgDownloadTaskHashMap.size() >= MAX_TASK_SIZE){
            // evict the task with the oldest update time
            String versionID = "";
            // Replaced only by a strictly smaller time, so on a tie the key met first stays
            // chosen.
            long last = 0L;
            for (String key : hgDownloadTaskHashMap.keySet()) {
                if (last == 0L) {
                    last = Objects.requireNonNull(hgDownloadTaskHashMap.get(key)).getLastUpdateTime();
                    versionID = key;
                } else {
                    long updateTime = Objects.requireNonNull(hgDownloadTaskHashMap.get(key)).getLastUpdateTime();
                    if (updateTime < last){
                        last = updateTime;
                        versionID = key;
                    }
                }
            }
            hgDownloadTaskHashMap.remove(versionID);
        }
        // hgDownloadTaskOnWork must be non-null here, since ConcurrentHashMap rejects null values;
        // every caller sets it just before.
        hgDownloadTaskHashMap.put(dir, this.hgDownloadTaskOnWork);
        updateTaskMap();
        // The key snapshot is taken now, so the queued clearCache sees the set as it stood right
        // after this insert, unaffected by later changes.
        String[] keys = hgDownloadTaskHashMap.keySet().toArray(new String[0]);
        mainRunThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                HGDownloadKt.clearCache(downloadPath, keys);
            }
        });
    }

    /**
     * Drops only the active reference. The task stays in the map and in index.json, so it can be
     * found by taskId and adopted again.
     */
    void taskRemove(){
        if (this.hgDownloadTaskOnWork != null){
            this.hgDownloadTaskOnWork = null;
        }
    }

    /**
     * Rebuilds indexFileJson from every task's getDataJson in map iteration order, then writes it
     * out. A task whose data throws JSONException is left out.
     */
    void updateTaskMap(){
        int index = 0;
        this.indexFileJson = new JSONArray();
        for (String key: this.hgDownloadTaskHashMap.keySet()) {
            try {
                JSONObject object = Objects.requireNonNull(this.hgDownloadTaskHashMap.get(key)).getDataJson();
                if (object != null) this.indexFileJson.put(index, object);
                index++;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        updateIndex();
    }

    /**
     * Removes the entry for versionId, if any, and always rewrites index.json;
     * hgDownloadTaskOnWork is left unchanged.
     */
    void removeTask(String versionId) {
        if (hgDownloadTaskHashMap.get(versionId) != null) hgDownloadTaskHashMap.remove(versionId);
        updateTaskMap();
    }

    private final String NET_WORK_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * Forwards connectivity broadcasts only to the active task; other tasks get no notice.
     * onReceive runs on the main thread, so netWorkChange is called there without taking this
     * object's lock.
     */
    private final BroadcastReceiver netWorkStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            if (intent.getAction().equals(NET_WORK_CHANGE)) {
                if (hgDownloadTaskOnWork != null) {
                    hgDownloadTaskOnWork.netWorkChange();
                }
            }
        }
    };
}

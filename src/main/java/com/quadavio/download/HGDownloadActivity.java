/*
 * Runs one download-then-decompress task and exposes pause, resume, cancel and interrupt controls
 * for it. startDownload resets state and sorts the items by size. It prepares the folder
 * downloadPath/versionId, restores the decompress record and rewrites the download record, then
 * hands the items to an HGDownloadUtil and starts a one-second progress sampler. Each item the
 * downloader finishes goes through unzipFile to an HGUnzipUtil, and every archive it unpacks is
 * written back to the decompress record. Control calls stop the helpers with a code (100 to 104)
 * that matches the branches of the two listeners' onAllFailed methods, which then report to the
 * task listener. Startup, controls and record writes are queued on one shared single-thread
 * executor, so they run in call order.
 */
package com.quadavio.download;

import android.content.Context;

import com.quadavio.download.contacts.HGDownloadBase;
import com.quadavio.download.contacts.HGDownloadFile;
import com.quadavio.download.contacts.HGDownloadFolders;
import com.quadavio.download.contacts.HGDownloadTaskInfo;
import com.quadavio.download.contacts.HGDownloadUpdate;
import com.quadavio.download.contacts.HGUnzipParams;
import com.quadavio.download.utils.HGDownloadKt;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class HGDownloadActivity {
    /**
     * Static single-thread executor, so every instance's startDownload, control calls and
     * decompress-record writes run one at a time, in submission order.
     */
    private static final ScheduledThreadPoolExecutor mainRunThreadPool = new ScheduledThreadPoolExecutor(1);
    private final int mNotificationId = 53001;
    /**
     * One info object reused for every failure report; state, code or fileId are set on it just
     * before each failed() call.
     */
    private final HGDownloadTaskInfo hgDownloadTaskInfo = new HGDownloadTaskInfo();
    private ScheduledFuture<?> checkFuture;
    private ScheduledExecutorService checkService;
    /**
     * Set to null after an interrupt has been reported, so every later callback that null-checks
     * it stays silent.
     */
    private HGDownloadTaskListener s_downloadTaskManagementListener;
    // 任务链表
    private final LinkedList<HGDownloadBase> s_arrayList = new LinkedList<>();
    private long lastDownLoadSize;
    // 下载速度
    private long downLoadSpeed = 0;
    private HGDownloadUtil hgDownloadUtil;
    private HGUnzipUtil hgUnzipUtil;
    private boolean isOnDestroy = false;
    private boolean isPaused = false;
    /**
     * decompressTotalSize is always copied from downloadTotalSize, so decompress progress is
     * measured against the download byte total.
     */
    private long s_TaskId, downloadTotalSize, decompressTotalSize, alreadyDownloadSize;
    /**
     * Counts consecutive sampler ticks with no byte progress; reset to 0 by any progress or a
     * successful retry.
     */
    private int readTimeoutCount = 0;
    private Context mContext;
    /**
     * decompressFileJson maps archive path to size and is persisted as versionId-decompress.json;
     * downloadFilesJson maps each item's full URL to its record and is rebuilt by createDownload.
     */
    private JSONObject decompressFileJson = new JSONObject(), downloadFilesJson;
    private String s_downloadPath = "", s_decompressPath = "", s_versionId, s_rootPath, tempDirPath;
    private boolean s_usePatch, s_isFolder, s_isUpdate;
    private boolean mIsUseMobileData, mNeedCompress;
    /**
     * True while a decompress-record write is queued, so a burst of onSuccess calls queues only
     * one write.
     */
    private boolean isUpdating;
    private String decompressFileStr = "";
    /**
     * Both maps are keyed by URL with its query stripped, so a URL whose query changes still maps
     * to the same entry.
     */
    private final Map<String, Long> downloadProgressMap = new ConcurrentHashMap<>();
    private final Map<String, Long> decompressProgressMap = new ConcurrentHashMap<>();

    private synchronized Map<String, Long> getDownloadProgressMap() {
        return downloadProgressMap;
    }

    private synchronized Map<String, Long> getDecompressProgressMap() {
        return decompressProgressMap;
    }

    private boolean isCanceled = false;
    // 每秒统计下载速度 长时间无进度时重试或停止下载
    private final Runnable upProgress = new Runnable() {
        @Override
        public void run() {
            // Rebuilds the total from the map on every tick rather than adding deltas, so per-URL
            // values that were replaced are counted only once.
            alreadyDownloadSize = 0;
            for (Long value : getDownloadProgressMap().values()) {
                alreadyDownloadSize += value;
            }
            // Bytes gained since the previous tick; for example, 2,000 then 2,500 gives a speed of
            // 500 per roughly one-second tick.
            downLoadSpeed = alreadyDownloadSize - lastDownLoadSize;

            // Stall handling: starting from 0, ten idle ticks raise the count to 10, and the
            // eleventh idle tick (about 11 s with no progress) tries a retry.
            if (downLoadSpeed == 0) {
                if (readTimeoutCount < 10) {
                    readTimeoutCount++;
                } else if (hgDownloadUtil != null) {
                    // When retry refuses, the downloader is stopped with 104, which onAllFailed
                    // turns into a failed report with state 207 and a pause.
                    if (!hgDownloadUtil.retry()) {
                        hgDownloadUtil.shutDownNow(104);
                    } else {
                        readTimeoutCount = 0;
                    }
                }
            } else {
                readTimeoutCount = 0;
            }
            lastDownLoadSize = alreadyDownloadSize;
        }
    };

    private final HGDownloadListener downloadListener = new HGDownloadListener() {
        @Override
        public void onThreadInterrupted(String urlNoQuery) {
        }

        @Override
        public synchronized void onAllFailed(int errorCode, int retryNum) {
            // Cleared first, so the cancel and interrupt methods, and the unzip listener's checks,
            // already see the downloader as gone.
            hgDownloadUtil = null;

            switch (errorCode) {
                // 100 (interrupt): report onInterrupted, drop the listener, reset the task and
                // stop the unzipper with the same code.
                case 100:
                    stopUpdateNotice();

                    if (s_downloadTaskManagementListener != null) {
                        s_downloadTaskManagementListener.onInterrupted(101, true);
                        s_downloadTaskManagementListener = null;
                    }
                    clearTask();
                    if (hgUnzipUtil != null) {
                        hgUnzipUtil.shutDownNow(100);
                    }
                    break;
                case 101:
                    // 删除下载文件夹下所有文件 并返回取消 并清空线程池
                    stopUpdateNotice();
                    if (s_downloadTaskManagementListener != null) {
                        s_downloadTaskManagementListener.onCanceled(s_TaskId, 101, true, true);
                    }
                    clearTask();

                    // Delete handshake: the directory is removed here only if the unzipper is
                    // already gone. Otherwise the unzipper is stopped with 101, and its own case
                    // 101 deletes the directory because hgDownloadUtil is now null.
                    if (hgUnzipUtil == null) {
                        clearDirectory(s_downloadPath, s_versionId);
                    } else {
                        hgUnzipUtil.shutDownNow(101);
                    }
                    break;
                // 102 cancels like 101 but passes false and never deletes the directory, so
                // downloaded files remain.
                case 102:
                    stopUpdateNotice();
                    if (s_downloadTaskManagementListener != null) {
                        s_downloadTaskManagementListener.onCanceled(s_TaskId, 101, false, true);
                    }

                    clearTask();

                    if (hgUnzipUtil != null) {
                        hgUnzipUtil.shutDownNow(102);
                    }
                    break;
                // 103 (pause): the task list is kept and hgDownloadUtil is already null, so
                // resumeDownload builds a new downloader and resubmits.
                case 103: {
                    isPaused = true;

                    s_downloadTaskManagementListener.onPaused(s_TaskId);
                    stopUpdateNotice();
                }
                break;
                // 104 is the sampler's stall shutdown; retryNum is reported through fileId, and
                // the task is left paused so it can be resumed.
                case 104: {
                    stopUpdateNotice();

                    hgDownloadTaskInfo.setState(207);
                    hgDownloadTaskInfo.setFileId(retryNum);
                    if (s_downloadTaskManagementListener != null) {
                        s_downloadTaskManagementListener.failed(s_TaskId, hgDownloadTaskInfo);
                    }

                    isPaused = true;
                }
                break;
                // Any other code only pauses and stops the sampler, without telling the listener.
                default:
                    isPaused = true;
                    stopUpdateNotice();
                    break;
            }
        }

        @Override
        public void onAllSuccess() {
            // Only the download phase is done here; the unzipper keeps running, and overall
            // success is reported from the unzip listener's onAllSuccess.
            hgDownloadUtil = null;
            if (s_downloadTaskManagementListener != null) {
                s_downloadTaskManagementListener.downloadFinish(s_TaskId);
            }

            stopUpdateNotice();
        }

        @Override
        public synchronized void onFailed(String url, int errorCode, int retryNum) {
            hgDownloadTaskInfo.setState(errorCode);
            hgDownloadTaskInfo.setFileId(retryNum);

            stopUpdateNotice();

            if (s_downloadTaskManagementListener != null) {
                s_downloadTaskManagementListener.failed(s_TaskId, hgDownloadTaskInfo);
            }

            if (hgDownloadUtil != null) {
                hgDownloadUtil.shutDownNow();
            }

            isCanceled = true;
            if (hgUnzipUtil != null) {
                hgUnzipUtil.shutDownNow(errorCode);
            }
        }

        @Override
        public synchronized void onThreadFinish(String url, HGUnzipParams unzipParams) {
            // Each finished item is passed on at once, so decompression overlaps with the
            // remaining downloads.
            unzipFile(unzipParams);
        }

        @Override
        public synchronized void onThreadProgressChange(String url, long downloadSize) {
            String urlNoQuery = HGDownloadKt.urlWithOutQuery(url);
            // A ConcurrentHashMap never holds null values, so this test reduces to "no entry yet
            // for this URL".
            if (!(getDownloadProgressMap().containsKey(urlNoQuery) && getDownloadProgressMap().get(urlNoQuery) != null)) {
                getDownloadProgressMap().put(urlNoQuery, downloadSize);
            } else {
                Long progress = getDownloadProgressMap().get(urlNoQuery);
                try {
                    // Keeps the largest size seen: with 300 stored, a report of 200 is ignored and
                    // 450 replaces it; a stored 0 is always replaced.
                    if (progress != null && (progress == 0 || downloadSize > progress)) {
                        getDownloadProgressMap().put(urlNoQuery, downloadSize);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    // 清空所有的文件夹
    private synchronized void clearDirectory(String downloadPath, String versionId) {
        // Removes downloadPath/versionId: its subfolders through deleteDirectory, its files
        // directly, then the folder itself once it is empty.
        File folder = new File(downloadPath + "/" + versionId);
        File fileList[] = folder.listFiles();
        if (fileList != null) {
            for (File f : fileList) {
                if (f.isDirectory()) {
                    HGDownloadKt.deleteDirectory(f.getAbsolutePath());
                } else {
                    f.delete();
                }
            }
        }
        folder.delete();
    }

    // 清空是否任务信息
    private void clearTask() {
        // Progress maps and decompressTotalSize are left untouched here; startDownload clears the
        // maps on its own.
        s_arrayList.clear();
        isPaused = false;
        lastDownLoadSize = 0;
        downLoadSpeed = 0;
        alreadyDownloadSize = 0;
        downloadTotalSize = 0;
    }

    // 生成json描述文件 如果不存在 序列化待下载的文件
    private boolean createDownload(String downloadPath, String versionId, List<HGDownloadBase> arrayList) {
        boolean result = true;
        JSONObject downloadJson = null;

        // The caller passes the version folder, so with downloadPath "/data/dl" and versionId "v7"
        // this reads and writes "/data/dl/v7/v7.json".
        File file = new File(downloadPath + "/" + versionId + ".json");
        if (file.exists()) {
            StringBuilder result1 = new StringBuilder();
            try {
                BufferedReader br = new BufferedReader(new FileReader(file));//构造一个BufferedReader类来读取文件
                String s;
                while ((s = br.readLine()) != null) {
                    result1.append(s);
                }
                br.close();
                JSONObject json = new JSONObject(result1.toString());

                // Only "downloadData" is read back; the saved downloadType is ignored and
                // rewritten from the current flags below.
                downloadJson = json.getJSONObject("downloadData");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (downloadJson == null) {
            downloadJson = new JSONObject();
        }

        // 重置当前任务json
        downloadFilesJson = new JSONObject();

        // 保存当前任务的原始记录
        Map<String, JSONObject> tmpJsonObject = new HashMap<>();

        // Saved records are re-keyed by URL without its query, so a record saved under "a.zip?t=1"
        // still matches a current "a.zip?t=2".
        if (downloadJson != null) {
            Iterator<String> sIterator = downloadJson.keys();
            while (sIterator.hasNext()) {
                // 获得key
                String key = sIterator.next();
                JSONObject value = downloadJson.optJSONObject(key);
                if (value != null) {
                    tmpJsonObject.put(HGDownloadKt.urlWithOutQuery(key), value);
                }
            }

            // 将下载任务里原始信息的过滤并保存 保存过程中发送修改
            for (HGDownloadBase u : arrayList) {
                // Type 1 items are HGDownloadFolders and type 2 are HGDownloadUpdate, both keyed
                // by patchUrl; any other type is an HGDownloadFile keyed by url.
                if (u.getType() == 1) {
                    if (tmpJsonObject.containsKey(HGDownloadKt.urlWithOutQuery(((HGDownloadFolders) u).patchUrl))) {
                        // 替换增量下载函数 兼容url的query参数版本更新问题
                        try {
                            JSONObject tObject = tmpJsonObject.get(HGDownloadKt.urlWithOutQuery(((HGDownloadFolders) u).patchUrl));
                            if (tObject != null) {
                                // The restored record's URL field is overwritten with the current
                                // full URL, and the record is stored under that URL, so later
                                // lookups by the new URL find the resumable record.
                                tObject.put("patchUrl", ((HGDownloadFolders) u).patchUrl);
                                downloadFilesJson.put(((HGDownloadFolders) u).patchUrl, tObject);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (u.getType() == 2) {
                    if (tmpJsonObject.containsKey(HGDownloadKt.urlWithOutQuery(((HGDownloadUpdate) u).patchUrl))) {
                        // 替换增量下载函数 兼容url的query参数版本更新问题
                        try {
                            JSONObject tObject = tmpJsonObject.get(HGDownloadKt.urlWithOutQuery(((HGDownloadUpdate) u).patchUrl));
                            if (tObject != null) {
                                tObject.put("patchUrl", ((HGDownloadUpdate) u).patchUrl);
                                downloadFilesJson.put(((HGDownloadUpdate) u).patchUrl, tObject);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (tmpJsonObject.containsKey(HGDownloadKt.urlWithOutQuery(((HGDownloadFile) u).url))) {
                        // 替换增量下载函数 兼容url的query参数版本更新问题
                        try {
                            JSONObject tObject = tmpJsonObject.get(HGDownloadKt.urlWithOutQuery(((HGDownloadFile) u).url));
                            if (tObject != null) {
                                tObject.put("url", ((HGDownloadFile) u).url);
                                downloadFilesJson.put(((HGDownloadFile) u).url, tmpJsonObject.get(HGDownloadKt.urlWithOutQuery(((HGDownloadFile) u).url)));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // Items without a restored record get a fresh toJson() record; items left out of the list
        // are dropped from the file.
        for (HGDownloadBase u : arrayList) {
            if (u.getType() == 1) {
                // A stored JSONObject value has a non-empty optString form, so only items that
                // have no entry yet fall through to this branch.
                if (downloadFilesJson.optString(((HGDownloadFolders) u).patchUrl, "").equals("")) {
                    try {
                        downloadFilesJson.put(((HGDownloadFolders) u).patchUrl, ((HGDownloadFolders) u).toJson());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (u.getType() == 2) {
                if (downloadFilesJson.optString(((HGDownloadUpdate) u).patchUrl, "").equals("")) {
                    try {
                        downloadFilesJson.put(((HGDownloadUpdate) u).patchUrl, ((HGDownloadUpdate) u).toJson());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (downloadFilesJson.optString(((HGDownloadFile) u).url, "").equals("")) {
                    try {
                        downloadFilesJson.put(((HGDownloadFile) u).url, ((HGDownloadFile) u).toJson());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        JSONObject totalJSON = new JSONObject();

        // 保存downloadType
        try {
            // downloadType is 0 for plain files, 1 for folders and 2 for folder updates.
            if (s_isFolder) {
                // 如果是update类型
                if (s_isUpdate) {
                    totalJSON.put("downloadType", 2);
                } else {
                    totalJSON.put("downloadType", 1);
                }
            } else {
                totalJSON.put("downloadType", 0);
            }

            totalJSON.put("downloadData", downloadFilesJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 保存当前任务text信息
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(file))) {
            bw.write(totalJSON.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The temporary folder lives inside the version folder, for example
        // "/data/dl/v7/download".
        tempDirPath = downloadPath + "/download";

        // 创建临时文件夹
        File tempFile = new File(tempDirPath);
        if (!tempFile.exists()) {
            // The return value is false only when that folder is missing and mkdir fails; JSON and
            // file errors above do not change it.
            result = tempFile.mkdir();
        }

        return result;
    }

    // 获取当前任务文件夹下面的解压记录
    private void getDecompressedFile(String downloadPath, String versionId) {
        // If the file is missing or cannot be parsed, decompressFileJson keeps whatever value it
        // already had.
        File file = new File(downloadPath + "/" + versionId + "-decompress.json");
        // 存在解压缩文件
        if (file.exists()) {
            StringBuilder result1 = new StringBuilder();
            try {
                BufferedReader br = new BufferedReader(new FileReader(file));//构造一个BufferedReader类来读取文件
                String s;
                while ((s = br.readLine()) != null) {
                    result1.append(s);
                }
                br.close();
                decompressFileJson = new JSONObject(result1.toString());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 设置下载任务总大小
    private void setDownLoadTaskTotalSize(List<HGDownloadBase> arrayList) {
        // Sums patchSize for types 1 and 2 and size for all other items, for example 30 + 20 + 10
        // = 60.
        downloadTotalSize = 0;
        alreadyDownloadSize = 0;
        for (HGDownloadBase u : arrayList) {
            if (u.getType() == 1) {
                downloadTotalSize += ((HGDownloadFolders) u).patchSize;
            } else if (u.getType() == 2) {
                downloadTotalSize += ((HGDownloadUpdate) u).patchSize;
            } else {
                downloadTotalSize += ((HGDownloadFile) u).size;
            }
        }

        decompressTotalSize = downloadTotalSize;
    }

    // 开启UI更新线程
    private void startUpdateNotice() {
        // Tears down any earlier sampler first, so each start leaves exactly one sampler running
        // on a new pool.
        if (checkService != null) {
            checkService.shutdownNow();
            checkService = null;
        }
        if (checkFuture != null) {
            checkFuture.cancel(true);
            checkFuture = null;
        }
        checkService = Executors.newScheduledThreadPool(2);
        // The first tick comes after 50 ms, then one every 1000 ms, so downLoadSpeed is
        // effectively bytes per second.
        checkFuture = checkService.scheduleAtFixedRate(upProgress, 50, 1000, TimeUnit.MILLISECONDS);
    }

    // 关闭UI更新线程
    private void stopUpdateNotice() {
        // 停止UI更新
        if (checkFuture != null) {
            checkFuture.cancel(true);
            checkFuture = null;
        }
        if (checkService != null) {
            checkService.shutdownNow();
            checkService = null;
        }
    }

    private final HGUnzipTaskListener unzipTaskListener = new HGUnzipTaskListener() {
        @Override
        public void onAllFailed(int errorCode, int retryNum) {
            // Mirrors the download listener's onAllFailed, but reports 104 where that one reports
            // 101.
            hgUnzipUtil = null;
            switch (errorCode) {
                case 100:
                    stopUpdateNotice();
                    if (s_downloadTaskManagementListener != null) {
                        s_downloadTaskManagementListener.onInterrupted(104, true);
                        s_downloadTaskManagementListener = null;
                    }
                    clearTask();

                    if (hgDownloadUtil != null) {
                        hgDownloadUtil.shutDownNow(100);
                    }
                    break;
                case 101:
                    // 删除下载文件夹下所有文件 并返回取消 并清空线程池
                    stopUpdateNotice();
                    clearTask();

                    // The other half of the delete handshake: the directory is cleared here only
                    // when the downloader has already finished stopping.
                    if (hgDownloadUtil == null) {
                        clearDirectory(s_downloadPath, s_versionId);
                    } else {
                        hgDownloadUtil.shutDownNow(101);
                    }
                    if (s_downloadTaskManagementListener != null) {
                        s_downloadTaskManagementListener.onCanceled(s_TaskId, 104, true, true);
                    }
                    break;
                case 102:
                    stopUpdateNotice();
                    if (s_downloadTaskManagementListener != null) {
                        s_downloadTaskManagementListener.onCanceled(s_TaskId, 104, false, true);
                    }
                    clearTask();

                    if (hgDownloadUtil != null) {
                        hgDownloadUtil.shutDownNow(102);
                    }
                    break;
                case 103: {
                    isPaused = true;
                    s_downloadTaskManagementListener.onPaused(s_TaskId);
                    stopUpdateNotice();
                }
                break;
                default:
                    isPaused = true;
                    stopUpdateNotice();
                    break;
            }
        }

        @Override
        public void onAllSuccess() {
            hgUnzipUtil = null;
            // Writes the complete decompress record synchronously before success is reported,
            // which covers entries added while an async write was pending.
            decompressFileStr = decompressFileJson.toString();
            try {
                updateDecompressFile(s_downloadPath + "/" + s_versionId, s_versionId);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (s_downloadTaskManagementListener != null) {
                s_downloadTaskManagementListener.success(s_TaskId);
            }
        }

        @Override
        public void onFailed(HGDownloadTaskInfo taskInfo) {
            if (s_downloadTaskManagementListener != null) {
                s_downloadTaskManagementListener.failed(s_TaskId, taskInfo);
            }

            if (hgUnzipUtil != null) {
                hgUnzipUtil.shutDownNow();
            }

            if (hgDownloadUtil != null) {
                hgDownloadUtil.shutDownNow();
            }
        }

        @Override
        public void onSuccess(String zipPath, long zipSize, String unZipFile) {
            try {
                // Records the archive as decompressed; the record is passed to both helpers on the
                // next submit or resume.
                decompressFileJson.put(zipPath, zipSize);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The snapshot string is taken when the write is queued; entries added before it runs
            // are saved by a later write or by onAllSuccess.
            if (!isUpdating) {
                isUpdating = true;
                decompressFileStr = decompressFileJson.toString();
                mainRunThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            updateDecompressFile(s_downloadPath + "/" + s_versionId, s_versionId);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        isUpdating = false;
                    }
                });
            }
        }

        @Override
        public void onFinishButFailed(String patchUrl, long size, String uzPath) {
        }

        @Override
        public void onProgress(String url, long decompressSize) {
            // Unlike download progress, the latest value always replaces the stored one.
            getDecompressProgressMap().put(HGDownloadKt.urlWithOutQuery(url), decompressSize);
        }
    };

    private synchronized void unzipFile(HGUnzipParams unzipParams) {

        boolean result = true;
        // Creates the decompress folder on first use; if mkdirs fails, the task is reported with
        // state 301 and both helpers stop.
        File file = new File(s_decompressPath);
        if (!file.exists()) {
            boolean res = file.mkdirs();
            if (!res) {
                result = false;
                hgDownloadTaskInfo.setCode(0);
                hgDownloadTaskInfo.setState(301);

                s_downloadTaskManagementListener.failed(s_TaskId, hgDownloadTaskInfo);

                if (hgDownloadUtil != null) {
                    hgDownloadUtil.shutDownNow();
                }
                if (hgUnzipUtil != null) {
                    hgUnzipUtil.shutDownNow(301);
                }
            }
        }

        // Nothing is submitted once the unzipper has been cleared by a shutdown, so items that
        // finish downloading after a pause or cancel are not unpacked.
        if (result && hgUnzipUtil != null) {
            s_downloadTaskManagementListener.startDecompress();
            hgUnzipUtil.submit(s_versionId, s_downloadPath, unzipParams, s_decompressPath,
                    decompressFileJson,
                    mNeedCompress, s_isFolder);
        }
    }


    private synchronized void updateDecompressFile(String downloadPath, String versionId) throws IOException {
        // Writes the last snapshot in decompressFileStr, not the live JSON, and truncates the file
        // each time.
        File file = new File(downloadPath + "/" + versionId + "-decompress.json");
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(file))) {
            bw.write(decompressFileStr);
        }
    }

    // 获取真实的下载速度
    long getDownloadSpeed() {
        return downLoadSpeed;
    }

    // 或取已经下载的大小
    long getDownloadSize() {
        // Sums the bytes reported per URL, the same total that the sampler computes.
        long size = 0;
        for (String key : getDownloadProgressMap().keySet()) {
            Long value = getDownloadProgressMap().get(key);
            size += value;
        }
        return size;
    }

    int getDecompressProgress() {
        long size = 0;
        for (String key : getDecompressProgressMap().keySet()) {
            size += getDecompressProgressMap().get(key);
        }

        // Result is in hundredths of a percent: 2,500 of 10,000 bytes gives (2500 / 10000) × 10000
        // = 2500, which is 25.00%.
        return (int) (((double) size / (decompressTotalSize * 1.0)) * 10000);
    }

    // 或取下载总大小
    long getTotalDownloadSize() {
        return downloadTotalSize;
    }

    // 开始下载
    public void startDownload(
            String versionId,
            String downloadPath,
            String decompressPath,
            String rootPath,
            boolean usePatch, // 是否是增量更新
            List<HGDownloadBase> arrayList,
            long taskId,
            HGDownloadTaskListener downloadTaskManagementListener,
            boolean isResume,
            Context context,
            boolean isUseMobileData,
            boolean needCompress,
            boolean isFolder,
            boolean isUpdate
    ) {
        // Control methods are queued on the same executor, so any that are called now run only
        // after this setup has finished.
        isOnDestroy = false;
        mainRunThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Stops any previous helpers without a code before the state they share is reset.
                if (hgDownloadUtil != null) {
                    hgDownloadUtil.shutDownNow();
                }
                if (hgUnzipUtil != null) {
                    hgUnzipUtil.shutDownNow();
                }

                // 按大小从大到小排序下载顺序
                if (arrayList.size() > 1) {
                    // The comparator casts both items by the first item's type, so every item in
                    // the list must be of the same type. Sizes 10, 30 and 20 come out as 30, 20,
                    // 10, largest first, and the caller's list is reordered.
                    Collections.sort(arrayList, new Comparator<HGDownloadBase>() {
                        @Override
                        public int compare(HGDownloadBase u1, HGDownloadBase u2) {
                            if (u1.getType() == 1) {
                                return Long.compare(((HGDownloadFolders) u2).patchSize, ((HGDownloadFolders) u1).patchSize);
                            } else if (u1.getType() == 2) {
                                return Long.compare(((HGDownloadUpdate) u2).patchSize, ((HGDownloadUpdate) u1).patchSize);
                            } else {
                                return Long.compare(((HGDownloadFile) u2).size, ((HGDownloadFile) u1).size);
                            }
                        }
                    });
                }

                // Resets counters before the new items and paths are stored, so nothing from a
                // previous task is carried over.
                clearTask();

                mContext = context;
                mIsUseMobileData = isUseMobileData;
                mNeedCompress = needCompress;
                isCanceled = false;
                s_arrayList.addAll(arrayList);
                s_TaskId = taskId;
                s_downloadPath = downloadPath;
                s_decompressPath = decompressPath;
                s_rootPath = rootPath;
                s_usePatch = usePatch;
                s_isFolder = isFolder;
                s_isUpdate = isUpdate;
                getDownloadProgressMap().clear();

                getDecompressProgressMap().clear();

                isPaused = false;

                hgDownloadTaskInfo.setState(0);
                setDownLoadTaskTotalSize(arrayList);

                File folder = new File(downloadPath + "/" + versionId);
                s_downloadTaskManagementListener = downloadTaskManagementListener;

                // The total is reported before any folder is created, so it is sent even when
                // setup then fails.
                s_downloadTaskManagementListener.setDownloadTotalSize(downloadTotalSize);

                boolean result = true;
                // 创建当前项目的下载文件夹
                folder = new File(downloadPath);
                if (!folder.exists()) {
                    result = folder.mkdir();
                }
                // 保存在当前项目的名称为versionId的文件夹 里面存放当前版本文件 或者解压文件
                folder = new File(downloadPath + "/" + versionId);
                // result reflects only the last mkdir that actually ran; folders that already
                // exist leave it true.
                if (!folder.exists()) {
                    result = folder.mkdir();
                }

                // 获取当前文件夹下面的解压记录
                decompressFileJson = new JSONObject();
                getDecompressedFile(downloadPath + "/" + versionId, versionId);

                if (result) {
                    // 获取当前文件夹下面的下载记录 并将当前下载的生成json描述
                    result = createDownload(downloadPath + "/" + versionId, versionId, arrayList);

                    if (result) {
                        // The unzipper is created before the downloader, so unzipFile finds it
                        // when the first item finishes.
                        hgUnzipUtil = new HGUnzipUtil(arrayList.size(), unzipTaskListener);
                        s_versionId = versionId;
                        hgDownloadUtil = new HGDownloadUtil();
                        hgDownloadUtil.setPath(downloadPath + "/" + versionId, decompressPath, rootPath);
                        hgDownloadUtil.setDownloadListener(downloadListener);
                        // Both records are passed in so the downloader can use what was saved from
                        // earlier runs of this version.
                        hgDownloadUtil.submitAll(arrayList, tempDirPath, downloadFilesJson, decompressFileJson, context, isUseMobileData, usePatch);
                        startUpdateNotice();

                        // Resumed tasks get onResume; new ones get createDownloadComplete.
                        if (isResume) {
                            s_downloadTaskManagementListener.onResume(taskId);
                        } else {
                            s_downloadTaskManagementListener.createDownloadComplete();
                        }
                    } else {
                        // State 203 marks a setup failure: either a folder could not be created or
                        // the temporary folder could not be made.
                        hgDownloadTaskInfo.setCode(0);
                        hgDownloadTaskInfo.setState(203);
                        downloadTaskManagementListener.failed(taskId, hgDownloadTaskInfo);
                    }
                } else {
                    hgDownloadTaskInfo.setCode(0);
                    hgDownloadTaskInfo.setState(203);
                    downloadTaskManagementListener.failed(taskId, hgDownloadTaskInfo);
                }
            }
        });
    }

    // 强行中断
    public void interrupt() {
        mainRunThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Both helpers are stopped with 100, and their onAllFailed branches report the
                // interrupt. The code here reports it directly only when nothing is left to do
                // that.
                isCanceled = true;
                if (hgDownloadUtil != null) {
                    hgDownloadUtil.shutDownNow(100);
                }
                if (hgUnzipUtil != null) {
                    hgUnzipUtil.shutDownNow(100);
                }
                // A paused task has no running downloader, so the cleanup and the report are done
                // here instead.
                if (isPaused) {
                    clearTask();
                    stopUpdateNotice();
                    if (hgUnzipUtil != null) {
                        hgUnzipUtil.shutDownNow(100);
                    }
                    if (s_downloadTaskManagementListener != null) {
                        s_downloadTaskManagementListener.onInterrupted(101, true);
                        s_downloadTaskManagementListener = null;
                    }
                } else if (hgUnzipUtil == null && hgDownloadUtil == null) {
                    if (s_downloadTaskManagementListener != null) {
                        s_downloadTaskManagementListener.onInterrupted(101, true);
                        s_downloadTaskManagementListener = null;
                    }
                }
            }
        });
    }

    // 取消下载和解压缩 并删除所有记录 回到初始
    public void cancelAndClearDownload() {
        mainRunThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                isCanceled = true;

                // Checks run in priority order: a running downloader handles the cancel through
                // its 101 branch, then a paused task is cleaned up here, then a running unzipper,
                // and otherwise the folder is deleted at once.
                if (hgDownloadUtil != null) {
                    hgDownloadUtil.shutDownNow(101);
                } else if (isPaused) {

                    if (s_downloadTaskManagementListener != null) {
                        s_downloadTaskManagementListener.onCanceled(s_TaskId, 0, true, true);
                    }

                    // 删除下载文件夹下所有文件 并返回取消 并清空线程池
                    clearTask();

                    stopUpdateNotice();

                    // The same delete handshake: delete now if the unzipper is gone, otherwise let
                    // its case 101 delete the folder.
                    if (hgUnzipUtil == null) {
                        clearDirectory(s_downloadPath, s_versionId);
                    } else {
                        hgUnzipUtil.shutDownNow(101);
                    }
                } else if (hgUnzipUtil != null) {
                    hgUnzipUtil.shutDownNow(101);
                } else {
                    clearDirectory(s_downloadPath, s_versionId);
                    if (s_downloadTaskManagementListener != null) {
                        s_downloadTaskManagementListener.onCanceled(s_TaskId, 0, true, true);
                    }
                }
            }
        });
    }

    // 取消下载和解压缩 不删除下载记录
    public void cancelDownload() {
        mainRunThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                isCanceled = true;

                // Same priority order as cancelAndClearDownload, but with code 102 and no folder
                // deletion, so the records stay for a later startDownload.
                if (hgDownloadUtil != null) {
                    hgDownloadUtil.shutDownNow(102);
                } else if (isPaused) {
                    clearTask();

                    stopUpdateNotice();

                    if (hgUnzipUtil != null) {
                        hgUnzipUtil.shutDownNow(102);
                    }
                    if (s_downloadTaskManagementListener != null) {
                        s_downloadTaskManagementListener.onCanceled(s_TaskId, 0, false, true);
                    }
                } else if (hgUnzipUtil != null) {
                    hgUnzipUtil.shutDownNow(102);
                } else if (s_downloadTaskManagementListener != null) {
                    s_downloadTaskManagementListener.onCanceled(s_TaskId, 0, false, true);
                }
            }
        });
    }

    public void finishTask() {
        mainRunThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Deletes the version folder, including both JSON records, once the caller has
                // finished with the result.
                clearDirectory(s_downloadPath, s_versionId);
                if (s_downloadTaskManagementListener != null) {
                    s_downloadTaskManagementListener.onFinished(s_TaskId);
                }
            }
        });
    }

    // 暂停下载
    public void pauseDownload() {
        mainRunThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The 103 shutdown leaves the task list and both records in place; the listeners'
                // case 103 branches report onPaused.
                isPaused = true;
                isCanceled = false;
                if (hgDownloadUtil != null) {
                    hgDownloadUtil.shutDownNow(103);
                }
                if (hgUnzipUtil != null) {
                    hgUnzipUtil.shutDownNow(103);
                }
            }
        });
    }

    // 恢复下载
    public void resumeDownload() {
        mainRunThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Acts only on a paused task; a resume after a cancel or interrupt is ignored
                // here.
                if (isPaused) {
                    isPaused = false;
                    isCanceled = false;

                    // Reloads the decompress record from disk so that archives finished before the
                    // pause are included in the resubmit.
                    getDecompressedFile(s_downloadPath + "/" + s_versionId, s_versionId);

                    if (hgUnzipUtil == null) {
                        hgUnzipUtil = new HGUnzipUtil(s_arrayList.size(), unzipTaskListener);
                    }
                    if (hgDownloadUtil == null) {
                        hgDownloadUtil = new HGDownloadUtil();
                        hgDownloadUtil.setDownloadListener(downloadListener);
                        hgDownloadUtil.setPath(s_downloadPath + "/" + s_versionId, s_decompressPath, s_rootPath);
                    }
                    // Reuses tempDirPath and downloadFilesJson from the last createDownload; an
                    // empty list (after clearTask) submits nothing and starts no sampler.
                    if (s_arrayList.size() > 0) {
                        hgDownloadUtil.setDownloadListener(downloadListener);
                        hgDownloadUtil.submitAll(s_arrayList, tempDirPath, downloadFilesJson, decompressFileJson, mContext, mIsUseMobileData, s_usePatch);
                        startUpdateNotice();
                    }
                    s_downloadTaskManagementListener.onResume(s_TaskId);
                }
            }
        });
    }

    void removeNotification() {
    }

    // 开启移动网络
    void enableMobileData() {
        // The flag is kept for later resubmits, and it is also forwarded to a running downloader
        // straight away.
        mIsUseMobileData = true;
        if (hgDownloadUtil != null) {
            hgDownloadUtil.setIsMobileData(true);
        }
    }

    // 关闭移动网络
    void disableMobileData() {
        mIsUseMobileData = false;
        if (hgDownloadUtil != null) {
            hgDownloadUtil.setIsMobileData(false);
        }
    }
}

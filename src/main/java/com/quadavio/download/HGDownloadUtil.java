/*
 * Runs one batch of downloads at a time on a fixed pool of six threads: submitAll resets the batch
 * state, queues the items, submits a monitor task and then fills the download slots. Slots are
 * refilled by addDownloadFile, first from submitAll and then each time a task reports onFinish,
 * which frees that URL's entry in downloadingFiles. At most five items run at once: below two, a
 * queued item always starts, and from two to four, one starts only while the running items' sizes
 * sum to less than 2,097,152. Results reach the caller's HGDownloadListener through a per-task
 * listener and the monitor's listener. shutDownNow requests run on one static thread and stop the
 * pool, and hasCallBack, read under this object's lock, lets at most one onAllFailed reach the
 * caller per batch.
 */
package com.quadavio.download;

import android.content.Context;

import com.quadavio.download.contacts.HGDownloadBase;
import com.quadavio.download.contacts.HGDownloadFolders;
import com.quadavio.download.contacts.HGDownloadParams;
import com.quadavio.download.contacts.HGDownloadUpdate;
import com.quadavio.download.contacts.HGUnzipParams;
import com.quadavio.download.utils.HGDownloadKt;
import com.quadavio.download.utils.HGHttpConnectKt;
import com.quadavio.eventlog.utils.LogHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.Semaphore;

import org.json.JSONObject;

/**
 * Each submitAll overwrites the batch fields of an instance, while mainRunThreadPool and
 * shutdownCode are static and so shared by every instance.
 */
public class HGDownloadUtil {

    /**
     * Below this many running items, a queued item starts without any size check.
     */
    private static final int MIN_PARALLEL_DOWNLOAD_COUNT = 2;
    /**
     * Hard cap on running items; the pool gets one thread more than this for the monitor task.
     */
    private static final int MAX_PARALLEL_DOWNLOAD_COUNT = 5;
    /**
     * Threshold of 2,097,152 on the summed size of running items, compared in the same unit as
     * their patchSize and size fields.
     */
    private static final int MAX_PARALLEL_DOWNLOAD_SIZE = 1024*1024*2;
    private static final String THREAD_POSITION = "THREAD_POSITION";

    /**
     * One static thread for all instances, so shutdown requests from any instance run one after
     * another in the order they were queued.
     */
    private static final ScheduledThreadPoolExecutor mainRunThreadPool = new ScheduledThreadPoolExecutor(1);
    /**
     * One-shot flag set by retry and cleared by getRetryStatus when read.
     */
    private boolean isRetry = false;
    /**
     * Retry count for the current batch; submitAll resets it to zero.
     */
    private int retryTime;

    /**
     * Recreated by each submitAll; once it is shut down, both addDownloadFile methods return
     * without starting anything.
     */
    private ExecutorService executor;
    /**
     * Sized to the batch's item count and handed to the monitor and to every download task;
     * isDownloading reads its count.
     */
    private CountDownLatch downLatch;
    private JSONObject downloadFilesJson = new JSONObject();
    /**
     * Per-file options keyed by URL with the query removed; the only key read here is fileName.
     */
    private final HashMap<String, JSONObject> downloadFilesMaps = new HashMap<>();
    /**
     * Nonzero long values keyed by query-less URL; the same map is handed to every task.
     */
    private final HashMap<String, Long> decompressFilesMaps = new HashMap<>();
    /**
     * Items handed to the pool and not yet freed: keyed by patchUrl for types 1 and 2 and by url
     * otherwise. Its size and the sum of its sizes decide whether another item may start.
     */
    private final HashMap<String,HGDownloadBase> downloadingFiles = new HashMap<>();
    /**
     * Items not yet started, taken from the front in the order submitAll received them.
     */
    private LinkedList<HGDownloadBase> totalDownloadFiles;
    private String tempDirPath;
    private String downloadPath;
    private Context context;

    private JSONObject decompressJson;
    private HGHttpConnectKt hgHttpConnectKt;
    private String unzipPath;
    private String rootPath;

    /**
     * Static, so a code set by any instance's shutDownNow(int) is what the next onAllFailed of any
     * instance reports, until a submitAll sets it back to 0.
     */
    private static int shutdownCode = 0;
    /**
     * True between the monitor's isReady call and its onSuccess or onFailed. While it is true,
     * shutDownNow(int) leaves the failure report to the monitor.
     */
    private boolean isReady = false;
    /**
     * Makes onAllFailed reach the caller at most once per batch; read and set only while holding
     * this object's lock.
     */
    private boolean hasCallBack = false;

    /**
     * One fair permit shared by every task this instance submits; which step it serializes is
     * decided inside the task.
     */
    private final Semaphore semaphore = new Semaphore(1,true);

    /**
     * Set by submitAll and setIsMobileData, and read back by tasks through getIsMobileDataState.
     */
    private boolean isUseMobileData;

    /**
     * Copied from submitAll's padStyle and passed to every task.
     */
    private boolean usePatch;

    /**
     * Creates the HTTP helper; getOkHttpClient is called on it once for each task that is created.
     */
    HGDownloadUtil(){
        if (hgHttpConnectKt == null){
            hgHttpConnectKt = new HGHttpConnectKt();
        }
    }

    /**
     * Per-task callbacks: progress is forwarded, a finish frees its slot before it is forwarded,
     * and failures are handled by Failed.
     */
    private final HGOnThreadResultListener hgOnThreadResultListener = new HGOnThreadResultListener() {
        @Override
        public void onProgressChange(String key, long progress) {
            if (s_downloadListener != null){
                s_downloadListener.onThreadProgressChange(key,progress);
            }
        }

        @Override
        public void onInterrupted(String url) {
            LogHelper.Log(1,"onInterrupted");
        }

        @Override
        public void onFinish( String url,  HGUnzipParams unzipParams) {
            // Freeing the slot before forwarding lets the next queued item start even when no
            // caller listener is set; this call takes this object's lock.
            addDownloadFile(url);
            if (s_downloadListener != null) {
                s_downloadListener.onThreadFinish(url,unzipParams);
            }
        }

        // The first per-task failure is forwarded and then the listener is dropped. Later
        // failures, progress and finish events, and onAllSuccess for this run reach no one. A task
        // that fails because shutDownNow stopped the pool is not forwarded: the monitor reports
        // that stop with its code (pause, cancel, interrupt).
        @Override
        public synchronized void Failed(String url, int errorCode, int failedId) {
            if (s_downloadListener != null && !executor.isShutdown()){
                s_downloadListener.onFailed(url,errorCode,failedId);
                s_downloadListener = null;
            }
        }
    };

    /**
     * Caller's listener. Nothing here restores it after a failure report sets it to null, so it
     * must be set again before a later batch can report.
     */
    private HGDownloadListener s_downloadListener = null;

    /**
     * Stops the pool without a code or a failure report. shutdownCode keeps its earlier value, so
     * a later report by the monitor carries that value.
     */
    void shutDownNow(){
        mainRunThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (executor!= null){
                    executor.shutdownNow();
                }
            }
        });
    }

    /**
     * Records the code and stops the pool. If the monitor has not yet called isReady, it reports
     * onAllFailed(code, 0) itself and drops the listener.
     */
    void shutDownNow(int code){
        mainRunThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                shutdownCode = code;
                if (executor!= null){
                    executor.shutdownNow();
                }
                // Uses the same lock and hasCallBack check as the monitor's onFailed, so only the
                // first of the two paths to get there reports.
                synchronized (HGDownloadUtil.this) {
                    HGDownloadListener listener = s_downloadListener;
                    if (!isReady && listener != null && !hasCallBack) {
                        hasCallBack = true;
                        listener.onAllFailed(shutdownCode,0);
                        s_downloadListener = null;
                    }
                }
            }
        });
    }

    /**
     * Returns true once for each retry call: the flag is cleared as it is read, so a second call
     * with no new retry returns false.
     */
    synchronized boolean getRetryStatus(){
        if (isRetry){
           isRetry = false;
            return true;
        }else {
            return false;
        }
    }

    boolean getIsMobileDataState(){
        return isUseMobileData;
    }


    /**
     * The flag is set on every call, but the result counts attempts in this batch: the first call
     * gives 1 < 3 and the second 2 < 3, both true, while the third gives 3 < 3, false.
     */
    boolean retry(){
        isRetry = true;
        retryTime++;
        return retryTime < 3;
    }

    /**
     * Starts a new batch. otherParams and decompressFileJson must be non-null, and setPath and the
     * listener should be set first, because tasks read unzipPath and rootPath when they are
     * created. An empty list gives a latch of zero.
     */
    void submitAll(final List<HGDownloadBase> files, String tempDirPath, JSONObject otherParams, JSONObject decompressFileJson, Context ctx, boolean isUseMobileData,boolean padStyle){
        // Cleared first so that a code left by an earlier shutdown is not reported for this batch.
        shutdownCode = 0;
        retryTime = 0;
        isReady = false;
        hasCallBack = false;
        // One count per item in the batch.
        downLatch = new CountDownLatch(files.size());
        // Six threads: five for the download cap and one more, so the monitor can run alongside
        // five downloads.
        executor = Executors.newFixedThreadPool(MAX_PARALLEL_DOWNLOAD_COUNT + 1);
        // A copy, so taking items from the queue does not change the caller's list.
        totalDownloadFiles = new LinkedList<>(files);
        this.downloadFilesJson = otherParams;
        downloadingFiles.clear();
        this.tempDirPath = tempDirPath;
        context = ctx;
        this.isUseMobileData = isUseMobileData;
        decompressJson = decompressFileJson;
        downloadFilesMaps.clear();
        // Only values that are JSON objects are kept. The key drops the query so that a later
        // lookup matches whatever query the queued item's URL carries.
        Iterator<String> keys = otherParams.keys();
        while(keys.hasNext()){
            String key = keys.next();
            JSONObject data = otherParams.optJSONObject(key);
            if (data != null){
                downloadFilesMaps.put(HGDownloadKt.urlWithOutQuery(key),data);
            }
        }
        decompressFilesMaps.clear();
        // optLong gives 0 for a missing or non-numeric value, and zero entries are skipped, so
        // only nonzero values reach the tasks.
        keys = decompressFileJson.keys();
        while(keys.hasNext()){
            String key = keys.next();
            long data = decompressFileJson.optLong(key);
            if (data != 0){
                decompressFilesMaps.put(HGDownloadKt.urlWithOutQuery(key),data);
            }
        }
        this.usePatch = padStyle;
        executor.submit(new HGDownloadFileListener(downLatch, new HGOnAllThreadResultListener() {
            @Override
            public void onSuccess() {
                // A success is forwarded only if no earlier failure has already set the listener
                // to null.
                isReady = false;
                if (s_downloadListener != null) {
                    s_downloadListener.onAllSuccess();
                }
            }

            @Override
            public synchronized void onFailed() {
                isReady = false;
                // The reported id is that of whichever running item the HashMap iterates first, or
                // 0 when nothing is running. Type 1 gives folderId, type 2 updateId and any other
                // type fileId.
                Set<String> keys = downloadingFiles.keySet();
                int id = 0;
                if (!keys.isEmpty() && downloadingFiles.get(keys.iterator().next()) != null) {
                    HGDownloadBase file = downloadingFiles.get(keys.iterator().next());
                    if (file != null) {
                        if (file.getType() == 1) {
                            HGDownloadFolders folder = (HGDownloadFolders) file;
                            id = folder.folderId;
                        } else if (file.getType() == 2) {
                            HGDownloadUpdate update = (HGDownloadUpdate) file;
                            id = update.updateId;
                        } else {
                            com.quadavio.download.contacts.HGDownloadFile streamFile = (com.quadavio.download.contacts.HGDownloadFile) file;
                            id = streamFile.fileId;
                        }
                    }
                }
                // shutdownCode is 0 here unless some shutDownNow(int) has set it since the last
                // submitAll.
                synchronized (HGDownloadUtil.this) {
                    HGDownloadListener listener = s_downloadListener;
                    if (listener != null && !hasCallBack) {
                        hasCallBack = true;
                        listener.onAllFailed(shutdownCode,id);
                        s_downloadListener = null;
                    }
                }
            }

            @Override
            public void isReady() {
                // From here on, a shutDownNow(int) stops the pool but leaves the failure report to
                // onFailed.
                isReady = true;
            }
        }));

        // The monitor was submitted first, so it is queued ahead of every download task.
        addDownloadFile();
    }

    /**
     * Call only after submitAll, since downLatch stays null until then; true until the latch count
     * reaches zero.
     */
    boolean isDownloading(){
        return downLatch.getCount()>0;
    }

    void setIsMobileData(boolean isMobileData){
        this.isUseMobileData = isMobileData;
    }

    /**
     * Starts queued items until one of these holds: the pool is shut down, the queue is empty,
     * five items are running, or two to four are running and their sizes sum to at least the
     * limit. For example, two running items of size 800,000 sum to 1,600,000, which is below
     * 2,097,152, so a third starts; if that third has size 1,000,000, the sum of 2,600,000 stops
     * the loop at three.
     */
    synchronized void addDownloadFile() {
        //线程池关闭则停止分配任务
        if (executor != null && executor.isShutdown()) {
            return;
        }
        //若总任务数大于0则移除一个任务进行分配
        if (totalDownloadFiles.size() > 0) {
            while (true) {

                // Only running items are summed. The size of the next item is not part of the
                // check, so it starts whatever its own size.
                if (downloadingFiles.size() >= MIN_PARALLEL_DOWNLOAD_COUNT && downloadingFiles.size() < MAX_PARALLEL_DOWNLOAD_COUNT) {
                    long size = 0;
                    //检查在下载中总大小是否超过限制
                    for (String key : downloadingFiles.keySet()) {
                        HGDownloadBase base = downloadingFiles.get(key);
                        if (base != null) {
                            if (base.getType() == 1) {
                                HGDownloadFolders folder = (HGDownloadFolders) base;
                                size += folder.patchSize;
                                continue;
                            }
                            if (base.getType() == 2) {
                                HGDownloadUpdate update = (HGDownloadUpdate) base;
                                size += update.patchSize;
                                continue;
                            }
                            com.quadavio.download.contacts.HGDownloadFile streamFile = (com.quadavio.download.contacts.HGDownloadFile) base;
                            size += streamFile.size;
                        }
                    }
                    if (size < MAX_PARALLEL_DOWNLOAD_SIZE) {
                        HGDownloadBase base = totalDownloadFiles.pollFirst();
                        //若为空则结束并返回
                        if (base != null) {
                            if (base.getType() == 1) {
                                HGDownloadFolders folder = (HGDownloadFolders) base;
                                // Keyed by patchUrl. A running item with the same key is replaced,
                                // so the two count as one toward both limits.
                                downloadingFiles.put(folder.patchUrl, folder);
                                String fileName = UUID.randomUUID().toString();
                                // The file name comes from the matching otherParams entry's
                                // fileName; without an entry, or without that key in it, a random
                                // UUID is used.
                                if (downloadFilesMaps.containsKey(HGDownloadKt.urlWithOutQuery(folder.patchUrl))) {
                                    JSONObject object = downloadFilesMaps.get(HGDownloadKt.urlWithOutQuery(folder.patchUrl));
                                    if (object != null) {
                                        fileName = object.optString("fileName", UUID.randomUUID().toString());
                                    }
                                }
                                // A folder passes patchUrl as both the download URL and the patch
                                // URL, with an empty base.
                                HGDownloadParams downloadParams = new HGDownloadParams(folder.patchUrl, folder.patchSize, fileName, folder.folderId, folder.path, folder.patchUrl, "");
                                executor.submit(new HGDownloadFile(this, semaphore, downLatch, downloadParams, tempDirPath, unzipPath, rootPath, usePatch, hgOnThreadResultListener, hgHttpConnectKt.getOkHttpClient(), context,decompressFilesMaps));
                                // continue checks the limits again with the new item counted.
                                continue;
                            }
                            if (base.getType() == 2) {
                                HGDownloadUpdate update = (HGDownloadUpdate) base;
                                downloadingFiles.put(update.patchUrl, update);
                                String fileName = UUID.randomUUID().toString();
                                if (downloadFilesMaps.containsKey(HGDownloadKt.urlWithOutQuery(update.patchUrl))) {
                                    JSONObject object = downloadFilesMaps.get(HGDownloadKt.urlWithOutQuery(update.patchUrl));
                                    if (object != null) {
                                        fileName = object.optString("fileName", UUID.randomUUID().toString());
                                    }
                                }
                                HGDownloadParams downloadParams = new HGDownloadParams(update.patchUrl, update.patchSize, fileName, update.updateId, update.path, update.patchUrl, update.base);
                                // Marks the params as an update and carries over this item's
                                // needPatch and isFullPath flags.
                                downloadParams.setUpdateType(true, update.needPatch,update.isFullPath);
                                executor.submit(new HGDownloadFile(this, semaphore, downLatch, downloadParams, tempDirPath, unzipPath, rootPath, usePatch, hgOnThreadResultListener, hgHttpConnectKt.getOkHttpClient(), context,decompressFilesMaps));
                                continue;
                            }
                            // Any type other than 1 or 2 is cast to the stream file class and
                            // keyed by its url rather than by patchUrl.
                            com.quadavio.download.contacts.HGDownloadFile streamFile = (com.quadavio.download.contacts.HGDownloadFile) base;
                            downloadingFiles.put(streamFile.url, streamFile);
                            String fileName = UUID.randomUUID().toString();
                            if (downloadFilesMaps.containsKey(HGDownloadKt.urlWithOutQuery(streamFile.url))) {
                                JSONObject object = downloadFilesMaps.get(HGDownloadKt.urlWithOutQuery(streamFile.url));
                                if (object != null) {
                                    fileName = object.optString("fileName", UUID.randomUUID().toString());
                                }
                            }
                            // Unlike the other two types, a stream file passes its own url,
                            // patchUrl and baseFile.
                            HGDownloadParams downloadParams = new HGDownloadParams(streamFile.url,streamFile.size, fileName,streamFile.fileId, streamFile.path, streamFile.patchUrl,streamFile.baseFile);
                            executor.submit(new HGDownloadFile(this, semaphore, downLatch, downloadParams, tempDirPath, unzipPath, rootPath, usePatch, hgOnThreadResultListener, hgHttpConnectKt.getOkHttpClient(), context,decompressFilesMaps));
                        } else
                            break;
                    } else
                        break;
                } else if (downloadingFiles.size() < MIN_PARALLEL_DOWNLOAD_COUNT) {
                    // With fewer than two items running, the next item starts with no size check,
                    // so a large item can still start here.
                    HGDownloadBase base = totalDownloadFiles.pollFirst();
                    if (base != null) {
                        if (base.getType() == 1) {
                            HGDownloadFolders folder = (HGDownloadFolders) base;
                            downloadingFiles.put(folder.patchUrl, folder);
                            String fileName = UUID.randomUUID().toString();
                            if (downloadFilesMaps.containsKey(HGDownloadKt.urlWithOutQuery(folder.patchUrl))) {
                                JSONObject object = downloadFilesMaps.get(HGDownloadKt.urlWithOutQuery(folder.patchUrl));
                                if (object != null) {
                                    fileName = object.optString("fileName", UUID.randomUUID().toString());
                                }
                            }
                            HGDownloadParams downloadParams = new HGDownloadParams(folder.patchUrl, folder.patchSize, fileName, folder.folderId, folder.path, folder.patchUrl, "");
                            executor.submit(new HGDownloadFile(this, semaphore, downLatch, downloadParams, tempDirPath, unzipPath, rootPath, usePatch, hgOnThreadResultListener, hgHttpConnectKt.getOkHttpClient(), context,decompressFilesMaps));
                            // Going round the loop again moves to the size-checked branch once two
                            // items are running.
                            continue;
                        }
                        if (base.getType() == 2) {
                            HGDownloadUpdate update = (HGDownloadUpdate) base;
                            downloadingFiles.put(update.patchUrl, update);
                            String fileName = UUID.randomUUID().toString();
                            if (downloadFilesMaps.containsKey(HGDownloadKt.urlWithOutQuery(update.patchUrl))) {
                                JSONObject object = downloadFilesMaps.get(HGDownloadKt.urlWithOutQuery(update.patchUrl));
                                if (object != null) {
                                    fileName = object.optString("fileName", UUID.randomUUID().toString());
                                }
                            }
                            HGDownloadParams downloadParams = new HGDownloadParams(update.patchUrl, update.patchSize, fileName, update.updateId, update.path, update.patchUrl, update.base);
                            downloadParams.setUpdateType(true, update.needPatch,update.isFullPath);
                            executor.submit(new HGDownloadFile(this, semaphore, downLatch, downloadParams, tempDirPath, unzipPath, rootPath, usePatch, hgOnThreadResultListener, hgHttpConnectKt.getOkHttpClient(), context,decompressFilesMaps));
                            continue;
                        }
                        com.quadavio.download.contacts.HGDownloadFile streamFile = (com.quadavio.download.contacts.HGDownloadFile) base;
                        downloadingFiles.put(streamFile.url, streamFile);
                        String fileName = UUID.randomUUID().toString();
                        if (downloadFilesMaps.containsKey(HGDownloadKt.urlWithOutQuery(streamFile.url))) {
                            JSONObject object = downloadFilesMaps.get(HGDownloadKt.urlWithOutQuery(streamFile.url));
                            if (object != null) {
                                fileName = object.optString("fileName", UUID.randomUUID().toString());
                            }
                        }
                        HGDownloadParams downloadParams = new HGDownloadParams(streamFile.url, streamFile.size,fileName, streamFile.fileId, streamFile.path, streamFile.patchUrl, streamFile.baseFile);
                        executor.submit(new HGDownloadFile(this, semaphore, downLatch, downloadParams, tempDirPath, unzipPath, rootPath, usePatch, hgOnThreadResultListener, hgHttpConnectKt.getOkHttpClient(), context,decompressFilesMaps));
                    } else
                        break;
                } else break;
            }
        }
    }

    /**
     * Receives the URL a task reports in onFinish, which must equal the key used in
     * downloadingFiles for the slot to be freed. It returns before removing that entry if the pool
     * is shut down; otherwise it refills slots under the same rules as addDownloadFile().
     */
    synchronized void addDownloadFile(String key) {
        //线程池关闭则停止分配任务
        if (executor != null && executor.isShutdown()) {
            return;
        }
        // Removing the entry before the checks frees a slot and takes its size out of the sum that
        // decides the next start.
        downloadingFiles.remove(key);
        //若总任务数大于0则移除一个任务进行分配
        if (totalDownloadFiles.size() > 0) {
            while (true) {
                // Past the removal, the selection logic is the same as in addDownloadFile().
                if (downloadingFiles.size() >= MIN_PARALLEL_DOWNLOAD_COUNT && downloadingFiles.size() < MAX_PARALLEL_DOWNLOAD_COUNT) {
                    long size = 0;
                    //检查在下载中总大小是否超过限制
                    for (String s : downloadingFiles.keySet()) {
                        HGDownloadBase base = downloadingFiles.get(s);
                        if (base != null) {
                            if (base.getType() == 1) {
                                HGDownloadFolders folder = (HGDownloadFolders) base;
                                size += folder.patchSize;
                                continue;
                            }
                            if (base.getType() == 2) {
                                HGDownloadUpdate update = (HGDownloadUpdate) base;
                                size += update.patchSize;
                                continue;
                            }
                            com.quadavio.download.contacts.HGDownloadFile streamFile = (com.quadavio.download.contacts.HGDownloadFile) base;
                            size += streamFile.size;
                        }
                    }
                    // The sum now excludes the item that just finished, so a large item that
                    // finishes can let several queued ones start in one pass.
                    if (size < MAX_PARALLEL_DOWNLOAD_SIZE) {
                        HGDownloadBase base = totalDownloadFiles.pollFirst();
                        //若为空则结束并返回
                        if (base != null) {
                            if (base.getType() == 1) {
                                HGDownloadFolders folder = (HGDownloadFolders) base;
                                downloadingFiles.put(folder.patchUrl, folder);
                                String fileName = UUID.randomUUID().toString();
                                if (downloadFilesMaps.containsKey(HGDownloadKt.urlWithOutQuery(folder.patchUrl))) {
                                    JSONObject object = downloadFilesMaps.get(HGDownloadKt.urlWithOutQuery(folder.patchUrl));
                                    if (object != null) {
                                        fileName = object.optString("fileName", UUID.randomUUID().toString());
                                    }
                                }
                                HGDownloadParams downloadParams = new HGDownloadParams(folder.patchUrl, folder.patchSize, fileName, folder.folderId, folder.path, folder.patchUrl, "");
                                executor.submit(new HGDownloadFile(this, semaphore, downLatch, downloadParams, tempDirPath, unzipPath, rootPath, usePatch, hgOnThreadResultListener, hgHttpConnectKt.getOkHttpClient(), context,decompressFilesMaps));
                                continue;
                            }
                            if (base.getType() == 2) {
                                HGDownloadUpdate update = (HGDownloadUpdate) base;
                                downloadingFiles.put(update.patchUrl, update);
                                String fileName = UUID.randomUUID().toString();
                                if (downloadFilesMaps.containsKey(HGDownloadKt.urlWithOutQuery(update.patchUrl))) {
                                    JSONObject object = downloadFilesMaps.get(HGDownloadKt.urlWithOutQuery(update.patchUrl));
                                    if (object != null) {
                                        fileName = object.optString("fileName", UUID.randomUUID().toString());
                                    }
                                }
                                HGDownloadParams downloadParams = new HGDownloadParams(update.patchUrl, update.patchSize, fileName, update.updateId, update.path, update.patchUrl, update.base);
                                downloadParams.setUpdateType(true, update.needPatch,update.isFullPath);
                                executor.submit(new HGDownloadFile(this, semaphore, downLatch, downloadParams, tempDirPath, unzipPath, rootPath, usePatch, hgOnThreadResultListener, hgHttpConnectKt.getOkHttpClient(), context,decompressFilesMaps));
                                continue;
                            }
                            com.quadavio.download.contacts.HGDownloadFile streamFile = (com.quadavio.download.contacts.HGDownloadFile) base;
                            downloadingFiles.put(streamFile.url, streamFile);
                            String fileName = UUID.randomUUID().toString();
                            if (downloadFilesMaps.containsKey(HGDownloadKt.urlWithOutQuery(streamFile.url))) {
                                JSONObject object = downloadFilesMaps.get(HGDownloadKt.urlWithOutQuery(streamFile.url));
                                if (object != null) {
                                    fileName = object.optString("fileName", UUID.randomUUID().toString());
                                }
                            }
                            HGDownloadParams downloadParams = new HGDownloadParams(streamFile.url,streamFile.size, fileName,streamFile.fileId, streamFile.path, streamFile.patchUrl,streamFile.baseFile);
                            executor.submit(new HGDownloadFile(this, semaphore, downLatch, downloadParams, tempDirPath, unzipPath, rootPath, usePatch, hgOnThreadResultListener, hgHttpConnectKt.getOkHttpClient(), context,decompressFilesMaps));
                        } else
                            break;
                    } else
                        break;
                } else if (downloadingFiles.size() < MIN_PARALLEL_DOWNLOAD_COUNT) {
                    // Below two running items, the size sum is not consulted.
                    HGDownloadBase base = totalDownloadFiles.pollFirst();
                    if (base != null) {
                        if (base.getType() == 1) {
                            HGDownloadFolders folder = (HGDownloadFolders) base;
                            downloadingFiles.put(folder.patchUrl, folder);
                            String fileName = UUID.randomUUID().toString();
                            if (downloadFilesMaps.containsKey(HGDownloadKt.urlWithOutQuery(folder.patchUrl))) {
                                JSONObject object = downloadFilesMaps.get(HGDownloadKt.urlWithOutQuery(folder.patchUrl));
                                if (object != null) {
                                    fileName = object.optString("fileName", UUID.randomUUID().toString());
                                }
                            }
                            HGDownloadParams downloadParams = new HGDownloadParams(folder.patchUrl, folder.patchSize, fileName, folder.folderId, folder.path, folder.patchUrl, "");
                            executor.submit(new HGDownloadFile(this, semaphore, downLatch, downloadParams, tempDirPath, unzipPath, rootPath, usePatch, hgOnThreadResultListener, hgHttpConnectKt.getOkHttpClient(), context,decompressFilesMaps));
                            continue;
                        }
                        if (base.getType() == 2) {
                            HGDownloadUpdate update = (HGDownloadUpdate) base;
                            downloadingFiles.put(update.patchUrl, update);
                            String fileName = UUID.randomUUID().toString();
                            if (downloadFilesMaps.containsKey(HGDownloadKt.urlWithOutQuery(update.patchUrl))) {
                                JSONObject object = downloadFilesMaps.get(HGDownloadKt.urlWithOutQuery(update.patchUrl));
                                if (object != null) {
                                    fileName = object.optString("fileName", UUID.randomUUID().toString());
                                }
                            }
                            HGDownloadParams downloadParams = new HGDownloadParams(update.patchUrl, update.patchSize, fileName, update.updateId,update.path, update.patchUrl, update.base);
                            downloadParams.setUpdateType(true, update.needPatch,update.isFullPath);
                            executor.submit(new HGDownloadFile(this, semaphore, downLatch, downloadParams, tempDirPath, unzipPath, rootPath, usePatch, hgOnThreadResultListener, hgHttpConnectKt.getOkHttpClient(), context,decompressFilesMaps));
                            continue;
                        }
                        com.quadavio.download.contacts.HGDownloadFile streamFile = (com.quadavio.download.contacts.HGDownloadFile) base;
                        // A duplicate url replaces the running entry here as well.
                        downloadingFiles.put(streamFile.url, streamFile);
                        String fileName = UUID.randomUUID().toString();
                        if (downloadFilesMaps.containsKey(HGDownloadKt.urlWithOutQuery(streamFile.url))) {
                            JSONObject object = downloadFilesMaps.get(HGDownloadKt.urlWithOutQuery(streamFile.url));
                            if (object != null) {
                                fileName = object.optString("fileName", UUID.randomUUID().toString());
                            }
                        }
                        HGDownloadParams downloadParams = new HGDownloadParams(streamFile.url, streamFile.size,fileName, streamFile.fileId, streamFile.path, streamFile.patchUrl, streamFile.baseFile);
                        executor.submit(new HGDownloadFile(this, semaphore, downLatch, downloadParams, tempDirPath, unzipPath, rootPath, usePatch, hgOnThreadResultListener, hgHttpConnectKt.getOkHttpClient(), context,decompressFilesMaps));
                    } else
                        break;
                } else break;
            }
        }
    }

    /**
     * tmpPath is stored as downloadPath, while path and rootPath are passed to each task created
     * after this call.
     */
    void setPath(String tmpPath,String path,String rootPath){
        downloadPath = tmpPath;
        unzipPath = path;
        this.rootPath = rootPath;
    }

    /**
     * Stored as given. The per-task Failed and the onAllFailed paths set it to null after they
     * report.
     */
    void setDownloadListener(HGDownloadListener downloadListener){
        s_downloadListener = downloadListener;
    }
}

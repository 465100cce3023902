/*
 * Runs a multi-file download followed by decompression as an Android foreground service,
 * controlled through the DownloadBinder that onBind returns. Binder requests are queued on one
 * static single-thread executor, so start, pause, resume, cancel and interrupt run one at a time
 * in arrival order; they reset shared fields, create the HGDownloadUtil and HGUnzipUtil workers
 * and hand them the per-file records. Download callbacks store per-url byte counts that a
 * once-per-second ticker sums for the notification, the speed and the stall retry, and each
 * finished file is passed on to the unzip worker. Each worker reports its end through onAllFailed
 * or onAllSuccess and nulls its own field there, and other branches test those fields to see which
 * worker is still live. Resume state is kept in two JSON files in <downloadPath>/<versionId>:
 * <versionId>.json for download records and <versionId>-decompress.json for decompressed files.
 */
package com.quadavio.download;

import static com.quadavio.download.utils.HGDownloadKt.urlWithOutQuery;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.quadavio.download.contacts.HGDownloadBase;
import com.quadavio.download.contacts.HGDownloadFile;
import com.quadavio.download.contacts.HGDownloadFolders;
import com.quadavio.download.contacts.HGDownloadTaskInfo;
import com.quadavio.download.contacts.HGDownloadUpdate;
import com.quadavio.download.contacts.HGLanguageConfig;
import com.quadavio.download.contacts.HGUnzipParams;
import com.quadavio.download.utils.HGDownloadKt;
import com.quadavio.eventlog.utils.LogHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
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

// Shutdown/state codes used below: 100 interrupt, 101 cancel and clear, 102 cancel, 103 pause, 104 timeout.
public class HGDownloadService extends Service {
    /**
     * Single worker thread, static so it is shared by every instance of the service; it serializes
     * all binder requests and the decompress-record writes queued from the unzip listener.
     */
    private static final ScheduledThreadPoolExecutor mainRunThreadPool = new ScheduledThreadPoolExecutor(1);

    /**
     * Consecutive ticks in which no bytes were added; any progress or a successful retry resets it
     * to zero.
     */
    private int readTimeoutCount = 0;
    /**
     * Ticker executor and its scheduled task; startUpdateNotice creates both and stopUpdateNotice
     * tears both down.
     */
    private ScheduledExecutorService checkService;
    private ScheduledFuture<?> checkFuture;
    private final DownloadBinder mBinder = new DownloadBinder();
    /**
     * Used both to create the channel and on every builder, so posted notifications land in this
     * low-importance channel.
     */
    private static final String ChannelId = "arkNights_Channel_01";
    private static final String ChannelName = "arkNights";
    /**
     * One fixed id for startForeground, every notify and the cancel, so each update replaces the
     * same notification rather than adding another.
     */
    private final int mNotificationId = 53001;
    private Context mContext;
    /**
     * Receives every task callback; set by startDownload and set to null after an interrupt is
     * reported, after which the null-checked callbacks are skipped.
     */
    private HGDownloadTaskListener s_downloadTaskManagementListener;
    /**
     * Sum of the declared sizes of the current files, set by setDownLoadTaskTotalSize and zeroed
     * by clearTask.
     */
    private long downloadTotalSize;
    /**
     * Set equal to downloadTotalSize and used as the denominator of getDecompressProgress;
     * clearTask does not reset it.
     */
    private long decompressTotalSize;
    private long s_TaskId;
    /**
     * Together with s_downloadPath this names the version directory that holds both record files
     * and the temp folder.
     */
    private String s_versionId;
    private boolean s_isUpdate;
    private boolean s_isFolder;
    private boolean s_usePatch;
    private String s_downloadPath = "";
    private String s_decompressPath = "";
    private String s_rootPath;
    private boolean mIsUseMobileData;
    private boolean mNeedCompress;
    /**
     * Key is urlWithOutQuery of the file url, value is the byte count the download worker last
     * reported for that file; all values are summed for the total.
     */
    private final Map<String, Long> downloadProgressMap = new ConcurrentHashMap<>();
    /**
     * Same key scheme, holding the last progress value the unzip worker reported for each file.
     */
    private final Map<String, Long> decompressProgressMap = new ConcurrentHashMap<>();
    /**
     * Set by cancel and interrupt requests and after any download failure; onFailed reads it to
     * choose between dropping the foreground notification and showing the paused text.
     */
    private boolean isCanceled = false;
    /**
     * Per-url download records built by createDownload and passed to the download worker on start
     * and resume.
     */
    private JSONObject downloadFilesJson;
    /**
     * Keeps at most one decompress-record write queued at a time from the unzip onSuccess
     * callback.
     */
    private boolean isUpdating = false;
    /**
     * Files of the current task in sorted order, kept so resumeDownload can resubmit them; cleared
     * by clearTask.
     */
    private final LinkedList<HGDownloadBase> s_arrayList = new LinkedList<>();
    /**
     * Bytes added during the last one-second tick, as computed by the ticker.
     */
    private long downLoadSpeed = 0L;
    /**
     * A null worker field means no worker of that kind is running; the worker callbacks set their
     * own field to null when they finish.
     */
    private HGUnzipUtil hgUnzipUtil;
    private HGDownloadUtil hgDownloadUtil;
    /**
     * When true the ticker stops posting notifications; set on destroy and on a timeout with no
     * worker, cleared on create and on each start.
     */
    private boolean isOnDestroy = false;
    /**
     * Set by a pause request and by the pause, timeout and default end branches; resumeDownload
     * acts only when it is set, and cancel and interrupt clean up directly when it is set.
     */
    private boolean isPaused = false;
    /**
     * One shared failure payload; its state and file id are overwritten before each failed call.
     */
    private final HGDownloadTaskInfo hgDownloadTaskInfo = new HGDownloadTaskInfo();
    /**
     * <version dir>/download, set by createDownload and passed to the download worker.
     */
    private String tempDirPath;

    @Override
    public IBinder onBind(Intent intent) {
        // The same binder object is returned to every client.
        return mBinder;
    }

    /**
     * Enters the foreground right away with a progress notification before any task is started.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels exist only from API 26, and the channel must exist before a
        // notification is posted to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getNotificationManager().createNotificationChannel(getNotificationChannel());
        }
        // From API 34 a foreground service must name its type when it starts, here data sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // At creation both totals are zero, so this posts an empty bar with speed zero.
            startForeground(mNotificationId, getNotification(HGLanguageConfig.getInstance().getDownloadingText(), HGDownloadKt.getDownloadProgress(alreadyDownloadSize, downloadTotalSize), 0, 0), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else {
            startForeground(mNotificationId, getNotification(HGLanguageConfig.getInstance().getDownloadingText(), HGDownloadKt.getDownloadProgress(alreadyDownloadSize, downloadTotalSize), 0, 0));
        }
        // Lets the ticker post notifications again.
        isOnDestroy = false;
    }

    @Override
    public void onDestroy() {
        // isOnDestroy is set before the ticker is stopped, so a tick that begins in between posts
        // no notification.
        stopSelf();
        isOnDestroy = true;
        stopUpdateNotice();
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * System callback when a foreground service runs past the time allowed for its type; it routes
     * the stop through code 104 so the live worker reports it.
     */
    @Override
    public void onTimeout(int startId, int fgsType) {
        super.onTimeout(startId, fgsType);
        LogHelper.Log(1, "onTimeOut");
        if (hgDownloadUtil != null) {
            // The download worker's 104 callback fails the task with state 207 and leaves the
            // foreground.
            hgDownloadUtil.shutDownNow(104);
        } else {
            if (hgUnzipUtil != null) {
                hgUnzipUtil.shutDownNow(104);
            } else {
                // With no worker left to call back, the service stops itself here and blocks
                // further notifications.
                stopSelf();
                isOnDestroy = true;
                stopForeground(true);
            }
        }
    }

    /**
     * Control surface for clients. The public request methods post their work to
     * mainRunThreadPool; the getters read fields directly on the caller's thread.
     */
    public class DownloadBinder extends Binder {

        /**
         * Clears the flag for later submits and passes it on to a running download worker.
         */
        void disableMobileData() {
            mIsUseMobileData = false;
            if (hgDownloadUtil != null) {
                hgDownloadUtil.setIsMobileData(false);
            }
        }

        // Creates the decompress folder if needed, then hands the finished download to the unzip worker.
        private synchronized void unzipFile(HGUnzipParams unzipParams) {
            // canDecompress records whether the final block still has to submit. A folder that
            // mkdirs has just created is submitted in that branch, which clears the flag, so only
            // one submit happens. If the folder cannot be created, the task fails with state 301
            // and both workers are stopped.
            boolean canDecompress = true;
            File decompressFolder = new File(s_decompressPath);
            if (!decompressFolder.exists()) {
                if (decompressFolder.mkdirs()) {
                    // Cleared so the block below does not submit the same file a second time.
                    canDecompress = false;
                    if (hgUnzipUtil != null) {
                        s_downloadTaskManagementListener.startDecompress();
                        hgUnzipUtil.submit(s_versionId, s_downloadPath, unzipParams, s_decompressPath, decompressFileJson, mNeedCompress, s_isFolder);
                    }
                } else {
                    // The folder could not be created, so the task fails with state 301 and both
                    // workers are told to stop.
                    canDecompress = false;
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

            // Reached with canDecompress still true only when the decompress folder already
            // existed.
            if (canDecompress && hgUnzipUtil != null) {
                s_downloadTaskManagementListener.startDecompress();
                hgUnzipUtil.submit(s_versionId, s_downloadPath, unzipParams, s_decompressPath, decompressFileJson, mNeedCompress, s_isFolder);
            }
        }

        /**
         * Sets the flag for later submits and passes it on to a running download worker.
         */
        void enableMobileData() {
            mIsUseMobileData = true;
            if (hgDownloadUtil != null) {
                hgDownloadUtil.setIsMobileData(true);
            }
        }

        /**
         * Zero before startDownload and again after clearTask.
         */
        long getTotalDownloadSize() {
            return downloadTotalSize;
        }

        /**
         * Sums the live map on each call; for example {a: 300, b: 200} gives 500. This can run
         * ahead of alreadyDownloadSize, which the ticker refreshes only once a second.
         */
        long getDownloadSize() {
            long alreadyDownloadSize = 0L;
            for (String key : getDownloadProgressMap().keySet()) {
                Long downloaded = getDownloadProgressMap().get(key);
                // ConcurrentHashMap stores no null values, so the unboxing here cannot meet null
                // for a present key.
                alreadyDownloadSize += downloaded;
            }
            return alreadyDownloadSize;
        }

        // Progress in hundredths of a percent.
        int getDecompressProgress() {
            // Example: 2,500 of a 10,000 total gives 2,500 / 10,000.0 × 10000 = 2500, that is
            // 25.00%. The total is the download total set at start.
            long alreadyDecompressSize = 0L;
            for (String key : getDecompressProgressMap().keySet()) {
                Long decompressed = getDecompressProgressMap().get(key);
                alreadyDecompressSize += decompressed;
            }
            return (int) (alreadyDecompressSize / (decompressTotalSize * 1.0) * 10000);
        }

        /**
         * Bytes added during the last tick, which is roughly bytes per second because the ticker
         * runs every 1000 ms.
         */
        long getDownloadSpeed() {
            return downLoadSpeed;
        }

        /**
         * Only removes the notification; the service stays in the foreground state.
         */
        void removeNotification() {
            getNotificationManager().cancel(mNotificationId);
        }

        /**
         * Marks the task canceled and stops each live worker with code 100; their onAllFailed(100)
         * then reports onInterrupted and drops the listener.
         */
        public void interrupt() {
            mainRunThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    isCanceled = true;
                    if (hgDownloadUtil != null) {
                        hgDownloadUtil.shutDownNow(100);
                    }
                    if (hgUnzipUtil != null) {
                        hgUnzipUtil.shutDownNow(100);
                        stopForeground(true);
                    }

                    // A paused task may have no worker left to send the 100 callback, so the reset
                    // and the report happen here, and the listener is dropped so later callbacks
                    // are skipped.
                    if (isPaused) {
                        clearTask();
                        stopUpdateNotice();
                        if (hgUnzipUtil != null) {
                            hgUnzipUtil.shutDownNow(100);
                        }
                        stopForeground(true);
                        if (s_downloadTaskManagementListener != null) {
                            s_downloadTaskManagementListener.onInterrupted(101, true);
                            s_downloadTaskManagementListener = null;
                        }
                        return;
                    }

                    // With neither worker present no callback will follow, so the interrupt is
                    // reported directly.
                    if (hgUnzipUtil == null && hgDownloadUtil == null) {
                        if (s_downloadTaskManagementListener != null) {
                            s_downloadTaskManagementListener.onInterrupted(101, true);
                            s_downloadTaskManagementListener = null;
                        }
                    }
                }
            });
        }

        /**
         * Stops with code 102 and keeps the downloaded files. A live download worker does the
         * cleanup in its 102 callback and then stops the unzip worker; otherwise a paused task is
         * cleaned up here, a live unzip worker reports through its own callback, and with no
         * worker the cancel is reported directly.
         */
        public void cancelDownload() {
            mainRunThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    isCanceled = true;
                    if (hgDownloadUtil != null) {
                        hgDownloadUtil.shutDownNow(102);
                    } else {
                        // A paused task cannot count on a worker callback, so it is reset and
                        // reported here.
                        if (isPaused) {
                            clearTask();
                            stopUpdateNotice();
                            if (hgUnzipUtil != null) {
                                hgUnzipUtil.shutDownNow(102);
                            }
                            stopForeground(true);
                            if (s_downloadTaskManagementListener != null) {
                                s_downloadTaskManagementListener.onCanceled(s_TaskId, 0, false, true);
                            }
                            return;
                        }

                        if (hgUnzipUtil != null) {
                            hgUnzipUtil.shutDownNow(102);
                            stopForeground(true);
                        } else {
                            if (s_downloadTaskManagementListener != null) {
                                s_downloadTaskManagementListener.onCanceled(s_TaskId, 0, false, true);
                            }
                        }
                    }
                }
            });
        }

        /**
         * Same routing as cancelDownload but with code 101, and the version directory is deleted
         * once both workers are gone. The third onCanceled argument is true here and false in
         * cancelDownload.
         */
        public void cancelAndClearDownload() {
            mainRunThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    isCanceled = true;
                    if (hgDownloadUtil != null) {
                        hgDownloadUtil.shutDownNow(101);
                    } else {
                        if (isPaused) {
                            if (s_downloadTaskManagementListener != null) {
                                s_downloadTaskManagementListener.onCanceled(s_TaskId, 0, true, true);
                            }
                            clearTask();
                            stopUpdateNotice();
                            // With no unzip worker the directory is deleted here; otherwise the
                            // unzip worker's 101 callback deletes it, because hgDownloadUtil is
                            // already null in this branch.
                            if (hgUnzipUtil == null) {
                                clearDirectory(s_downloadPath, s_versionId);
                            } else {
                                hgUnzipUtil.shutDownNow(101);
                            }
                            stopForeground(true);
                            return;
                        }

                        // The unzip worker's 101 callback clears the directory and reports, since
                        // hgDownloadUtil is null here.
                        if (hgUnzipUtil != null) {
                            hgUnzipUtil.shutDownNow(101);
                            stopForeground(true);
                        } else {
                            clearDirectory(s_downloadPath, s_versionId);
                            if (s_downloadTaskManagementListener != null) {
                                s_downloadTaskManagementListener.onCanceled(s_TaskId, 0, true, true);
                            }
                        }
                    }
                }
            });
        }

        /**
         * isCanceled is cleared so a failure that arrives during the pause shows the paused
         * notification instead of leaving the foreground. Both workers stop with 103; their
         * callbacks report onPaused and post the paused notification. s_arrayList is kept for the
         * resume.
         */
        public void pauseDownload() {
            mainRunThreadPool.execute(new Runnable() {
                @Override
                public void run() {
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

        /**
         * Acts only on a paused task: it returns to the foreground, reloads the decompress record,
         * creates any missing worker and resubmits the same file list with the existing
         * downloadFilesJson, which is not rebuilt here.
         */
        public void resumeDownload() {
            mainRunThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (isPaused) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            // The pause, failure and timeout paths may have left the foreground,
                            // so it is entered again before work restarts.
                            startForeground(mNotificationId, getNotification(HGLanguageConfig.getInstance().getDownloadingText(), HGDownloadKt.getDownloadProgress(alreadyDownloadSize, downloadTotalSize), 0, 0), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
                        } else {
                            startForeground(mNotificationId, getNotification(HGLanguageConfig.getInstance().getDownloadingText(), HGDownloadKt.getDownloadProgress(alreadyDownloadSize, downloadTotalSize), 0, 0));
                        }
                        isPaused = false;
                        isCanceled = false;
                        // Replaces decompressFileJson only if the record file exists and parses,
                        // so files already decompressed are passed to the download worker.
                        getDecompressedFile(s_downloadPath + "/" + s_versionId, s_versionId);
                        if (hgUnzipUtil == null) {
                            // Sized by the file count, as in startDownload.
                            hgUnzipUtil = new HGUnzipUtil(s_arrayList.size(), unzipTaskListener);
                        }
                        if (hgDownloadUtil == null) {
                            hgDownloadUtil = new HGDownloadUtil();
                            hgDownloadUtil.setDownloadListener(downloadListener);
                            hgDownloadUtil.setPath(s_downloadPath + "/" + s_versionId, s_decompressPath, s_rootPath);
                        }
                        // With an empty list nothing is submitted and no ticker starts, but
                        // onResume is still reported.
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

        /**
         * isOnDestroy is reset on the caller's thread; the rest runs queued. Any earlier workers
         * are stopped, the files are sorted and the state is reset, then the directories, the
         * records and the new workers are set up and the ticker starts. A failure to create a
         * directory is reported as state 203.
         */
        public void startDownload(String versionId, String downloadPath, String decompressPath, String rootPath, boolean usePatch, List<HGDownloadBase> downloadFiles, long taskId, HGDownloadTaskListener downloadTaskListener, boolean hasTask, Context context, boolean isUseMobileData, boolean needCompress, boolean isFolder, boolean isUpdate) {
            isOnDestroy = false;
            mainRunThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Earlier workers are stopped without a code; their callbacks may still arrive
                    // after this task has started.
                    if (hgDownloadUtil != null) {
                        hgDownloadUtil.shutDownNow();
                    }
                    if (hgUnzipUtil != null) {
                        hgUnzipUtil.shutDownNow();
                    }
                    // Largest files first.
                    if (downloadFiles.size() > 1) {
                        Collections.sort(downloadFiles, new Comparator<HGDownloadBase>() {
                            @Override
                            public int compare(HGDownloadBase o1, HGDownloadBase o2) {
                                // Type 1 compares folder patchSize, type 2 update patchSize and
                                // any other type file size; o2 is cast by o1's type, so the list
                                // must hold only one kind. Sizes 5, 20, 10 sort to 20, 10, 5.
                                if (o1.getType() == 1) {
                                    return Long.compare(((HGDownloadFolders) o2).patchSize, ((HGDownloadFolders) o1).patchSize);
                                } else {
                                    if (o1.getType() == 2) {
                                        return Long.compare(((HGDownloadUpdate) o2).patchSize, ((HGDownloadUpdate) o1).patchSize);
                                    } else {
                                        return Long.compare(((HGDownloadFile) o2).size, ((HGDownloadFile) o1).size);
                                    }
                                }
                            }
                        });
                    }
                    // Runs after the sort and before addAll, so s_arrayList holds only this task's
                    // files in sorted order; it also zeroes the totals that the lines below
                    // recompute.
                    clearTask();
                    mContext = context;
                    mIsUseMobileData = isUseMobileData;
                    mNeedCompress = needCompress;
                    isCanceled = false;
                    s_arrayList.addAll(downloadFiles);
                    s_TaskId = taskId;
                    s_downloadPath = downloadPath;
                    s_decompressPath = decompressPath;
                    s_rootPath = rootPath;
                    s_usePatch = usePatch;
                    s_isFolder = isFolder;
                    s_isUpdate = isUpdate;
                    // Both progress maps start empty, so the sums count only reports from the new
                    // workers.
                    getDownloadProgressMap().clear();
                    getDecompressProgressMap().clear();
                    isPaused = false;
                    // Clears any earlier failure state left in the shared info object.
                    hgDownloadTaskInfo.setState(0);
                    setDownLoadTaskTotalSize(downloadFiles);
                    File versionDir = new File(downloadPath + "/" + versionId);
                    // The listener is set before any worker exists, so no callback can arrive
                    // without it.
                    s_downloadTaskManagementListener = downloadTaskListener;
                    s_downloadTaskManagementListener.setDownloadTotalSize(downloadTotalSize);
                    File compressFolder = new File(downloadPath);
                    // isCreate ends as the result of the last mkdir tried; if both directories
                    // already exist it stays true.
                    boolean isCreate = true;
                    if (!compressFolder.exists()) {
                        isCreate = compressFolder.mkdir();
                    }

                    if (!versionDir.exists()) {
                        isCreate = versionDir.mkdir();
                    }
                    // A fresh record that the next call replaces with the saved one if that can be
                    // read.
                    decompressFileJson = new JSONObject();
                    // Uses the local versionId, because s_versionId is only assigned once
                    // createDownload succeeds.
                    getDecompressedFile(downloadPath + "/" + versionId, versionId);
                    if (isCreate) {
                        if (createDownload(downloadPath + "/" + versionId, versionId, downloadFiles)) {
                            // The unzip worker is created before the download worker starts, so
                            // onThreadFinish always has a target.
                            hgUnzipUtil = new HGUnzipUtil(downloadFiles.size(), unzipTaskListener);
                            s_versionId = versionId;
                            hgDownloadUtil = new HGDownloadUtil();
                            hgDownloadUtil.setPath(downloadPath + "/" + s_versionId, decompressPath, rootPath);
                            hgDownloadUtil.setDownloadListener(downloadListener);
                            hgDownloadUtil.submitAll(downloadFiles, tempDirPath, downloadFilesJson, decompressFileJson, context, isUseMobileData, usePatch);
                            startUpdateNotice();
                            // hasTask chooses between reporting a resume and reporting a newly
                            // created download.
                            if (hasTask) {
                                s_downloadTaskManagementListener.onResume(taskId);
                            } else {
                                s_downloadTaskManagementListener.createDownloadComplete();
                            }
                        } else {
                            // createDownload returns false only when the temp folder could not be
                            // made.
                            hgDownloadTaskInfo.setCode(0);
                            hgDownloadTaskInfo.setState(203);
                            downloadTaskListener.failed(taskId, hgDownloadTaskInfo);
                        }
                    } else {
                        // The version folder could not be made; no worker was created, so the
                        // foreground is dropped here.
                        hgDownloadTaskInfo.setCode(0);
                        hgDownloadTaskInfo.setState(203);
                        downloadTaskListener.failed(taskId, hgDownloadTaskInfo);
                        stopForeground(true);
                    }
                }
            });
        }

        /**
         * Deletes the whole version directory, including both record files and the temp folder,
         * then reports and stops the service, so a resume is no longer possible after this call.
         */
        public void finishTask() {
            mainRunThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    clearDirectory(s_downloadPath, s_versionId);
                    if (s_downloadTaskManagementListener != null) {
                        s_downloadTaskManagementListener.onFinished(s_TaskId);
                    }
                    stopSelf();
                }
            });
        }
    }

    /**
     * Type 1 and type 2 add patchSize and any other type adds size; for example files of 100 and
     * 50 bytes give 150. The decompress total is set to the same value.
     */
    private void setDownLoadTaskTotalSize(List<HGDownloadBase> gameFiles) {
        downloadTotalSize = 0;
        alreadyDownloadSize = 0;
        for (HGDownloadBase downloadBase : gameFiles) {
            if (downloadBase.getType() == 1) {
                downloadTotalSize += ((HGDownloadFolders) downloadBase).patchSize;
            } else {
                if (downloadBase.getType() == 2) {
                    downloadTotalSize += ((HGDownloadUpdate) downloadBase).patchSize;
                } else {
                    downloadTotalSize += ((HGDownloadFile) downloadBase).size;
                }
            }
        }
        decompressTotalSize = downloadTotalSize;
    }

    /**
     * Any earlier ticker is torn down first so only one runs; the first tick comes after 50 ms and
     * the rest every 1000 ms.
     */
    private void startUpdateNotice() {
        if (checkService != null) {
            checkService.shutdown();
            checkService = null;
        }
        if (checkFuture != null) {
            checkFuture.cancel(true);
            checkFuture = null;
        }
        checkService = Executors.newScheduledThreadPool(2);
        checkFuture = checkService.scheduleAtFixedRate(upProgress, 50, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * The sum at the previous tick; the speed is the difference from it.
     */
    private long lastDownLoadSize;
    /**
     * The ticker's snapshot sum, also used when the callbacks and onCreate build notifications.
     */
    private long alreadyDownloadSize;

    // Runs once per second: refreshes the notification and retries a download that has stalled for 10 ticks.
    private final Runnable upProgress = new Runnable() {
        @Override
        public void run() {
            // Recomputed from scratch each tick; for example 4,000 last tick and 5,500 now give a
            // speed of 1,500.
            alreadyDownloadSize = 0;
            for (Long aLong : getDownloadProgressMap().values()) {
                alreadyDownloadSize += aLong;
            }
            downLoadSpeed = alreadyDownloadSize - lastDownLoadSize;
            if (!isOnDestroy) {
                // With 5,500 of 10,000 this passes 55.0, which getNotification casts to a bar
                // value of 55.
                getNotificationManager().notify(mNotificationId, getNotification(HGLanguageConfig.getInstance().getDownloadingText(), HGDownloadKt.getDownloadProgress(alreadyDownloadSize, downloadTotalSize), (alreadyDownloadSize * 1.0 / downloadTotalSize * 100), downLoadSpeed));
            }
            // The counter climbs 0 to 10 over ten idle ticks, and the eleventh consecutive idle
            // tick asks for a retry. Success resets the count; failure stops the download worker
            // with 104, which is reported as state 207.
            if (downLoadSpeed == 0) {
                if (readTimeoutCount < 10) {
                    readTimeoutCount++;
                } else {

                    if (hgDownloadUtil != null) {
                        if (hgDownloadUtil.retry()) {
                            readTimeoutCount = 0;
                        } else {
                            hgDownloadUtil.shutDownNow(104);
                        }
                    }
                }
            } else {
                readTimeoutCount = 0;
            }

            lastDownLoadSize = alreadyDownloadSize;
        }
    };

    /**
     * Fields are set to null after stopping, so repeat calls do nothing.
     */
    private void stopUpdateNotice() {
        if (checkFuture != null) {
            checkFuture.cancel(true);
            checkFuture = null;
        }
        if (checkService != null) {
            checkService.shutdown();
            checkService = null;
        }
    }

    /**
     * Reads the downloadData object from the saved <versionId>.json, starting empty if the file is
     * missing, unreadable or malformed. It rebuilds downloadFilesJson keyed by each current url,
     * writes it back with downloadType, then makes sure the temp folder exists. Only the temp
     * folder result is returned; read and write errors are printed and ignored.
     */
    private boolean createDownload(String path, String versionId, List<HGDownloadBase> downloadFiles) {
        File file = new File(path + "/" + versionId + ".json");
        JSONObject downloadInfo = null;
        if (file.exists()) {
            StringBuilder returnString = new StringBuilder();
            try {
                BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
                String fileContent;
                while (true) {
                    fileContent = bufferedReader.readLine();
                    if (fileContent != null) {
                        returnString.append(fileContent);
                    } else {
                        break;
                    }
                }
                bufferedReader.close();
                // Only downloadData is read back; the saved downloadType is not used here.
                downloadInfo = new JSONObject(returnString.toString()).getJSONObject("downloadData");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (downloadInfo == null) {
            downloadInfo = new JSONObject();
        }
        downloadFilesJson = new JSONObject();
        Map<String, JSONObject> hgDownloadFileJsonMap = new HashMap<>();

        Iterator<String> iterator = downloadInfo.keys();
        while (iterator.hasNext()) {
            String url = iterator.next();
            JSONObject fileInfo = downloadInfo.optJSONObject(url);
            if (fileInfo != null) {
                // Saved entries are keyed by urlWithOutQuery, and the lookups below apply the same
                // function to each current url, so an entry matches whenever both map to the same
                // key.
                hgDownloadFileJsonMap.put(urlWithOutQuery(url), fileInfo);
            }
        }
        // Keep saved state for files that are still part of the task, updated to the current url.
        for (HGDownloadBase gameFile : downloadFiles) {
            if (gameFile.getType() == 1) {
                if (hgDownloadFileJsonMap.containsKey(urlWithOutQuery(((HGDownloadFolders) gameFile).patchUrl))) {
                    try {
                        JSONObject fileJson = hgDownloadFileJsonMap.get(urlWithOutQuery(((HGDownloadFolders) gameFile).patchUrl));
                        if (fileJson != null) {
                            // The stored url field is rewritten to the current full url before the
                            // entry is stored under that url.
                            fileJson.put("patchUrl", ((HGDownloadFolders) gameFile).patchUrl);
                            downloadFilesJson.put(((HGDownloadFolders) gameFile).patchUrl, fileJson);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (gameFile.getType() == 2) {
                    if (hgDownloadFileJsonMap.containsKey(urlWithOutQuery(((HGDownloadUpdate) gameFile).patchUrl))) {
                        try {
                            JSONObject fileJson = hgDownloadFileJsonMap.get(urlWithOutQuery(((HGDownloadUpdate) gameFile).patchUrl));
                            if (fileJson != null) {
                                fileJson.put("patchUrl", ((HGDownloadUpdate) gameFile).patchUrl);
                                downloadFilesJson.put(((HGDownloadUpdate) gameFile).patchUrl, fileJson);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (hgDownloadFileJsonMap.containsKey(urlWithOutQuery(((HGDownloadFile) gameFile).url))) {
                        try {
                            JSONObject fileJson = hgDownloadFileJsonMap.get(urlWithOutQuery(((HGDownloadFile) gameFile).url));
                            if (fileJson != null) {
                                fileJson.put("url", ((HGDownloadFile) gameFile).url);
                                // The map returns the same object fileJson refers to, so the url
                                // update is kept.
                                downloadFilesJson.put(((HGDownloadFile) gameFile).url, hgDownloadFileJsonMap.get(urlWithOutQuery(((HGDownloadFile) gameFile).url)));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // Add fresh entries for files without saved state.
        for (HGDownloadBase gameFile : downloadFiles) {
            if (gameFile.getType() == 1) {
                // optString gives "" for an absent key, so only files with no saved entry from the
                // pass above receive a fresh toJson entry.
                if (downloadFilesJson.optString(((HGDownloadFolders) gameFile).patchUrl, "").equals("")) {
                    try {
                        downloadFilesJson.put(((HGDownloadFolders) gameFile).patchUrl, ((HGDownloadFolders) gameFile).toJson());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (gameFile.getType() == 2) {
                    if (downloadFilesJson.optString(((HGDownloadUpdate) gameFile).patchUrl, "").equals("")) {
                        try {
                            downloadFilesJson.put(((HGDownloadUpdate) gameFile).patchUrl, ((HGDownloadUpdate) gameFile).toJson());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (downloadFilesJson.optString(((HGDownloadFile) gameFile).url, "").equals("")) {
                        try {
                            downloadFilesJson.put(((HGDownloadFile) gameFile).url, ((HGDownloadFile) gameFile).toJson());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // 0 for plain files, 1 for folders and 2 for a folder update; both flags are set in
        // startDownload before this call.
        JSONObject fileJson = new JSONObject();
        try {
            if (s_isFolder) {
                if (s_isUpdate) {
                    fileJson.put("downloadType", 2);
                } else {
                    fileJson.put("downloadType", 1);
                }
            } else {
                fileJson.put("downloadType", 0);
            }
            fileJson.put("downloadData", downloadFilesJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Overwrites the whole file; try-with-resources closes the writer on both success and
        // failure.
        try (Writer writer = new BufferedWriter(new FileWriter(file))) {
            writer.write(fileJson.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The path is recorded even when the folder cannot be created, in which case the method
        // returns false.
        tempDirPath = path + "/download";
        File tempDir = new File(tempDirPath);
        boolean isCreate = true;
        if (!tempDir.exists()) {
            isCreate = tempDir.mkdir();
        }
        return isCreate;
    }

    /**
     * Deletes each child of the version directory, using deleteDirectory for subfolders, then the
     * directory itself. listFiles returns null when the directory does not exist, leaving only the
     * final delete attempt. Synchronized because callbacks on different threads can reach it.
     */
    private synchronized void clearDirectory(String downloadPath, String versionId) {
        File versionFile = new File(downloadPath + "/" + versionId);
        File[] files = versionFile.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    HGDownloadKt.deleteDirectory(file.getAbsolutePath());
                } else {
                    file.delete();
                }
            }
        }
        versionFile.delete();
    }

    /**
     * Leaves the progress maps, decompressTotalSize, paths, version id and listener unchanged.
     */
    private void clearTask() {
        s_arrayList.clear();
        isPaused = false;
        lastDownLoadSize = 0;
        downLoadSpeed = 0;
        alreadyDownloadSize = 0;
        downloadTotalSize = 0;
    }

    /**
     * process is a percentage that is cast to int for the bar; speedSize goes to getDownLoadSpeed
     * for the text. The small icon falls back to the app icon when getSmallIconId returns 0.
     */
    private Notification getNotification(String title, String message, double process, long speedSize) {
        Notification notification;
        Notification.Builder builder = new Notification.Builder(getBaseContext());
        int iconId = HGDownloadKt.getSmallIconId(getBaseContext());
        builder.setSmallIcon(iconId == 0 ? getBaseContext().getApplicationInfo().icon : iconId)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), getBaseContext().getApplicationInfo().icon))
                .setContentTitle(title);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(ChannelId);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // From API 34 this asks for the notification to be shown at once rather than delayed.
            builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
        }

        // Tapping the notification opens an activity built from the base context; from API 31 a
        // PendingIntent must state its mutability, hence FLAG_IMMUTABLE.
        if (getBaseContext() != null) {
            Intent nfIntent = new Intent(HGDownloadService.this, getBaseContext().getClass());
            nfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            nfIntent.setComponent(new ComponentName(getBaseContext().getPackageName(),
                    getBaseContext().getPackageName() + "." + getBaseContext().getClass()));
            builder.setContentIntent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                    PendingIntent.getActivity(getBaseContext(), 0, nfIntent, PendingIntent.FLAG_IMMUTABLE) :
                    PendingIntent.getActivity(getBaseContext(), 0, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        }

        // A negative progress leaves out the progress bar and text.
        if (process >= 0.0) {
            String curSize = HGDownloadKt.getDownLoadSpeed(speedSize) + " " + message;
            builder.setProgress(100, (int) process, false);
            builder.setContentText(curSize);
        }
        notification = builder.build();
        return notification;
    }

    /**
     * Returns null below API 26, but onCreate calls it only at API 26 and above.
     */
    private NotificationChannel getNotificationChannel() {
        NotificationChannel notificationChannel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel = new NotificationChannel(ChannelId, ChannelName, NotificationManager.IMPORTANCE_LOW);
        }
        return notificationChannel;
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    /**
     * Only returns the reference; the map itself is concurrent.
     */
    private synchronized Map<String, Long> getDownloadProgressMap() {
        return downloadProgressMap;
    }

    private synchronized Map<String, Long> getDecompressProgressMap() {
        return decompressProgressMap;
    }

    /**
     * Any IOException goes to the caller, and every caller prints it and carries on.
     */
    private synchronized void updateDecompressFile(String decDir, String versionId) throws IOException {
        // Overwrites <versionId>-decompress.json with decompressFileStr, the last snapshot taken
        // of the record.
        File decompressFile = new File(decDir + "/" + versionId + "-decompress.json");
        try (Writer writer = new BufferedWriter(new FileWriter(decompressFile))) {
            writer.write(decompressFileStr);
        }
    }

    /**
     * Maps url to decompressed size; passed to both workers and loaded from disk on start and
     * resume.
     */
    private JSONObject decompressFileJson = new JSONObject();
    /**
     * Snapshot string written by updateDecompressFile, taken on the thread that schedules the
     * write.
     */
    private String decompressFileStr = "";
    /**
     * Callbacks from the download worker.
     */
    private final HGDownloadListener downloadListener = new HGDownloadListener() {

        // Progress per url only moves forward, except from a stored zero.
        @Override
        public synchronized void onThreadProgressChange(String url, long progress) {
            // Example: stored 0 and reported 300 gives 300; stored 400 and reported 300 keeps 400;
            // reported 500 gives 500.
            url = urlWithOutQuery(url);
            if (!getDownloadProgressMap().containsKey(url) || getDownloadProgressMap().get(url) == null) {
                getDownloadProgressMap().put(url, progress);
            } else {
                try {
                    Long preProgress = getDownloadProgressMap().get(url);
                    if (preProgress != null) {
                        if (preProgress == 0) {
                            getDownloadProgressMap().put(url, progress);
                        } else {
                            if (progress > preProgress) {
                                getDownloadProgressMap().put(url, progress);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Records the error, stops the ticker and reports the failure, then stops both workers.
        // isCanceled is set afterward, so a later failure drops the foreground instead of showing
        // the paused text.
        @Override
        public synchronized void onFailed(String url, int errorState, int fileId) {
            hgDownloadTaskInfo.setState(errorState);
            hgDownloadTaskInfo.setFileId(fileId);
            stopUpdateNotice();
            if (isCanceled) {
                stopForeground(true);
            } else {
                // Shows the paused text with the last ticker snapshot.
                getNotificationManager().notify(mNotificationId, getNotification(HGLanguageConfig.getInstance().getDownloadPausedText(), HGDownloadKt.getDownloadProgress(alreadyDownloadSize, downloadTotalSize), (alreadyDownloadSize * 1.0 / downloadTotalSize * 100), -1));
            }
            if (s_downloadTaskManagementListener != null) {
                s_downloadTaskManagementListener.failed(s_TaskId, hgDownloadTaskInfo);
            }
            if (hgDownloadUtil != null) {
                hgDownloadUtil.shutDownNow();
            }
            isCanceled = true;
            if (hgUnzipUtil != null) {
                hgUnzipUtil.shutDownNow(errorState);
            }

        }

        @Override
        public void onThreadInterrupted(String url) {

        }

        @Override
        public synchronized void onThreadFinish(String url, HGUnzipParams unzipParams) {
            // Each finished file goes to the synchronized unzipFile on the binder.
            mBinder.unzipFile(unzipParams);
        }

        // The worker field is cleared first, so the branches below and other callbacks see that
        // the download has ended.
        @Override
        public synchronized void onAllFailed(int interrupted, int fileId) {
            hgDownloadUtil = null;
            switch (interrupted) {
                // Cancel keeping files: report, reset and stop the unzip worker with the same
                // code.
                case 102:
                    stopUpdateNotice();
                    stopForeground(true);
                    if (s_downloadTaskManagementListener != null) {
                        s_downloadTaskManagementListener.onCanceled(s_TaskId, 101, false, true);
                    }
                    clearTask();

                    if (hgUnzipUtil != null) {
                        hgUnzipUtil.shutDownNow(102);
                    }
                    break;
                case 101:
                    stopUpdateNotice();
                    stopForeground(true);
                    if (s_downloadTaskManagementListener != null) {
                        s_downloadTaskManagementListener.onCanceled(s_TaskId, 101, true, true);
                    }
                    clearTask();

                    // The directory is deleted here only with no unzip worker left; otherwise that
                    // worker's 101 callback deletes it, since hgDownloadUtil is now null.
                    if (hgUnzipUtil == null) {
                        clearDirectory(s_downloadPath, s_versionId);
                    } else {
                        hgUnzipUtil.shutDownNow(101);
                    }
                    break;
                // Pause keeps s_arrayList and the records so resumeDownload can resubmit.
                case 103:
                    isPaused = true;
                    s_downloadTaskManagementListener.onPaused(s_TaskId);
                    stopUpdateNotice();
                    getNotificationManager().notify(mNotificationId, getNotification(HGLanguageConfig.getInstance().getDownloadPausedText(), HGDownloadKt.getDownloadProgress(alreadyDownloadSize, downloadTotalSize), (alreadyDownloadSize * 1.0 / downloadTotalSize * 100), -1));
                    break;

                // Interrupt: report once, drop the listener, reset and stop the unzip worker.
                case 100:
                    stopUpdateNotice();
                    stopForeground(true);
                    if (s_downloadTaskManagementListener != null) {
                        s_downloadTaskManagementListener.onInterrupted(101, true);
                        s_downloadTaskManagementListener = null;
                    }
                    clearTask();
                    if (hgUnzipUtil != null) {
                        hgUnzipUtil.shutDownNow(100);
                    }
                    break;

                // Stall or service timeout: fails the task as state 207 and marks it paused so a
                // later resume can restart it.
                case 104:
                    stopUpdateNotice();
                    stopForeground(true);
                    hgDownloadTaskInfo.setState(207);
                    hgDownloadTaskInfo.setFileId(fileId);
                    if (s_downloadTaskManagementListener != null) {
                        s_downloadTaskManagementListener.failed(s_TaskId, hgDownloadTaskInfo);
                    }
                    isPaused = true;
                    break;

                // Any other code leaves the task paused and resumable.
                default:
                    isPaused = true;
                    stopUpdateNotice();
                    stopForeground(true);
                    break;
            }
        }

        // Only the download has finished; decompression may still run, and its end is reported by
        // the unzip listener.
        @Override
        public void onAllSuccess() {
            hgDownloadUtil = null;
            if (s_downloadTaskManagementListener != null) {
                s_downloadTaskManagementListener.downloadFinish(s_TaskId);
            }
            stopUpdateNotice();
            stopForeground(true);
        }

    };

    /**
     * Replaces decompressFileJson only when the file exists and parses; otherwise the current
     * object is kept.
     */
    private void getDecompressedFile(String downloadPath, String versionId) {
        File decompressFile = new File(downloadPath + "/" + versionId + "-decompress.json");
        if (decompressFile.exists()) {
            StringBuilder returnString = new StringBuilder();
            try {
                BufferedReader bufferedReader = new BufferedReader(new FileReader(decompressFile));
                String fileContent;
                while (true) {
                    fileContent = bufferedReader.readLine();
                    if (fileContent != null) {
                        returnString.append(fileContent);
                    } else {
                        break;
                    }
                }
                bufferedReader.close();
                decompressFileJson = new JSONObject(returnString.toString());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callbacks from the unzip worker.
     */
    private final HGUnzipTaskListener unzipTaskListener = new HGUnzipTaskListener() {

        // Records the decompressed file and persists the record unless a write is already pending.
        @Override
        public void onSuccess(String url, long fileSize, String md5) {
            try {
                // Records url to decompressed size.
                decompressFileJson.put(url, fileSize);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If a write is already queued, later successes only update the JSON. For example,
            // three quick successes queue one write holding the first entry, and onAllSuccess
            // writes all three.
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
                        // Cleared after the write, so the next success queues another one.
                        isUpdating = false;
                    }
                });
            }
        }

        // Reports the failure as given and stops both workers without a code.
        @Override
        public void onFailed(HGDownloadTaskInfo hgDownloadTaskInfo) {
            if (s_downloadTaskManagementListener != null) {
                s_downloadTaskManagementListener.failed(s_TaskId, hgDownloadTaskInfo);
            }
            if (hgUnzipUtil != null) {
                hgUnzipUtil.shutDownNow();
            }
            if (hgDownloadUtil != null) {
                hgDownloadUtil.shutDownNow();
            }

        }

        @Override
        public void onAllSuccess() {
            // Dropping the unzip worker marks decompression as finished. The record is rewritten
            // from a fresh snapshot before success is reported.
            hgUnzipUtil = null;
            decompressFileStr = decompressFileJson.toString();
            try {
                updateDecompressFile(s_downloadPath + "/" + s_versionId, s_versionId);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (s_downloadTaskManagementListener != null) {
                // Reported after the final record write, so the file is complete when success is
                // seen.
                s_downloadTaskManagementListener.success(s_TaskId);
            }
        }

        // Mirrors the download listener's routing, but reports 104 as the second onCanceled or
        // onInterrupted argument where that listener reports 101.
        @Override
        public void onAllFailed(int interrupted, int errorCode) {
            hgUnzipUtil = null;
            switch (interrupted) {
                case 102:
                    stopUpdateNotice();
                    stopForeground(true);
                    if (s_downloadTaskManagementListener != null) {
                        s_downloadTaskManagementListener.onCanceled(s_TaskId, 104, false, true);
                    }
                    clearTask();

                    if (hgDownloadUtil != null) {
                        hgDownloadUtil.shutDownNow(102);
                    }
                    break;
                case 101:
                    stopUpdateNotice();
                    stopForeground(true);
                    clearTask();
                    // Deletes only once the download worker is gone; otherwise its 101 callback
                    // deletes, because hgUnzipUtil is now null.
                    if (hgDownloadUtil == null) {
                        clearDirectory(s_downloadPath, s_versionId);
                    } else {
                        hgDownloadUtil.shutDownNow(101);
                    }

                    if (s_downloadTaskManagementListener != null) {
                        s_downloadTaskManagementListener.onCanceled(s_TaskId, 104, true, true);
                    }

                    break;
                // Pause keeps the task for resumeDownload.
                case 103:
                    isPaused = true;
                    s_downloadTaskManagementListener.onPaused(s_TaskId);
                    stopUpdateNotice();
                    getNotificationManager().notify(mNotificationId, getNotification(HGLanguageConfig.getInstance().getDownloadPausedText(), HGDownloadKt.getDownloadProgress(alreadyDownloadSize, downloadTotalSize), (alreadyDownloadSize * 1.0 / downloadTotalSize * 100), -1));
                    break;

                // Interrupt: report once, drop the listener, reset and stop the download worker.
                case 100:
                    stopUpdateNotice();
                    stopForeground(true);
                    if (s_downloadTaskManagementListener != null) {
                        s_downloadTaskManagementListener.onInterrupted(104, true);
                        s_downloadTaskManagementListener = null;
                    }
                    clearTask();
                    if (hgDownloadUtil != null) {
                        hgDownloadUtil.shutDownNow(100);
                    }
                    break;

                // Any other code leaves the task paused and resumable.
                default:
                    isPaused = true;
                    stopUpdateNotice();
                    stopForeground(true);
                    break;
            }
        }

        @Override
        public void onProgress(String downloadFileId, long progress) {
            // Overwrites the stored value each time, unlike the download map, which keeps the
            // larger value.
            getDecompressProgressMap().put(urlWithOutQuery(downloadFileId), progress);
        }

        // Nothing is recorded for this outcome.
        @Override
        public void onFinishButFailed(String url, long fileSize, String md5) {

        }
    };
}

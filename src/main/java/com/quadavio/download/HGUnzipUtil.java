/*
 * Runs a batch of HGUnzipFile tasks on a two-thread pool and folds their results into one
 * HGUnzipTaskListener. The constructor sizes a CountDownLatch to the expected task count and first
 * submits an HGDownloadFileListener holding that latch. Each HGUnzipFile later counts the latch
 * down, and the overall outcome comes back through the isReady, onSuccess and onFailed callbacks.
 * The first file failure, an overall failure or a cancel through shutDownNow(int) nulls the
 * listener, after which all later callbacks are dropped. hasCallBack, guarded by the HGUnzipUtil
 * monitor, keeps onAllFailed to a single call.
 */
package com.quadavio.download;

import com.quadavio.download.contacts.HGDownloadConst;
import com.quadavio.download.contacts.HGDownloadTaskInfo;
import com.quadavio.download.contacts.HGUnzipParams;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class HGUnzipUtil {
    private final HGOnUnZipThreadResultListener hgOnUnZipThreadResultListener = new HGOnUnZipThreadResultListener() {
        @Override
        public void Failed(String url, int errorCode, int fileId) {
            if (sHgUnzipTaskListener != null) {
                HGDownloadTaskInfo _info = new HGDownloadTaskInfo();
                // The HGUnzipFile error code, such as 300, 302 or 305, is passed on as the task
                // state.
                _info.setState(errorCode);
                _info.setFileId(fileId);
                sHgUnzipTaskListener.onFailed(_info);
                sHgUnzipTaskListener = null;
            }
        }

        @Override
        public void onFinish(String filepath, long size, String filePath) {
            if (sHgUnzipTaskListener != null) {
                sHgUnzipTaskListener.onSuccess(filepath, size, filePath);
            }
        }

        @Override
        public void onProgressChange(String filepath, long size) {
            if (sHgUnzipTaskListener != null) {
                sHgUnzipTaskListener.onProgress(filepath, size);
            }
        }

        @Override
        public void onFinishButFailed(String filepath, long size, String filePath) {
            if (sHgUnzipTaskListener != null) {
                sHgUnzipTaskListener.onFinishButFailed(filepath, size, filePath);
            }
        }
    };
    private boolean isReady = false;
    private CountDownLatch countDownLatch;
    private ExecutorService executor;
    private HGUnzipTaskListener sHgUnzipTaskListener;
    private boolean hasCallBack = false;
    private int shutDownCode;

    HGUnzipUtil(int threadCount, HGUnzipTaskListener hgUnzipTaskListener) {
        countDownLatch = new CountDownLatch(threadCount);
        // PatchFailedSaver is cleared each time a batch is created, so the fileIds that
        // HGUnzipFile records on patch failures start fresh.
        HGDownloadConst.PatchFailedSaver.clear();
        // The pool always has two threads whatever threadCount is. threadCount only sizes the
        // latch, which reaches zero only after that many HGUnzipFile runs have counted it down.
        executor = Executors.newFixedThreadPool(2);
        sHgUnzipTaskListener = hgUnzipTaskListener;
        executor.submit(new HGDownloadFileListener(countDownLatch, new HGOnAllThreadResultListener() {
            @Override
            public void isReady() {
                isReady = true;
            }

            @Override
            public void onSuccess() {
                isReady = false;
                if (sHgUnzipTaskListener != null) {
                    sHgUnzipTaskListener.onAllSuccess();
                }
            }

            @Override
            public synchronized void onFailed() {
                isReady = false;
                // Locks the outer instance, the same monitor that shutDownNow(int) holds, so only
                // one of the two paths can set hasCallBack and call onAllFailed.
                synchronized (HGUnzipUtil.this) {
                    HGUnzipTaskListener listener = sHgUnzipTaskListener;
                    if (listener != null && !hasCallBack) {
                        hasCallBack = true;
                        // shutDownCode is 0 unless shutDownNow(int) stored a cancel code first.
                        listener.onAllFailed(shutDownCode, 0);
                        sHgUnzipTaskListener = null;
                    }
                }
            }
        }));
    }

    boolean isShutDown() {
        // An executor that was never created and one that has been shut down both count as shut
        // down.
        return executor == null || executor.isShutdown();
    }

    /**
     * Stops the pool without any listener callback, unlike the overload below.
     */
    void shutDownNow() {
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    synchronized void shutDownNow(int cancelCode) {
        shutDownCode = cancelCode;
        if (executor != null) {
            executor.shutdownNow();
        }
        HGUnzipTaskListener listener = sHgUnzipTaskListener;
        // While isReady is true the direct report is skipped, and onAllFailed can then come only
        // from the onFailed callback.
        if (!isReady && listener != null && !hasCallBack) {
            hasCallBack = true;
            listener.onAllFailed(shutDownCode, 0);
            sHgUnzipTaskListener = null;
        }
    }

    void submit(String versionId, String downloadPath, HGUnzipParams unzipParams, String decompressPath, JSONObject decompressedFileList, boolean needCompress, boolean isFolder) {
        // Tasks submitted after shutdown are dropped without any callback.
        if (executor != null && !executor.isShutdown()) {
            executor.submit(new HGUnzipFile(versionId, downloadPath, countDownLatch, unzipParams, hgOnUnZipThreadResultListener, decompressPath, decompressedFileList, needCompress, isFolder));
        }
    }
}

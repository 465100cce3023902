/*
 * The contract the download task code uses for a backend. HGDownloadActivityKt shows the pattern:
 * startDownload stores the task, and the versionId-taking methods act only on a matching task,
 * otherwise reporting to the given listener. unBindService ends the link to the backend.
 */
package com.quadavio.download;

import android.content.Context;

import com.quadavio.download.contacts.HGDownloadBase;

import java.util.List;

/**
 * The backend that runs a task's downloads: the bound HGDownloadService (HGDownloadServiceKt) or
 * the in-process HGDownloadActivity (HGDownloadActivityKt).
 */
public interface HGDownloadKtBase {
    /**
     * Carries every path, file and flag needed for one task, plus the listener that receives its
     * results.
     */
    void startDownload(Context _context, String _versionId, String _downloadPath, String _unzipPath,
                       String _rootPath, boolean _usePatch,
                       List<HGDownloadBase> _downloadFiles, long _taskId, boolean _isUseMobileData, boolean _needCompress, boolean _isFolder, boolean _isUpdate, HGDownloadTaskListener _downloadTaskManagementListener);

    void pause();

    /**
     * In HGDownloadActivityKt the result only tells whether a backend took the call.
     */
    boolean resume();

    /**
     * The versionId selects the task; the listener is used when it does not match.
     */
    void cancel(String _versionId, HGDownloadTaskListener _downloadTaskManagementListener);

    void cancelAndClear(String _versionId, HGDownloadTaskListener _downloadTaskManagementListener);

    void interrupt(String _versionId, HGDownloadTaskListener _downloadTaskManagementListener);

    void finishTask();

    void enableMobileData();

    void disableMobileData();

    int getDecompressProgress();

    long getDownloadSize();

    long getDownloadSpeed();

    long getTotalDownloadSize();

    /**
     * In HGDownloadActivityKt this also clears the stored versionId.
     */
    void unBindService();
}

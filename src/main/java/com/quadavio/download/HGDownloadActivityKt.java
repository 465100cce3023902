/*
 * Runs downloads in-process through one HGDownloadActivity and remembers the versionId, taskId and
 * listener of the latest startDownload. cancel, cancelAndClear and interrupt forward to the
 * activity only when the given versionId equals the stored one. Otherwise they report straight to
 * a listener. Progress queries return -1 while there is no activity. unBindService drops the
 * activity and clears versionId, so later calls for the old version take the listener branches.
 * The cancel, interrupt and unbind methods are synchronized, while startDownload and the queries
 * are not.
 */
package com.quadavio.download;

import android.content.Context;

import com.quadavio.download.contacts.HGDownloadBase;
import com.quadavio.eventlog.utils.LogHelper;

import java.util.List;

/**
 * In-process backend, chosen by "disableService" in HGDownloadConfig.json. It drives an
 * HGDownloadActivity directly, the way HGDownloadServiceKt drives the bound service; dropping the
 * instance stands for unbinding.
 */
class HGDownloadActivityKt implements HGDownloadKtBase {
    /**
     * Null until the first startDownload and again after unBindService.
     */
    private HGDownloadActivity mActivity;
    /**
     * Empty means no current task; starting as "" keeps the equals calls below free of null
     * checks.
     */
    private String versionId = "";
    private long taskId;
    private HGDownloadTaskListener downloadTaskManagementListener;

    @Override
    public synchronized void cancel(String _versionId, HGDownloadTaskListener _downloadTaskManagementListener) {
        // Matching task that is still running: the activity cancels it and reports through its own
        // listener.
        if (mActivity != null && versionId.equals(_versionId)) {
            mActivity.cancelDownload();
            return;
        }
        // Matching id but no activity: the stored task listener gets onCanceled with the last flag
        // true.
        if (versionId.equals(_versionId) && downloadTaskManagementListener != null) {
            downloadTaskManagementListener.onCanceled(taskId, 0, false, true);
            return;
        }
        // Id does not match: the caller's listener is told, with the last flag false.
        _downloadTaskManagementListener.onCanceled(taskId, 0, false, false);
    }

    @Override
    public synchronized void cancelAndClear(String _versionId, HGDownloadTaskListener _downloadTaskManagementListener) {
        // Same three cases as cancel, but the activity clears the download and the third
        // onCanceled argument is true.
        if (mActivity != null && versionId.equals(_versionId)) {
            mActivity.cancelAndClearDownload();
            return;
        }
        if (versionId.equals(_versionId) && downloadTaskManagementListener != null) {
            downloadTaskManagementListener.onCanceled(taskId, 0, true, true);
            return;
        }
        _downloadTaskManagementListener.onCanceled(taskId, 0, true, false);
    }

    @Override
    public void disableMobileData() {
        if (mActivity != null) {
            mActivity.disableMobileData();
        }
    }

    @Override
    public void enableMobileData() {
        if (mActivity != null) {
            mActivity.enableMobileData();
        }
    }

    @Override
    public void finishTask() {
        if (mActivity != null) {
            mActivity.finishTask();
        }
    }

    @Override
    public int getDecompressProgress() {
        // -1 stands for no running activity here and in the size and speed queries below.
        if (mActivity != null) {
            return mActivity.getDecompressProgress();
        }
        return -1;
    }

    @Override
    public long getDownloadSize() {
        if (mActivity != null) {
            return mActivity.getDownloadSize();
        }
        return -1;
    }

    @Override
    public long getDownloadSpeed() {
        if (mActivity != null) {
            return mActivity.getDownloadSpeed();
        }
        return -1;
    }

    @Override
    public long getTotalDownloadSize() {
        if (mActivity != null) {
            return mActivity.getTotalDownloadSize();
        }
        return -1;
    }

    @Override
    public synchronized void interrupt(String _versionId, HGDownloadTaskListener _downloadTaskManagementListener) {
        // Unlike cancel, there is no branch for the stored listener; a mismatch always goes to the
        // caller's listener.
        if (mActivity != null && versionId.equals(_versionId)) {
            mActivity.interrupt();
        } else {
            _downloadTaskManagementListener.onInterrupted(0, false);
        }
    }

    @Override
    public void pause() {
        if (mActivity != null) {
            mActivity.pauseDownload();
        }
    }

    @Override
    public boolean resume() {
        // True only means the call was forwarded to an activity, not that the download actually
        // resumed.
        if (mActivity != null) {
            mActivity.resumeDownload();
            return true;
        }
        return false;
    }

    @Override
    public void startDownload(Context _context, String _versionId, String _downloadPath, String _unzipPath,
                              String _rootPath, boolean _usePatch,
                              List<HGDownloadBase> _downloadFiles, long _taskId, boolean _isUseMobileData, boolean _needCompress, boolean _isFolder, boolean _isUpdate, HGDownloadTaskListener _downloadTaskManagementListener) {
        // Stored before the activity starts so a cancel for this versionId finds it; a second
        // start replaces the stored id, task and listener.
        versionId = _versionId;
        taskId = _taskId;
        downloadTaskManagementListener = _downloadTaskManagementListener;
        // An existing activity is reused rather than replaced.
        if (mActivity == null) {
            mActivity = new HGDownloadActivity();
        }
        mActivity.startDownload(_versionId, _downloadPath, _unzipPath, _rootPath, _usePatch, _downloadFiles, _taskId, _downloadTaskManagementListener, false, _context, _isUseMobileData, _needCompress, _isFolder, _isUpdate);
    }

    @Override
    public synchronized void unBindService() {
        LogHelper.Log(1, "++++++++++++++++unBindActivity");
        if (mActivity != null) {
            // versionId is cleared first so later calls for the old version no longer match, and
            // the notification is removed before the activity is dropped.
            versionId = "";
            mActivity.removeNotification();
            mActivity = null;
        }
    }
}

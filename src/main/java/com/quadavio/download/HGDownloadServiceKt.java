/*
 * Drives a download through HGDownloadService by binding to it and forwarding each control and
 * query call to its DownloadBinder. startDownload stores every task setting in fields, then either
 * starts the transfer on an already bound binder or calls bindService. When the bind completes,
 * onServiceConnected replays the stored settings, so the fields must be written before bindService
 * is called. Until a binder arrives, the query methods return -1 and most control calls do
 * nothing; the cancel and interrupt calls instead answer a listener themselves. The connection
 * callback also reads isCanceled and versionId, and these decide whether a pending bind starts
 * work or is released at once.
 */
package com.quadavio.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quadavio.download.contacts.HGDownloadBase;
import com.quadavio.eventlog.utils.LogHelper;

import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

class HGDownloadServiceKt implements HGDownloadKtBase {
    private static final ScheduledThreadPoolExecutor mainRunThreadPool = new ScheduledThreadPoolExecutor(1);
    private boolean isResuming = false;
    private boolean isCanceled = false;
    private boolean isTimeOut = true;
    private Context context;
    private HGDownloadService.DownloadBinder mBinder;
    /**
     * Empty until startDownload runs, and reset to empty by unBindService, so cancel or interrupt
     * calls naming an old version stop matching once the service is unbound.
     */
    private String versionId = "";
    private String downloadPath;
    private String unzipPath;
    private String rootPath;
    private List<HGDownloadBase> downloadFiles;
    private long taskId;
    private Intent localIntent;
    private boolean isBind = false;
    private boolean isUseMobileData = false;
    private boolean needCompress = true;
    private boolean usePatch = false;
    private boolean isFolder = false;
    private boolean isUpdate = false;
    private HGDownloadTaskListener downloadTaskManagementListener;

    @Override
    public synchronized void cancel(String _versionId, HGDownloadTaskListener _downloadTaskManagementListener) {
        // Set before the binder check so that a cancel arriving while bindService is still pending
        // makes onServiceConnected unbind instead of starting the download.
        isCanceled = true;
        if (mBinder != null && versionId.equals(_versionId)) {
            mBinder.cancelDownload();
            return;
        }
        // There is no binder yet but the version matches, so the stored task listener gets
        // onCanceled with its last argument true; the false third argument marks a plain cancel,
        // where cancelAndClear passes true.
        if (versionId.equals(_versionId) && downloadTaskManagementListener != null) {
            downloadTaskManagementListener.onCanceled(taskId, 0, false, true);
            return;
        }
        // Any other version id, or no stored task listener, is answered on the caller's own
        // listener with the last argument false, so that listener must be non-null here.
        _downloadTaskManagementListener.onCanceled(taskId, 0, false, false);
    }

    @Override
    public synchronized void cancelAndClear(String _versionId, HGDownloadTaskListener _downloadTaskManagementListener) {
        isCanceled = true;
        if (mBinder != null && versionId.equals(_versionId)) {
            mBinder.cancelAndClearDownload();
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
        if (mBinder != null) {
            mBinder.disableMobileData();
        }
    }

    @Override
    public void enableMobileData() {
        if (mBinder != null) {
            mBinder.enableMobileData();
        }
    }

    @Override
    public void finishTask() {
        if (mBinder != null) {
            mBinder.finishTask();
        }
    }

    @Override
    public int getDecompressProgress() {
        if (mBinder != null) {
            return mBinder.getDecompressProgress();
        }
        return -1;
    }

    @Override
    public long getDownloadSize() {
        if (mBinder != null) {
            return mBinder.getDownloadSize();
        }
        return -1;
    }

    @Override
    public long getDownloadSpeed() {
        if (mBinder != null) {
            return mBinder.getDownloadSpeed();
        }
        return -1;
    }

    @Override
    public long getTotalDownloadSize() {
        if (mBinder != null) {
            return mBinder.getTotalDownloadSize();
        }
        return -1;
    }

    @Override
    public synchronized void interrupt(String _versionId, HGDownloadTaskListener _downloadTaskManagementListener) {
        // Only a bound binder with the same versionId is interrupted. Otherwise the caller's
        // listener receives onInterrupted(0, false) at once, and isCanceled is left unchanged.
        if (mBinder != null && versionId.equals(_versionId)) {
            isCanceled = true;
            mBinder.interrupt();
        } else {
            _downloadTaskManagementListener.onInterrupted(0, false);
        }
    }

    @Override
    public void pause() {
        if (mBinder != null) {
            mBinder.pauseDownload();
        }
    }

    @Override
    public boolean resume() {
        boolean result;
        if (mBinder != null) {
            mBinder.resumeDownload();
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void startDownload(Context _context, String _versionId, String _downloadPath, String _unzipPath,
                              String _rootPath, boolean _usePatch,
                              List<HGDownloadBase> _downloadFiles, long _taskId, boolean _isUseMobileData, boolean _needCompress, boolean _isFolder, boolean _isUpdate, HGDownloadTaskListener _downloadTaskManagementListener) {
        isTimeOut = true;
        localIntent = new Intent(_context, HGDownloadService.class);
        context = _context;
        versionId = _versionId;
        downloadPath = _downloadPath;
        unzipPath = _unzipPath;
        downloadFiles = _downloadFiles;
        taskId = _taskId;
        downloadTaskManagementListener = _downloadTaskManagementListener;
        isResuming = false;
        // Clears any cancel left from the previous task, so the new bind is not torn down when it
        // connects.
        isCanceled = false;
        isUseMobileData = _isUseMobileData;
        needCompress = _needCompress;
        rootPath = _rootPath;
        usePatch = _usePatch;
        isFolder = _isFolder;
        isUpdate = _isUpdate;
        // If already bound, the download starts at once from the arguments. Otherwise bindService
        // connects asynchronously, and onServiceConnected starts the download from the fields set
        // above, passing isResuming, which was just reset to false.
        if (mBinder != null) {
            mBinder.startDownload(_versionId, _downloadPath, _unzipPath, _rootPath, _usePatch, _downloadFiles, _taskId, _downloadTaskManagementListener, false, _context, _isUseMobileData, _needCompress, _isFolder, _isUpdate);
            return;
        }
        _context.bindService(localIntent, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * These callbacks run after bindService returns; they publish the binder into mBinder and
     * clear it again if the service connection is lost.
     */
    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            isBind = true;
            isTimeOut = false;
            mBinder = (HGDownloadService.DownloadBinder) service;
            // A cancel issued between bindService and this callback means the download is never
            // started and the new binding is released immediately.
            if (!isCanceled) {
                mBinder.startDownload(versionId, downloadPath, unzipPath, rootPath, usePatch, downloadFiles, taskId, downloadTaskManagementListener, isResuming, context, isUseMobileData, needCompress, isFolder, isUpdate);
            } else {
                unBindService();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With the binder dropped, the forwarding methods fall back to their no-service
            // behaviour until a later startDownload binds again.
            isBind = false;
            mBinder = null;
        }
    };

    @Override
    public synchronized void unBindService() {
        LogHelper.Log(1, "++++++++++++++++unBindServices");
        // Guarded by isBind, so repeated calls do nothing. mBinder is non-null whenever isBind is
        // true, because both are set together on connect and cleared together on disconnect.
        if (isBind) {
            versionId = "";
            isBind = false;
            // Notification removal goes through the binder, so it must come before unbindService
            // and before mBinder is nulled below.
            mBinder.removeNotification();
            context.unbindService(mConnection);
            if (localIntent != null) {
                context.stopService(localIntent);
            }
            mBinder = null;
        }
    }

}

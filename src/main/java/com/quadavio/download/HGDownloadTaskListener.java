/*
 * Callbacks that trace a download task, mostly keyed by task id, from creation and total size
 * through download, decompression and success or failure, plus pause, resume, cancel and
 * interruption.
 */
package com.quadavio.download;

import com.quadavio.download.contacts.HGDownloadTaskInfo;

public interface HGDownloadTaskListener {
    void createDownloadComplete();

    void setDownloadTotalSize(long size);

    void downloadFinish(long id);

    void startDecompress();

    void success(long id);

    void failed(long id, HGDownloadTaskInfo hgDownloadTaskInfo);

    void onPaused(long id);

    void onResume(long id);

    void onCanceled(long id, int operate, boolean delete, boolean unBind);

    void onInterrupted(int operate, boolean unBind);

    void onFinished(long id);
}

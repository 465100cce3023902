/*
 * Callbacks through which HGUnzipUtil reports progress and results for each file, plus a single
 * overall success or failure for the whole batch.
 */
package com.quadavio.download;

import com.quadavio.download.contacts.HGDownloadTaskInfo;

public interface HGUnzipTaskListener {
    void onSuccess(String filepath, long size, String _filePath);

    void onFailed(HGDownloadTaskInfo info);

    void onProgress(String filepath, long size);

    void onAllSuccess();

    void onAllFailed(int cancelCode, int shutDownCode);

    void onFinishButFailed(String filepath, long size, String filePath);
}

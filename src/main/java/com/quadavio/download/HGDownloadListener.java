/*
 * Callbacks for a multi-file download: per-file progress, completion with unzip parameters,
 * interruption and failure with error state and file id, then overall success or failure.
 */
package com.quadavio.download;

import com.quadavio.download.contacts.HGUnzipParams;

public interface HGDownloadListener {
    //单个文件进度变化
    void onThreadProgressChange(String url, long progress);

    //单个文件下载完成
    void onThreadFinish(String url, HGUnzipParams unzipParams);

    //单个文件中断
    void onThreadInterrupted(String url);

    //单个文件失败
    void onFailed(String url, int errorState, int fileId);

    //全部完成
    void onAllSuccess();

    //全部停止
    void onAllFailed(int interrupted, int fileId);
}

/*
 * Callbacks from one HGUnzipFile task, reporting extraction progress and its final success or
 * failure for each download URL.
 */
package com.quadavio.download;

public interface HGOnUnZipThreadResultListener {
    //成功
    void onFinish(String url, long fileSize, String filePath);

    void onFinishButFailed(String url, long fileSize, String filePath);

    //失败
    void Failed(String url, int errorCode, int fileId);

    //进度变化
    void onProgressChange(String url, long progressSize);
}

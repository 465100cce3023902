/*
 * Results of one download thread, keyed by URL: finish with unzip parameters, interruption,
 * failure with error code, and progress.
 */
package com.quadavio.download;

import com.quadavio.download.contacts.HGUnzipParams;

public interface HGOnThreadResultListener {
    //成功
    void onFinish(String url, HGUnzipParams unzipParams);

    //中断
    void onInterrupted(String url);

    //失败
    void Failed(String url, int errorCode, int fileId);

    //进度变化
    void onProgressChange(String url, long progressSize);
}

/*
 * Callbacks for waiting until all download threads have ended.
 */
package com.quadavio.download;

public interface HGOnAllThreadResultListener {
    //开始等待所有任务
    void isReady();

    //所有任务结束
    void onSuccess();

    //等待被中断
    void onFailed();
}

package com.quadavio.download;

import java.util.concurrent.CountDownLatch;

/**
 * Runs on the pool beside the workers and waits until every worker has counted down the latch.
 * A pool shut down with shutdownNow interrupts the wait, which is reported as onFailed.
 */
public class HGDownloadFileListener implements Runnable {
    private final CountDownLatch countDownLatch;
    private final HGOnAllThreadResultListener listener;

    public HGDownloadFileListener(CountDownLatch countDownLatch, HGOnAllThreadResultListener listener) {
        this.countDownLatch = countDownLatch;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.isReady();
        try {
            countDownLatch.await();
            listener.onSuccess();
        } catch (InterruptedException e) {
            listener.onFailed();
        }
    }
}

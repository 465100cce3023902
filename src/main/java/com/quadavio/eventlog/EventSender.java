/*
 * Queues events in a per-sender SQLite table and uploads them in batches to requestUrl. Work is
 * split across three single-thread executors. mainThread creates the table, inserts events and
 * handles flush requests in order. checkService runs the delayed check that starts an upload, and
 * the upload executor reads, posts and retries batches. The shared fields isSending, checkFuture,
 * lastUpdateTime and flush decide whether an upload starts now, after a timer, or not at all, and
 * sendFinish chooses after each batch.
 */
package com.quadavio.eventlog;

import android.content.Context;

import com.quadavio.eventlog.utils.LogHelper;
import com.quadavio.eventlog.utils.Tools;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventSender {

    private final ScheduledThreadPoolExecutor checkService = new ScheduledThreadPoolExecutor(1);
    private final NetworkManager networkManager = new NetworkManager();
    /**
     * Single thread, so table creation queued by the constructor always runs before any insert or
     * flush request queued later.
     */
    private final ScheduledThreadPoolExecutor mainThread = new ScheduledThreadPoolExecutor(1);
    private final ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1);
    private final String appId;
    private final BeatTask beatTask;
    private final Context mContext;
    private final String tableName;
    private final String requestUrl;
    private String regionTag;
    /**
     * True from tryFlush until sendFinish, across every retry, so a second upload chain cannot
     * start while one runs.
     */
    private boolean isSending = false;
    private ScheduledFuture<?> checkFuture;
    private SendCallBack sendCallBack;
    /**
     * Time of the last successful upload; starting at 0 makes the first timer fire at once.
     */
    private long lastUpdateTime = 0;
    private int tryCount = 0;
    /**
     * Set by flush(). While true, leftover rows are sent straight away instead of waiting for the
     * timer; it is cleared once the table is empty.
     */
    private boolean flush = false;

    public EventSender(Context context, String appId, String regionTag, String requestUrl, BeatTask beatTask) {
        this.requestUrl = requestUrl;
        this.mContext = context;
        this.appId = appId;
        this.beatTask = beatTask;
        this.regionTag = regionTag;
        // One table per appId and region pair: appId "a1" with region "eu" gives "a1_eu", which
        // EventSqlHelper stores as log_a1_eu.
        this.tableName = appId + "_" + this.regionTag;

        networkManager.init();
        mainThread.execute(new Runnable() {
            @Override
            public void run() {
                EventSqlHelper.getInstance(context).createTable(tableName);
                // Because lastUpdateTime is 0, this schedules an immediate check, so rows left
                // from an earlier run are uploaded at start.
                getNextFlush();
            }
        });
    }

    /**
     * sendFinish clears checkFuture on the sender thread, so it is read once here.
     */
    private void cancelCheck() {
        ScheduledFuture<?> pending = checkFuture;
        if (pending != null) {
            pending.cancel(false);
        }
        checkFuture = null;
    }

    private void getNextFlush() {
        if (isSending) {
            return;
        }
        // The delay is 10 s minus the time since the last success, floored at 0; a success 3000 ms
        // ago gives a 7000 ms wait.
        long flushTime = (System.currentTimeMillis() - lastUpdateTime);
        long delayTime = 0;
        if (flushTime >= 10000L) { //当前时间已经超过flush所需的等待时间，立即触发flush
            delayTime = 0;
        } else {// 当前时间没有超过flush所需的等待时间，延迟（10000-flushTime）毫秒触发flush。
            delayTime = 10000L - flushTime;
        }

        checkFuture = checkService.schedule(new Runnable() {
            @Override
            public void run() {
                tryFlush();
            }
        }, delayTime, TimeUnit.MILLISECONDS);
    }

    private void send(final int tryCount) {
        // Backoff per attempt: attempt 1 waits 0 ms, attempt 2 min(1,10)^2*1000 = 1000 ms, attempt
        // 3 4000 ms, and attempt 11 and later a fixed 100000 ms.
        scheduledThreadPoolExecutor.schedule(
                new Runnable() {
                    @Override
                    public void run() {
                        //拉取需要上报的事件
                        EventSqlHelper.EventInfo[] eventInfos = EventSqlHelper.getInstance(mContext).getEventInfo(tableName);
                        try {
                            JSONObject upLoadEvent = new JSONObject();
                            upLoadEvent.put("#ts_s", System.currentTimeMillis());
                            upLoadEvent.put("#sdk_type", "Android");
                            upLoadEvent.put("#os", "Android");
                            upLoadEvent.put("#bundle_id", ParameterClass.AppInfo.app_bd);

                            JSONArray jsonArray = new JSONArray();
                            if (eventInfos.length != 0) {
                                for (EventSqlHelper.EventInfo eventInfo : eventInfos) {
                                    jsonArray.put(new JSONObject(eventInfo.getEventBody()));
                                }
                                upLoadEvent.put("data", jsonArray);
                                LogHelper.Log(1, "---------------------EVENT_LOG_START------------------------");
                                LogHelper.Log(1, upLoadEvent.toString());
                                LogHelper.Log(1, "----------------------EVENT_LOG_END-------------------------");

                                //POST事件
                                NetworkInfo networkInfo = networkManager.Post(upLoadEvent, requestUrl);

                                // Only SUCCESS deletes rows. Both failure types queue the next
                                // attempt with isSending still true, and that attempt re-reads the
                                // 100 oldest rows, which may now include newer events.
                                if (networkInfo.type == NetworkInfo.Type.SUCCESS) {
                                    EventSender.this.tryCount = 0;
                                    //请求成功，删除上传的事件
                                    EventSqlHelper.getInstance(mContext).deleteEvent(tableName, eventInfos);
                                    lastUpdateTime = System.currentTimeMillis();
                                    // The reply must be JSON with a numeric next field; otherwise
                                    // the JSONException branch runs after the rows are already
                                    // deleted.
                                    JSONObject serviceReplyData = new JSONObject(networkInfo.info);
                                    beatTask.setNextBeatTime(serviceReplyData.getLong("next"));
                                    //SUCCESS流程
                                    sendFinish();
                                } else {
                                    //FAIL流程
                                    send(tryCount + 1);
                                }

                            } else {
                                sendFinish();
                            }
                        } catch (JSONException e) {
                            // A malformed row body would throw on every attempt, so the whole
                            // batch read for this attempt is removed before finishing.
                            e.printStackTrace();
                            //JSON处理失败时删除本次拉取的所有event
                            EventSqlHelper.getInstance(mContext).deleteEvent(tableName, eventInfos);
                            sendFinish();
                        }
                    }
                }
                , tryCount <= 1 ? 0 : ((long) Math.pow(Math.min(tryCount - 1, 10), 2) * 1000)
                , TimeUnit.MILLISECONDS
        );
    }

    /**
     * Runs after each upload chain ends. Keeps sending while 50 or more rows remain, or while any
     * remain in real-time mode or after flush; otherwise it waits for the timer. The callback
     * fires only once the table is empty.
     */
    private void sendFinish() {
        isSending = false;
        // Clearing checkFuture lets the next addEvent arm a fresh timer.
        checkFuture = null;
        // Example: 30 rows left, with real-time off and flush false, go to getNextFlush; 60 rows
        // go straight to tryFlush.
        if ((EventSqlHelper.getInstance(mContext).allCaseNum(tableName) >= 50L) || (Tools.getInstance().isEnableRealTimeSend() && EventSqlHelper.getInstance(mContext).allCaseNum(tableName) != 0)) {
            tryFlush();
        } else if (EventSqlHelper.getInstance(mContext).allCaseNum(tableName) != 0) {
            if (flush) {
                tryFlush();
            } else {
                getNextFlush();
            }
        } else {
            //全部发送完
            flush = false;
            if (sendCallBack != null) {
                sendCallBack.finish();
            }
        }
    }

    /**
     * Synchronized so the isSending check and set happen as one step; the attempt counter restarts
     * at 1, which means no delay.
     */
    private synchronized void tryFlush() {
        if (!isSending) {
            isSending = true;
            tryCount = 1;
            send(tryCount);
        }

    }


    /**
     * Returns after queuing; the insert and the send decision run later on mainThread in call
     * order.
     */
    public synchronized void addEvent(final int eventType, final String jsonObject) {
        mainThread.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        //添加事件到数据库
                        EventSqlHelper.getInstance(mContext).insert(tableName, eventType, jsonObject);

                        //插入数据库完成，且当前空闲尝试发送，或者检测发送
                        if (Tools.getInstance().isEnableRealTimeSend()) {
                            // Real-time mode skips the 50-row threshold and the timer, sending
                            // after every insert.
                            cancelCheck();
                            tryFlush();
                            return;
                        }

                        // Decision order: with 50 or more rows, send now. With no pending timer,
                        // arm one. Otherwise, if idle and 10 s have passed since the last success,
                        // cancel the pending timer and send now.
                        if (EventSqlHelper.getInstance(mContext).allCaseNum(tableName) >= 50L) {
                            cancelCheck();
                            tryFlush();
                        } else if (checkFuture == null) {
                            getNextFlush();
                        } else if (!isSending) {
                            if ((System.currentTimeMillis() - lastUpdateTime) >= 10000L) {
                                cancelCheck();
                                tryFlush();
                            }
                        }
                    }
                }
        );


    }

    public void flush(final SendCallBack sendCallBack) {
        // Queued onto mainThread, like addEvent, so it cannot read the table before the
        // constructor has created it. Replaces any earlier callback. If a send is already
        // running, that chain delivers finish() when the table drains.
        mainThread.execute(new Runnable() {
            @Override
            public void run() {
                EventSender.this.sendCallBack = sendCallBack;
                flush = true;
                if (!isSending) {
                    cancelCheck();
                    tryFlush();
                }
            }
        });
    }

    /**
     * Called on the upload thread whenever a chain ends with the table empty.
     */
    public interface SendCallBack {
        void finish();
    }

}

/*
 * Sends a periodic #beat event, built from the current global properties, through an EventSender
 * on a shared scheduled executor. Each beat is a one-shot task that schedules the next one with a
 * jittered delay while status stays 1, so stopping works by changing status or cancelling the
 * pending future. Beats begin only after both startBeat(true) and a non-zero interval from
 * setNextBeatTime, in either order, and setMsgSender must be called before the first beat fires.
 */
package com.quadavio.eventlog;

import com.quadavio.eventlog.utils.PropertiesInfo;

import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class BeatTask {
    private static final long BEAT_DEFAULT_INTERVAL_MILLISECONDS = 1000 * 60;//默认心跳间隔
    private long nextBeatIntervalMillis = 0; //下次心跳间隔时间
    private int status = 0;//心跳任务状态: 0未开始, 1运行中, 2暂停, 3等待重新调度

    private final ScheduledThreadPoolExecutor scheduledThreadPoolExecutor;
    private HashMap<String, Object> globeProperties;
    private PropertiesInfo propertiesInfo;
    private EventSender msgSender; //发送信息
    private long expectedNextBeatTime = 0;//下次心跳任务预期调度时间

    private ScheduledFuture<?> beatFuture = null;
    private ScheduledFuture<?> beatTimeoutFuture = null;

    private boolean isOpenBeat = false;

    public BeatTask(ScheduledThreadPoolExecutor scheduledThreadPoolExecutor, HashMap<String, Object> globeProperties, PropertiesInfo propertiesInfo) {
        this.scheduledThreadPoolExecutor = scheduledThreadPoolExecutor;
        this.propertiesInfo = propertiesInfo;
        this.globeProperties = globeProperties;
    }

    /**
     * 获取下次Beat时间
     */
    private long getNextBeatTime() {
        // The factor lies in [0.5, 1.5), so a 60000 ms interval gives a delay from 30000 to just
        // under 90000 ms.
        Random rnd = new Random();
        double decimal = 0.5 + rnd.nextDouble();

        if (0 != nextBeatIntervalMillis) {
            return (long) (nextBeatIntervalMillis * decimal);
        } else {
            return (long) (BEAT_DEFAULT_INTERVAL_MILLISECONDS * decimal);
        }
    }

    /**
     * 调度Beat
     *
     * @param period 调度间隔
     */
    private void scheduleBeat(long period) {
        // beatFuture is cleared when the task runs, so a stop() during a beat finds no pending
        // future and sets status 2, which prevents the reschedule below.
        beatFuture = scheduledThreadPoolExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                beatFuture = null;
                JSONObject beatMessage = EventClass.getInstance().
                        track(
                                "#beat",
                                globeProperties, null, propertiesInfo);
                msgSender.addEvent(0, beatMessage.toString());
                //重新调度
                if (1 == status) {
                    scheduleBeat(getNextBeatTime());
                }
            }
        }, period, TimeUnit.MILLISECONDS);
    }

    public void setMsgSender(EventSender msgSender) {
        this.msgSender = msgSender;
    }

    /**
     * 设置下次Beat时间
     */
    public void setNextBeatTime(long nextBeat) {
        // Only the first non-zero value is kept, converted from seconds to milliseconds; later
        // calls are ignored.
        if (nextBeatIntervalMillis == 0) {
            nextBeatIntervalMillis = nextBeat * 1000;
            // While paused (status 2) the heartbeat waits for beatResume.
            if (isOpenBeat && 2 != status) {
                start();
            }
        }
    }

    /**
     * 开始Beat
     */
    public void start() {
        // From status 2 (paused before any beat was scheduled) it waits for the first "next" as
        // startBeat does, or starts like status 0 once that is known.
        long nextDelay = getNextBeatTime();
        //如果已经START过不用再设置
        if (1 != status) {
            if (2 == status && 0 == nextBeatIntervalMillis) {
                status = 0;
            } else if (0 == status || 2 == status) { //未初始化过 开始的话用一个随机nextDelay
                status = 1;
                scheduleBeat(nextDelay);
            } else { //计算一个预期时间nextDelay
                // Status 3 resumes on the old timeline: stopped with 20 s left and restarted 5 s
                // later, the next beat fires after 15 s, or at once if that time has already
                // passed.
                long now = System.currentTimeMillis();
                long scheduleTime = (expectedNextBeatTime > now) ? (expectedNextBeatTime - now) : 0;
                status = 1;
                scheduleBeat(scheduleTime);
            }
        }
    }

    /**
     * 设置是否开启Beat
     */
    public void startBeat(boolean isOpenBeat) {
        this.isOpenBeat = isOpenBeat;
        if (this.isOpenBeat) {
            if (nextBeatIntervalMillis != 0) {
                start();
            }
        }
    }

    /**
     * 暂停Beat
     */
    public void stop() {
        // Status 3 records when the cancelled beat was due, so start() can keep its timing.
        // cancel(false) lets a beat that has already begun finish.
        if (beatFuture == null) {
            status = 2;
        } else {
            status = 3;//处理beatTask正在执行
            expectedNextBeatTime = System.currentTimeMillis() + beatFuture.getDelay(TimeUnit.MILLISECONDS);

            beatFuture.cancel(false);
            beatFuture = null;
        }
    }

    /**
     * Later beats pick up the new values, since the task reads these fields when it fires.
     */
    public void updateProperties(HashMap<String, Object> globeProperties, PropertiesInfo propertiesInfo) {
        this.globeProperties = globeProperties;
        this.propertiesInfo = propertiesInfo;
    }
}

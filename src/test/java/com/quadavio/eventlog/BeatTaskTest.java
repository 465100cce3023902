/*
 * Checks that a heartbeat which has been stopped only beats again once it has been started and has
 * also received a next beat time, whichever of the two comes first. Each BeatTask is paired with
 * an EventSender that posts to the test server's /batch_event. The sender is kept in senders under
 * its app id so that beatsAfter can flush it and count the "#beat" events the server received.
 * Start and stop calls go through onPool to the single-thread executor handed to the BeatTask.
 */
package com.quadavio.eventlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quadavio.eventlog.utils.PropertiesInfo;

import java.util.HashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BeatTaskTest {
    /**
     * With one thread, calls submitted through onPool run one at a time and in the order they were
     * submitted.
     */
    private final ScheduledThreadPoolExecutor pool = new ScheduledThreadPoolExecutor(1);
    private final HashMap<String, EventSender> senders = new HashMap<>();

    /** A heartbeat wired to a sender as EventLog wires them; its calls run on the pool as EventLog's do. */
    private BeatTask beatTask(String appId) {
        PropertiesInfo info = new PropertiesInfo();
        info.setAppId(appId);
        BeatTask beat = new BeatTask(pool, new HashMap<>(), info);
        String url = TelemetryTestEnv.server().baseUrl() + "/batch_event";
        EventSender sender = new EventSender(RuntimeEnvironment.getApplication(), appId, "sg", url, beat);
        beat.setMsgSender(sender);
        senders.put(appId, sender);
        return beat;
    }

    private void onPool(Runnable r) throws Exception {
        // Blocking on get means the next test step sees the call's effect. If the call throws or
        // takes longer than 10 s, get throws and the test fails.
        pool.submit(r).get(10, TimeUnit.SECONDS);
    }

    /** Beats uploaded after waiting millis and flushing what is queued. */
    private int beatsAfter(String appId, long millis) throws Exception {
        Thread.sleep(millis);
        Semaphore flushed = new Semaphore(0);
        senders.get(appId).flush(flushed::release);
        // The tryAcquire result is ignored, so a flush that never calls back only delays the count
        // by 5 s.
        flushed.tryAcquire(5, TimeUnit.SECONDS);
        // The server's count is cumulative for the app id, so callers compare totals rather than
        // differences.
        return TelemetryTestEnv.events(appId, "#beat").size();
    }

    @Test
    public void pausedHeartbeatWaitsForResumeAndTheFirstNext() throws Exception {
        // Paused and resumed before the server's first "next": it beats once "next" comes.
        BeatTask early = beatTask("beat_resumed_early");
        onPool(() -> early.startBeat(true));
        onPool(early::stop);
        onPool(early::start);
        // setNextBeatTime is called on the test thread, not through the pool.
        early.setNextBeatTime(1);
        TelemetryTestEnv.awaitEvent("beat_resumed_early", "#beat");
        onPool(early::stop);
        // The 500 ms wait lets a beat already in flight land, so the 2500 ms that follow must add
        // none while the task is stopped.
        int beats = beatsAfter("beat_resumed_early", 500);
        assertEquals(beats, beatsAfter("beat_resumed_early", 2500));
        onPool(early::start);
        assertTrue(beatsAfter("beat_resumed_early", 3000) > beats);

        // "next" arriving while paused does not start it; resume does.
        BeatTask late = beatTask("beat_resumed_late");
        onPool(() -> late.startBeat(true));
        onPool(late::stop);
        late.setNextBeatTime(1);
        // Zero beats after 2 s shows that a next time arriving while stopped does not restart the
        // beat.
        assertEquals(0, beatsAfter("beat_resumed_late", 2000));
        onPool(late::start);
        assertTrue(beatsAfter("beat_resumed_late", 3000) > 0);
    }
}

/*
 * Records analytics events, with one logger per app id. The static configuration (region tag,
 * environment, real-time send) is fixed before any logger exists, and each setter accepts only its
 * first valid call. Each logger owns a PropertiesInfo and wires a BeatTask and an EventSender to
 * each other. Most event and property calls queue a task on one single-thread executor that all
 * loggers share. The task checks string lengths and a key blacklist, advances the sequence, builds
 * the event JSON through EventClass and hands the string to the sender. Identity and
 * global-property changes are pushed into the beat task, and flush blocks the caller until the
 * sender reports back or a timeout passes.
 */
package com.quadavio.eventlog;

import android.content.Context;
import android.text.TextUtils;

import com.quadavio.eventlog.utils.LogHelper;
import com.quadavio.eventlog.utils.PropertiesInfo;
import com.quadavio.eventlog.utils.Tools;
import com.quadavio.eventlog.utils.UrlConfig;
import com.quadavio.eventlog.utils.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loggers are created only through the static factories, which store each one in instanceS by app
 * id; the constructor stays the implicit default.
 */
public class EventLog {

    /**
     * Length limit for app ids, and for region tags in the deprecated factory.
     */
    private static final int LIMIT_APP_ID = 128;
    /**
     * Length limit for channels, user ids, character ids and server ids.
     */
    private static final int LIMIT_EVENT_CHANNEL = 128;
    /**
     * Length limit for raw property strings, for Map.toString() of property maps and for each
     * serialized event.
     */
    private static final int LIMIT_EVENT_PROPERTY = 131072;

    /**
     * Once set, this flag is never cleared, so setEnvironment can succeed at most once per
     * process.
     */
    private static boolean hasSetEnvironment = false;
    /**
     * Once set, this flag is never cleared, so enableRealTimeSend can succeed at most once per
     * process.
     */
    private static boolean hasSetRealTimeSend = false;
    /**
     * Set once by setRegionTag; createAppInstance and the two-argument getInstance refuse to run
     * while it is empty.
     */
    private static String mRegionTag;
    /**
     * Once non-empty, every later createAppInstance call returns false; getAppInstance looks up
     * the logger with this id.
     */
    private static String appInstanceAppId;


    /**
     * Becomes true only when an app-start event asks for a beat; until then beatPause and
     * beatResume do nothing.
     */
    private boolean s_beat = false;
    /**
     * Tracks whether the beat is paused, so repeated pause or resume calls queue at most one stop
     * or start.
     */
    private boolean s_pause = false;
    /**
     * Set by the first app-start task that passes validation; after that, both app-start methods
     * ignore further calls.
     */
    private boolean appStarted = false;

    /**
     * This object is shared with the beat task and passed to EventClass for every event. It is
     * changed both on the executor and directly on the caller's thread (setAppsFlyerId, unsetUser,
     * unsetCharacter).
     */
    private final PropertiesInfo propertiesInfo = new PropertiesInfo();
    private EventSender msgSender;
    private BeatTask currentBeatTask = null;

    /**
     * Registry of loggers by app id; every static method that reads or writes it is synchronized
     * on the class.
     */
    private final static HashMap<String, EventLog> instanceS = new HashMap<>();

    /**
     * May be set to null by clearGlobalProperties; putGlobalProperties creates a new map on the
     * next merge.
     */
    private HashMap<String, Object> globalProperty = new HashMap<>();

    /**
     * Has a single worker thread, so tasks from all loggers run one at a time in the order they
     * were submitted.
     */
    private static final ScheduledThreadPoolExecutor mainRunThreadPool = new ScheduledThreadPoolExecutor(1);


    /**
     * Returns false if the region tag is unset, the id is empty or over 128 characters, an app
     * logger was already designated, or the region has no batch-event URL. If a logger for the id
     * already exists from getInstance, it becomes the app logger instead of a new one being built.
     */
    public synchronized static boolean createAppInstance(final Context context, String appId) {
        if (TextUtils.isEmpty(mRegionTag) || TextUtils.isEmpty(appId) || appId.length() > LIMIT_APP_ID || !TextUtils.isEmpty(EventLog.appInstanceAppId) || UrlConfig.getInstance().getBatchEvent(mRegionTag) == null)
            return false;

        EventLog.appInstanceAppId = appId;

        if (instanceS.get(EventLog.appInstanceAppId) == null) {
            EventLog eventLog = new EventLog();
            eventLog.propertiesInfo.setAppId(appId);
            // BeatTask and EventSender each need the other, so the beat task is built first and
            // gets its sender through a setter afterwards.
            eventLog.currentBeatTask = new BeatTask(mainRunThreadPool, eventLog.globalProperty, eventLog.propertiesInfo);
            eventLog.msgSender = new EventSender(context, appId, mRegionTag, UrlConfig.getInstance().getBatchEvent(mRegionTag), eventLog.currentBeatTask);
            eventLog.currentBeatTask.setMsgSender(eventLog.msgSender);
            instanceS.put(appInstanceAppId, eventLog);
        }

        // Tools is initialized on the executor, so this runs before any event task queued after
        // this call returns.
        mainRunThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Tools.getInstance().init(context, mRegionTag);
            }
        });

        return true;
    }

    /**
     * 开启日志
     * @param enable
     */
    public synchronized static void enableLog(boolean enable) {
        // Only forwards the flag to LogHelper; it can be changed at any time.
        LogHelper.setIsPrint(enable);
    }

    /**
     * 只能在实例化前调用
     *
     * @param enable 是否开启实时发送的功能
     */
    public synchronized static boolean enableRealTimeSend(boolean enable) {
        // Refused once any logger exists or after a first successful call, whatever value was
        // passed before.
        if (instanceS.size() > 0 || hasSetRealTimeSend) {
            return false;
        }
        hasSetRealTimeSend = true;
        Tools.getInstance().setEnableRealTimeSend(enable);
        return true;
    }

    public synchronized static EventLog getAppInstance() {
        // Returns null until createAppInstance has succeeded.
        return instanceS.get(appInstanceAppId);
    }

    /**
     * Returns null for a null context, an empty or over-long id, an unset region tag, or a region
     * with no batch-event URL. Otherwise it returns the existing or a new logger for the id, and
     * queues Tools initialization on every call.
     */
    public synchronized static EventLog getInstance(final Context context, final String appId) {

        if (context == null || TextUtils.isEmpty(appId) || appId.length() > LIMIT_APP_ID || TextUtils.isEmpty(mRegionTag))
            return null;

        if (instanceS.get(appId) == null) {
            EventLog eventLog = new EventLog();
            eventLog.propertiesInfo.setAppId(appId);
            // The new logger is dropped before it is stored, so a failed lookup leaves the
            // registry unchanged.
            if (UrlConfig.getInstance().getBatchEvent(mRegionTag) == null) return null;
            eventLog.currentBeatTask = new BeatTask(mainRunThreadPool, eventLog.globalProperty, eventLog.propertiesInfo);
            eventLog.msgSender = new EventSender(context, appId, mRegionTag, UrlConfig.getInstance().getBatchEvent(mRegionTag), eventLog.currentBeatTask);
            eventLog.currentBeatTask.setMsgSender(eventLog.msgSender);
            instanceS.put(appId, eventLog);
        }

        mainRunThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Tools.getInstance().init(context, mRegionTag);
            }
        });
        return instanceS.get(appId);
    }

    @Deprecated
    public synchronized static EventLog getInstance(final Context context, String appId, final String RegionTag) {

        if (context == null || TextUtils.isEmpty(appId) || appId.length() > LIMIT_APP_ID || RegionTag == null || RegionTag.equals("") || RegionTag.length() > LIMIT_APP_ID)
            return null;

        if (instanceS.get(appId) == null) {
            EventLog eventLog = new EventLog();
            eventLog.propertiesInfo.setAppId(appId);
            if (UrlConfig.getInstance().getBatchEvent(RegionTag) == null) return null;
            eventLog.currentBeatTask = new BeatTask(mainRunThreadPool, eventLog.globalProperty, eventLog.propertiesInfo);
            eventLog.msgSender = new EventSender(context, appId, RegionTag, UrlConfig.getInstance().getBatchEvent(RegionTag), eventLog.currentBeatTask);
            eventLog.currentBeatTask.setMsgSender(eventLog.msgSender);
            instanceS.put(appId, eventLog);
        }
        mainRunThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Tools.getInstance().init(context, RegionTag);
            }
        });
        return instanceS.get(appId);
    }

    /**
     * Lets other code queue work behind the events already submitted from this class.
     */
    public static ScheduledThreadPoolExecutor getMainRunThreadPool() {
        return mainRunThreadPool;
    }

    /**
     * Merges with putAll, so a key already present takes the new value; it is called on the
     * executor by the setGlobalProperties methods.
     */
    private synchronized void putGlobalProperties(Map<String, Object> globalProperty) {
        if (this.globalProperty == null)
            this.globalProperty = new HashMap<>();
        this.globalProperty.putAll(globalProperty);
    }

    /**
     * Does nothing if the map was cleared; keys that are not present are ignored.
     */
    private synchronized void removeGlobalProperties(String[] key) {
        if (globalProperty != null) {
            for (String i : key) {
                globalProperty.remove(i);
            }
        }
    }

    /**
     * 只能在实例化前调用
     *
     * @param remote dev,staging,prod
     */
    public synchronized static boolean setEnvironment(String remote) {
        boolean option = false;

        // The flag is set only after every check passes, so an unknown value can be retried with a
        // valid one; any of the three accepted values makes the result true.
        if (instanceS.size() > 0 || !(remote.equals("dev") || remote.equals("prod") || remote.equals("staging")) || hasSetEnvironment)
            return false;
        hasSetEnvironment = true;

        switch (remote) {
            case "dev":
                option = true;
                Tools.getInstance().setRemote(Tools.REMOTE.dev);
                break;
            case "staging":
                option = true;
                Tools.getInstance().setRemote(Tools.REMOTE.staging);
                break;
            case "prod":
                option = true;
                Tools.getInstance().setRemote(Tools.REMOTE.prod);
                break;
        }
        return option;
    }

    /**
     * 只能在实例化前调用
     *
     * @param RegionTag cn,sg
     */
    public synchronized static boolean setRegionTag(String RegionTag) {
        // Accepts only "cn" or "sg", and only while no tag is set; it does not look at the
        // registry.
        if (!(RegionTag.equals("cn") || RegionTag.equals("sg")) || !TextUtils.isEmpty(mRegionTag)) return false;
        mRegionTag = RegionTag;
        return true;
    }


    /**
     * Always returns true at once, because all validation happens later on the executor and
     * failures are silent. A passing call sets the channels, marks the app as started, optionally
     * enables the beat, sends "#app_start" and starts the beat task.
     */
    public synchronized boolean appStartEvent(final String channel1, final String channel2, final boolean beat, final Map<String, Object> property) {

        // The task reads the PropertiesInfo through this alias; it points to the same object as
        // propertiesInfo below.
        final PropertiesInfo localInstance = propertiesInfo;

        mainRunThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // appStarted is checked when the task runs, so of two queued calls only the first
                // that passes validation takes effect. Null channels are allowed, and the property
                // limit is measured on Map.toString(), not on JSON.
                if (!appStarted && (channel1 == null || channel1.length() <= LIMIT_EVENT_CHANNEL) && (channel2 == null || channel2.length() <= LIMIT_EVENT_CHANNEL)
                        && (property == null || property.toString().length() <= LIMIT_EVENT_PROPERTY)) {
                    // Keys are lowercased before the blacklist lookup, so "UserID" and "userid"
                    // match alike. One matching key drops the whole event and leaves the state
                    // unchanged.
                    if (null != property) {
                        for (String key : property.keySet()) {
                            if (ParameterClass.blackListParams.contains(key.toLowerCase())) {
                                return;
                            }
                        }
                    }

                    // An empty or null channel keeps whatever value PropertiesInfo already held.
                    if (!TextUtils.isEmpty(channel1)) localInstance.setChannel1(channel1);
                    if (!TextUtils.isEmpty(channel2)) localInstance.setChannel2(channel2);
                    appStarted = true;

                    // This is the only place in this class where s_beat becomes true, which makes
                    // beatPause and beatResume active.
                    if (beat) {
                        s_pause = false;
                        s_beat = true;
                    }

                    // The sequence is advanced before the event is built, once for each event that
                    // reaches this point.
                    propertiesInfo.addSeq();
                    JSONObject jsonObject = EventClass.getInstance().track("#app_start", globalProperty, property, propertiesInfo);
                    // An event whose JSON is over 131072 characters is not queued; one at exactly
                    // 131072 is.
                    if (jsonObject.toString().length() <= LIMIT_EVENT_PROPERTY)
                        msgSender.addEvent(1, jsonObject.toString());

                    // Called whether or not beat is true; the flag itself is handed to the beat
                    // task.
                    currentBeatTask.startBeat(beat);
                }
            }
        });

        return true;
    }

    /**
     * Lengths and appStarted are checked on the caller's thread so invalid calls queue nothing.
     * The property is a JSON object string, parsed later on the executor.
     */
    public synchronized void appStartEventV2(final String channel1, final String channel2, final boolean beat, final String property) {
        if (!appStarted && (channel1 == null || channel1.length() <= LIMIT_EVENT_CHANNEL) && (channel2 == null || channel2.length() <= LIMIT_EVENT_CHANNEL)
                && (property == null || property.length() <= LIMIT_EVENT_PROPERTY)) {
            mainRunThreadPool.execute(new Runnable() {
                @Override
                public void run() {

                    // Checked again because an earlier queued app-start task may have run after
                    // the caller's check.
                    if (appStarted) return;

                    JSONObject j = null;

                    if (null != property) {
                        try {
                            // If parsing fails, j stays null; the blacklist scan is skipped and
                            // the event is still sent, without custom properties.
                            j = new JSONObject(property);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (j != null) {
                            for (Iterator<String> iter = j.keys(); iter.hasNext(); ) {
                                String key = iter.next();
                                if (key != null && ParameterClass.blackListParams.contains(key.toLowerCase())) {
                                    return;
                                }
                            }
                        }

                    }

                    if (!TextUtils.isEmpty(channel1)) propertiesInfo.setChannel1(channel1);
                    if (!TextUtils.isEmpty(channel2)) propertiesInfo.setChannel2(channel2);
                    appStarted = true;

                    if (beat) {
                        s_pause = false;
                        s_beat = true;
                    }

                    propertiesInfo.addSeq();
                    JSONObject jsonObject = EventClass.getInstance().trackV2("#app_start", globalProperty, j, propertiesInfo);
                    if (jsonObject.toString().length() <= LIMIT_EVENT_PROPERTY)
                        msgSender.addEvent(1, jsonObject.toString());

                    currentBeatTask.startBeat(beat);
                }
            });

        }
    }

    /**
     * Does nothing unless a beat was started and is running; the flag flips on the caller's thread
     * before the stop is queued.
     */
    public synchronized void beatPause() {
        if (!s_beat || s_pause) {
            return;
        }

        s_pause = true;
        mainRunThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                currentBeatTask.stop();
            }
        });
    }

    /**
     * The mirror of beatPause: it acts only when paused, and queues one start on the executor.
     */
    public synchronized void beatResume() {
        if (!s_beat || !s_pause) {
            return;
        }
        s_pause = false;
        mainRunThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                currentBeatTask.start();
            }
        });
    }


    /**
     * Always returns true; the task needs a non-empty character id and server id of up to 128
     * characters each. It stores both ids on the shared PropertiesInfo before "#character_login"
     * is built, so the event and later beats carry them.
     */
    public synchronized boolean characterLoginEvent(final String characterId, final String serverId, final Map<String, Object> property) {

        final PropertiesInfo localInstance = propertiesInfo;

        mainRunThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(characterId) && characterId.length() <= LIMIT_EVENT_CHANNEL && !TextUtils.isEmpty(serverId) && serverId.length() <= LIMIT_EVENT_CHANNEL
                        && (property == null || property.toString().length() <= LIMIT_EVENT_PROPERTY)) {
                    if (property != null) {
                        for (String key : property.keySet()) {
                            if (ParameterClass.blackListParams.contains(key.toLowerCase())) {
                                return;
                            }
                        }
                    }

                    localInstance.setServer_id(serverId);
                    localInstance.setCharacter_id(characterId);

                    // The beat task gets the new ids before the login event is tracked.
                    if (null != currentBeatTask) {
                        currentBeatTask.updateProperties(globalProperty, propertiesInfo);
                    }

                    propertiesInfo.addSeq();
                    JSONObject jsonObject = EventClass.getInstance().track("#character_login", globalProperty, property, propertiesInfo);
                    if (jsonObject.toString().length() <= LIMIT_EVENT_PROPERTY)
                        msgSender.addEvent(1, jsonObject.toString());
                }

            }
        });

        return true;
    }


    /**
     * The ids and the raw length are checked on the caller's thread. A property string that fails
     * to parse is logged, and the login is still recorded without custom properties.
     */
    public synchronized void characterLoginEventV2(final String characterId, final String serverId, final String property) {
        if (!TextUtils.isEmpty(characterId) && characterId.length() <= LIMIT_EVENT_CHANNEL && !TextUtils.isEmpty(serverId) && serverId.length() <= LIMIT_EVENT_CHANNEL
                && (property == null || property.length() <= LIMIT_EVENT_PROPERTY)) {

            mainRunThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    JSONObject j = null;

                    if (null != property) {
                        try {
                            j = new JSONObject(property);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (j != null) {
                            for (Iterator<String> iter = j.keys(); iter.hasNext(); ) {
                                String key = iter.next();
                                if (key != null && ParameterClass.blackListParams.contains(key.toLowerCase())) {
                                    return;
                                }
                            }
                        }

                    }

                    propertiesInfo.setServer_id(serverId);
                    propertiesInfo.setCharacter_id(characterId);

                    if (null != currentBeatTask) {
                        currentBeatTask.updateProperties(globalProperty, propertiesInfo);
                    }

                    propertiesInfo.addSeq();
                    JSONObject jsonObject = EventClass.getInstance().trackV2("#character_login", globalProperty, j, propertiesInfo);
                    if (jsonObject.toString().length() <= LIMIT_EVENT_PROPERTY)
                        msgSender.addEvent(1, jsonObject.toString());
                }
            });

        }
    }


    /**
     * Runs on the caller's thread, not the executor, so queued tasks that run after it see a null
     * map. The next setGlobalProperties merge creates a fresh one.
     */
    public synchronized void clearGlobalProperties() {
        this.globalProperty = null;
        if (currentBeatTask != null) currentBeatTask.updateProperties(null, propertiesInfo);
    }


    /**
     * Always returns true. The task drops a null or empty name, a name whose lowercase form is
     * blacklisted, a property map whose toString() is over the limit, or a map holding any
     * blacklisted key.
     */
    public synchronized boolean event(final String eventName, final Map<String, Object> property) {

        mainRunThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (eventName != null && !eventName.equals("") && !ParameterClass.blackListEventName.contains(eventName.toLowerCase())
                        && !(property != null && property.toString().length() > LIMIT_EVENT_PROPERTY)) {

                    if (property != null) {
                        for (String key : property.keySet()) {
                            if (ParameterClass.blackListParams.contains(key.toLowerCase())) {
                                return;
                            }
                        }
                    }

                    propertiesInfo.addSeq();
                    JSONObject jsonObject = EventClass.getInstance().track(eventName, globalProperty, property, propertiesInfo);
                    if (jsonObject.toString().length() <= LIMIT_EVENT_PROPERTY)
                        msgSender.addEvent(1, jsonObject.toString());
                }
            }
        });

        return true;
    }


    /**
     * Every check runs on the executor. A property string that does not parse leaves j null, and
     * the event is then sent with only global and preset data.
     */
    public synchronized void eventV2(final String eventName, final String property) {

        mainRunThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(eventName) && (property == null || property.length() <= LIMIT_EVENT_PROPERTY)
                        && !ParameterClass.blackListEventName.contains(eventName.toLowerCase())) {
                    JSONObject j = null;
                    if (null != property) {
                        try {
                            j = new JSONObject(property);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (j != null) {
                            for (Iterator<String> iter = j.keys(); iter.hasNext(); ) {
                                String key = iter.next();
                                if (key != null && ParameterClass.blackListParams.contains(key.toLowerCase())) {
                                    return;
                                }
                            }
                        }
                    }

                    propertiesInfo.addSeq();

                    JSONObject jsonObject = EventClass.getInstance().trackV2(eventName, globalProperty, j, propertiesInfo);
                    if (jsonObject.toString().length() <= LIMIT_EVENT_PROPERTY)
                        msgSender.addEvent(1, jsonObject.toString());
                }

            }
        });
    }

    /**
     * Not synchronized, so it can be called while another thread holds the lock. The flush is
     * queued behind all earlier tasks, so events already submitted reach the sender first. The
     * caller waits at most two seconds, and the method returns the same way whether or not the
     * sender finished.
     */
    public void flush() {
        try {
            // The semaphore starts with zero permits, so tryAcquire waits until the sender's
            // finish callback releases one.
            final Semaphore semaphore = new Semaphore(0);
            mainRunThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    msgSender.flush(new EventSender.SendCallBack() {
                        @Override
                        public void finish() {
                            semaphore.release();
                        }
                    });
                }
            });

            // The result is ignored; on timeout the sender keeps working while the caller moves
            // on.
            semaphore.tryAcquire(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public synchronized String getDeviceIdProperties() {
        // Runs on the caller's thread and returns the JSON text built by EventClass;
        // propertiesInfo is not involved.
        return EventClass.getInstance().getDeviceIdProperties().toString();
    }


    public synchronized String getPresetProperties() {
        // Built from the current PropertiesInfo, so it reflects any identity changes already
        // applied by queued tasks.
        return EventClass.getInstance().getPresetProperties(propertiesInfo).toString();
    }

    public synchronized String getStaticPresetProperties() {
        // The same as getPresetProperties, but built through EventClass.getStaticProperties.
        return EventClass.getInstance().getStaticProperties(propertiesInfo).toString();
    }


    /**
     * Applied at once on the caller's thread; it rejects only a null or empty id.
     */
    public synchronized boolean setAppsFlyerId(String appsFlyerId) {
        if (TextUtils.isEmpty(appsFlyerId)) return false;
        propertiesInfo.setAppsFlyerId(appsFlyerId);
        return true;
    }


    /**
     * Always returns true. The task rejects a null map, one whose toString() is over the limit, or
     * one with any blacklisted key, and otherwise merges it. For example, existing {a=1} merged
     * with {a=2, b=3} gives {a=2, b=3}.
     */
    public synchronized boolean setGlobalProperties(final Map<String, Object> globalProperty) {

        final EventLog localInstance = this;

        mainRunThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (globalProperty == null || globalProperty.toString().length() > LIMIT_EVENT_PROPERTY) return;


                for (String key : globalProperty.keySet()) {
                    if (ParameterClass.blackListParams.contains(key.toLowerCase())) {
                        return;
                    }
                }

                putGlobalProperties(globalProperty);
                // The beat task receives the merged map, not the map that was passed in.
                if (currentBeatTask != null)
                    currentBeatTask.updateProperties(localInstance.globalProperty, propertiesInfo);
            }
        });

        return true;

    }

    /**
     * Expects a JSON object string; Utils.JsonObjectToHashMap converts it before the same
     * blacklist and merge steps. Malformed JSON is logged and changes nothing.
     */
    public synchronized void setGlobalPropertiesV2(final String globalProperty) {

        final EventLog localInstance = this;

        mainRunThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (globalProperty == null || globalProperty.length() > LIMIT_EVENT_PROPERTY)
                    return;
                HashMap<String, Object> arg;
                try {
                    arg = Utils.JsonObjectToHashMap(new JSONObject(globalProperty));
                    if (arg != null) {
                        for (String key : arg.keySet()) {
                            if (ParameterClass.blackListParams.contains(key.toLowerCase())) {
                                return;
                            }
                        }

                        putGlobalProperties(arg);
                        if (currentBeatTask != null)
                            currentBeatTask.updateProperties(localInstance.globalProperty, propertiesInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Clears the ids on the caller's thread, not the executor, and pushes the change to the beat
     * task at once.
     */
    public synchronized void unsetCharacter() {
        propertiesInfo.setCharacter_id(null);
        propertiesInfo.setServer_id(null);
        if (currentBeatTask != null)
            currentBeatTask.updateProperties(globalProperty, propertiesInfo);
    }


    /**
     * Always returns true. An empty array is ignored, and if any key is blacklisted, no key is
     * removed.
     */
    public synchronized boolean unsetGlobalProperties(final String[] key) {

        final EventLog localInstance = this;

        mainRunThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (key == null || key.length == 0)
                    return;

                for (String string : key) {
                    if (ParameterClass.blackListParams.contains(string.toLowerCase())) {
                        return;
                    }
                }
                if (localInstance.globalProperty != null) {
                    for (String j : key) {
                        localInstance.globalProperty.remove(j);
                    }
                }
                // Reads the field again when the task runs, so the beat task sees the current map,
                // or null if it was cleared.
                if (currentBeatTask != null)
                    currentBeatTask.updateProperties(globalProperty, propertiesInfo);
            }
        });
        return true;

    }

    /**
     * Expects a JSON array string such as ["a","b"], and each element is read with getString.
     * Input that is not a valid array is logged and changes nothing.
     */
    public synchronized void unsetGlobalPropertiesV2(final String keyListData) {

        final EventLog localInstance = this;

        mainRunThreadPool.execute(new Runnable() {
            @Override
            public void run() {

                JSONArray jsonArray;
                String[] key = null;

                try {
                    jsonArray = new JSONArray(keyListData);
                    key = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        key[i] = jsonArray.getString(i);
                    }
                    // An empty array such as "[]" stops here before any lookup.
                    if (key.length == 0) return;

                    for (String string : key) {
                        if (ParameterClass.blackListParams.contains(string.toLowerCase())) {
                            return;
                        }
                    }

                    localInstance.removeGlobalProperties(key);
                    if (currentBeatTask != null)
                        currentBeatTask.updateProperties(globalProperty, propertiesInfo);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Clears the user, character and server ids together on the caller's thread, and pushes the
     * result to the beat task.
     */
    public synchronized void unsetUser() {
        propertiesInfo.setUser_id(null);
        propertiesInfo.setCharacter_id(null);
        propertiesInfo.setServer_id(null);
        if (currentBeatTask != null)
            currentBeatTask.updateProperties(globalProperty, propertiesInfo);
    }


    /**
     * Always returns true; the task needs a non-empty user id of up to 128 characters. A new user
     * also clears the character and server ids, so "#user_login" never carries those ids from the
     * previous session.
     */
    public synchronized boolean userLoginEvent(final String userId, final Map<String, Object> property) {

        final PropertiesInfo localInstance = propertiesInfo;

        mainRunThreadPool.execute(new Runnable() {
            @Override
            public void run() {

                if (!TextUtils.isEmpty(userId) && userId.length() <= LIMIT_EVENT_CHANNEL
                        && (property == null || property.toString().length() <= LIMIT_EVENT_PROPERTY)) {
                    if (property != null) {
                        for (String key : property.keySet()) {
                            if (ParameterClass.blackListParams.contains(key.toLowerCase())) {
                                return;
                            }
                        }
                    }

                    localInstance.setUser_id(userId);
                    localInstance.setCharacter_id(null);
                    localInstance.setServer_id(null);

                    if (null != currentBeatTask) {
                        currentBeatTask.updateProperties(globalProperty, propertiesInfo);
                    }

                    propertiesInfo.addSeq();
                    JSONObject jsonObject = EventClass.getInstance().track("#user_login", globalProperty, property, propertiesInfo);
                    if (jsonObject.toString().length() <= LIMIT_EVENT_PROPERTY)
                        msgSender.addEvent(1, jsonObject.toString());

                }

            }
        });
        return true;
    }

    /**
     * The id and raw length are checked on the caller's thread. A property string that does not
     * parse is logged, and the login is still recorded without custom properties.
     */
    public synchronized void userLoginEventV2(final String userId, final String property) {
        if (!TextUtils.isEmpty(userId) && userId.length() <= LIMIT_EVENT_CHANNEL
                && (property == null || property.length() <= LIMIT_EVENT_PROPERTY)) {
            mainRunThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    JSONObject j = null;

                    if (property != null) {
                        try {
                            j = new JSONObject(property);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (j != null) {
                            for (Iterator<String> iter = j.keys(); iter.hasNext(); ) {
                                String key = iter.next();
                                if (key != null && ParameterClass.blackListParams.contains(key.toLowerCase())) {
                                    return;
                                }
                            }
                        }

                    }

                    // The ids are set before the beat task update and the event build, the same
                    // order as userLoginEvent.
                    propertiesInfo.setUser_id(userId);
                    propertiesInfo.setCharacter_id(null);
                    propertiesInfo.setServer_id(null);

                    if (null != currentBeatTask) {
                        currentBeatTask.updateProperties(globalProperty, propertiesInfo);
                    }

                    propertiesInfo.addSeq();
                    JSONObject jsonObject = EventClass.getInstance().trackV2("#user_login", globalProperty, j, propertiesInfo);
                    if (jsonObject.toString().length() <= LIMIT_EVENT_PROPERTY)
                        msgSender.addEvent(1, jsonObject.toString());
                }
            });

        }
    }

}

/*
 * Exposes EventLog to callers as one object whose methods take and return only strings, booleans
 * and a Context. There are two parallel sets of methods. The unsuffixed ones act on the EventLog
 * kept by init. The V2 ones fetch EventLog.getAppInstance() on every call and never touch that
 * field. Each instance method checks that its target exists and returns false, or an empty string
 * for getters, when it does not; true only means the call was forwarded. The static-backed setters
 * for region, environment, logging, real-time sending and app instance creation need no prior
 * init.
 */
package com.quadavio.eventlog;

import android.content.Context;

public class EventLogForUnity {
    /**
     * Built eagerly when the class loads, so getInstance never returns null and every caller
     * shares this object.
     */
    private static EventLogForUnity s_Instance = new EventLogForUnity();
    /**
     * Target of every unsuffixed method; it stays null until init succeeds, and until then those
     * methods return false or "".
     */
    private EventLog eventLog = null;

    /**
     * The lock only guards the read; the instance itself is fixed at class load.
     */
    public static synchronized EventLogForUnity getInstance() {
        return s_Instance;
    }

    /**
     * Rebinds eventLog on each call, so a second init with other arguments redirects all later
     * unsuffixed calls; returns true when EventLog.getInstance gave back an object.
     */
    public boolean init(Context context, String appId, String regionTag) {
        eventLog = EventLog.getInstance(context, appId, regionTag);
        return eventLog != null;
    }

    /**
     * Forwards to a static EventLog method and returns its result unchanged, whether or not init
     * has run.
     */
    public boolean setRegionTag(String region) {
        return EventLog.setRegionTag(region);
    }

    public boolean setEnvironment(String env) {
        return EventLog.setEnvironment(env);
    }

    /**
     * Has no return value, unlike the other static pass-throughs.
     */
    public void enableLog(boolean enable) {
        EventLog.enableLog(enable);
    }

    /**
     * Static pass-through that, unlike init, leaves the eventLog field untouched.
     */
    public boolean createAppInstance(Context context, String appId) {
        return EventLog.createAppInstance(context, appId);
    }

    public boolean enableRealTimeSend(boolean enable) {
        return EventLog.enableRealTimeSend(enable);
    }

    /**
     * Sends through eventV2 of the init instance, passing the JSON text unparsed; returns true
     * once forwarded, whatever EventLog then does with the event.
     */
    public boolean event(String eventName, String propertiesJsonStr) {
        if (eventLog == null) {
            return false;
        }
        eventLog.eventV2(eventName, propertiesJsonStr);
        return true;
    }

    //@see EventLog.beatPause()
    public boolean beatPause() {
        if (eventLog == null) {
            return false;
        }
        eventLog.beatPause();
        return true;
    }

    //@see EventLog.characterLoginEventV2(String characterId, String serverId, String property)
    public boolean characterLoginEvent(String characterId, String serverId, String property) {
        if (eventLog == null) {
            return false;
        }
        eventLog.characterLoginEventV2(characterId, serverId, property);
        return true;
    }

    //@see EventLog.appStartEventV2(String channel1, String channel2, boolean beat, String property)
    public boolean appStartEvent(String channel1, String channel2, boolean beat, String property) {
        if (eventLog == null) {
            return false;
        }
        eventLog.appStartEventV2(channel1, channel2, beat, property);
        return true;
    }

    //@see EventLog.userLoginEventV2(String userId, String property)
    public boolean userLoginEvent(String userId, String property) {
        if (eventLog == null) {
            return false;
        }
        eventLog.userLoginEventV2(userId, property);
        return true;
    }

    //@see EventLog.beatResume();
    public boolean beatResume() {
        if (eventLog == null) {
            return false;
        }
        eventLog.beatResume();
        return true;
    }

    //@see EventLog.setGlobalPropertiesV2(String globalProperties)
    public boolean setGlobalProperties(String globalProperties) {
        if (eventLog == null) {
            return false;
        }
        eventLog.setGlobalPropertiesV2(globalProperties);
        return true;
    }

    //##v2
    public boolean appStartEventV2(String channel1, String channel2, boolean beat, String property) {
        // Looks the app instance up again on every call, so it follows whatever
        // EventLog.getAppInstance() currently returns, independent of init.
        EventLog tmp = EventLog.getAppInstance();
        if (tmp == null) {
            return false;
        }
        tmp.appStartEventV2(channel1, channel2, beat, property);
        return true;
    }

    public boolean userLoginEventV2(String userId, String property) {
        EventLog tmp = EventLog.getAppInstance();
        if (tmp == null) {
            return false;
        }
        tmp.userLoginEventV2(userId, property);
        return true;
    }

    public boolean beatPauseV2() {
        EventLog tmp = EventLog.getAppInstance();
        if (tmp == null) {
            return false;
        }
        tmp.beatPause();
        return true;
    }

    public boolean beatResumeV2() {
        EventLog tmp = EventLog.getAppInstance();
        if (tmp == null) {
            return false;
        }
        tmp.beatResume();
        return true;
    }

    public boolean characterLoginEventV2(String characterId, String serverId, String property) {
        EventLog tmp = EventLog.getAppInstance();
        if (tmp == null) {
            return false;
        }
        tmp.characterLoginEventV2(characterId, serverId, property);
        return true;
    }

    public boolean eventV2(String eventName, String property) {
        EventLog tmp = EventLog.getAppInstance();
        if (tmp == null) {
            return false;
        }
        tmp.eventV2(eventName, property);

        return true;
    }

    /**
     * Has no return value, so a missing app instance is silently ignored.
     */
    public void flushV2() {
        EventLog tmp = EventLog.getAppInstance();
        if (tmp != null) {
            tmp.flush();
        }
    }


    public boolean unsetCharacterV2() {
        EventLog tmp = EventLog.getAppInstance();
        if (tmp == null) {
            return false;
        }
        tmp.unsetCharacter();
        return true;
    }

    public boolean clearGlobalPropertiesV2() {
        EventLog tmp = EventLog.getAppInstance();
        if (tmp == null) {
            return false;
        }
        tmp.clearGlobalProperties();
        return true;
    }

    public boolean unsetUserV2() {
        EventLog tmp = EventLog.getAppInstance();
        if (tmp == null) {
            return false;
        }
        tmp.unsetUser();
        return true;
    }

    /**
     * Unlike the other setters, returns the app instance's own result rather than a fixed true.
     */
    public boolean setAppsFlyerIdV2(String appsFlyerId) {
        EventLog tmp = EventLog.getAppInstance();
        if (tmp == null) {
            return false;
        }
        return tmp.setAppsFlyerId(appsFlyerId);
    }

    /**
     * An empty string here stands for a missing app instance.
     */
    public String getPresetPropertiesV2() {
        EventLog tmp = EventLog.getAppInstance();
        if (tmp == null) {
            return "";
        }
        return tmp.getPresetProperties();
    }

    public String getStaticPresetPropertiesV2() {
        EventLog tmp = EventLog.getAppInstance();
        if (tmp == null) {
            return "";
        }
        return tmp.getStaticPresetProperties();
    }

    public String getDeviceIdPropertiesV2() {
        EventLog tmp = EventLog.getAppInstance();
        if (tmp == null) {
            return "";
        }
        return tmp.getDeviceIdProperties();
    }

    public boolean unsetGlobalPropertiesV2(String propertyName) {
        EventLog tmp = EventLog.getAppInstance();
        if (tmp == null) {
            return false;
        }
        tmp.unsetGlobalPropertiesV2(propertyName);
        return true;
    }

    /**
     * Passes the JSON text unparsed to the app instance.
     */
    public boolean setGlobalPropertiesV2(String propertiesJsonStr) {
        EventLog tmp = EventLog.getAppInstance();
        if (tmp == null) {
            return false;
        }
        tmp.setGlobalPropertiesV2(propertiesJsonStr);
        return true;
    }

    //##v1
    public boolean unsetGlobalProperties(String keyListData) {
        if (eventLog == null) {
            return false;
        }
        eventLog.unsetGlobalPropertiesV2(keyListData);
        return true;
    }

    public boolean setAppsFlyerId(String appsFlyerId) {
        if (eventLog == null) {
            return false;
        }
        return eventLog.setAppsFlyerId(appsFlyerId);
    }

    /**
     * Does nothing before init.
     */
    public void flush() {
        if (eventLog != null) {
            eventLog.flush();
        }
    }

    public String getPresetProperties() {
        if (eventLog == null) {
            return "";
        }
        return eventLog.getPresetProperties();
    }

    public String getStaticPresetProperties() {
        if (eventLog == null) {
            return "";
        }
        return eventLog.getStaticPresetProperties();
    }

    public String getDeviceIdProperties() {
        if (eventLog == null) {
            return "";
        }
        return eventLog.getDeviceIdProperties();
    }

    public boolean clearGlobalProperties() {
        if (eventLog == null) {
            return false;
        }
        eventLog.clearGlobalProperties();
        return true;
    }

    //@see EventLog.unsetUser()
    public boolean unsetUser() {
        if (eventLog == null) {
            return false;
        }
        eventLog.unsetUser();
        return true;
    }

    //@see EventLog.unsetCharacter()
    public boolean unsetCharacter() {
        if (eventLog == null) {
            return false;
        }
        eventLog.unsetCharacter();
        return true;
    }

}

/*
 * Process-wide singleton around an EventLog client: init creates the client once, and track
 * forwards events to it. Global properties are kept in a local map and the whole map is pushed to
 * the client on each set. Before init every client call is skipped, so events tracked then are
 * dropped and globals set then stay local until a setGlobalProperty after init. The temp and
 * pay-temp maps are only filled and cleared here and are never handed to the client.
 */
package com.quadavio.download.contacts;

import android.content.Context;

import com.quadavio.eventlog.EventLog;

import java.util.HashMap;

public class EventLogManager {
    private static final EventLogManager s_Instance = new EventLogManager();
    private boolean isInit = false;
    private EventLog s_eventLog;
    private HashMap<String, Object> tempProperty;
    private HashMap<String, Object> payTempProperty;
    private HashMap<String, Object> globalProperty;

    public static synchronized EventLogManager getInstance() {
        return s_Instance;
    }

    /**
     * Keys are removed from the local map only if it exists, but are forwarded to the client
     * either way.
     */
    public void UnsetGlobalProperty(String[] keys){
        for(String key:keys){
            if (globalProperty!= null){
                globalProperty.remove(key);
            }
        }
        if(s_eventLog != null){
            s_eventLog.unsetGlobalProperties(keys);
        }
    }

    public void clearGlobalProperty(){
        // Dropping the map instead of clearing it means getGlobalProperty later starts a fresh
        // empty one.
        globalProperty = null;
        if(s_eventLog != null){
            s_eventLog.clearGlobalProperties();
        }
    }

    public void clearTempProperty(){
        if(tempProperty != null){
            tempProperty.clear();
        }
    }

    /**
     * Returns the live map, so edits made through it reach the client only with the next
     * setGlobalProperty.
     */
    public HashMap<String, Object> getGlobalProperty() {
        if (globalProperty == null) {
            globalProperty = new HashMap<>();
        }
        return globalProperty;
    }

    public void init(Context context) {
        // The flag turns repeat calls into no-ops, so the first Context passed decides the client.
        if (!isInit) {
            isInit = true;
            s_eventLog = EventLog.getInstance(context,"YOUR_EVENTLOG_APP_KEY","sg");
        }
    }

    public void setGlobalProperty(HashMap<String, Object> param) {
        getGlobalProperty().putAll(param);
        if(s_eventLog != null) {
            s_eventLog.setGlobalProperties(globalProperty);
        }
    }
    public void setPayTempProperty(HashMap<String, Object> param) {
        if(payTempProperty == null){
            payTempProperty = new HashMap<>();
        }
        payTempProperty.putAll(param);
    }
    public void setTempProperty(HashMap<String, Object> param) {
        if(tempProperty == null){
            tempProperty = new HashMap<>();
        }
        tempProperty.putAll(param);
    }

    public void track(String name, HashMap<String, Object> param) {
        if(s_eventLog != null) {
            s_eventLog.event(name, param);
        }
    }


}

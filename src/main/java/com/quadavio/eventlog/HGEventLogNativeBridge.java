/*
 * Static entry points that take JSON text, convert it with org.json and Utils.JsonObjectToHashMap,
 * and call the app instance from EventLog.getAppInstance(). Each method checks for that instance
 * first and returns false or an empty string when it is absent. Malformed JSON is printed as a
 * stack trace and also yields false.
 */
package com.quadavio.eventlog;

import com.quadavio.eventlog.utils.Utils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HGEventLogNativeBridge {
    public static boolean event(String eventName, String jsonString) {
        boolean result = false;
        // Turns logging on at every call, before the instance check, so it happens even when no
        // event is sent.
        EventLog.enableLog(true);
        if (EventLog.getAppInstance() != null) {
            try {
                // Null or empty text sends the event with null properties instead of failing to
                // parse.
                if (jsonString == null || jsonString.equals("")) {
                    result =
                            EventLog.getAppInstance().event(eventName, null);
                } else {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    HashMap<String, Object> properties = Utils.JsonObjectToHashMap(jsonObject);
                    // A null map from the converter leaves result false and sends nothing.
                    if (properties != null) {
                        result =
                                EventLog.getAppInstance().event(eventName, properties);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * No return value; does nothing without an app instance.
     */
    public static void flush() {
        if (EventLog.getAppInstance() != null) {
            EventLog.getAppInstance().flush();
        }
    }

    /**
     * This getter and the two below return an empty string when no app instance exists.
     */
    public static String getPresetProperties() {
        String result = "";
        if (EventLog.getAppInstance() != null) {
            result = EventLog.getAppInstance().getPresetProperties();
        }
        return result;
    }

    public static String getDeviceIdProperties() {
        String result = "";
        if (EventLog.getAppInstance() != null) {
            result = EventLog.getAppInstance().getDeviceIdProperties();

        }
        return result;
    }

    public static String getStaticPresetProperties() {
        String result = "";
        if (EventLog.getAppInstance() != null) {
            result = EventLog.getAppInstance().getStaticPresetProperties();

        }
        return result;
    }

    public static boolean clearGlobalProperties() {
        boolean result = false;
        if (EventLog.getAppInstance() != null) {
            EventLog.getAppInstance().clearGlobalProperties();
            result = true;
        }
        return result;
    }

    /**
     * Expects a JSON object; the result is whatever setGlobalProperties on the app instance
     * returns.
     */
    public static boolean setGlobalProperties(String properties) {
        boolean result = false;
        if (EventLog.getAppInstance() != null) {
            try {
                JSONObject jsonObject = new JSONObject(properties);
                HashMap<String, Object> propertyMap = Utils.JsonObjectToHashMap(jsonObject);
                if (propertyMap != null) {
                    result =
                            EventLog.getAppInstance().setGlobalProperties(Utils.JsonObjectToHashMap(jsonObject));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return result;
    }

    public static boolean unsetGlobalProperties(String properties) {
        boolean result = false;
        if (EventLog.getAppInstance() != null) {
            try {
                // Expects a JSON array of names: ["a","b"] becomes {"a", "b"}, and an empty array
                // passes an empty array.
                JSONArray jsonArray = new JSONArray(properties);
                String[] unsetGlobalPropertiesArr = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    unsetGlobalPropertiesArr[i] = jsonArray.getString(i);
                }
                result =
                        EventLog.getAppInstance().unsetGlobalProperties(unsetGlobalPropertiesArr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Static pass-through, independent of the app instance.
     */
    public static boolean enableRealTimeSend(boolean enable) {
        return EventLog.enableRealTimeSend(enable);
    }

}

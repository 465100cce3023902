/*
 * Builds the JSON property objects attached to analytics events, reading device fields from
 * ParameterClass.DeviceInfo, app fields from ParameterClass.AppInfo and per-app values from a
 * PropertiesInfo. One eagerly created instance is shared through getInstance, and it holds no
 * state of its own, so every result reflects the static fields at the moment of the call. The
 * three get*Properties methods return fixed snapshots of differing breadth. The track builders add
 * the event name, a timestamp and user identifiers, then merge caller-supplied properties on top.
 * Every builder handles JSONException by logging it and returning whatever was put before the
 * failure.
 */
package com.quadavio.eventlog;

import android.text.TextUtils;

import com.quadavio.eventlog.utils.LogHelper;
import com.quadavio.eventlog.utils.PropertiesInfo;
import com.quadavio.eventlog.utils.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventClass {
    /**
     * Created during class initialization, so getInstance never returns null and needs no lazy
     * check.
     */
    private static final EventClass s_Instance = new EventClass();

    /**
     * Any instance would behave the same, since the class has no per-instance fields; the shared
     * one just avoids extra allocations.
     */
    static synchronized EventClass getInstance() {
        return s_Instance;
    }

    /**
     * Identifier-only snapshot: the _p and _s variants of each id plus #device_id, without the _c
     * variants that the other builders include. With org.json, putting a null value removes the
     * key, so any DeviceInfo field still null at call time is absent from the result rather than
     * written as null.
     */
    JSONObject getDeviceIdProperties() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("#anid_p", ParameterClass.DeviceInfo.anid_p);
            jo.put("#anid_s", ParameterClass.DeviceInfo.anid_s);
            jo.put("#oaid_p", ParameterClass.DeviceInfo.oaid_p);
            jo.put("#oaid_s", ParameterClass.DeviceInfo.oaid_s);
            jo.put("#sdid_s", ParameterClass.DeviceInfo.sdid_s);
            jo.put("#sdid_p", ParameterClass.DeviceInfo.sdid_p);
            jo.put("#gaid_p", ParameterClass.DeviceInfo.gaid_p);
            jo.put("#gaid_s", ParameterClass.DeviceInfo.gaid_s);
            jo.put("#device_id_s", ParameterClass.DeviceInfo.device_id_s);
            jo.put("#device_id_p", ParameterClass.DeviceInfo.device_id_p);
            jo.put("#device_id", ParameterClass.DeviceInfo.device_id);
        } catch (JSONException e) {
            // put throws only for a value org.json rejects, such as a non-finite number. The
            // object built so far is still returned, so keys after the failing one are missing
            // while the call itself succeeds.
            LogHelper.Log(2, e.toString());
        }
        return jo;
    }

    /**
     * Broadest snapshot with no event data: every id variant including _c, screen, carrier, OS,
     * app and SDK versions, channels from info, and resource readings. info must be non-null,
     * because its getters run inside the try block and a NullPointerException is not caught.
     */
    JSONObject getPresetProperties(PropertiesInfo info) {
        JSONObject jo = new JSONObject();
        try {
            // The same DeviceInfo fields and key names repeat in every builder below, so renaming
            // or adding an id key means updating each copy.
            jo.put("#anid_p", ParameterClass.DeviceInfo.anid_p);
            jo.put("#anid_s", ParameterClass.DeviceInfo.anid_s);
            jo.put("#anid_c", ParameterClass.DeviceInfo.anid_c);
            jo.put("#oaid_p", ParameterClass.DeviceInfo.oaid_p);
            jo.put("#oaid_s", ParameterClass.DeviceInfo.oaid_s);
            jo.put("#oaid_c", ParameterClass.DeviceInfo.oaid_c);
            jo.put("#sdid_s", ParameterClass.DeviceInfo.sdid_s);
            jo.put("#sdid_p", ParameterClass.DeviceInfo.sdid_p);
            jo.put("#sdid_c", ParameterClass.DeviceInfo.sdid_c);
            jo.put("#gaid_c", ParameterClass.DeviceInfo.gaid_c);
            jo.put("#gaid_p", ParameterClass.DeviceInfo.gaid_p);
            jo.put("#gaid_s", ParameterClass.DeviceInfo.gaid_s);
            jo.put("#device_id_s", ParameterClass.DeviceInfo.device_id_s);
            jo.put("#device_id_p", ParameterClass.DeviceInfo.device_id_p);
            jo.put("#device_id", ParameterClass.DeviceInfo.device_id);


            jo.put("#height", ParameterClass.DeviceInfo.screenHeight);
            jo.put("#width", ParameterClass.DeviceInfo.screenWidth);
            jo.put("#carrier", ParameterClass.DeviceInfo.carrier);
            // #os and #sdk_type are literals rather than values read from DeviceInfo.
            jo.put("#os", "Android");
            jo.put("#os_ver", ParameterClass.DeviceInfo.os_ver);
            jo.put("#brand", ParameterClass.DeviceInfo.brand);
            jo.put("#model", ParameterClass.DeviceInfo.model);
            // An empty network string is kept out because it would otherwise be stored as an empty
            // value, while a null one would already be dropped by put; this check keeps both cases
            // out of the payload.
            if (!TextUtils.isEmpty(ParameterClass.DeviceInfo.network))
                jo.put("#network", ParameterClass.DeviceInfo.network);
            jo.put("#bundle_id", ParameterClass.AppInfo.app_bd);
            jo.put("#app_vn", ParameterClass.AppInfo.app_vn);
            jo.put("#app_vc", ParameterClass.AppInfo.app_vc);
            // #sdk_vn and #sdk_vc are literals repeated in every builder that emits them, so
            // changing one means changing each copy, or presets and events will report different
            // pairs.
            jo.put("#sdk_vn", "1.7.2");
            jo.put("#sdk_vc", "172");
            jo.put("#sdk_type", "Android");
            jo.put("#channel1", info.getChannel1());
            jo.put("#channel2", info.getChannel2());
            jo.put("#language", ParameterClass.DeviceInfo.language);
            jo.put("#ram", ParameterClass.DeviceInfo.ram);
            jo.put("#disk", ParameterClass.DeviceInfo.disk);
            jo.put("#remaining_disk", ParameterClass.DeviceInfo.remaining_disk);
            jo.put("#consumed_ram", ParameterClass.DeviceInfo.consumed_ram);
            jo.put("#cpu", ParameterClass.DeviceInfo.cpu);
            jo.put("#remaining_battery", ParameterClass.DeviceInfo.remaining_battery);
            jo.put("#cpu_abi", ParameterClass.DeviceInfo.cpu_abi);
            jo.put("#simulator", ParameterClass.DeviceInfo.simulator);
        } catch (JSONException e) {
            LogHelper.Log(2, e.toString());
        }
        return jo;
    }

    /**
     * Same fields as getPresetProperties minus #network, #sdk_vn, #sdk_vc, #sdk_type,
     * #consumed_ram and #remaining_battery; #remaining_disk is still included. info must be
     * non-null, as in the other builders.
     */
    JSONObject getStaticProperties(PropertiesInfo info) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("#anid_p", ParameterClass.DeviceInfo.anid_p);
            jo.put("#anid_s", ParameterClass.DeviceInfo.anid_s);
            jo.put("#anid_c", ParameterClass.DeviceInfo.anid_c);
            jo.put("#oaid_p", ParameterClass.DeviceInfo.oaid_p);
            jo.put("#oaid_s", ParameterClass.DeviceInfo.oaid_s);
            jo.put("#oaid_c", ParameterClass.DeviceInfo.oaid_c);
            jo.put("#sdid_s", ParameterClass.DeviceInfo.sdid_s);
            jo.put("#sdid_p", ParameterClass.DeviceInfo.sdid_p);
            jo.put("#sdid_c", ParameterClass.DeviceInfo.sdid_c);
            jo.put("#gaid_c", ParameterClass.DeviceInfo.gaid_c);
            jo.put("#gaid_p", ParameterClass.DeviceInfo.gaid_p);
            jo.put("#gaid_s", ParameterClass.DeviceInfo.gaid_s);
            jo.put("#device_id_s", ParameterClass.DeviceInfo.device_id_s);
            jo.put("#device_id_p", ParameterClass.DeviceInfo.device_id_p);
            jo.put("#device_id", ParameterClass.DeviceInfo.device_id);

            jo.put("#height", ParameterClass.DeviceInfo.screenHeight);
            jo.put("#width", ParameterClass.DeviceInfo.screenWidth);
            jo.put("#carrier", ParameterClass.DeviceInfo.carrier);
            jo.put("#os", "Android");
            jo.put("#os_ver", ParameterClass.DeviceInfo.os_ver);
            jo.put("#brand", ParameterClass.DeviceInfo.brand);
            jo.put("#model", ParameterClass.DeviceInfo.model);
            jo.put("#bundle_id", ParameterClass.AppInfo.app_bd);
            jo.put("#app_vn", ParameterClass.AppInfo.app_vn);
            jo.put("#app_vc", ParameterClass.AppInfo.app_vc);
            jo.put("#channel1", info.getChannel1());
            jo.put("#channel2", info.getChannel2());
            jo.put("#language", ParameterClass.DeviceInfo.language);
            jo.put("#ram", ParameterClass.DeviceInfo.ram);
            jo.put("#disk", ParameterClass.DeviceInfo.disk);
            jo.put("#cpu", ParameterClass.DeviceInfo.cpu);
            jo.put("#remaining_disk", ParameterClass.DeviceInfo.remaining_disk);
            jo.put("#cpu_abi", ParameterClass.DeviceInfo.cpu_abi);
            jo.put("#simulator", ParameterClass.DeviceInfo.simulator);
        } catch (JSONException e) {
            LogHelper.Log(2, e.toString());
        }
        return jo;
    }

    /**
     * Because HashMap is more specific than Map, a call whose third argument is typed HashMap, or
     * is a bare null, resolves to this overload and not the Map one below. This overload never
     * adds the #app_start extras, and it is the only builder that skips #seq, for #beat events.
     * Unlike getPresetProperties it writes no #os, #bundle_id or #sdk_type.
     */
    JSONObject track(String eventName, HashMap<String, Object> selfManagerProperties, HashMap<String, Object> sdkManagerProperties, PropertiesInfo info) {
        // Called before any field is read, so whatever it updates is in place when #network is
        // tested below.
        Utils.reFreshNetState();
        JSONObject jo = new JSONObject();
        try {
            // eventName must be non-null: put with a null value drops #name, and the equals call
            // further down would then throw an uncaught NullPointerException.
            jo.put("#name", eventName);
            jo.put("#app_id", info.getAppId());

            jo.put("#anid_p", ParameterClass.DeviceInfo.anid_p);
            jo.put("#anid_s", ParameterClass.DeviceInfo.anid_s);
            jo.put("#anid_c", ParameterClass.DeviceInfo.anid_c);
            jo.put("#oaid_p", ParameterClass.DeviceInfo.oaid_p);
            jo.put("#oaid_s", ParameterClass.DeviceInfo.oaid_s);
            jo.put("#oaid_c", ParameterClass.DeviceInfo.oaid_c);
            jo.put("#sdid_s", ParameterClass.DeviceInfo.sdid_s);
            jo.put("#sdid_p", ParameterClass.DeviceInfo.sdid_p);
            jo.put("#sdid_c", ParameterClass.DeviceInfo.sdid_c);
            jo.put("#gaid_c", ParameterClass.DeviceInfo.gaid_c);
            jo.put("#gaid_p", ParameterClass.DeviceInfo.gaid_p);
            jo.put("#gaid_s", ParameterClass.DeviceInfo.gaid_s);
            jo.put("#device_id_s", ParameterClass.DeviceInfo.device_id_s);
            jo.put("#device_id_p", ParameterClass.DeviceInfo.device_id_p);
            jo.put("#device_id", ParameterClass.DeviceInfo.device_id);
            jo.put("#sdk_vn", "1.7.2");
            jo.put("#sdk_vc", "172");
            jo.put("#os_ver", ParameterClass.DeviceInfo.os_ver);
            jo.put("#height", ParameterClass.DeviceInfo.screenHeight);
            jo.put("#width", ParameterClass.DeviceInfo.screenWidth);
            jo.put("#carrier", ParameterClass.DeviceInfo.carrier);
            jo.put("#brand", ParameterClass.DeviceInfo.brand);
            jo.put("#model", ParameterClass.DeviceInfo.model);
            if (!TextUtils.isEmpty(ParameterClass.DeviceInfo.network))
                jo.put("#network", ParameterClass.DeviceInfo.network);

            jo.put("#app_vn", ParameterClass.AppInfo.app_vn);
            jo.put("#app_vc", ParameterClass.AppInfo.app_vc);
            // Client-side time in epoch milliseconds, taken while the object is built, so it
            // records when track ran.
            jo.put("#ts_c", System.currentTimeMillis());
            jo.put("#channel1", info.getChannel1());
            jo.put("#channel2", info.getChannel2());
            jo.put("#user_id", info.getUser_id());
            jo.put("#character_id", info.getCharacter_id());
            jo.put("#server_id", info.getServer_id());
            jo.put("#language", ParameterClass.DeviceInfo.language);
            jo.put("#ram", ParameterClass.DeviceInfo.ram);
            jo.put("#disk", ParameterClass.DeviceInfo.disk);
            jo.put("#remaining_disk", ParameterClass.DeviceInfo.remaining_disk);
            jo.put("#consumed_ram", ParameterClass.DeviceInfo.consumed_ram);
            jo.put("#remaining_battery", ParameterClass.DeviceInfo.remaining_battery);
            jo.put("#appsflyer_id", info.getAppsFlyerId());
            jo.put("#cpu", ParameterClass.DeviceInfo.cpu);
            jo.put("#cpu_abi", ParameterClass.DeviceInfo.cpu_abi);
            jo.put("#simulator", ParameterClass.DeviceInfo.simulator);
            // #beat events carry no #seq and getSeq is not called for them; every other name,
            // including #app_start, gets info.getSeq() here.
            if (!eventName.equals("#beat"))
                jo.put("#seq", info.getSeq());
            // Caller properties are merged after all preset keys, and put replaces existing keys,
            // so a custom key such as "#channel1" overrides info.getChannel1().
            // sdkManagerProperties is merged last and wins over both: self {"level":3} plus sdk
            // {"level":5} yields level 5.
            if (selfManagerProperties != null) {
                // Values are copied from the converted object, so what lands in jo is whatever
                // form mapToJson gives each entry, not the raw map value.
                JSONObject mapJson = Utils.mapToJson(selfManagerProperties);
                Iterator<String> iterator = mapJson.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    jo.put(key, mapJson.get(key));
                }
            }
            if (sdkManagerProperties != null) {
                JSONObject mapJson = Utils.mapToJson(sdkManagerProperties);
                Iterator<String> iterator = mapJson.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    jo.put(key, mapJson.get(key));
                }
            }
        } catch (JSONException e) {
            // A failure partway through, including inside the merge loops, returns a partial
            // event. Keys put before the failure stay; later preset keys and any remaining custom
            // keys are lost.
            LogHelper.Log(2, e.toString());
        }
        return jo;
    }

    /**
     * Reached when the third argument's static type is Map rather than HashMap. It always writes
     * #seq, even for #beat, and adds the #app_start extras. Otherwise its key set and merge order
     * match the overload above.
     */
    JSONObject track(String eventName, HashMap<String, Object> selfManagerProperties, Map<String, Object> sdkManagerProperties, PropertiesInfo info) {
        Utils.reFreshNetState();
        JSONObject jo = new JSONObject();
        try {
            jo.put("#name", eventName);
            jo.put("#app_id", info.getAppId());

            jo.put("#anid_p", ParameterClass.DeviceInfo.anid_p);
            jo.put("#anid_s", ParameterClass.DeviceInfo.anid_s);
            jo.put("#anid_c", ParameterClass.DeviceInfo.anid_c);
            jo.put("#oaid_p", ParameterClass.DeviceInfo.oaid_p);
            jo.put("#oaid_s", ParameterClass.DeviceInfo.oaid_s);
            jo.put("#oaid_c", ParameterClass.DeviceInfo.oaid_c);
            jo.put("#sdid_s", ParameterClass.DeviceInfo.sdid_s);
            jo.put("#sdid_p", ParameterClass.DeviceInfo.sdid_p);
            jo.put("#sdid_c", ParameterClass.DeviceInfo.sdid_c);
            jo.put("#gaid_c", ParameterClass.DeviceInfo.gaid_c);
            jo.put("#gaid_p", ParameterClass.DeviceInfo.gaid_p);
            jo.put("#gaid_s", ParameterClass.DeviceInfo.gaid_s);
            jo.put("#device_id_s", ParameterClass.DeviceInfo.device_id_s);
            jo.put("#device_id_p", ParameterClass.DeviceInfo.device_id_p);
            jo.put("#device_id", ParameterClass.DeviceInfo.device_id);
            jo.put("#sdk_vn", "1.7.2");
            jo.put("#sdk_vc", "172");
            jo.put("#os_ver", ParameterClass.DeviceInfo.os_ver);
            jo.put("#height", ParameterClass.DeviceInfo.screenHeight);
            jo.put("#width", ParameterClass.DeviceInfo.screenWidth);
            jo.put("#carrier", ParameterClass.DeviceInfo.carrier);
            jo.put("#brand", ParameterClass.DeviceInfo.brand);
            jo.put("#model", ParameterClass.DeviceInfo.model);
            if (!TextUtils.isEmpty(ParameterClass.DeviceInfo.network))
                jo.put("#network", ParameterClass.DeviceInfo.network);

            jo.put("#app_vn", ParameterClass.AppInfo.app_vn);
            jo.put("#app_vc", ParameterClass.AppInfo.app_vc);
            jo.put("#ts_c", System.currentTimeMillis());
            jo.put("#channel1", info.getChannel1());
            jo.put("#channel2", info.getChannel2());
            jo.put("#user_id", info.getUser_id());
            jo.put("#character_id", info.getCharacter_id());
            jo.put("#server_id", info.getServer_id());
            jo.put("#language", ParameterClass.DeviceInfo.language);
            jo.put("#ram", ParameterClass.DeviceInfo.ram);
            jo.put("#disk", ParameterClass.DeviceInfo.disk);
            jo.put("#remaining_disk", ParameterClass.DeviceInfo.remaining_disk);
            jo.put("#consumed_ram", ParameterClass.DeviceInfo.consumed_ram);
            jo.put("#remaining_battery", ParameterClass.DeviceInfo.remaining_battery);
            jo.put("#appsflyer_id", info.getAppsFlyerId());
            jo.put("#seq", info.getSeq());
            jo.put("#cpu", ParameterClass.DeviceInfo.cpu);
            jo.put("#cpu_abi", ParameterClass.DeviceInfo.cpu_abi);
            jo.put("#simulator", ParameterClass.DeviceInfo.simulator);

            // The extras below are added only for the exact name "#app_start"; any other event
            // skips both the ipv6 and sdk_status keys.
            if (eventName.equals("#app_start")) {
                // Three cases: a null or empty ipv6 writes neither key, the "getError" marker
                // writes only #ipv6_time, and any other value writes both. So #ipv6_time without
                // #ipv6 means the marker was recorded.
                if (!TextUtils.isEmpty(ParameterClass.DeviceInfo.ipv6)) {
                    if (!ParameterClass.DeviceInfo.ipv6.equals("getError"))
                        jo.put("#ipv6", ParameterClass.DeviceInfo.ipv6);
                    jo.put("#ipv6_time", ParameterClass.DeviceInfo.ipv6_time);
                }

                // The status is stored as its serialized string, so readers get #sdk_status as
                // text to parse again rather than as a nested object. A null from getJSON leaves
                // the key out.
                JSONObject sdkStatus = ParameterClass.SdkStatus.getJSON();
                if (sdkStatus != null)
                    jo.put("#sdk_status", sdkStatus.toString());
            }
            // Merging comes after the #app_start extras, so caller keys can also replace #ipv6,
            // #ipv6_time or #sdk_status.
            if (selfManagerProperties != null) {
                JSONObject mapJson = Utils.mapToJson(selfManagerProperties);
                Iterator<String> iterator = mapJson.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    jo.put(key, mapJson.get(key));
                }
            }
            if (sdkManagerProperties != null) {
                JSONObject mapJson = Utils.mapToJson(sdkManagerProperties);
                Iterator<String> iterator = mapJson.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    jo.put(key, mapJson.get(key));
                }
            }
        } catch (JSONException e) {
            LogHelper.Log(2, e.toString());
        }
        return jo;
    }

    /**
     * Same keys and #app_start handling as the Map overload of track, but the SDK properties
     * arrive as a JSONObject. They are copied directly without Utils.mapToJson, so nested
     * JSONObject or JSONArray values stay nested. Self properties still go through mapToJson and
     * are merged first, so SDK keys win on collisions.
     */
    JSONObject trackV2(String eventName, HashMap<String, Object> selfManagerProperties, JSONObject sdkManagerProperties, PropertiesInfo info) {
        Utils.reFreshNetState();
        JSONObject jo = new JSONObject();
        try {
            jo.put("#name", eventName);
            jo.put("#app_id", info.getAppId());

            jo.put("#anid_p", ParameterClass.DeviceInfo.anid_p);
            jo.put("#anid_s", ParameterClass.DeviceInfo.anid_s);
            jo.put("#anid_c", ParameterClass.DeviceInfo.anid_c);
            jo.put("#oaid_p", ParameterClass.DeviceInfo.oaid_p);
            jo.put("#oaid_s", ParameterClass.DeviceInfo.oaid_s);
            jo.put("#oaid_c", ParameterClass.DeviceInfo.oaid_c);
            jo.put("#sdid_s", ParameterClass.DeviceInfo.sdid_s);
            jo.put("#sdid_p", ParameterClass.DeviceInfo.sdid_p);
            jo.put("#sdid_c", ParameterClass.DeviceInfo.sdid_c);
            jo.put("#gaid_c", ParameterClass.DeviceInfo.gaid_c);
            jo.put("#gaid_p", ParameterClass.DeviceInfo.gaid_p);
            jo.put("#gaid_s", ParameterClass.DeviceInfo.gaid_s);
            jo.put("#device_id_s", ParameterClass.DeviceInfo.device_id_s);
            jo.put("#device_id_p", ParameterClass.DeviceInfo.device_id_p);
            jo.put("#device_id", ParameterClass.DeviceInfo.device_id);
            jo.put("#sdk_vn", "1.7.2");
            jo.put("#sdk_vc", "172");
            jo.put("#os_ver", ParameterClass.DeviceInfo.os_ver);
            jo.put("#height", ParameterClass.DeviceInfo.screenHeight);
            jo.put("#width", ParameterClass.DeviceInfo.screenWidth);
            jo.put("#carrier", ParameterClass.DeviceInfo.carrier);
            jo.put("#brand", ParameterClass.DeviceInfo.brand);
            jo.put("#model", ParameterClass.DeviceInfo.model);
            if (!TextUtils.isEmpty(ParameterClass.DeviceInfo.network))
                jo.put("#network", ParameterClass.DeviceInfo.network);

            jo.put("#app_vn", ParameterClass.AppInfo.app_vn);
            jo.put("#app_vc", ParameterClass.AppInfo.app_vc);
            jo.put("#ts_c", System.currentTimeMillis());
            jo.put("#channel1", info.getChannel1());
            jo.put("#channel2", info.getChannel2());
            jo.put("#user_id", info.getUser_id());
            jo.put("#character_id", info.getCharacter_id());
            jo.put("#server_id", info.getServer_id());
            jo.put("#language", ParameterClass.DeviceInfo.language);
            jo.put("#ram", ParameterClass.DeviceInfo.ram);
            jo.put("#disk", ParameterClass.DeviceInfo.disk);
            jo.put("#remaining_disk", ParameterClass.DeviceInfo.remaining_disk);
            jo.put("#consumed_ram", ParameterClass.DeviceInfo.consumed_ram);
            jo.put("#remaining_battery", ParameterClass.DeviceInfo.remaining_battery);
            jo.put("#appsflyer_id", info.getAppsFlyerId());
            jo.put("#seq", info.getSeq());
            jo.put("#cpu", ParameterClass.DeviceInfo.cpu);
            jo.put("#cpu_abi", ParameterClass.DeviceInfo.cpu_abi);
            jo.put("#simulator", ParameterClass.DeviceInfo.simulator);

            if (eventName.equals("#app_start")) {
                if (!TextUtils.isEmpty(ParameterClass.DeviceInfo.ipv6)) {
                    if (!ParameterClass.DeviceInfo.ipv6.equals("getError"))
                        jo.put("#ipv6", ParameterClass.DeviceInfo.ipv6);
                    jo.put("#ipv6_time", ParameterClass.DeviceInfo.ipv6_time);
                }

                JSONObject sdkStatus = ParameterClass.SdkStatus.getJSON();
                if (sdkStatus != null)
                    jo.put("#sdk_status", sdkStatus.toString());
            }
            if (selfManagerProperties != null) {
                JSONObject mapJson = Utils.mapToJson(selfManagerProperties);
                Iterator<String> iterator = mapJson.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    jo.put(key, mapJson.get(key));
                }
            }
            if (sdkManagerProperties != null) {
                // Only jo is modified while these keys are iterated, so sdkManagerProperties is
                // left unchanged. get never misses here, since every key comes from the same
                // object.
                Iterator<String> iterator = sdkManagerProperties.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    jo.put(key, sdkManagerProperties.get(key));
                }
            }
        } catch (JSONException e) {
            // Same partial-result behavior as the other builders; the caller gets no signal of the
            // failure beyond this log line.
            LogHelper.Log(2, e.toString());
        }
        return jo;
    }
}

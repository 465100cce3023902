/*
 * Builds a device fingerprint and remembers, in preferences under one key, a fingerprint paired
 * with a validity time. saveDeviceInfo stores the current fingerprint with a time as JSON.
 * getDeviceInfo reads that JSON back, and canPlay compares it against a freshly built fingerprint
 * and the clock. canPlay therefore returns 3 only after saveDeviceInfo has run on the same device
 * with a validity time still ahead.
 */
package com.prinoria.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.prinoria.sdk.module.login.bean.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class DevicesUtils {
    /**
     * Preferences key shared by saveDeviceInfo (write) and getDeviceInfo (read).
     */
    private static final String DEVICE_CACHE = "gf_device";

    private DevicesUtils() {
    }

    private static class Holder {
        private static final DevicesUtils INSTANCE = new DevicesUtils();
    }

    public static DevicesUtils getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * get deviceId
     *
     * @param context Context
     * @return deviceId
     */
    public String getDeviceId(Context context) {
        // android-id+Manufacturer+Model+brand+device
        StringBuilder sb = new StringBuilder();
        // Concatenates the parts with no separators and skips any that are empty or null. For
        // example ANDROID_ID "a1", manufacturer "M", model "P", brand "B" and device "D" give
        // "a1MPBD". With a null context the ANDROID_ID part is simply left out.
        String androidId = getAndroidId(context);
        if (!TextUtils.isEmpty(androidId)) {
            sb.append(androidId);
        }
        String manufacturer = getBuildManufacturer();
        if (!TextUtils.isEmpty(manufacturer)) {
            sb.append(manufacturer);
        }
        String model = getBuildModel();
        if (!TextUtils.isEmpty(model)) {
            sb.append(model);
        }
        String brand = getBuildBrand();
        if (!TextUtils.isEmpty(brand)) {
            sb.append(brand);
        }
        String device = getBuildDevice();
        if (!TextUtils.isEmpty(device)) {
            sb.append(device);
        }

        return sb.toString();
    }

    /**
     * Gets the hardware information.
     *
     * @return the hardware information
     */
    private String getBuildDevice() {
        return Build.DEVICE;
    }

    /**
     * Gets the hardware information.
     *
     * @return the hardware information
     */
    private String getBuildBrand() {
        return Build.BRAND;
    }

    /**
     * Gets the hardware information.
     *
     * @return the hardware information
     */
    private String getBuildModel() {
        return Build.MODEL;
    }

    /**
     * Gets the hardware information.
     *
     * @return the hardware information
     */
    private String getBuildManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * get android id
     *
     * @param context Context
     * @return android id
     */
    private String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        // Settings.Secure.getString can return null; getDeviceId's isEmpty check absorbs that.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Check if the player can play the game.
     * @param context Context
     * @return 3 can play
     * 2 cant play
     */
    public int canPlay(Context context) {
        // Returns 2 when nothing is stored, when either fingerprint is empty, or when the stored
        // one differs from the current one, for instance after ANDROID_ID changes.
        String deviceId = getDeviceId(context);
        DeviceInfo deviceInfo = getDeviceInfo(context);
        if (deviceInfo == null
                || TextUtils.isEmpty(deviceId)
                || TextUtils.isEmpty(deviceInfo.getDeviceId())
                || !deviceInfo.getDeviceId().equals(deviceId)) {
            return 2;
        }
        long tNow= System.currentTimeMillis();
        // The stored period is treated as epoch seconds and scaled to milliseconds to match
        // currentTimeMillis. For example, a stored 5000 becomes 5,000,000 ms.
        long tValidityPeriod=deviceInfo.getValidityPeriod()*1000L;
        // The boundary is inclusive: a current time exactly equal to the period still returns 3.
        if (tNow <= tValidityPeriod) {
            return 3;
        }
        return 2;
    }

    /**
     * get device info
     *
     * @param context Context
     * @return DeviceInfo
     */
    public DeviceInfo getDeviceInfo(Context context) {
        DeviceInfo deviceInfo = null;
        // An empty or absent entry leaves deviceInfo null, which canPlay treats as not allowed.
        String deviceJson = Util.PreferencesTools.getString(context, DEVICE_CACHE);
        if (!TextUtils.isEmpty(deviceJson)) {
            try {
                JSONObject jsonObject = new JSONObject(deviceJson);
                // If either key is missing, getString or getLong throws, and null is returned
                // rather than the half-filled object.
                deviceInfo = new DeviceInfo();
                String deviceId = jsonObject.getString("device_id");
                long validityPeriod = jsonObject.getLong("validity_period");
                deviceInfo.setDeviceId(deviceId);
                deviceInfo.setValidityPeriod(validityPeriod);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return deviceInfo;
    }

    /**
     * Save DeviceInfo
     *
     * @param context Context
     * @param validityPeriodTime long
     */
    public void saveDeviceInfo(Context context, long validityPeriodTime) {
        // validityPeriodTime must be in the same seconds unit that canPlay multiplies by 1000.
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceId(getDeviceId(context));
        deviceInfo.setValidityPeriod(validityPeriodTime);
        LogHelper.Log("deviceInfo+++++++++++++" + deviceInfo.getDeviceId());

        // Replaces any earlier record. The JSON written must carry device_id and validity_period,
        // because those are the keys getDeviceInfo reads back.
        Util.PreferencesTools.remove(context, DEVICE_CACHE);
        Util.PreferencesTools.addString(context, DEVICE_CACHE, deviceInfo.toJsonObject().toString());
    }
}

/*
 * Holds a device id and a validity period and writes them as JSON under the snake_case keys
 * device_id and validity_period.
 */
package com.prinoria.sdk.module.login.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class DeviceInfo implements Serializable {
    private static final long serialVersionUID = 2938562213363322666L;

    /**
     * deviceId
     */
    private String mDeviceId;
    /**
     * 有效期
     */
    private long mValidityPeriod;

    public String getDeviceId() {
        return mDeviceId;
    }

    public long getValidityPeriod() {
        return mValidityPeriod;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public void setValidityPeriod(long validityPeriod) {
        this.mValidityPeriod = validityPeriod;
    }

    /**
     * A null mDeviceId leaves device_id out, since put with a null value removes the key; null is
     * returned if a put throws.
     */
    public JSONObject toJsonObject() {
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("device_id", mDeviceId);
            object.put("validity_period", mValidityPeriod);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return object;
    }
}

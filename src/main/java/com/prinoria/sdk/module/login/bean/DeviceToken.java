/*
 * Pairs a uid with a device token and writes both to JSON. Unlike most of the beans here, it is
 * not Serializable.
 */
package com.prinoria.sdk.module.login.bean;

import org.json.JSONObject;

public class DeviceToken {
    /**
     * 设备UID
     */
    private String mUid;
    /**
     * 设备token
     */
    private String mDeviceToken;

    public String getDeviceToken() {
        return mDeviceToken;
    }

    public String getUid() {
        return mUid;
    }

    public void setDeviceToken(String deviceToken) {
        mDeviceToken = deviceToken;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    /**
     * The device token goes under the key "token", not "deviceToken". A null field is left out,
     * and null is returned if a put throws.
     */
    public JSONObject toJsonObject() {
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("uid", mUid);
            object.put("token", mDeviceToken);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return object;
    }
}

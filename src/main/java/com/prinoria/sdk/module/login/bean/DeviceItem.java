/*
 * Plain Serializable record of one device entry: its token, an int platform code, the model name
 * and the last login time as a long. It has no parsing or JSON output of its own, so callers fill
 * it through the setters.
 */
package com.prinoria.sdk.module.login.bean;

import java.io.Serializable;

public class DeviceItem implements Serializable {
    /**
     * Changing this value makes DeviceItem instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = 4142441937959006470L;

    /**
     * 设备token
     */
    private String mDeviceToken;
    /**
     * 平台
     */
    private int mPlatform;
    /**
     * 设备型号
     */
    private String mDeviceModel;
    /**
     * 上次登录时间
     */
    private long mLastLoginTs;

    public String getDeviceModel() {
        return mDeviceModel;
    }

    public String getDeviceToken() {
        return mDeviceToken;
    }

    public long getLastLoginTs() {
        return mLastLoginTs;
    }

    public int getPlatform() {
        return mPlatform;
    }

    public void setDeviceModel(String deviceModel) {
        mDeviceModel = deviceModel;
    }

    public void setDeviceToken(String deviceToken) {
        mDeviceToken = deviceToken;
    }

    public void setLastLoginTs(long lastLoginTs) {
        mLastLoginTs = lastLoginTs;
    }

    public void setPlatform(int platform) {
        mPlatform = platform;
    }
}

/*
 * Stores one signed-in account in a form that can be saved and restored. The JSON constructor and
 * toJsonObject use the same eight keys, so an object survives a round trip, and the class is also
 * Serializable. CurrentUser.recordUser copies these fields into its static globals.
 */
package com.prinoria.sdk.module.login.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class CacheUser implements Serializable {

    /**
     * Fixed so that instances serialized earlier still deserialize; changing it makes them
     * unreadable.
     */
    private static final long serialVersionUID = -5369417931285840871L;

    /**
     * 登录token
     */
    private String mToken;
    /**
     * hgId
     */
    private String mHgId;
    /**
     * 设备token
     */
    private String mDeviceToken;
    /**
     * 玩家昵称
     */
    private String mNickName;
    /**
     * 邮箱
     */
    private String mEmail;
    /**
     * 是否已同意最新的协议
     */
    private boolean isLatestUserAgreement;
    /**
     * 登录时间
     */
    private String mTime;
    /**
     * 登录类型
     */
    private int mLoginType;

    /**
     * Leaves every string null and loginType 0 until the setters run.
     */
    public CacheUser() {

    }

    /**
     * object must not be null, or the first optString call throws NullPointerException. Missing
     * keys read as "" for strings, false for isLatestUserAgreement and 0 for loginType.
     */
    public CacheUser(JSONObject object) {
        mDeviceToken = object.optString("deviceToken");
        mHgId = object.optString("hgId");
        mToken = object.optString("token");
        mNickName = object.optString("nickName");
        mEmail = object.optString("email");
        isLatestUserAgreement = object.optBoolean("isLatestUserAgreement");
        mTime = object.optString("time");
        mLoginType = object.optInt("loginType");
    }

    public String getDeviceToken() {
        return mDeviceToken;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getHgId() {
        return mHgId;
    }

    public int getLoginType() {
        return mLoginType;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getTime() {
        return mTime;
    }

    public String getToken() {
        return mToken;
    }

    public boolean isLatestUserAgreement() {
        return isLatestUserAgreement;
    }

    public void setDeviceToken(String deviceToken) {
        mDeviceToken = deviceToken;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setHgId(String hgId) {
        mHgId = hgId;
    }

    public void setLatestUserAgreement(boolean latestUserAgreement) {
        isLatestUserAgreement = latestUserAgreement;
    }

    public void setLoginType(int loginType) {
        mLoginType = loginType;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public void setToken(String token) {
        mToken = token;
    }

    /**
     * A null field is left out, because org.json's put removes the key for a null value; reading
     * the object back through the constructor then gives "". If any put throws, null is returned
     * rather than a partial object.
     */
    public JSONObject toJsonObject() {
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("deviceToken", mDeviceToken);
            object.put("hgId", mHgId);
            object.put("token", mToken);
            object.put("nickName", mNickName);
            object.put("email", mEmail);
            object.put("isLatestUserAgreement", isLatestUserAgreement);
            object.put("time", mTime);
            object.put("loginType", mLoginType);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return object;
    }
}

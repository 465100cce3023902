/*
 * Plain holder for a guest session: token, uid, code and the two deletion timestamps, all kept as
 * strings. Its fields match CurrentUser's guest and deletion fields, which recordUser does not
 * fill. It has no JSON or serialization support, so values are set and read only through the
 * accessors.
 */
package com.prinoria.sdk.module.login.bean;

public class GuestUser {

    /**
     * 登录token
     */
    private String mGuestToken;
    /**
     * uid
     */
    private String mUid;
    /**
     * code
     */
    private String mCode;
    /**
     * 申请删除请求时间
     */
    private String mDeleteRequestTs;
    /**
     * 删除确认时间戳
     */
    private String mDeleteCommitTs;

    public String getCode() {
        return mCode;
    }

    public String getDeleteCommitTs() {
        return mDeleteCommitTs;
    }

    public String getDeleteRequestTs() {
        return mDeleteRequestTs;
    }

    public String getGuestToken() {
        return mGuestToken;
    }

    public String getUid() {
        return mUid;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public void setDeleteCommitTs(String deleteCommitTs) {
        mDeleteCommitTs = deleteCommitTs;
    }

    public void setDeleteRequestTs(String deleteRequestTs) {
        mDeleteRequestTs = deleteRequestTs;
    }

    public void setGuestToken(String guestToken) {
        mGuestToken = guestToken;
    }

    public void setUid(String uid) {
        mUid = uid;
    }
}

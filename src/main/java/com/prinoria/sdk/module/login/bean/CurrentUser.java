/*
 * Keeps the active account in static fields shared by the whole process. recordUser fills eight of
 * them from a CacheUser. resetUser restores the first cached account, or clears those fields when
 * no cached account exists.
 */
package com.prinoria.sdk.module.login.bean;

import com.prinoria.sdk.utils.LogHelper;

import java.util.LinkedList;

public class CurrentUser {
    /**
     * hgId
     */
    public static String sHgId;
    /**
     * 登录token
     */
    public static String sToken;
    /**
     * 登录的App code
     */
    public static String sCode;
    /**
     * 设备token
     */
    public static String sDeviceToken;
    /**
     * 游客身份token
     */
    public static String sGuestToken;
    /**
     * uid
     */
    public static String sUid;
    /**
     * 玩家昵称
     */
    public static String sNickName;
    /**
     * 邮箱
     */
    public static String sEmail;
    /**
     * 是否已同意最新的协议
     */
    public static boolean sLatestUserAgreement;
    /**
     * 登录时间
     */
    public static String sTime;
    /**
     * 登录类型
     */
    public static int sLoginType;
    /**
     * 申请删除请求时间
     */
    public static String sDeleteRequestTs;
    /**
     * 删除确认时间截
     */
    public static String sDeleteCommitTs;

    /**
     * 记录用户
     *
     * @param user
     */
    public static void recordUser(CacheUser user) {
        // user must not be null. Only these eight fields are set; sCode, sGuestToken, sUid and
        // both delete timestamps keep their earlier values. The logging below leaves out the
        // tokens.
        sToken = user.getToken();
        sHgId = user.getHgId();
        sDeviceToken = user.getDeviceToken();
        sEmail = user.getEmail();
        sNickName = user.getNickName();
        sLatestUserAgreement = user.isLatestUserAgreement();
        sTime = user.getTime();
        sLoginType = user.getLoginType();
        LogHelper.Log("recordUser sHgId:" + sHgId);
        LogHelper.Log("recordUser sEmail:" + sEmail);
        LogHelper.Log("recordUser sNickName:" + sNickName);
        LogHelper.Log("recordUser sLatestUserAgreement:" + sLatestUserAgreement);
        LogHelper.Log("recordUser sTime:" + sTime);
        LogHelper.Log("recordUser sLoginType:" + sLoginType);
    }

    /**
     * 重置用户
     */
    public static void resetUser() {
        // getCacheUserInfo may return null or an empty list; both lead to the cleared branch.
        LinkedList<CacheUser> cacheUserList = UserInfo.getInstance().getCacheUserInfo();
        // Index 0 of the cached list is the account that gets restored.
        if (cacheUserList != null && cacheUserList.size() > 0) {
            recordUser(cacheUserList.get(0));
        } else {
            sToken = "";
            sHgId = "";
            sDeviceToken = "";
            sNickName = "";
            sEmail = "";
            sLatestUserAgreement = false;
            sTime = "";
            // Sets -1, which differs from the 0 a CacheUser gets when its JSON lacks loginType, so
            // the two cases can be told apart.
            sLoginType = -1;
        }
    }
}

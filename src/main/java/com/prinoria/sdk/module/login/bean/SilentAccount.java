/*
 * Holds a second set of account values in static fields named like CurrentUser's. Although the
 * class is Serializable, Java serialization skips static fields, so serializing an instance stores
 * none of these values.
 */
package com.prinoria.sdk.module.login.bean;

import java.io.Serializable;

public class SilentAccount implements Serializable {

    private static final long serialVersionUID = 248559282604132961L;


    public static String sHgId;//hgId

    public static String sToken;//登录token

    public static String sUid;//uid

    public static String sCode;//登录的App code

    public static String sDeviceToken;//设备token

    public static String sGuestToken;//游客身份token

    public static String sNickName;//玩家昵称

    public static String sEmail;//邮箱

    public static boolean sLatestUserAgreement;//是否已同意最新的协议

    public static String sTime;//登录时间

    public static int sLoginType;//登录类型

    public static String sDeleteRequestTs;//申请删除请求时间
    public static String sDeleteCommitTs;//删除确认时间戳
}

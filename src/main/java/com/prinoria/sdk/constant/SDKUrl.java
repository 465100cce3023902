/*
 * Builds the full request URLs for the account server by joining one base host with fixed endpoint
 * paths. A single lazily created instance holds the selected environment. getRemoteUrl picks the
 * host for that environment, and every path getter calls it afresh, so a later setEnvironment call
 * or property change alters the URLs returned afterwards. Production is selected until
 * setEnvironment is called.
 */
package com.prinoria.sdk.constant;

public class SDKUrl {

    private SDKUrl() {
        mType = EnvType.PROD;
    }

    /**
     * The holder class is loaded, and the instance built, on the first getInstance call. The JVM's
     * class initialization makes that creation happen once, even across threads.
     */
    private static class Holder {
        private final static SDKUrl INSTANCE = new SDKUrl();
    }

    public static SDKUrl getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Read on every getRemoteUrl call; the constructor sets it to PROD.
     */
    private EnvType mType;



    private String mDevRemoteUrl = "https://as-dev.account.example";//开发环境
    private String mStableRemoteUrl = "https://as-stable.account.example";//测试环境
    private String mStagingRemoteUrl = "https://as-staging.account.example";//预生产环境

    private String mRemoteUrl = "https://as.account.example";//线上环境



    private String mConfigPath = "/app/v1/config";//请求SDK配置
    private String mEmailCode = "/general/v1/send_email_code";//发送邮箱验证码
    private String mEmailRegister = "/user/auth/v1/register";//邮箱注册
    private String mBasicPath = "/user/info/v1/basic";//用户基本信息
    private String mEmailLogin = "/user/auth/v1/token_by_email_password";//邮箱登陆
    private String mValidateEmail = "/user/info/v1/validate_email_code";//验证邮箱验证码
    private String mForgetPass = "/user/auth/v1/forget_password";//忘记密码
    private String mGuestRegister = "/user/oauth2/v1/guest_register";//游客注册
    private String mGuestGrant = "/user/oauth2/v2/guest_grant";//游客授权
    private String mUserGrant = "/user/oauth2/v2/grant";//用户授权
    private String mCheckDeviceToken = "/user/info/v1/check_device_token";//验证设备信息
    private String mGetDeviceToken = "/user/info/v1/device_token_by_email";//获取设备信息
    private String mDeviceEmailCode = "/user/info/v1/send_email";//发送设备邮箱验证码
    private String mLogoutPath = "/user/info/v1/logout";//登出
    private String mCancelUnbindGrant = "/user/oauth2/v1/cancel_unbind_grant";//取消账号注销
    private String mCancelDeactivate = "/user/info/v1/cancel_deactivate";//取消账号停用
    private String mCancelUnbindGuestGrant = "/user/oauth2/v1/cancel_unbind_guest_grant";//取消游客账号注销
    private String mCleanSessionPath = "/user/info/v1/reset_other_token";//清除其他设备账号
    /**
     * Unlike the other paths, these two are public and mutable, so assigning either field changes
     * what getThirdPartyPath or getTokenByThirdPartyTokenPath return.
     */
    public String mThirdParty = "/user/info/v1/third_party";//第三方平台信息
    public String mTokenByThirdPartyToken = "/user/auth/v1/token_by_third_party_token";//第三方账号登录获取Token

    /**
     * Like each getter below, this returns the current base host with the path appended. For
     * example, with PROD selected and no override, the result is the production host followed by
     * /user/info/v1/check_device_token.
     */
    public String CheckDeviceToken() {
        return getRemoteUrl() + mCheckDeviceToken;
    }

    public String getBasicPath() {
        return getRemoteUrl() + mBasicPath;
    }

    public String getCancelDeactivate() {
        return getRemoteUrl() + mCancelDeactivate;
    }

    public String getCancelUnbindGrant() {
        return getRemoteUrl() + mCancelUnbindGrant;
    }

    public String getCancelUnbindGuestGrant() {
        return getRemoteUrl() + mCancelUnbindGuestGrant;
    }


    public String getCleanSessionPath() {
        return getRemoteUrl() + mCleanSessionPath;
    }

    public String getConfigPath() {
        return getRemoteUrl() + mConfigPath;
    }


    public String getDeviceEmailCode() {
        return getRemoteUrl() + mDeviceEmailCode;
    }

    public String getDeviceToken() {
        return getRemoteUrl() + mGetDeviceToken;
    }

    public String getEmailCodePath() {
        return getRemoteUrl() + mEmailCode;
    }

    public String getEmailLoginPath() {
        return getRemoteUrl() + mEmailLogin;
    }

    public String getEmailRegisterPath() {
        return getRemoteUrl() + mEmailRegister;
    }

    public EnvType getEnvironment() {
        return mType;
    }

    public String getForgetPassPath() {
        return getRemoteUrl() + mForgetPass;
    }

    public String getGuestGrant() {
        return getRemoteUrl() + mGuestGrant;
    }

    public String getGuestRegister() {
        return getRemoteUrl() + mGuestRegister;
    }

    public String getLogoutPath() {
        return getRemoteUrl() + mLogoutPath;
    }

    /**
     * The path is written inline rather than held in a field, so it cannot be changed at run time.
     */
    public String getQueryDLCProduct() {
        return getRemoteUrl() + "/user/pay/v1/query_dlc_product";
    }


    /**
     * The property value is used verbatim with no trimming, so a value ending in a slash gives a
     * doubled slash before every path.
     */
    public String getRemoteUrl() {
        // The "sdk.server.url" system property, when set, points every request at that host.
        if (System.getProperty("sdk.server.url") != null) return System.getProperty("sdk.server.url");
        // A null mType makes this switch throw NullPointerException, so setEnvironment must not be
        // given null unless the override property is set.
        switch (mType) {
            case DEV:
                return mDevRemoteUrl;
            case PROD:
                return mRemoteUrl;
            case STABLE:
                return mStableRemoteUrl;
            case STAGING:
                return mStagingRemoteUrl;
        }
        // Reached only for an EnvType constant that none of the cases name, which then falls back
        // to the production host.
        return mRemoteUrl;
    }

    public String getThirdPartyPath() {
        return getRemoteUrl() + mThirdParty;
    }

    public String getTokenByThirdPartyTokenPath() {
        return getRemoteUrl() + mTokenByThirdPartyToken;
    }

    public String getUserGrant() {
        return getRemoteUrl() + mUserGrant;
    }

    public String getValidateEmail() {
        return getRemoteUrl() + mValidateEmail;
    }

    /**
     * Affects every URL built after the call; strings already returned keep the old host.
     */
    public void setEnvironment(EnvType env) {
        mType = env;
    }
}

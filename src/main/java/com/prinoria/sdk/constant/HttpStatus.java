package com.prinoria.sdk.constant;

/**
 * 服务器返回状态码
 */
public class HttpStatus {
    /**
     * appId异常
     */
    public static final int HTTP_STATUS_APPCODE_ERROR = 100;
    /**
     * 游客token异常
     */
    public static final int HTTP_STATUS_GUEST_TOKEN_ERROR = 101;
    /**
     *  app 不支持 AndroidInAppSdk
     */
    public static final int HTTP_STATUS_NO_AUTH_APP = 101;

    /**
     * 游戏不支持游客模式
     */
    public static final int HTTP_STATUS_GAME_NO_SUPPORT_GUEST = 103;
    /**
     * 账号已注销
     */
    public static final int HTTP_STATUS_ACCOUNT_CANCELING = 102;
    /**
     * 游客账号已注销
     */
    public static final int HTTP_STATUS_GUEST_ACCOUNT_CANCELING = 104;
    /**
     * 发送邮件频率过高，请稍后再试
     */
    public static final int HTTP_STATUS_SEND_EMAIL_FREQUENCY = 101;
    /**
     * 发送邮件失败，请重试
     */
    public static final int HTTP_STATUS_SEND_EMAIL_FAILED = 102;
    /**
     * 游客升级绑定邮箱已存在
     */
    public static final int HTTP_STATUS_SENG_EMAIL_REGISTERED = 103;
    /**
     * 发送邮箱未注册
     */
    public static final int HTTP_STATUS_SEND_EMAIL_UNREGISTERED = 104;
    /**
     * 验证码错误或验证码已失效
     */
    public static final int HTTP_STATUS_EMAIL_CODE_ERROR = 102;
    /**
     * 游客绑定邮箱使用的验证码不正确或已失效
     */
    public static final int HTTP_STATUS_VALIDATE_EMAIL_CODE_ERROR = 104;
    /**
     * 验证码发送频率过高
     */
    public static final int HTTP_STATUS_SEND_CODE_FREQUENCY = 106;
    /**
     * 邮箱已注册
     */
    public static final int HTTP_STATUS_EMAIL_HAVE_REGISTERED = 103;
    /**
     * 邮箱或密码错误
     */
    public static final int HTTP_STATUS_EMAIL_PASS_LOGIN_FAILED = 104;
    /**
     * 邮箱未注册
     */
    public static final int HTTP_STATUS_EMAIL_NOT_EXIST = 105;
    /**
     * 邮箱格式有误
     */
    public static final int HTTP_STATUS_EMAIL_ERROR = 107;
    /**
     * 密码格式有误
     */
    public static final int HTTP_STATUS_PASS_FORMAT_ERROR = 106;
    /**
     * 校验设备token校验不过
     */
    public static final int HTTP_STATUS_CHECK_DEVICE_TOKEN_ERROR = 109;
}

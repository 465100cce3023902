/*
 * Groups the SDK's shared constants into nested holder classes, so other classes can refer to them
 * by group name, as in SDKConst.PLATFORM_CODE.TWITTER. The groups cover the SDK version, how a
 * result comes back, share content types, platform names and numeric codes, configuration keys,
 * three separate sets of result codes, and event-log parameter and event names. Each result-code
 * set numbers its own values from zero, so a code only has meaning together with the set it came
 * from.
 */
package com.quadavio.platform.sharesdk.contacts;

public class SDKConst {

    /**
     * SDK_VC and SDK_VN give the same version in two forms: digits only, and dotted. EVENT_LOG_KEY
     * has the matching sharesdk_vc and sharesdk_vn keys.
     */
    public static class SDKInfo {
        public static final String SDK_VC = "114";
        public static final String SDK_VN = "1.1.4";
    }

    public static class RESULT_KEY {
        /**
         * startActivityForResult 形式
         */
        public static final int ACTIVITY_RESULT = 0;

        /**
         * 动态权限形式
         */
        public static final int PERMISSION_RESULT = 1;
    }

    /**
     * Content kinds are named by strings, not ints, and compared as text. The camelCase spelling
     * of IMAGE_AND_TEXT must be matched exactly.
     */
    public static class SupportShareType {
        public static final String TEXT = "text";
        public static final String IMAGE = "image";
        public static final String IMAGE_AND_TEXT = "imageAndText";

        public static final String VIDEO = "video";
    }

    /**
     * Each string key here has a numeric twin in PLATFORM_CODE: "save" is 0, "twitter" 10,
     * "facebook" 11, "instagram" 12 and "line" 13.
     */
    public static class PLATFORM_KEY {
        public static final String FACEBOOK = "facebook";
        public static final String TWITTER = "twitter";
        public static final String LINE = "line";
        public static final String INSTAGRAM = "instagram";
        public static final String SAVE_PHOTO = "save";
    }

    /**
     * Key names are matched case by case, so "appid" is all lower case while "appKey" and
     * "clientId" are camelCase. LOCAL_CONFIG_FILE is a file name, not a key.
     */
    public static class SDKKey {
        public static final String REGION_CODE = "regionCode";
        public static final String CLIENT_ID = "clientId";
        public static final String APP_ID = "appid";
        public static final String APP_KEY = "appKey";
        public static final String SECRET = "secret";
        public static final String PROD = "prod";
        public static final String PLATFORM = "platform";
        public static final String LOCAL_CONFIG_FILE = "HGShareSDKConfig.json";

        public static final String EVENT_LOG_CONFIG   = "eventLogConfig";
        public static final String EVENT_LOG_GAME_CONFIG = "eventLogGameConfig";
        public static final String LANGUAGE  = "language";
    }

    /**
     * @see ShareResultCode
     */
    public static class ShareApiResultCode {
        /**
         * Results of the share API call itself. 0 is success and 1 to 8 are the failure reasons.
         */
        public static final int SUCCESS = 0;
        public final static int LEGAL_PARAMS = 1; //非法参数
        public final static int FILE_NOT_EXIST = 2;//文件不存在
        public final static int IMAGE_OVER_SIZE = 3;//图片大小超限
        public final static int PLATFORM_NOT_CONFIGURATION = 4;//平台未配置
        public final static int PLATFORM_NOT_SUPPORT = 5;//不支持该分享方式
        public final static int PLATFORM_NOT_INSTALL = 6;//平台未安装
        public final static int PLATFORM_SHARE_FAILED = 7; //分享失败
        public final static int NEED_INIT = 8; //未初始化
    }

    /**
     * These numbers overlap with ShareApiResultCode but mean other things. For example, 1 here is
     * CANCEL but LEGAL_PARAMS there, and NEED_INIT is 4 here but 8 there.
     */
    public static class ShareResultCode {
        public static final int SUCCESS = 0;
        public final static int CANCEL = 1;
        public final static int FILE_NOT_EXIST = 2;//文件不存在
        public final static int IMAGE_OVER_SIZE = 3;//图片大小超限
        public final static int NEED_INIT = 4; //未初始化
        public final static int REPEATED_CALLS = 5;
        public final static int LEGAL_PARAMS = 6; //非法参数
    }

    /**
     * IS_INIT (1) is kept apart from INIT_FAILED (2), so a repeated init call can be told apart
     * from a real failure.
     */
    public static class InitResultCode {
        public static final int INIT_SUCCESS = 0;
        public final static int IS_INIT = 1;
        public final static int INIT_FAILED = 2;
        public final static int LEGAL_PARAMS = 3; //非法参数
    }

    public static class PLATFORM_CODE {
        /** 保存图片 **/
        public static final int SAVE_PHOTO = 0;
        public static final int TWITTER = 10;
        public static final int FACEBOOK = 11;
        public static final int INSTAGRAM = 12;
        public static final int LINE = 13;
    }

    /**
     * Parameter names placed inside an event-log entry. The event names themselves are in
     * EVENT_LOG_EVENT_KEY.
     */
    public static class EVENT_LOG_KEY {
        public static final String PARAMS     = "params";
        public static final String SHARE_SDK_VN  = "sharesdk_vn";
        public static final String SHARE_SDK_VC  = "sharesdk_vc";
        public static final String SHARE_CHANNEL = "share_channel";
        public static final String SHARE_CHANNEL_LIST = "share_channel_list";
        public static final String CHANNEL_INDEX = "channel_index";
        public static final String STATUS        = "status";
        public static final String SHARE_C_CODE  = "share_c_code";
        public static final String SHARE_SDK_TRACK_ID  = "sharesdk_track_id";
        public static final String CUSTOM_DATA   = "custom_data";
    }

    /**
     * The SHARE_C_ events come in START/END pairs around image preparation and the channel call.
     */
    public static class EVENT_LOG_EVENT_KEY {
        public static String SHARE_C_INIT_END          = "share_c_init_end";
        public static String SHARE_C_SHARE_IMG_START   = "share_c_share_img_start";//准备分享图片
        public static String SHARE_C_SHARE_IMG_END     = "share_c_share_img_end";//准备分享图片结束
        public static String SHARE_C_SHARE_CHANNEL_START = "share_c_share_channel_start";//想调用分享接口
        public static String SHARE_C_SHARE_CHANNEL_END   = "share_c_share_channel_end";//调用分享接口结束

        public static String SECTION_VIEW   = "section_view";
        public static String CLICK          = "click";
        public static String CHANNEL_RETURN = "channel_return";
        public static String RESULT_RETURN  = "result_return";
    }
}

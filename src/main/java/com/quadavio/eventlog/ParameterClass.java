/*
 * Defines the reserved event-name and property-key strings of the event log, plus static holders
 * for device, app and SDK values that the whole process shares. Two public sets gather the
 * reserved strings: blackListEventName holds the four EventName constants and blackListParams
 * holds each EventParams key, so any name can be tested against them with contains. Tools.init
 * fills the mutable static fields of DeviceInfo and AppInfo once per process. SdkStatus turns its
 * timeout flag into a small JSON object on demand. Every key and event name here starts with '#'.
 */
package com.quadavio.eventlog;

import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class ParameterClass
{

    /**
     * Built once when the class loads and shared by every reader in the process. Because it is a
     * set, a name listed twice would be stored only once.
     */
    public static HashSet<String> blackListEventName = new HashSet<>(
            Arrays.asList(
            EventName.APP_START,
            EventName.BEAT,
            EventName.CHARACTER_LOGIN,
            EventName.USER_LOGIN
    ));

    /**
     * Lists each key declared in EventParams, in the same order. A key added to EventParams must
     * also be added here for the set to keep covering it. Lookups are exact and case-sensitive, so
     * "#NAME" is not a member while "#name" is.
     */
    public  static HashSet<String> blackListParams = new HashSet<>(
            Arrays.asList(
            EventParams.NAME,
            EventParams.TS,
            EventParams.CHANNEL1,
            EventParams.CHANNEL2,
            EventParams.USER_ID,
            EventParams.CHARACTER_ID,
            EventParams.SERVER_ID,
            EventParams.APPSFLYER_ID,
            EventParams.APP_ID,
            EventParams.SDID_P,
            EventParams.SDID_S,
            EventParams.SDID_C,
            EventParams.ANID_P,
            EventParams.ANID_S,
            EventParams.ANID_C,
            EventParams.OAID_P,
            EventParams.OAID_S,
            EventParams.OAID_C,
            EventParams.IMEI_P,
            EventParams.IMEI_S,
            EventParams.IMEI_C,
            EventParams.GAID_P,
            EventParams.GAID_S,
            EventParams.GAID_C,
            EventParams.DEVICE_ID_P,
            EventParams.DEVICE_ID_S,
            EventParams.DEVICE_ID,
            EventParams.SDK_TYPE,
            EventParams.SDK_VN,
            EventParams.SDK_VC,
            EventParams.TS_C,
            EventParams.TS_S,
            EventParams.SEQ,
            EventParams.SDK_STATUS,
            EventParams.BUNDLE_ID,
            EventParams.APP_VN,
            EventParams.APP_VC,
            EventParams.HEIGHT,
            EventParams.WIDTH,
            EventParams.RAM,
            EventParams.DISK,
            EventParams.CONSUMED_RAM,
            EventParams.REMAINING_DISK,
            EventParams.REMAINING_BATTERY,
            EventParams.OS,
            EventParams.OS_VER,
            EventParams.BRAND,
            EventParams.MODEL,
            EventParams.CARRIER,
            EventParams.LANGUAGE,
            EventParams.NETWORK,
            EventParams.CPU,
            EventParams.IPV4,
            EventParams.CONTINENT_CODE,
            EventParams.COUNTRY_ISO_CODE,
            EventParams.SUBDIVISION_1_ISO_CODE,
            EventParams.GEONAME_ID,
            EventParams.LATITUDE,
            EventParams.LONGITUDE,
            EventParams.TIME_ZONE,
            EventParams.IPV6,
            EventParams.IPV6_TIME,
            EventParams.CPU_ABI,
            EventParams.SIMULATOR
    ));

    /**
     * The constants have package access only, so code outside com.quadavio.eventlog cannot name
     * them directly, even though the class is public.
     */
    public static class EventName
    {
        // 启动游戏事件
        static final String APP_START = "#app_start";
        // 用户登录事件
        static final String USER_LOGIN = "#user_login";
        // 角色登录事件
        static final String CHARACTER_LOGIN = "#character_login";
        // 心跳事件
        static final String BEAT = "#beat";
    }

    /**
     * Identifier keys come in a _p, _s and _c triple for each kind (sdid, anid, oaid, imei, gaid).
     * device_id instead has _p, _s and a bare form in place of _c. Like EventName, these constants
     * are package-private.
     */
    public static class EventParams
    {
        // 事件名称
        static final String NAME = "#name";
        // 时间戳
        static final String TS = "#ts";
        // 渠道
        static final String CHANNEL1 = "#channel1";
        // 渠道号
        static final String CHANNEL2 = "#channel2";
        // 用户 ID
        static final String USER_ID = "#user_id";
        // 角色 ID
        static final String CHARACTER_ID = "#character_id";
        // 服务器 ID
        static final String SERVER_ID = "#server_id";
        // AppsFlyer id
        static final String APPSFLYER_ID = "#appsflyer_id";
        // 应用 ID
        static final String APP_ID = "#app_id";
        // Android SDCard 设备标记
        static final String SDID_P = "#sdid_p";
        static final String SDID_S = "#sdid_s";
        // Android SDCard 设备来源类型
        static final String SDID_C = "#sdid_c";
        // 存储应用级别的 Android ID
        static final String ANID_P = "#anid_p";
        static final String ANID_S = "#anid_s";
        // Android ID 来源类型
        static final String ANID_C = "#anid_c";
        // 存储中国区 Android 匿名应用识别码
        static final String OAID_P = "#oaid_p";
        static final String OAID_S = "#oaid_s";
        // 中国区 Android 匿名应用识别码来源类型
        static final String OAID_C = "#oaid_c";
        // Android IMEI 设备标记
        static final String IMEI_P = "#imei_p";
        static final String IMEI_S = "#imei_s";
        // Android IMEI 设备来源类型
        static final String IMEI_C = "#imei_c";
        // 全球 Android 设备 ID 标记
        static final String GAID_P = "#gaid_p";
        static final String GAID_S = "#gaid_s";
        // 全球 Android 设备 ID 来源类型
        static final String GAID_C = "#gaid_c";
        // 设备 ID
        static final String DEVICE_ID_P = "#device_id_p";
        static final String DEVICE_ID_S = "#device_id_s";
        static final String DEVICE_ID = "#device_id";
        // SDK 类型
        static final String SDK_TYPE = "#sdk_type";
        // SDK 版本号
        static final String SDK_VN = "#sdk_vn";
        // SDK 版本代码
        static final String SDK_VC = "#sdk_vc";
        // 当前服务器时间
        static final String TS_C = "#ts_c";
        // 服务器最近一次的下发的时间
        static final String TS_S = "#ts_s";
        // 事件次序
        static final String SEQ = "#seq";
        // 设备属性上报失败指示
        static final String SDK_STATUS = "#sdk_status";
        // 包名
        static final String BUNDLE_ID = "#bundle_id";
        // 游戏版本
        static final String APP_VN = "#app_vn";
        // 游戏版本号
        static final String APP_VC = "#app_vc";
        // 屏幕高度
        static final String HEIGHT = "#height";
        // 屏幕宽度
        static final String WIDTH = "#width";
        // RAM 总大小
        static final String RAM = "#ram";
        // Disk 总大小
        static final String DISK = "#disk";
        // 游戏已使用内存
        static final String CONSUMED_RAM = "#consumed_ram";
        // 设备剩余存储空间
        static final String REMAINING_DISK = "#remaining_disk";
        // 电池剩余电量百分比
        static final String REMAINING_BATTERY = "#remaining_battery";
        // 操作系统类型
        static final String OS = "#os";
        // 操作系统版本
        static final String OS_VER = "#os_ver";
        // 品牌
        static final String BRAND = "#brand";
        // 机型
        static final String MODEL = "#model";
        // 运营商
        static final String CARRIER = "#carrier";
        // 系统语言
        static final String LANGUAGE = "#language";
        // 网络类型
        static final String NETWORK = "#network";
        // CPU 类型
        static final String CPU = "#cpu";
        // IPv4
        static final String IPV4 = "#ipv4";
        // 州/地区
        static final String CONTINENT_CODE = "#continent_code";
        // 国家代码
        static final String COUNTRY_ISO_CODE = "#country_iso_code";
        // 城市
        static final String SUBDIVISION_1_ISO_CODE = "#subdivision_1_iso_code";
        // 城市编码
        static final String GEONAME_ID = "#geoname_id";
        // 纬度
        static final String LATITUDE = "#latitude";
        // 经度
        static final String LONGITUDE = "#longitude";
        // 设备时区
        static final String TIME_ZONE = "#time_zone";
        // IPv6
        static final String IPV6 = "#ipv6";
        // 获取ipv6的时间
        static final String IPV6_TIME = "#ipv6_time";
        // 应用 ABI（使用的库）
        static final String CPU_ABI = "#cpu_abi";
        //模拟器名称
        static final String SIMULATOR = "#simulator";
    }

    /**
     * Fields without initialisers start as null or 0 by the language rules, so carrier, cpu and
     * the identifier strings stay null until something assigns them.
     */
    public static class DeviceInfo {

        /**
         * Assigned only when the SIM state is ready, so on a device without a usable SIM it keeps
         * its earlier value.
         */
        public static String carrier;
        public static String language;
        public static long consumed_ram = 0;
        public static long remaining_disk;
        /**
         * After Tools.init, ram and disk hold whole mebibytes rather than bytes.
         */
        public static long ram;
        public static String network;
        public static String cpu;
        public static String ipv6;
        public static long ipv6_time;
        public static String anid_c;
        public static String anid_p;
        public static String anid_s;
        public static String oaid_c;
        public static String oaid_p;
        public static String oaid_s;
        public static String gaid_c;
        public static String gaid_p;
        public static String gaid_s;
        public static String sdid_c;
        public static String sdid_p;
        public static String sdid_s;
        public static String device_id_p;
        public static String device_id_s;
        public static String device_id;
        public static int remaining_battery;
        public static long disk = 0;
        /**
         * Tools.init replaces these empty-string defaults. It writes null when the value it reads
         * is empty, longer than 128 characters, or throws while being read.
         */
        public static String os_ver = "";
        public static String brand = "";
        /**
         * Pixel sizes copied from the display metrics at init time, so they follow the orientation
         * at that moment.
         */
        public static long screenHeight = 0;
        public static long screenWidth = 0;
        public static String model = "";
        /**
         * cpu_abi holds the most preferred ABI on API 21 and up. simulator stays null unless one
         * of two emulator markers is found.
         */
        public static String cpu_abi;
        public static String simulator;
        final static String os = "Android";
    }

    /**
     * Hold the version name, the decimal text of the version code, and the package name. Each
     * becomes null when Tools.init finds it missing or longer than 128 characters.
     */
    public static class AppInfo {
        public static String app_vn = "";
        public static String app_vc = "";
        public static String app_bd = "";
    }

    /**
     * Both are compile-time constants, so code compiled against them inlines the values. sdk_vn is
     * public while sdk_vc has package access only.
     */
    public static class SdkInfo {
        public final static String sdk_vn = "1.7.2";
        final static String sdk_vc = "172";
    }

    public static class SdkStatus
    {
        /**
         * Starts false. getJSON reads it at call time, so each JSON object captures the flag as it
         * was when that object was built.
         */
        public static boolean properties_timeout = false;

        /**
         * Builds a new object on every call with one boolean under "preset_properties_timeout",
         * for example {"preset_properties_timeout":false} by default. If put throws JSONException
         * it returns null instead, so callers must handle a null result.
         */
        public static JSONObject getJSON()
        {
            JSONObject json = null;

            try
            {
                json = new JSONObject();

                json.put("preset_properties_timeout", properties_timeout);
            }
            catch (JSONException e)
            {
                json = null;
            }

            return json;
        }
    }
}

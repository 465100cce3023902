/*
 * Collects device, app and environment details once per process and writes them into
 * ParameterClass.DeviceInfo and ParameterClass.AppInfo, then passes the remaining properties on to
 * Utils. A single eagerly built instance, reached through getInstance, also holds the server
 * environment and a real-time-send flag; UrlConfig reads the environment each time it builds a
 * URL. init must run before those static fields hold device values. Later calls to init do nothing
 * because isInit is already true.
 */
package com.quadavio.eventlog.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.quadavio.eventlog.ParameterClass;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Locale;

import org.json.JSONObject;

public class Tools {

    private static final Tools instance = new Tools();

    private JSONObject localUrlConfig;
    private boolean enableRealTimeSend = false;
    private boolean isInit = false;

    /**
     * Defaults to prod, so URLs point at production hosts unless setRemote is called first.
     * UrlConfig reads this value on every call, so a change affects only URLs built after it.
     */
    private REMOTE remote = REMOTE.prod;

    public enum REMOTE {
        dev,
        staging,
        prod
    }

    /**
     * On API 21 and up this takes the first entry of SUPPORTED_ABIS, which lists ABIs in order of
     * preference. Older releases fall back to the single CPU_ABI value.
     */
    private String getCurrentAbi() {
        String abi;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            abi = Build.SUPPORTED_ABIS[0];
        } else {
            abi = Build.CPU_ABI;
        }
        return abi;
    }

    public static synchronized Tools getInstance() {
        return instance;
    }

    /**
     * Calls the hidden android.os.SystemProperties.get(key, default) through reflection. Any
     * failure, such as the class or method being absent, is swallowed and the empty default is
     * returned, just as for an unset property. The class object passed as receiver is ignored
     * because get is static.
     */
    private String getMuMuProperties(String key) {
        String property = "";
        try {
            @SuppressLint("PrivateApi") Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getMethod("get", String.class, String.class);
            property = (String) method.invoke(clz, key, "");
        } catch (Exception ignored) {

        }
        return property;
    }

    /**
     * Checks a library file first and reads the property only when the file is absent, so at most
     * one label is returned. A null result means neither marker was found.
     */
    private String getSimulator() {
        String Simulator = null;
        if (new File("/system/lib/libldutils.so").exists()) {
            Simulator = "ldplayer";
        }
        if (TextUtils.isEmpty(Simulator)) {
            String muMuInfo = getMuMuProperties("nemud.player_version");
            if (!TextUtils.isEmpty(muMuInfo)) {
                Simulator = "MuMu";
            }
        }
        return Simulator;
    }

    /**
     * Total size is block count times block size. For example, 1000000 blocks of 4096 bytes give
     * 4096000000 bytes, which init turns into 3906 after two integer divisions by 1024. The long
     * getters are used from API 18 on, the int ones before that.
     */
    @SuppressLint({"NewApi", "ObsoleteSdkInt"})
    private long getTotalSpace(String sdCard) {
        StatFs stat = new StatFs(sdCard);// 构造一个用于获取Path中文件的信息的对象,path可以是文件也可以是文件目录
        long totalBlockCount;
        long blockSize;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {// 总的数据块数量,根据API版本进行调用
            totalBlockCount = stat.getBlockCountLong();
            blockSize = stat.getBlockSizeLong();// 每个数据块的大小， 单位B
        } else {// 版本更低，则强制转换
            totalBlockCount = stat.getBlockCount();
            blockSize = stat.getBlockSize();
        }
        return totalBlockCount * blockSize;
    }

    public REMOTE getRemote() {
        return remote;
    }

    /**
     * isInit is set before any work. If an unchecked exception escapes part way through, later
     * calls still return at once and the remaining fields stay unset. The screen, carrier, locale,
     * memory, disk and Utils steps have no catch of their own.
     */
    public void init(Context context, String region) {
        if (!isInit) {
            isInit = true;
            try {
                //预置属性 brand
                String brand = Build.BRAND;
                // Keeps the string only when it is 1 to 128 characters long. Anything else, or an
                // exception while reading it, stores null instead.
                if (brand.length() > 0 && brand.length() <= 128) {
                    ParameterClass.DeviceInfo.brand = brand;
                } else {
                    ParameterClass.DeviceInfo.brand = null;
                }
            } catch (Exception e) {
                LogHelper.Log(LogHelper.W_LOG, "Get brand failed:" + e.toString());
                //预置属性 brand
                ParameterClass.DeviceInfo.brand = null;
            }

            try {
                //预置属性 device_model
                String model = Build.MODEL;
                if (model.length() > 0 && model.length() <= 128) {
                    ParameterClass.DeviceInfo.model = model;
                } else {
                    ParameterClass.DeviceInfo.model = null;
                }
            } catch (Exception e) {
                LogHelper.Log(LogHelper.W_LOG, "Get brand failed:" + e.toString());
                //预置属性 device_model
                ParameterClass.DeviceInfo.model = null;
            }

            try {
                //预置属性 os_version
                String os_version = Build.VERSION.RELEASE;
                if (os_version.length() > 0 && os_version.length() <= 128) {
                    ParameterClass.DeviceInfo.os_ver = os_version;
                } else {
                    ParameterClass.DeviceInfo.os_ver = null;
                }
            } catch (Exception e) {
                LogHelper.Log(LogHelper.W_LOG, "Get OSVersion failed:" + e.toString());
                //预置属性 os_version
                ParameterClass.DeviceInfo.os_ver = null;
            }

            try {
                //预置属性 bundle_id
                String bd = context.getPackageName();
                if (bd != null && bd.length() > 0 && bd.length() <= 128) {
                    ParameterClass.AppInfo.app_bd = bd;
                } else {
                    ParameterClass.AppInfo.app_bd = null;
                }
            } catch (Exception e) {
                LogHelper.Log(LogHelper.W_LOG, "Get PackageName failed:" + e.toString());
                //预置属性 bundle_id
                ParameterClass.AppInfo.app_bd = null;
            }

            // SOC_MODEL exists only from API 31, so on older devices cpu keeps whatever value it
            // had.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                try {
                    ParameterClass.DeviceInfo.cpu = Build.SOC_MODEL;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                //预置属性 app_version
                String app_version;
                String app_code;
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                if (packageInfo != null) {
                    app_version = packageInfo.versionName;
                    if (app_version != null && app_version.length() > 0 && app_version.length() <= 128) {
                        ParameterClass.AppInfo.app_vn = app_version;
                    } else {
                        ParameterClass.AppInfo.app_vn = null;
                    }

                    // versionCode is an int, so its decimal text is never empty; a code of 35
                    // becomes "35".
                    app_code = Integer.toString(packageInfo.versionCode);
                    if (app_code.length() > 0 && app_code.length() <= 128) {
                        ParameterClass.AppInfo.app_vc = app_code;
                    } else {
                        ParameterClass.AppInfo.app_vc = null;
                    }
                } else {
                    //预置属性 app_version
                    ParameterClass.AppInfo.app_vn = null;

                    ParameterClass.AppInfo.app_vc = null;
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogHelper.Log(LogHelper.W_LOG, "Get PackageInfo failed:" + e.toString());
                //预置属性 app_version
                ParameterClass.AppInfo.app_vn = null;

                ParameterClass.AppInfo.app_vc = null;
            }


            ParameterClass.DeviceInfo.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            ParameterClass.DeviceInfo.screenWidth = context.getResources().getDisplayMetrics().widthPixels;

            //预置属性 carrier
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Carrier is read only when the SIM is ready; otherwise the field keeps its earlier
            // value.
            if (manager != null) {
                // 获取运营商
                if (manager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                    //SIM卡已经插入且可用
                    ParameterClass.DeviceInfo.carrier = manager.getSimOperator();
                }
            }

            //预置属性 language
            Locale locale;

            // From API 24 the first locale in the configuration's list is used. language then
            // stores only that locale's language code, such as "en".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = context.getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = context.getResources().getConfiguration().locale;
            }

            ParameterClass.DeviceInfo.language = locale.getLanguage();

            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                // totalMem is in bytes, so 4294967296 becomes 4096 after two integer divisions by
                // 1024. If the service is unavailable, ram is left unchanged.
                activityManager.getMemoryInfo(memoryInfo);
                //预置属性 ram
                ParameterClass.DeviceInfo.ram = memoryInfo.totalMem / 1024 / 1024;
            }

            //预置属性 disk
            File file = Environment.getDataDirectory();
            // Measures the file system that holds the data directory and stores its size in whole
            // mebibytes, truncated.
            ParameterClass.DeviceInfo.disk = getTotalSpace(file.getAbsolutePath()) / 1024 / 1024;

            ParameterClass.DeviceInfo.cpu_abi = getCurrentAbi();
            ParameterClass.DeviceInfo.simulator = getSimulator();

            // Utils.init(context) runs before every other Utils call below. getIPV6 returns null
            // for any region other than "cn" or "sg", and that null is passed on unchanged.
            Utils.init(context);

            //预置属性 ipv6
            Utils.getAsynchronousServiceData(context, UrlConfig.getInstance().getIPV6(region));

            /*
             预置属性 anid
             初始化Android ID全局唯一标识
             */
            Utils._GetAndroidID(context);

            /*
             预置属性 oaid
             初始化中国区 Android 匿名应用识别
             */
            Utils._GetOAID(context);

            //预置属性 device_id
            Utils._GetUUID(context);

            //预置属性 gaid
            Utils._GetGAID(context);

            //预置属性 network
            Utils.reFreshNetState();

            Utils._GetDeviceId(context);
        }
    }

    /**
     * The flag is only stored and returned here, and it starts false.
     */
    public boolean isEnableRealTimeSend() {
        return enableRealTimeSend;
    }

    /**
     * @param remote dev 开发环境
     *               staging 预发布环境
     *               prod 生产环境
     */
    public void setRemote(REMOTE remote) {
        this.remote = remote;
    }

    public void setEnableRealTimeSend(boolean enableRealTimeSend) {
        this.enableRealTimeSend = enableRealTimeSend;
    }
}

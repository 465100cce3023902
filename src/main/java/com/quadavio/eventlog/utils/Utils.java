/*
 * Gathers device identifiers and device state for an event log and writes them into the static
 * fields of ParameterClass.DeviceInfo and ParameterClass.SdkStatus. init must run first: it sets
 * the SharedPreferences store, the weak Context and the package name that the external data file
 * path is built from. Each identifier (UUID, GAID, Android ID, OAID) fills up to three slots: _s
 * from SharedPreferences, _p from a JSON file on external storage, and _c from the value read now.
 * A valid saved value wins, and a fresh value is saved only where no valid one is stored.
 * getAsynchronousServiceData fills the OAID cache that _GetOAID reads, and _GetDeviceId chooses
 * from the slots the other getters filled, so it runs last; the remaining methods are helpers for
 * event names, JSON and Map conversion, GZIP, and network, memory, battery and disk readings.
 */
package com.quadavio.eventlog.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.quadavio.eventlog.ParameterClass;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取一些手机信息
 */
public class Utils {
    /**
     * Opened once by init and shared by every preference getter and setter; while it is null,
     * reads return null and writes are dropped.
     */
    private static SharedPreferences sp = null;

    /**
     * Held weakly so this static class does not keep the Context alive; isWifiConnected and
     * reFreshNetState check get() for null before using it.
     */
    private static WeakReference<Context> mContext;
    /**
     * Top folder name of the external data file; init falls back to "HGEventLog" when no name is
     * found.
     */
    private static String packageName = "";

    /***
     * 相关耗时更新检查时间
     */
    private static long wiFiRequestTime = 0;

    /**
     * 验证字符串的正则表达式
     */
    private static final String patternCheck = "^[0fF_-]+$";


    static void init(Context context) {
        mContext = new WeakReference<>(context);
        // The null check keeps the first preferences handle, so later init calls only replace the
        // Context and the package name.
        if (sp == null) {
            sp = context.getSharedPreferences("HGEventLog", Context.MODE_PRIVATE);
        }

        try {
            // Looks up this app's own package; on NameNotFoundException packageName keeps its
            // previous value and the fallback below applies.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            LogHelper.Log(2, e.toString());
        }
        //这里要进行空判断，如果包名获取不到，就给一个默认的包名
        if (packageName.equals("")) packageName = "HGEventLog";
    }

    //region #====== 读取和写入外部存储
    private static String fileRead() {
        // Stays "" when storage is not mounted, when the file had to be created, or when reading
        // fails; callers treat "" as no stored data.
        String temp = "";
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            // Same path as writeFile: external storage root, then packageName, then
            // EventLog/EventLogData.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), packageName + "/EventLog/EventLogData");

            // A missing file is created empty together with its two parent folders, so the first
            // read returns "" and later writes have a target.
            if (!file.exists()) {
                try {
                    // 创建GAME BI上层包名文件夹
                    File PackageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), packageName);
                    // 创建GAME BI文件夹
                    File GameBiDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), packageName + "/EventLog");

                    // mkdir creates one level at a time, so the package folder must exist before
                    // the EventLog folder inside it is made.
                    if (!PackageDir.exists())
                        LogHelper.Log(0, "PackageDirCreateisSuccess:" + PackageDir.mkdir());
                    if (!GameBiDir.exists())
                        LogHelper.Log(0, "GameBiDirCreateisSuccess:" + GameBiDir.mkdir());
                    LogHelper.Log(0, "GameBiFileCreateisSuccess:" + file.createNewFile());
                } catch (IOException e) {
                    LogHelper.Log(1, e.toString());
                }
            } else {
                FileInputStream inStream = null;
                try {
                    inStream = new FileInputStream(file);
                    // available() sizes the buffer for the whole file in one read; the bytes are
                    // decoded with the platform default charset.
                    byte[] buffer = new byte[inStream.available()];// 获取文件的所有字节
                    int number = inStream.read(buffer);// 读文件 返回读出来的字节数量
                    LogHelper.Log(0, "has been read" + number);
                    temp = new String(buffer);
                } catch (IOException ex) {
                    LogHelper.Log(1, ex.toString());
                } finally {
                    try {
                        if (inStream != null) {
                            inStream.close();
                        }
                    } catch (IOException exception) {
                        LogHelper.Log(0, exception.toString());
                    }
                }
            }
        }
        return temp;
    }

    /**
     * Replaces the whole file with content, because FileOutputStream opens without append; callers
     * must pass the complete JSON text, not a single entry. Does nothing when storage is not
     * mounted.
     */
    private static void writeFile(String content) {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), packageName + "/EventLog/EventLogData");
            // Creates the folders and file the same way fileRead does, so the stream below has a
            // path to open.
            if (!file.exists()) {
                try {
                    // 创建GAME BI上层包名文件夹
                    File PackageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), packageName);
                    // 创建GAME BI文件夹
                    File GameBiDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), packageName + "/EventLog");

                    if (!PackageDir.exists())
                        LogHelper.Log(0, "PackageDirCreateisSuccess:" + PackageDir.mkdir());
                    if (!GameBiDir.exists())
                        LogHelper.Log(0, "GameBiDirCreateisSuccess:" + GameBiDir.mkdir());
                    LogHelper.Log(0, "GameBiFileCreateisSuccess:" + file.createNewFile());
                } catch (IOException e) {
                    LogHelper.Log(1, e.toString());
                }
            }

            FileOutputStream fileOutputStream = null;
            try {

                fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(content.getBytes());
            } catch (IOException ex) {
                LogHelper.Log(1, ex.toString());
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException ex) {
                    LogHelper.Log(1, ex.toString());
                }
            }
        }

    }

    /**
     * Returns true on API 22 and lower, where no runtime check is made; the granted state of
     * WRITE_EXTERNAL_STORAGE on API 23 to 28; and false above API 28. For example, API 30 gives
     * false whatever was granted.
     */
    static boolean ExternalStoragePermissionCheck(Context context) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                int permission = context.getPackageManager().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", context.getPackageName());
                return permission == PackageManager.PERMISSION_GRANTED;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks the permission on every API level, unlike ExternalStoragePermissionCheck, and maps
     * null to "" so callers can compare with equals.
     */
    private static String _ExternalFileRead(Context context) {
        String value = null;
        int permission = context.getPackageManager().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", context.getPackageName());

        if (permission == PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                value = fileRead();
            }
        }

        if (value == null) value = "";
        return value;
    }

    private static void _ExternalFileWrite(Context context, String saveData) {
        int permission = context.getPackageManager().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", context.getPackageName());

        // Data is written only with the permission granted and on API 28 or lower; otherwise it is
        // dropped without a log entry.
        if (permission == PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                writeFile(saveData);
            }
        }
    }


    //endregion


    //region #====== 三种存储方式写入
    /**
     * 存入SharedPreferences
     */
    public static void _SharedPreferenceSet(String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // get right after already sees the new value.
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    /**
     * 读取SharedPreferences
     */
    public static String _SharedPreferencesGet(String key) {
        if (sp != null) {
            // Gives null for a missing key, which ExceptionValueCheck treats as unusable.
            return sp.getString(key, null);
        }
        return null;
    }

    /**
     * 往外部存储中存入Json数据
     */
    private static void _SetExternalData(Context context, String key, String data) {
        // Read-modify-write of the JSON object in the external file: other keys are kept, and only
        // key is replaced or added.
        JSONObject data_obj = null;
        String externalData = _ExternalFileRead(context);
        if (externalData.equals("")) {
            data_obj = new JSONObject();
            try {
                data_obj.put(key, data);
            } catch (JSONException e) {
                LogHelper.Log(1, e.toString());

            }
        } else {
            try {
                // The file is read a second time here; if its text is not valid JSON, the object
                // starts empty and every key saved before is lost at the next write.
                data_obj = new JSONObject(_ExternalFileRead(context));
            } catch (JSONException ex) {
                LogHelper.Log(1, ex.toString());
            }
            try {
                if (data_obj == null) {
                    data_obj = new JSONObject();
                }
                data_obj.put(key, data);
            } catch (JSONException ex) {
                LogHelper.Log(1, ex.toString());
            }
        }
        // Writes back the whole object, so adding GAID to a file that held only the UUID leaves
        // both keys, as {"UUID":"...","GAID":"..."}.
        _ExternalFileWrite(context, data_obj.toString());
    }

    private static String _GetExternalData(Context context, String key) {
        String value = null;
        try {
            // Empty or non-JSON text and a missing key each raise JSONException, which is logged,
            // so the result is null in all three cases.
            JSONObject jsonObject = new JSONObject(_ExternalFileRead(context));
            if (jsonObject.get(key) != null) {
                value = jsonObject.getString(key);
            }
        } catch (JSONException e) {
            LogHelper.Log(1, e.toString());
        }
        return value;
    }

    //endregion

    //region #====== GET序列号 ( UUID、GAID、OAID、AndroidID )

    static void _GetUUID(Context context) {
        // A new random UUID is made on every call; it always becomes sdid_c, and it is saved only
        // when no valid UUID is stored yet.
        String uuid = UUID.randomUUID().toString();
        String savedUuid = null;
        // A valid saved UUID takes precedence, so sdid_s stays the same across runs while sdid_c
        // changes each time.
        if (!ExceptionValueCheck(_SharedPreferencesGet("UUID"))){
            ParameterClass.DeviceInfo.sdid_s = _SharedPreferencesGet("UUID");
            savedUuid = _SharedPreferencesGet("UUID");
        }else if (checkString(uuid)){
            ParameterClass.DeviceInfo.sdid_s = uuid;
            if (!uuid.equals("")){
                _SharedPreferenceSet("UUID",uuid);
                savedUuid = uuid;
            }
        }
        // The external copy is read only where ExternalStoragePermissionCheck passes; when it
        // holds no valid UUID, the value from preferences or the new one is copied there, so both
        // stores end up with the same value.
        if (ExternalStoragePermissionCheck(context)){
            if (!ExceptionValueCheck(_GetExternalData(context,"UUID"))){
                ParameterClass.DeviceInfo.sdid_p = _GetExternalData(context,"UUID");
            }else if (checkString(savedUuid)){
                ParameterClass.DeviceInfo.sdid_p = savedUuid;
                _SetExternalData(context,"UUID",savedUuid);
            }
        }
        if (checkString(uuid)){
            ParameterClass.DeviceInfo.sdid_c = uuid;
        }
    }

    static void _GetGAID(Context context) {
        String gaid = "";
        AdvertisingIdClient.AdInfo adInfo = null;
        try {
            // Any Exception from AdvertisingIdClient, including one from a null adInfo in the log
            // line, leaves gaid as "", so only stored values can fill the slots.
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            LogHelper.Log(1, "adinfo" + adInfo.getId());
            gaid = adInfo.getId();
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.Log(1, "execption" + e.toString());
        }

        String savedGaid = null;
        // Same three-slot order as _GetUUID: the saved preference first, then the fresh GAID,
        // which is stored only when checkString accepts it.
        if (!ExceptionValueCheck(_SharedPreferencesGet("GAID"))) {
            ParameterClass.DeviceInfo.gaid_s = _SharedPreferencesGet("GAID");
            savedGaid = _SharedPreferencesGet("GAID");
        } else if (checkString(gaid)) {
            ParameterClass.DeviceInfo.gaid_s = gaid;
            _SharedPreferenceSet("GAID", gaid);
            savedGaid = gaid;
        }
        if (ExternalStoragePermissionCheck(context)) {
            if (!ExceptionValueCheck(_GetExternalData(context, "GAID"))) {
                ParameterClass.DeviceInfo.gaid_p = _GetExternalData(context, "GAID");
            } else if (checkString(savedGaid)) {
                ParameterClass.DeviceInfo.gaid_p = savedGaid;
                _SetExternalData(context, "GAID", savedGaid);

            }
        }

        // gaid_c is set only from the value read now, so it keeps its previous value when the
        // lookup failed or returned a string checkString rejects, such as
        // 00000000-0000-0000-0000-000000000000.
        if (checkString(gaid)) {
            ParameterClass.DeviceInfo.gaid_c = gaid;
        }
    }

    static void _GetAndroidID(Context context) {
        // Reads the "android_id" key through Settings.System; a null result is rejected by
        // checkString below.
        String androidId = Settings.System.getString(context.getContentResolver(), "android_id");
        String savedAndroidID = null;
        // A saved value counts only when checkString accepts it: 6 to 128 characters, not all
        // drawn from 0, f, F, _ and -.
        if (_SharedPreferencesGet("AndroidID") != null && !_SharedPreferencesGet("AndroidID").equals("") && checkString(_SharedPreferencesGet("AndroidID"))) {
            ParameterClass.DeviceInfo.anid_s = _SharedPreferencesGet("AndroidID");
            savedAndroidID = _SharedPreferencesGet("AndroidID");
        } else if (checkString(androidId)) {
            ParameterClass.DeviceInfo.anid_s = androidId;
            _SharedPreferenceSet("AndroidID", androidId);
            savedAndroidID = androidId;
        }

        if (ExternalStoragePermissionCheck(context)) {
            // Each call to _GetExternalData reads and parses the file again, so this condition can
            // hit storage up to three times.
            if (_GetExternalData(context, "AndroidID") != null && !_GetExternalData(context, "AndroidID").equals("") && checkString(_GetExternalData(context, "AndroidID"))) {
                ParameterClass.DeviceInfo.anid_p = _GetExternalData(context, "AndroidID");
            } else if (checkString(savedAndroidID)) {
                ParameterClass.DeviceInfo.anid_p = savedAndroidID;
                _SetExternalData(context, "AndroidID", savedAndroidID);
            }
        }
        if (checkString(androidId)) {
            ParameterClass.DeviceInfo.anid_c = androidId;
        }
    }

    //region # OAID
    private static boolean isTimeOut = false;

    /**
     * Start time in milliseconds of the IPv6 request; onResponse uses it to fill ipv6_time, and 0
     * means no request has started.
     */
    private static long startGetIpv6Time = 0;


    /**
     * Starts the OAID lookup and the IPv6 request together, then blocks the calling thread until
     * both have counted down the latch or 5 seconds pass.
     */
    static void getAsynchronousServiceData(final Context context, final String url) {
        // Count 2: one countdown is owed by the OAID path and one by the IPv6 callback; if either
        // path skips its countdown, await waits the full 5 seconds.
        CountDownLatch countDownLatch = new CountDownLatch(2);
        // 获取OAID
        try {
            getOAID(context, countDownLatch);
        } catch (Exception e) {
            // If getOAID throws, its countdown is made here so the wait does not depend on it.
            countDownLatch.countDown();
        }
        //  获取IPV6
        startGetIpv6Time = System.currentTimeMillis();
        getIPV6(url, countDownLatch);
        try {
            // await returns false on timeout, so isTimeOut becomes true and late callbacks then
            // skip storing the OAID and a successful IPv6 result; an interrupt leaves isTimeOut
            // unchanged.
            isTimeOut = !countDownLatch.await(5, TimeUnit.SECONDS);
            ParameterClass.SdkStatus.properties_timeout = isTimeOut;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 空间换时间
     */
    private static String OAID = "";

    /**
     * 获取OAID
     */
    static void getOAID(Context context, final CountDownLatch countDownLatch) {
        // Each exit before InitSdk counts down exactly once: null context, API below 28, a native
        // library that fails to load, or a certificate that cannot be read or is rejected.
        if (context == null) {
            countDownLatch.countDown();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            countDownLatch.countDown();
        } else {
            try {
                // The native library must load before any MdidSdkHelper call; when it cannot be
                // linked the lookup ends here.
                System.loadLibrary("msaoaidsec");
            } catch (UnsatisfiedLinkError error) {
                countDownLatch.countDown();
                error.printStackTrace();
                return;
            }
            String cert = "";
            try {
                // A missing or unreadable asset gives "" from loadPemFromAssetFile, which is
                // passed to InitCert as it is.
                cert = loadPemFromAssetFile(context, "eventLog.cert.pem");
                if (!MdidSdkHelper.InitCert(context, cert)) {
                    countDownLatch.countDown();
                    return;
                }
            } catch (Exception e) {
                countDownLatch.countDown();
                e.printStackTrace();
                return;
            } catch (Error error) {
                countDownLatch.countDown();
                error.printStackTrace();
                return;
            }

            try {
                // After InitSdk starts, the countdown comes from onSupport; an Error thrown by
                // InitSdk is only printed, so the latch then waits for that callback or the
                // timeout.
                MdidSdkHelper.InitSdk(context, true, true, false, false, new IIdentifierListener() {
                    @Override
                    public void onSupport(IdSupplier _supplier) {
                        // OAID is cached only when the supplier arrives before the 5-second wait
                        // ends; the latch is counted down in every case.
                        if (_supplier != null && !isTimeOut) {
                            OAID = _supplier.getOAID();
                        }
                        countDownLatch.countDown();
                    }
                });
            } catch (Error error) {
                error.printStackTrace();
            }
        }
    }

    /**
     * 获取IPV6
     */
    static void getIPV6(String url, final CountDownLatch latch) {
        // The client built from newBuilder gets 30-second read, write and connect timeouts and
        // retries failed connections; this plain client is used only as its template.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        // enqueue runs the call on OkHttp's threads, so getIPV6 returns at once and the latch is
        // counted down from one of the callbacks.
        client.newBuilder().readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).connectTimeout(30, TimeUnit.SECONDS).retryOnConnectionFailure(true).build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                latch.countDown();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status or a missing body writes nothing, but the response is still
                // closed and the latch counted down below.
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        JSONObject resultObj = new JSONObject(response.body().string());
                        // Expects a body such as {"code":0,"data":"..."}; code 0 stores data as
                        // ipv6 and the elapsed time, e.g. a start at 1000 ms and a reply at 1350
                        // ms gives ipv6_time 350.
                        if (resultObj.getInt("code") == 0) {
                            if (!isTimeOut) {
                                ParameterClass.DeviceInfo.ipv6 = resultObj.getString("data");
                                if (startGetIpv6Time > 0) {
                                    ParameterClass.DeviceInfo.ipv6_time = (System.currentTimeMillis() - startGetIpv6Time);
                                }
                            }
                        } else {
                            // Any non-zero code marks ipv6 as "getError" even after a timeout;
                            // only the elapsed time is guarded by isTimeOut.
                            ParameterClass.DeviceInfo.ipv6 = "getError";
                            if (!isTimeOut) {
                                if (startGetIpv6Time > 0) {
                                    ParameterClass.DeviceInfo.ipv6_time = (System.currentTimeMillis() - startGetIpv6Time);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached even when parsing fails, because the JSONException is caught above;
                // skipping the countdown would make await run to its limit.
                response.close();
                latch.countDown();
            }
        });
    }


    /**
     * 将资产目录下的pem证书文件读取转换为字符串
     *
     * @return pem证书字符串
     */
    private static String loadPemFromAssetFile(Context context, String pemAssetsFileName) {
        // Returns "" for a null context or any read error, so callers cannot tell a missing asset
        // from an empty one.
        if (context == null) {
            return "";
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(pemAssetsFileName);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String line;
            StringBuilder builder = new StringBuilder();
            // readLine drops line endings, so each line gets '\n' appended again, which turns CRLF
            // line endings into LF.
            while ((line = br.readLine()) != null) {
                builder.append(line).append('\n');
            }
            return builder.toString();
        } catch (IOException e) {
            return "";
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException exception) {
                LogHelper.Log(0, exception.toString());
            }
        }
    }
    //endregion

    static void _GetOAID(Context context) {
        // Reads the value cached by the onSupport callback; it stays "" until getOAID succeeds, so
        // getAsynchronousServiceData must run first for a fresh value.
        String oaid = null;
        try {
            oaid = OAID;
        } catch (Throwable e) {
            LogHelper.Log(1, e.toString());
        }

        String savedOaid = null;
        // Same order as the other identifiers: the saved preference, then the cached OAID when
        // checkString accepts it, then the external copy.
        if (!ExceptionValueCheck(_SharedPreferencesGet("OAID"))) {
            ParameterClass.DeviceInfo.oaid_s = _SharedPreferencesGet("OAID");
            savedOaid = _SharedPreferencesGet("OAID");
        } else if (checkString(oaid)) {
            ParameterClass.DeviceInfo.oaid_s = oaid;
            _SharedPreferenceSet("OAID", oaid);
            savedOaid = oaid;
        }
        if (ExternalStoragePermissionCheck(context)) {
            if (!ExceptionValueCheck(_GetExternalData(context, "OAID"))) {
                ParameterClass.DeviceInfo.oaid_p = _GetExternalData(context, "OAID");
            } else if (checkString(savedOaid)) {
                ParameterClass.DeviceInfo.oaid_p = savedOaid;
                _SetExternalData(context, "OAID", savedOaid);
            }
        }
        if (checkString(oaid)) {
            ParameterClass.DeviceInfo.oaid_c = oaid;
        }
    }


    /**
     * Picks one device_id from the external file, then preferences, then a value derived from the
     * other identifiers, and stores a derived value in whichever store lacked one. It reads the
     * gaid, oaid, anid and sdid fields, so those getters must run first.
     */
    static void _GetDeviceId(Context context) {

        if (ExternalStoragePermissionCheck(context)) {
            if (!ExceptionValueCheck(_GetExternalData(context, "DEVICE_ID"))) {
                // A valid external DEVICE_ID fills both device_id and device_id_p and takes
                // precedence over preferences.
                ParameterClass.DeviceInfo.device_id = ParameterClass.DeviceInfo.device_id_p = _GetExternalData(context, "DEVICE_ID");
            }
        }
        if (!ExceptionValueCheck(_SharedPreferencesGet("DEVICE_ID"))) {
            ParameterClass.DeviceInfo.device_id_s = _SharedPreferencesGet("DEVICE_ID");
            // Preferences fill device_id only when the external file gave nothing, although
            // device_id_s is recorded whenever the saved value is valid.
            if (TextUtils.isEmpty(ParameterClass.DeviceInfo.device_id)) {
                ParameterClass.DeviceInfo.device_id = ParameterClass.DeviceInfo.device_id_s;
            }
        }

        if (TextUtils.isEmpty(ParameterClass.DeviceInfo.device_id)) {
            // Falls back to the UUID made in this run when no identifier slot is set, so _GetUUID
            // must have run for this fallback to give a value.
            String id = getDeviceIdString();
            if (TextUtils.isEmpty(id)) {
                id = ParameterClass.DeviceInfo.sdid_c;
            }
            ParameterClass.DeviceInfo.device_id = id;
            // A derived id is written to each store only when that store had no value and
            // checkString accepts it, so this method does not replace a stored id.
            if (TextUtils.isEmpty(ParameterClass.DeviceInfo.device_id_p)) {
                if (ExternalStoragePermissionCheck(context)) {
                    if (checkString(id)) {
                        ParameterClass.DeviceInfo.device_id_p = id;
                        _SetExternalData(context, "DEVICE_ID", id);
                    }
                }
            }
            if (TextUtils.isEmpty(ParameterClass.DeviceInfo.device_id_s)) {
                if (checkString(id)) {
                    ParameterClass.DeviceInfo.device_id_s = id;
                    _SharedPreferenceSet("DEVICE_ID", id);
                }
            }
        }
    }

    //endregion

    //region #====== 其他

    static String getDeviceIdString() {
        // Priority order: GAID external then saved, OAID external then saved, Android ID external
        // then saved, UUID external then saved; returns null when all eight are empty. The _c
        // slots are not consulted.
        String id = null;
        if (!TextUtils.isEmpty(ParameterClass.DeviceInfo.gaid_p)) {
            id = ParameterClass.DeviceInfo.gaid_p;
        } else if (!TextUtils.isEmpty(ParameterClass.DeviceInfo.gaid_s)) {
            id = ParameterClass.DeviceInfo.gaid_s;
        } else if (!TextUtils.isEmpty(ParameterClass.DeviceInfo.oaid_p)) {
            id = ParameterClass.DeviceInfo.oaid_p;
        } else if (!TextUtils.isEmpty(ParameterClass.DeviceInfo.oaid_s)) {
            id = ParameterClass.DeviceInfo.oaid_s;
        } else if (!TextUtils.isEmpty(ParameterClass.DeviceInfo.anid_p)) {
            id = ParameterClass.DeviceInfo.anid_p;
        } else if (!TextUtils.isEmpty(ParameterClass.DeviceInfo.anid_s)) {
            id = ParameterClass.DeviceInfo.anid_s;
        } else if (!TextUtils.isEmpty(ParameterClass.DeviceInfo.sdid_p)) {
            id = ParameterClass.DeviceInfo.sdid_p;
        } else if (!TextUtils.isEmpty(ParameterClass.DeviceInfo.sdid_s)) {
            id = ParameterClass.DeviceInfo.sdid_s;
        }
        return id;
    }

    /**
     * 判断输入的事件名是否符合制定的规范
     */
    public static boolean checkEventName(String eventName) {
        // Null input throws NullPointerException here; empty names and names over 128 characters
        // are rejected before any regex work.
        if (eventName.isEmpty() || eventName.length() > 128) {
            return false;
        }
        char firstChar = eventName.charAt(0);
        // Only an ASCII letter may start a name: "Level_2" passes, while "2Level" and "_level"
        // fail.
        if (!((firstChar >= 'A' && firstChar <= 'Z') || (firstChar >= 'a' && firstChar <= 'z'))) {
            return false;
        }
        // With the first letter already checked, this requires every character to be an ASCII
        // letter, digit or underscore, so "level-up" fails on the hyphen.
        String name = "^[0-9a-zA-Z_]{1,}$";
        Pattern pat = Pattern.compile(name);
        Matcher mat = pat.matcher(eventName);//进行模式匹配，返回一个匹配器类实体
        return mat.matches();//返回true,证明有这种模式，false，则没有这种模式

    }

    /**
     * 将Json对象转换为Map
     */
    public static Map<String, Object> JsonObjectToMap(final JSONObject jsonObject) {
        // Shallow copy: nested objects and arrays stay as JSONObject and JSONArray, and JSON null
        // stays as JSONObject.NULL.
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                String key = it.next();
                result.put(key, jsonObject.get(key));
            }
        } catch (JSONException e) {
            // A JSONException makes the whole result null rather than a partial map.
            result = null;
        }
        return result;
    }

    /**
     * 将Json对象转换为HashMap
     */
    public static HashMap<String, Object> JsonObjectToHashMap(final JSONObject jsonObject) {
        // Same copy as JsonObjectToMap, typed as HashMap for callers that need that type.
        HashMap<String, Object> result = new HashMap<String, Object>();
        try {
            for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                String key = it.next();
                result.put(key, jsonObject.get(key));
            }
        } catch (JSONException e) {
            result = null;
        }
        return result;
    }


    /**
     * 将Map转换为JsonObject
     */
    public static JSONObject mapToJson(Map<String, Object> map) {
        JSONObject json = new JSONObject();
        // A null or empty map gives an empty JSONObject, never null.
        if (map != null && map.size() != 0) {
            try {
                Set<String> keys = map.keySet();

                for (String key : keys) {
                    Object value = map.get(key);
                    // Null values are skipped, so those keys are absent from the JSON instead of
                    // being mapped to JSON null.
                    if (value != null) {
                        // Arrays of String, long, double, boolean and Map become JSONArray, e.g.
                        // new long[]{1, 2} becomes [1,2]; other array types fall through to the
                        // plain put below.
                        if (value instanceof String[]) {
                            JSONArray jsonArray = new JSONArray();
                            for (String s : (String[]) value) jsonArray.put(s);
                            json.put(key, jsonArray);
                        } else if (value instanceof long[]) {
                            JSONArray jsonArray = new JSONArray();
                            for (long s : (long[]) value) jsonArray.put(s);
                            json.put(key, jsonArray);
                        } else if (value instanceof double[]) {
                            JSONArray jsonArray = new JSONArray();
                            for (double s : (double[]) value) jsonArray.put(s);
                            json.put(key, jsonArray);
                        } else if (value instanceof boolean[]) {
                            JSONArray jsonArray = new JSONArray();
                            for (boolean s : (boolean[]) value) jsonArray.put(s);
                            json.put(key, jsonArray);
                        } else if (value instanceof Map[]) {
                            JSONArray jsonArray = new JSONArray();
                            for (Map s : (Map[]) value) jsonArray.put(s);
                            json.put(key, jsonArray);
                        } else {
                            json.put(key, map.get(key));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * 用GZIP压缩字符串
     */
    public static byte[] compress(String str) {
        // Returns null, not an empty array, for null or empty input.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(out);
            // Encodes with the platform default charset, so the receiver must decode with the same
            // charset after unzipping.
            gzip.write(str.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (gzip != null) {
                try {
                    // close must run before toByteArray because it writes the GZIP trailer; if
                    // close fails, the returned bytes may be incomplete.
                    gzip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return out.toByteArray();
    }

    /**
     * True means the value is unusable: null, shorter than 6 or longer than 128 characters, or
     * made only of 0, f, F, _ and -. For example "00000000-0000" is rejected and "a1b2c3" is
     * accepted.
     */
    static boolean ExceptionValueCheck(String value) {
        if (value == null || (value.length() < 6) || (value.length() > 128)) {
            return true;
        } else {
            Pattern pattern = Pattern.compile(patternCheck);
            Matcher matcher = pattern.matcher(value);
            // The pattern is anchored at both ends, so find succeeds only when the whole value
            // consists of those characters.
            return matcher.find();
        }
    }

    /**
     * Accepts a value of 6 to 128 characters that is not made entirely of 0, f, F, _ and -; null
     * fails, "ffffff" fails and "ffffff1" passes.
     */
    static boolean checkString(String value) {
        if (value != null && value.length() >= 6 && value.length() <= 128) {
            return !Pattern.matches(patternCheck, value);
        }
        return false;
    }


    /**
     * 字符串为空、过长或含有非可见ASCII字符时返回true
     */
    static boolean StringAsciiCheck(String value) {
        // Allowed characters are codes 33 to 126, printable ASCII without space, so "level up"
        // returns true because of the space at code 32.
        if (value != null && !value.isEmpty() && value.length() <= 128) {
            for (char c : value.toCharArray()) {
                if (c < 33 || c > 126) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns "Wi-Fi", "Mobile data", "" for another kind of network or no active network, or null
     * when the Context is gone or a lookup throws; a null result makes reFreshNetState refresh
     * again on its next call.
     */
    static String isWifiConnected(WeakReference<Context> mContext) {
        String netType = null;
        if (mContext == null || mContext.get() == null) return netType;
        try {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext.get().getSystemService(Context.CONNECTIVITY_SERVICE);

            // API 23 and up read the active network's transports; when a network has both Wi-Fi
            // and cellular transports, Wi-Fi wins.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 获取当前活动网络
                Network activeNetwork = mConnectivityManager.getActiveNetwork();
                // 获取活动网络连接信息
                NetworkCapabilities networkCapabilities = mConnectivityManager.getNetworkCapabilities(activeNetwork);
                if (networkCapabilities != null) {
                    // 判断是否使用wifi
                    boolean isWifi = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                    // 判断是否使用数据网络
                    boolean isMobile = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                    if (isWifi) {
                        netType = "Wi-Fi";
                    } else if (isMobile) {
                        netType = "Mobile data";
                    } else {
                        netType = "";
                    }
                } else {
                    netType = "";
                }
            } else {
                // Below API 23 the older NetworkInfo type is used; a network that exists but is
                // not connected reports "".
                NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
                    int netWorkType = mNetworkInfo.getType();
                    if (netWorkType == ConnectivityManager.TYPE_WIFI) {
                        netType = "Wi-Fi";
                    } else if (netWorkType == ConnectivityManager.TYPE_MOBILE) {
                        netType = "Mobile data";
                    } else {
                        netType = "";
                    }
                } else {
                    netType = "";
                }
            }

        } catch (Exception ex) {
            LogHelper.Log(2, ex.toString());
        }

        return netType;
    }

    /**
     * Returns the free bytes available to the app at storagePath, computed as free blocks times
     * block size.
     */
    private static long getAvailSpace(String storagePath) {
        long avaibleSize = 0;
        StatFs statFs = new StatFs(storagePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            avaibleSize = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
        } else {
            // Before API 18 both factors are int, so they are widened first: 2,000,000 blocks of
            // 4096 bytes is 8,192,000,000, which would overflow an int product.
            avaibleSize = (long) statFs.getAvailableBlocks() * (long) statFs.getBlockSize();
        }
        return avaibleSize;
    }


    /**
     * Refreshes network type, used RAM, battery level and free disk at most once every 30 seconds,
     * except that a first call or a null network value forces a refresh.
     */
    public static void reFreshNetState() {
        if (wiFiRequestTime == 0 || ParameterClass.DeviceInfo.network == null) {
            wiFiRequestTime = System.currentTimeMillis();
            ParameterClass.DeviceInfo.network = isWifiConnected(mContext);
            if (mContext != null && mContext.get() != null) {
                ActivityManager activityManager = (ActivityManager) mContext.get().getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                // Used RAM in MiB, e.g. total 4,294,967,296 and available 1,073,741,824 bytes give
                // 3,221,225,472 / 1024 / 1024 = 3072.
                ParameterClass.DeviceInfo.consumed_ram = ((memoryInfo.totalMem - memoryInfo.availMem) / 1024 / 1024);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    BatteryManager batteryManager = (BatteryManager) mContext.get().getSystemService(Context.BATTERY_SERVICE);
                    // BATTERY_PROPERTY_CAPACITY is the remaining charge as a percentage; below API
                    // 21 remaining_battery keeps its previous value.
                    ParameterClass.DeviceInfo.remaining_battery = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                }
            }
            // Free space of the data partition in MiB, measured even when the Context is gone.
            ParameterClass.DeviceInfo.remaining_disk = (getAvailSpace(Environment.getDataDirectory().getAbsolutePath()) / 1024 / 1024);
        } else {
            long updateTime_long = System.currentTimeMillis();
            Date updateTime = new Date(updateTime_long);
            Date lastUpdateTime = new Date(wiFiRequestTime);
            long l = (updateTime.getTime() - lastUpdateTime.getTime());
            // Integer division drops the remainder, so 30,999 ms counts as 30 seconds and does not
            // refresh, while 31,000 ms counts as 31 and does.
            long second = (l) / 1000;

            if (second > 30) {
                ParameterClass.DeviceInfo.network = isWifiConnected(mContext);
                // The timestamp moves only when a refresh happens, so calls inside the window keep
                // the cached values.
                wiFiRequestTime = updateTime_long;
                if (mContext != null && mContext.get() != null) {
                    ActivityManager activityManager = (ActivityManager) mContext.get().getSystemService(Context.ACTIVITY_SERVICE);
                    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                    activityManager.getMemoryInfo(memoryInfo);
                    ParameterClass.DeviceInfo.consumed_ram = ((memoryInfo.totalMem - memoryInfo.availMem) / 1024 / 1024);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        BatteryManager batteryManager = (BatteryManager) mContext.get().getSystemService(Context.BATTERY_SERVICE);
                        ParameterClass.DeviceInfo.remaining_battery = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                    }
                }
                ParameterClass.DeviceInfo.remaining_disk = (getAvailSpace(Environment.getDataDirectory().getAbsolutePath()) / 1024 / 1024);
            }
        }
    }
    //endregion

}

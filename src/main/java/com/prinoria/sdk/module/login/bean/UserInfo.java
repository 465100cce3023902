/*
 * Keeps the device's record of who has logged in. It holds a newest-first history of logged-in
 * accounts, trimmed once it reaches 10, and a queue of per-uid device tokens, trimmed once it
 * reaches 50. It also keeps one guest account and two snapshots, "current" and "silent", of the
 * static fields in CurrentUser and SilentAccount. init loads the history and the device queue from
 * preferences, and each method that changes them re-serializes the whole collection into its
 * preference key, so memory and storage stay in step. Guest, current and silent records each live
 * in their own SharedPreferences file and are copied to or from the static holders field by field.
 */
package com.prinoria.sdk.module.login.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.utils.LogHelper;
import com.prinoria.sdk.utils.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers share one instance, so they all see the same in-memory history and device queue.
 */
public class UserInfo {

    // private instance

    private UserInfo() {

    }


    /**
     * Holder is loaded only when this is first called, and the JVM initializes a class once, so
     * creation is lazy without explicit locking.
     */
    public static UserInfo getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final UserInfo INSTANCE
                = new UserInfo();
    }

    /**
     * 以下是緩存用户的方式
     */

    private final static String CACHE = "gf_cache_user";
    /**
     * Both keys store a JSON array string through Util.PreferencesTools: CACHE holds CacheUser
     * objects, and CACHE_DEVICE holds objects with "uid" and "token" fields.
     */
    private final static String CACHE_DEVICE = "gf_cache_device";

    /**
     * Newest account is at the head: addUser and updateUser call addFirst and drop the tail when
     * 10 entries are present.
     */
    private LinkedList<CacheUser> mList;
    /**
     * Tokens are kept in insertion order, so the head is the oldest entry and is the one
     * addDeviceToken evicts.
     */
    private ConcurrentLinkedQueue<DeviceToken> mListDevice;

    /**
     * Produces minute-precision text in the pattern yyyy/MM/dd HH:mm, using the default time zone,
     * and stamps it on history entries. A new formatter is built on each call, so no
     * SimpleDateFormat instance is shared between threads.
     */
    private String getDateTime() {
        Date date = new Date(System.currentTimeMillis());   //获取当前时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");  //定义时间显示格式
        return simpleDateFormat.format(date);
    }

    {
        // The instance initializer runs before the constructor, so both collections exist even if
        // init is never called.
        mList = new LinkedList<>();
        mListDevice = new ConcurrentLinkedQueue<>();
    }

    /**
     * Must run before the getters return stored data. The clears at the start mean a second call
     * reloads from storage instead of appending duplicates. If a JSONException occurs, parsing
     * stops at the bad element and the entries read before it are kept.
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }
        mList.clear();
        mListDevice.clear();
        String result = Util.PreferencesTools.getString(context, CACHE);
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    mList.add(new CacheUser(jsonArray.getJSONObject(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Fills the CurrentUser and SilentAccount statics from their own preference files, between
        // loading the two collections.
        initCurrentUser(context);
        getSilentAccount(context);

        result = Util.PreferencesTools.getString(context, CACHE_DEVICE);
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    DeviceToken device = new DeviceToken();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // optString returns "" for a missing key instead of throwing, so a partial
                    // entry still loads.
                    device.setUid(jsonObject.optString("uid"));
                    device.setDeviceToken(jsonObject.optString("token"));
                    mListDevice.add(device);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Returns the live list, not a copy. Changes made by a caller affect the cache but are not
     * written to storage until a method here rewrites CACHE.
     */
    public LinkedList<CacheUser> getCacheUserInfo() {
        return mList;
    }

    public int getCacheUserSize() {
        return mList.size();
    }

    /**
     * 添加一个游客的信息
     *
     * @param guestUser 游客用户对象
     */
    public void addGuestUser(Context context, GuestUser guestUser) {
        // Guest data goes to the "sp_gf_auto_account" file, apart from the history. apply updates
        // the in-memory preferences at once and writes to disk in the background.
        if (context == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("sp_gf_auto_account", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("guest_user_token", guestUser.getGuestToken());
        editor.putString("guest_user_code", guestUser.getCode());
        editor.putString("guest_user_uid", guestUser.getUid());
        editor.putString("guest_user_delete_re", guestUser.getDeleteRequestTs());
        editor.putString("guest_user_delete_com", guestUser.getDeleteCommitTs());
        editor.apply();
    }

    /**
     * 判断是否缓存了游客账号
     *
     */
    public boolean haveGuestUser(Context context) {
        // A guest counts as present only while a non-empty token is stored. removeGuestUser writes
        // "", so a removed guest reads as absent.
        if (context == null) {
            return false;
        }
        SharedPreferences preferences = context.getSharedPreferences("sp_gf_auto_account", Context.MODE_PRIVATE);
        String token = preferences.getString("guest_user_token", "");
        return !TextUtils.isEmpty(token);
    }


    /**
     * 获取游客用户的信息
     *
     * @return GuestUser
     */
    public GuestUser getGuestUser(Context context) {
        // With no context, returns a new GuestUser whose setters were not called, instead of null.
        if (context == null) {
            return new GuestUser();
        }
        SharedPreferences preferences = context.getSharedPreferences("sp_gf_auto_account", Context.MODE_PRIVATE);
        GuestUser guestUser = new GuestUser();
        guestUser.setCode(preferences.getString("guest_user_code", ""));
        guestUser.setUid(preferences.getString("guest_user_uid", ""));
        guestUser.setGuestToken(preferences.getString("guest_user_token", ""));
        guestUser.setDeleteRequestTs(preferences.getString("guest_user_delete_re", ""));
        guestUser.setDeleteCommitTs(preferences.getString("guest_user_delete_com", ""));
        return guestUser;
    }

    /**
     * 移除游客缓存
     *
     * @param context Activity
     */
    public void removeGuestUser(Context context) {
        // Fields are overwritten with "" rather than removed.
        if (context == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("sp_gf_auto_account", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("guest_user_token", "");
        editor.putString("guest_user_code", "");
        editor.putString("guest_user_uid", "");
        editor.putString("guest_user_delete_re", "");
        editor.putString("guest_user_delete_com", "");
        editor.apply();

        // Also clears the guest token in the current-account file and sets its login type to -1.
        SharedPreferences spCurrent = context.getSharedPreferences("sp_gf_current_account", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorCurrent = spCurrent.edit();
        editorCurrent.putString("current_user_guest_token", "");
        editorCurrent.putInt("current_user_login_type", -1);
        editorCurrent.apply();

        // Reloads the CurrentUser statics so they reflect the cleared values. apply has already
        // updated the in-memory preferences, so the read sees them.
        initCurrentUser(context);
    }

    /**
     * 添加登陆用户
     *
     * @param cacheUser 游戏用户对象
     */
    public void addUser(Context context, CacheUser cacheUser) {
        if (context == null) {
            return;
        }
        // Only entries with login type 1 enter the history; any other type is ignored without
        // error.
        if (cacheUser.getLoginType() != 1) {
            return;
        }
        if (mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                // Drops any entry with the same hgId, so an account appears once and is moved to
                // the front.
                if (mList.get(i) != null && !TextUtils.isEmpty(mList.get(i).getHgId()) && mList.get(i).getHgId().equals(cacheUser.getHgId())) {
                    mList.remove(mList.get(i));
                }

            }
            // Makes room before inserting. With 10 entries the list drops to 9, then addFirst
            // brings it back to 10.
            if (mList.size() >= 10) {
                mList.removeLast();
            }
        }
        // Sets the timestamp on the caller's own object, which then becomes the list's head.
        cacheUser.setTime(getDateTime());
        mList.addFirst(cacheUser);

        // The whole list is re-serialized with toJsonObject and overwrites CACHE.
        JSONArray jsonArray = new JSONArray();
        for (CacheUser element : mList) {
            jsonArray.put(element.toJsonObject());
        }
        Util.PreferencesTools.addString(context, CACHE, jsonArray.toString());
    }

    /**
     * Rebuilds the history entry for CurrentUser.sHgId from the CurrentUser statics. If an entry
     * matches, that object is reused, so fields not set below keep their cached values; otherwise
     * a new CacheUser is filled. Unlike addUser, there is no login-type check.
     */
    public void updateUser(Context context) {
        if (context == null) {
            return;
        }
        CacheUser cacheUser = new CacheUser();
        if (mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i) != null && !TextUtils.isEmpty(mList.get(i).getHgId()) && mList.get(i).getHgId().equals(CurrentUser.sHgId)) {
                    cacheUser = mList.get(i);
                    mList.remove(mList.get(i));
                }

            }
            if (mList.size() >= 10) {
                mList.removeLast();
            }
        }

        // Copies the current session fields into the entry before it is moved to the front.
        cacheUser.setLatestUserAgreement(CurrentUser.sLatestUserAgreement);
        cacheUser.setHgId(CurrentUser.sHgId);
        cacheUser.setLoginType(CurrentUser.sLoginType);
        cacheUser.setNickName(CurrentUser.sNickName);
        cacheUser.setToken(CurrentUser.sToken);
        cacheUser.setEmail(CurrentUser.sEmail);
        cacheUser.setDeviceToken(CurrentUser.sDeviceToken);
        cacheUser.setTime(getDateTime());
        mList.addFirst(cacheUser);

        JSONArray jsonArray = new JSONArray();
        for (CacheUser element : mList) {
            jsonArray.put(element.toJsonObject());
        }
        Util.PreferencesTools.addString(context, CACHE, jsonArray.toString());
    }

    public void addDeviceToken(Context context, DeviceToken deviceToken) {
        if (context == null) {
            return;
        }
        // Returns without changes when the token is null or its uid or token is empty.
        if (deviceToken == null) {
            return;
        }
        if (TextUtils.isEmpty(deviceToken.getUid())) {
            return;
        }
        if (TextUtils.isEmpty(deviceToken.getDeviceToken())) {
            return;
        }
        LogHelper.Log("addDeviceToken new uid:" + deviceToken.getUid());
        // The stored key is deleted first and written again from the full queue at the end.
        Util.PreferencesTools.remove(context, CACHE_DEVICE);

        if(!mListDevice.isEmpty()){
            // Removes any earlier token for the same uid, so each uid keeps only its latest.
            // ConcurrentLinkedQueue iterators allow removal during iteration without
            // ConcurrentModificationException.
            for (DeviceToken element : mListDevice) {
                if (element == null) {
                    continue;
                }
                if(TextUtils.isEmpty(element.getUid())){
                    continue;
                }
                if(element.getUid().equals(deviceToken.getUid())){
                    mListDevice.remove(element);
                    LogHelper.Log("addDeviceToken remove old:" + element.getUid());
                }
            }
        }

        // remove() takes the head, which is the oldest token. With 50 entries and a new uid, one
        // is evicted and the new token is appended, giving 50 again. If the uid was already
        // present, the earlier removal lowers the size, so nothing is evicted.
        if(mListDevice.size() >= 50){
            mListDevice.remove();
        }

        mListDevice.add(deviceToken);

        JSONArray jsonArray = new JSONArray();
        for (DeviceToken element : mListDevice) {
            jsonArray.put(element.toJsonObject());
        }
        Util.PreferencesTools.addString(context, CACHE_DEVICE, jsonArray.toString());
    }

    /**
     * Touches only the account history; guest data, device tokens and the current and silent
     * snapshots stay as they are.
     */
    public void cleanUser(Context context) {
        if (context == null) {
            return;
        }
        // All entries are removed from memory, and the stored history key is deleted.
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }

        Util.PreferencesTools.remove(context, CACHE);
    }

    public String getDeviceToken(Context context, String deviceUid) {
        // Context is not used; lookup is a linear scan of the in-memory queue.
        if (TextUtils.isEmpty(deviceUid)) {
            return "";
        }
        String deviceToken = "";
        if(!mListDevice.isEmpty()){
            for (DeviceToken element : mListDevice) {
                if (TextUtils.isEmpty(deviceUid)) {
                    continue;
                }
                if (element == null) {
                    continue;
                }
                if(TextUtils.isEmpty(element.getUid())){
                    continue;
                }
                // If more than one entry matched, the last one seen would win; with no match the
                // result stays "".
                if(deviceUid.equals(element.getUid())){
                    deviceToken = element.getDeviceToken();
                }
            }
        }
        return deviceToken;
    }

    /**
     * Sets the flag in memory through SDKConst.isLogin and also persists it.
     */
    public void setLoginFlag(Context context, boolean enableAutoLogin) {
        if (context == null) {
            return;
        }
        SDKConst.isLogin = enableAutoLogin;
        SharedPreferences preferences = context.getSharedPreferences("sp_gf_auto_account", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("last_login_flag", enableAutoLogin);
        editor.apply();
    }

    public boolean getLoginFlag(Context context) {
        if (context == null) {
            // Reads only the persisted value, default false, not SDKConst.isLogin.
            return false;
        }
        SharedPreferences preferences = context.getSharedPreferences("sp_gf_auto_account", Context.MODE_PRIVATE);
        return preferences.getBoolean("last_login_flag", false);
    }

    /**
     * 获取自动登陆的用户账号
     *
     * @param context Activity
     */
    public void getSilentAccount(Context context) {
        // Defaults are "" for strings, true for the agreement flag and -1 for login type. These
        // match what resetSilentAccount writes, so a reset account and one never saved read the
        // same.
        if (context == null) {
            return;
        }
        SharedPreferences sPreference = context.getSharedPreferences("sp_gf_silent_account", Context.MODE_PRIVATE);
        SilentAccount.sGuestToken = sPreference.getString("silent_account_guest_token", "");
        SilentAccount.sCode = sPreference.getString("silent_account_code", "");
        SilentAccount.sUid = sPreference.getString("silent_account_uid", "");
        SilentAccount.sNickName = sPreference.getString("silent_account_nick_name", "");
        SilentAccount.sDeleteRequestTs = sPreference.getString("silent_account_delete_re", "");
        SilentAccount.sDeleteCommitTs = sPreference.getString("silent_account_delete_com", "");
        SilentAccount.sToken = sPreference.getString("silent_account_token", "");
        SilentAccount.sHgId = sPreference.getString("silent_account_hg_id", "");
        SilentAccount.sDeviceToken = sPreference.getString("silent_account_device_token", "");
        SilentAccount.sEmail = sPreference.getString("silent_account_email", "");
        SilentAccount.sLatestUserAgreement = sPreference.getBoolean("silent_account_agreement", true);
        SilentAccount.sTime = sPreference.getString("silent_account_time", "");
        SilentAccount.sLoginType = sPreference.getInt("silent_account_login_type", -1);
    }

    /**
     * 将当前账号信息缓存为自动登陆账号
     *
     * @param context Activity
     */
    public void setSilentAccount(Context context) {
        // Takes every value from the CurrentUser statics, so those must already hold the session
        // to be remembered.
        if (context == null) {
            return;
        }
        SharedPreferences sPreference = context.getSharedPreferences("sp_gf_silent_account", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sPreference.edit();
        editor.putString("silent_account_guest_token", CurrentUser.sGuestToken);
        editor.putString("silent_account_code", CurrentUser.sCode);
        editor.putString("silent_account_uid", CurrentUser.sUid);
        editor.putString("silent_account_delete_re", CurrentUser.sDeleteRequestTs);
        editor.putString("silent_account_delete_com", CurrentUser.sDeleteCommitTs);
        editor.putString("silent_account_token", CurrentUser.sToken);
        editor.putString("silent_account_nick_name", CurrentUser.sNickName);
        editor.putString("silent_account_hg_id", CurrentUser.sHgId);
        editor.putString("silent_account_device_token", CurrentUser.sDeviceToken);
        editor.putString("silent_account_email", CurrentUser.sEmail);
        editor.putBoolean("silent_account_agreement", CurrentUser.sLatestUserAgreement);
        editor.putString("silent_account_time", CurrentUser.sTime);
        editor.putInt("silent_account_login_type", CurrentUser.sLoginType);
        editor.apply();
    }

    /**
     * 将自动登陆的账号信息置空
     *
     * @param context Activity
     */
    public void resetSilentAccount(Context context) {
        // Writes the default values instead of removing keys, leaving every key present.
        if (context == null) {
            return;
        }
        SharedPreferences sPreference = context.getSharedPreferences("sp_gf_silent_account", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sPreference.edit();
        editor.putString("silent_account_guest_token", "");
        editor.putString("silent_account_code", "");
        editor.putString("silent_account_uid", "");
        editor.putString("silent_account_delete_re", "");
        editor.putString("silent_account_delete_com", "");
        editor.putString("silent_account_nick_name", "");
        editor.putString("silent_account_token", "");
        editor.putString("silent_account_hg_id", "");
        editor.putString("silent_account_device_token", "");
        editor.putString("silent_account_email", "");
        editor.putBoolean("silent_account_agreement", true);
        editor.putString("silent_account_time", "");
        editor.putInt("silent_account_login_type", -1);
        editor.apply();
    }

    /**
     * 将当前的登陆账号信息保存起来
     *
     * @param context Activity
     */
    public void addCurrentUser(Context context) {
        // The order is: clear the silent snapshot, save the current snapshot, then copy the same
        // CurrentUser values into the silent slot. Afterwards both files hold identical data.
        if (context == null) {
            return;
        }
        resetSilentAccount(context);
        SharedPreferences sPreference = context.getSharedPreferences("sp_gf_current_account", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sPreference.edit();
        editor.putString("current_user_guest_token", CurrentUser.sGuestToken);
        editor.putString("current_user_code", CurrentUser.sCode);
        editor.putString("current_user_uid", CurrentUser.sUid);
        editor.putString("current_user_nick_name", CurrentUser.sNickName);
        editor.putString("current_user_delete_re", CurrentUser.sDeleteRequestTs);
        editor.putString("current_user_delete_com", CurrentUser.sDeleteCommitTs);
        editor.putString("current_user_token", CurrentUser.sToken);
        editor.putString("current_user_hg_id", CurrentUser.sHgId);
        editor.putString("current_user_device_token", CurrentUser.sDeviceToken);
        editor.putString("current_user_email", CurrentUser.sEmail);
        editor.putBoolean("current_user_agreement", CurrentUser.sLatestUserAgreement);
        editor.putString("current_user_time", CurrentUser.sTime);
        editor.putInt("current_user_login_type", CurrentUser.sLoginType);
        editor.apply();
        setSilentAccount(context);
    }

    /**
     * 从本地缓存初始化当前登陆账号的信息
     *
     * @param context Activity
     */
    public void initCurrentUser(Context context) {
        // Any key not yet stored falls back to its default, for example login type -1 and
        // agreement true.
        if (context == null) {
            return;
        }
        SharedPreferences sPreference = context.getSharedPreferences("sp_gf_current_account", Context.MODE_PRIVATE);
        CurrentUser.sGuestToken = sPreference.getString("current_user_guest_token", "");
        CurrentUser.sCode = sPreference.getString("current_user_code", "");
        CurrentUser.sNickName = sPreference.getString("current_user_nick_name", "");
        CurrentUser.sUid = sPreference.getString("current_user_uid", "");
        CurrentUser.sDeleteRequestTs = sPreference.getString("current_user_delete_re", "");
        CurrentUser.sDeleteCommitTs = sPreference.getString("current_user_delete_com", "");
        CurrentUser.sToken = sPreference.getString("current_user_token", "");
        CurrentUser.sHgId = sPreference.getString("current_user_hg_id", "");
        CurrentUser.sDeviceToken = sPreference.getString("current_user_device_token", "");
        CurrentUser.sEmail = sPreference.getString("current_user_email", "");
        CurrentUser.sLatestUserAgreement = sPreference.getBoolean("current_user_agreement", true);
        CurrentUser.sTime = sPreference.getString("current_user_time", "");
        CurrentUser.sLoginType = sPreference.getInt("current_user_login_type", -1);
    }

    /**
     * 根据位置信息删除信息
     *
     * @param context Activity
     * @param index   信息所在的位置，0开始
     */
    public void removeUser(Context context, int index) {
        // index is 0-based and refers to the list as returned by getCacheUserInfo. On a non-empty
        // list, LinkedList.remove throws IndexOutOfBoundsException for an index outside 0..size-1.
        // On an empty list nothing is removed, but CACHE is still rewritten as "[]".
        if (context == null) {
            return;
        }
        if (mList.size() > 0) {
            mList.remove(index);
        }
        JSONArray jsonArray = new JSONArray();
        for (CacheUser element : mList) {
            jsonArray.put(element.toJsonObject());
        }
        Util.PreferencesTools.addString(context, CACHE, jsonArray.toString());
    }

    /**
     * 根据token删除信息
     *
     * @param context Activity
     */
    public void removeUserByToken(Context context, String token) {
        if (context == null) {
            return;
        }
        // Entries whose token equals the given one are removed. An empty or null token removes
        // nothing, but the list is still saved.
        if (!TextUtils.isEmpty(token)) {
            for (int i = 0; i < mList.size(); i++) {
                if (!TextUtils.isEmpty(token)) {
                    if (mList.get(i) != null && token.equals(mList.get(i).getToken())) {
                        mList.remove(i);
                    }
                }
            }

        }
        // The list is re-serialized and saved even when nothing was removed.
        JSONArray jsonArray = new JSONArray();
        for (CacheUser element : mList) {
            jsonArray.put(element.toJsonObject());
        }
        Util.PreferencesTools.addString(context, CACHE, jsonArray.toString());
    }

}

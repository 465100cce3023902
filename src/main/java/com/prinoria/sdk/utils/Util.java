/*
 * Shared static helpers for the SDK: input checks through precompiled patterns, sizes scaled to
 * the screen, parsing of status/msg/data response JSON, a private SharedPreferences file, and
 * relative login-time text. Most of the rest builds a dialog fragment, packs its settings into a
 * Bundle, attaches the result callback and hands it to add(). add() casts the context to Activity,
 * so every launcher that goes through it needs an Activity context. The only mutable static state
 * is the last-click timestamp, which isFastClick reads and writes under the class lock.
 */
package com.prinoria.sdk.utils;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.base.ui.IntegrityTokenDialog;
import com.prinoria.sdk.base.ui.TipFragment;
import com.prinoria.sdk.base.ui.ToastFragment;
import com.prinoria.sdk.base.ui.UserAgreementDialog;
import com.prinoria.sdk.base.ui.WelcomeFragment;
import com.prinoria.sdk.callback.FragmentResultCallback;
import com.prinoria.sdk.module.login.ui.DeleteRoleTipsFragment;
import com.prinoria.sdk.module.login.ui.EmailVerifyFragment;
import com.prinoria.sdk.module.login.ui.ProtocolPromptFragment;
import com.prinoria.sdk.module.login.ui.ProtocolRetentionFragment;
import com.prinoria.sdk.module.login.bean.UserInfo;
import com.prinoria.sdk.module.pay.ui.PaySuccessTipsFragment;
import com.prinoria.sdk.module.usercenter.ui.ChangeBindEmailFragment;
import com.prinoria.sdk.module.usercenter.ui.DeleteAccountProtocolFragment;
import com.prinoria.sdk.module.usercenter.ui.DeleteAccountResultFragment;
import com.prinoria.sdk.statistic.EventPageTracker;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 工具类
 */
public class Util {

    /**
     * Milliseconds.
     */
    private static final long MIN_CLICK_DELAY_TIME = 500;
    /**
     * Starts at 0, so the first isFastClick call measures against the epoch and returns true.
     */
    private static long mLastClickTime = 0;
    /**
     * Keys read by getResponseFromJson; the has() check there uses the literal "data", which
     * equals DATA.
     */
    private static String STATUS = "status";
    private static String MSG = "msg";
    private static String DATA = "data";

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    // 6 digits, as the code fields' length filter and number keyboard allow.
    private static final Pattern VERIFY_CODE = Pattern.compile("^\\d{6}$");
    // 8-30 characters with both letters and numbers, as getGfSdkDigitPassword tells the user.
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d).{8,30}$");

    /**
     * Filled only by getResponseFromJson, which writes the package-private fields directly;
     * outside the package the fields are read-only through the getters.
     */
    public static class ResponseData {
        String data;

        public String getData() {
            return data;
        }

        String msg;

        public String getMsg() {
            return msg;
        }

        int status;

        public int getStatus() {
            return status;
        }
    }

    /**
     * SharedPreferences of the SDK's own settings.
     */
    public static class PreferencesTools {
        /**
         * All PreferencesTools methods read and write this one private preferences file.
         */
        private static final String NAME = "sp_gf_sdk";

        private static SharedPreferences get(Context context) {
            return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }

        /**
         * A missing key yields an empty string, never null from the default.
         */
        public static String getString(Context context, String key) {
            return get(context).getString(key, "");
        }

        /**
         * apply() updates the in-memory map at once and writes to disk in the background, so a
         * getString right after sees the new value.
         */
        public static void addString(Context context, String key, String value) {
            get(context).edit().putString(key, value).apply();
        }

        public static void remove(Context context, String key) {
            get(context).edit().remove(key).apply();
        }

        public static boolean getBoolean(Context context, String key, boolean defValue) {
            return get(context).getBoolean(key, defValue);
        }

        /**
         * Same asynchronous apply as addString.
         */
        public static void addBool(Context context, String key, boolean value) {
            get(context).edit().putBoolean(key, value).apply();
        }
    }

    /**
     * Shows the message as a ToastFragment on the activity for two seconds.
     */
    public static void ToastMessage(Context context, String msg) {
        ToastFragment toastFragment = new ToastFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        toastFragment.setArguments(bundle);
        // FragmentTransaction.add does not replace an earlier fragment with the same tag, so each
        // call adds another toast.
        add(context, toastFragment, "toast_fragment");
    }

    /**
     * Scales a length given for a 1920 px wide layout to the long side of the screen, as
     * BaseFragment.calPxByScreenWidth does.
     */
    public static int calPxByScreenWidth(Context context, float screenWidthPixel) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Float division before scaling, then truncation: 960 on a 2400x1080 screen gives 960 /
        // 1920 * 2400 = 1200. Using the long side makes the result the same in portrait and
        // landscape.
        return (int) (screenWidthPixel / 1920 * Math.max(dm.widthPixels, dm.heightPixels));
    }

    // 按屏幕长边相对850的比例换算字号
    public static int sp2Pixel(Context context, float spValue) {
        final float UI_WEIGHT = 850.0f;
        int max = Math.max(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
        // Example: 17 on a screen whose long side is 1700 px gives 17 / 850 * 1700 = 34 px,
        // truncated toward zero.
        return (int) (spValue / UI_WEIGHT * max);
    }

    /**
     * 按比例获取屏宽
     */
    public static int getWidth(Context context, double ratio) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Uses the current width, so the result changes with orientation; 1080 * 0.5 gives 540.
        return (int) (dm.widthPixels * ratio);
    }

    /**
     * 按比例获取屏高
     */
    public static int getHeight(Context context, double ratio) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Same truncation as getWidth, applied to the current screen height.
        return (int) (dm.heightPixels * ratio);
    }

    /**
     * radius is in pixels and color is an ARGB int.
     */
    public static GradientDrawable getButtonImg(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * Returns null for malformed JSON or when status or msg is missing. data stays null when
     * absent.
     */
    public static ResponseData getResponseFromJson(String userJsonStr) {
        JSONObject info = null;
        ResponseData responseData = null;
        // Any JSONException, whether from malformed text, a missing or non-int status or a missing
        // msg, discards the partly filled object and returns null.
        try {
            info = new JSONObject(userJsonStr);
            responseData = new ResponseData();
            responseData.status = info.getInt(STATUS);
            responseData.msg = info.getString(MSG);
            // data is optional, so it is checked with has() first; without the check getString
            // would throw and the whole response would be rejected.
            if (info.has("data")) {
                responseData.data = info.getString(DATA);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return responseData;
    }

    /**
     * The device locale as language-COUNTRY, e.g. "zh-TW" or "en-US".
     */
    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // The locale has no country for a bare language, so the result can end in a dash, e.g.
        // "en-".
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * Formats a server timestamp in milliseconds.
     */
    public static String formatData(String pattern, long timestamp) {
        // Uses the default locale and time zone; an invalid pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timestamp));
    }

    public static boolean isEmail(String email) {
        // Null or empty input is rejected before the pattern runs.
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }

    public static boolean isVerifyCode(String code) {
        // Only exactly six digits pass, e.g. "012345"; "12345" and "1234567" fail.
        return !TextUtils.isEmpty(code) && VERIFY_CODE.matcher(code).matches();
    }

    public static boolean isPassWord(String password) {
        // "abc12345" passes (8 characters, a letter and a digit); "abcdefgh" and "12345678" fail
        // for lacking one kind.
        return !TextUtils.isEmpty(password) && PASSWORD.matcher(password).matches();
    }

    /**
     * True while no account is cached, so the email login screen opens instead of quick login.
     */
    public static boolean isFirstLogin() {
        // Depends on UserInfo's cached account count; any cached account makes this false.
        return UserInfo.getInstance().getCacheUserSize() == 0;
    }

    /**
     * Returns true when more than 500 ms have passed since the previous call. The timestamp
     * updates on every call, so a run of fast taps keeps returning false.
     */
    public synchronized static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        // Taps at 1000, 1300 and 1700 ms give true (first call), false, and false, because each
        // call moves the reference time. A tap at 2300 then gives true.
        boolean isFastClick = (curClickTime - mLastClickTime) > MIN_CLICK_DELAY_TIME;
        mLastClickTime = curClickTime;
        return isFastClick;
    }

    /**
     * How long ago a cached login was, from its "yyyy/MM/dd HH:mm" time: just now, minutes, hours,
     * days, or more than seven days.
     */
    public static String countLoginTime(Context context, String time) {
        long loginTime;
        try {
            // Parsed in the default locale and time zone; text that does not fit the pattern is
            // returned as given.
            loginTime = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return time;
        }
        // Whole minutes, truncated. 150 minutes falls in the hour branch and gives 150 / 60 = 2
        // plus the hour suffix. Exactly 10080 minutes (seven days) still counts as 7 days; 10081
        // gives the long-ago text. A time in the future gives a negative value, which takes the
        // just-now branch.
        long minutes = (System.currentTimeMillis() - loginTime) / 60000L;
        if (minutes < 1) {
            return Local.getInstance().getGfSdkLoginFewSecond();
        } else if (minutes < 60) {
            return minutes + Local.getInstance().getGfSdkLoginFewMinute();
        } else if (minutes < 24 * 60) {
            return minutes / 60 + Local.getInstance().getGfSdkLoginFewHour();
        } else if (minutes <= 7 * 24 * 60) {
            return minutes / (24 * 60) + Local.getInstance().getGfSdkLoginFewDay();
        }
        return Local.getInstance().getGfSdkLoginFewLongDay();
    }

    private static void add(Context context, DialogFragment fragment, String tag) {
        // The cast throws ClassCastException for a non-Activity context.
        FragmentTransaction ft = ((Activity) context).getFragmentManager().beginTransaction();
        ft.add(fragment, tag);
        // Allows the add after the activity saved its state instead of throwing. The commit is
        // queued on the main thread, so the fragment is not yet in the manager when this returns.
        ft.commitAllowingStateLoss();
    }

    /**
     * TipFragment: icon 0 none, 1 info, 2 question; double shows two buttons; background true
     * leaves the outside undimmed.
     */
    private static void showTipFragment(Context context, String title, String content, int icon,
                                        boolean isDouble, boolean isBackGround, boolean isPrompt,
                                        boolean isClear, String page, FragmentResultCallback callback) {
        // TipFragment reads these argument keys; prompt and clear are fixed by each public wrapper
        // below.
        TipFragment tipFragment = new TipFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putInt("icon", icon);
        bundle.putBoolean("double", isDouble);
        bundle.putBoolean("background", isBackGround);
        bundle.putBoolean("prompt", isPrompt);
        bundle.putBoolean("clear", isClear);
        // Names the page under which EventPageTracker records this dialog.
        bundle.putString(EventPageTracker.KEY_CURRENT_PAGE, page);
        tipFragment.setArguments(bundle);
        tipFragment.setFragmentResultCallback(callback);
        add(context, tipFragment, "tip_fragment");
    }

    public static void showTips(Context context, String title, String content, int icon, boolean isDouble,
                                boolean isBackGround, FragmentResultCallback callback) {
        // Plain tip with neither prompt nor clear set and an unknown page name.
        showTipFragment(context, title, content, icon, isDouble, isBackGround, false, false,
                EventPageTracker.PAGE_UNKNOWN, callback);
    }

    public static void showBanAccountTips(Context context, String title, String content, int icon, boolean isDouble,
                                          boolean isBackGround, FragmentResultCallback callback) {
        // This wrapper and the three that follow differ from showTips only in the page name
        // recorded.
        showTipFragment(context, title, content, icon, isDouble, isBackGround, false, false,
                EventPageTracker.PAGE_BAN_SHOW, callback);
    }

    public static void showDeviceDeletionCheckTips(Context context, String title, String content, int icon,
                                                   boolean isDouble, boolean isBackGround,
                                                   FragmentResultCallback callback) {
        // Recorded under the device deletion check page.
        showTipFragment(context, title, content, icon, isDouble, isBackGround, false, false,
                EventPageTracker.PAGE_DEVICE_DETETION_CHECK, callback);
    }

    public static void showPayCheckFailedTips(Context context, String title, String content, int icon,
                                              boolean isDouble, boolean isBackGround,
                                              FragmentResultCallback callback) {
        // Recorded under the pay check failed page.
        showTipFragment(context, title, content, icon, isDouble, isBackGround, false, false,
                EventPageTracker.PAGE_PAY_CHECK_FAILED, callback);
    }

    public static void showPayQueryFailedTips(Context context, String title, String content, int icon,
                                              boolean isDouble, boolean isBackGround,
                                              FragmentResultCallback callback) {
        // Recorded under the pay query failed page.
        showTipFragment(context, title, content, icon, isDouble, isBackGround, false, false,
                EventPageTracker.PAGE_PAY_QUERY_FAIL, callback);
    }

    /**
     * Two-button tip whose right button reads "clear".
     */
    public static void showCleanTips(Context context, String title, String content, boolean isDouble,
                                     boolean isBackGround, FragmentResultCallback callback) {
        // No icon, and clear set true.
        showTipFragment(context, title, content, 0, isDouble, isBackGround, false, true,
                EventPageTracker.PAGE_CACHE_CLEAR, callback);
    }

    /**
     * Account pending deletion during login.
     */
    public static void showDeleteAccountTips(Context context, String title, String content, boolean isBackGround,
                                             FragmentResultCallback callback) {
        // Always the info icon and two buttons.
        showTipFragment(context, title, content, 1, true, isBackGround, false, false,
                EventPageTracker.PAGE_PASS_DELETION_SHOW, callback);
    }

    /**
     * Game role pending deletion.
     */
    public static void showDeleteRoleTips(Context context, String title, String content, boolean isBackGround,
                                          FragmentResultCallback callback) {
        // A separate fragment type that takes only title, content and background, with no icon or
        // button options.
        DeleteRoleTipsFragment fragment = new DeleteRoleTipsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putBoolean("background", isBackGround);
        bundle.putString(EventPageTracker.KEY_CURRENT_PAGE, EventPageTracker.PAGE_GAME_DELETION_SHOW);
        fragment.setArguments(bundle);
        fragment.setFragmentResultCallback(callback);
        add(context, fragment, "delete_role_tips_fragment");
    }

    public static void showWelcomeView(Context context, String title) {
        WelcomeFragment fragment = new WelcomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        // Takes only a title; no result callback is attached.
        add(context, fragment, "welcome_fragment");
    }

    public static void GuestTokenErrorFragment(Context context, FragmentResultCallback callback) {
        // The class name is written out in full because no import is declared for it.
        com.prinoria.sdk.module.login.ui.GuestTokenErrorFragment fragment =
                new com.prinoria.sdk.module.login.ui.GuestTokenErrorFragment();
        fragment.setFragmentResultCallback(callback);
        add(context, fragment, "guest_token_error_fragment");
    }

    /**
     * The agreement prompt: auto is the automatic-login path, update the updated-terms variant,
     * background leaves the outside undimmed.
     */
    public static void ProtocolPromptFragment(Context context, boolean isAuto, boolean isUpdate, boolean isBackGround,
                                              FragmentResultCallback callback) {
        // The three flags go into the Bundle under auto, update and background.
        ProtocolPromptFragment fragment = new ProtocolPromptFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("auto", isAuto);
        bundle.putBoolean("update", isUpdate);
        bundle.putBoolean("background", isBackGround);
        fragment.setArguments(bundle);
        fragment.setFragmentResultCallback(callback);
        add(context, fragment, "protocol_prompt_fragment");
    }

    public static void showProtocolRetentionFragment(Context context, FragmentResultCallback callback) {
        ProtocolRetentionFragment fragment = new ProtocolRetentionFragment();
        fragment.setFragmentResultCallback(callback);
        add(context, fragment, "protocol_retention_fragment");
    }

    /**
     * Opens the agreement text in its web view dialog.
     */
    public static void showAgreementFragment(Context context, String title, String url) {
        // Unlike the other launchers, this one shows the dialog itself instead of going through
        // add(), so no fragment tag is used.
        new UserAgreementDialog(context, title, url).show();
    }

    public static void showIntegrityTokenTips(Context context, int status, FragmentResultCallback callback) {
        // The status value is passed to the dialog unchanged in its arguments.
        IntegrityTokenDialog dialog = new IntegrityTokenDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        dialog.setArguments(bundle);
        dialog.setFragmentResultCallback(callback);
        add(context, dialog, "integrity_token_dialog");
    }

    /**
     * type 2 checks the email, 5 verifies the device.
     */
    public static void showEmailVerifyFragment(Context context, int type, FragmentResultCallback callback) {
        // The type value goes into the arguments unchanged; see the method comment for its
        // meaning.
        EmailVerifyFragment fragment = new EmailVerifyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        fragment.setFragmentResultCallback(callback);
        add(context, fragment, "email_verify_fragment");
    }

    /**
     * The new email and its code for an account that has one already (account management's
     * change of the bound email).
     */
    public static void showBindEmail(Context context, FragmentResultCallback callback) {
        ChangeBindEmailFragment fragment = new ChangeBindEmailFragment();
        // This fragment receives its callback through setCallback, not setFragmentResultCallback
        // like the others.
        fragment.setCallback(callback);
        add(context, fragment, "change_bind_email_fragment");
    }

    public static void showDeleteAccountProtocolTips(Context context, FragmentResultCallback callback) {
        DeleteAccountProtocolFragment fragment = new DeleteAccountProtocolFragment();
        fragment.setFragmentResultCallback(callback);
        add(context, fragment, "delete_account_protocol_fragment");
    }

    public static void showDeleteAccountResultDialog(Context context, String content) {
        // Shows only the content text; no result callback is attached.
        DeleteAccountResultFragment fragment = new DeleteAccountResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        fragment.setArguments(bundle);
        add(context, fragment, "delete_account_result_fragment");
    }

    public static void showHasPaidTips(Context context, FragmentResultCallback callback) {
        // No arguments are set on this fragment.
        PaySuccessTipsFragment fragment = new PaySuccessTipsFragment();
        fragment.setFragmentResultCallback(callback);
        add(context, fragment, "pay_success_tips_fragment");
    }
}

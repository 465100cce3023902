/*
 * Lazy singleton behind the AppsFlyer plugin classes. initSDKWhenAppCreate must run first: it
 * starts AppsFlyer with the key from the U8 SDK params and keeps the Firebase Analytics handle.
 * setData then picks a branch by type code. Type 38 logs a custom event to both AppsFlyer and
 * Firebase. The enter-game code reports the FCM push token to EventLog. The env code asks for
 * notification permission and fetches the token. The language code keeps one FCM topic
 * subscription in step with the game language, and SharedPreferences remember it between launches.
 */
package com.hg.sdk;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.quadavio.eventlog.EventLog;
import com.u8.sdk.CommonUtil;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AppsFlyerSDK {
    private static final String TAG = "HG_AppsFlyer";
    /**
     * Filled from the AppsFlyer_AppKey SDK param in initSDKWhenAppCreate; stays empty if the
     * params are missing.
     */
    private String appKey = "";

    private static AppsFlyerSDK instance;
    private final static int U8_SET_DATA_TAG_ENTER_GAME = 10;
    private final static int U8_SET_DATA_TAG_GLOBAL_ENV = 2000;
    private final static int U8_SET_DATA_TAG_GLOBAL_LANGUAGE = 2001;
    /**
     * Request code passed to requestPermissions so a permission-result handler can tell this
     * request apart.
     */
    private static final int REQUEST_NOTIFICATION_PERMISSION = 1001;

    /**
     * Preferences file and key that remember which language topic is subscribed, so a later
     * language change can unsubscribe it.
     */
    private static final String HG_PUSH_PREFS = "hg_push_prefs";
    private static final String LOCAL_LANGUAGE = "local_language";

    public static AppsFlyerSDK getInstance() {
        if (instance == null) {
            instance = new AppsFlyerSDK();
        }

        return instance;
    }

    /**
     * Static and null until initSDKWhenAppCreate reaches its last step, which is why setData
     * checks it before logging to Firebase.
     */
    private static FirebaseAnalytics mFireBase;


    /**
     * Any exception is printed and swallowed. If it happens before the Firebase step, AppsFlyer
     * may be half set up and mFireBase stays null.
     */
    public void initSDKWhenAppCreate(Context context) {
        Log.d(TAG, "init sdk when app create");
        try {
            SDKParams sdkParams = U8SDK.getInstance().getSDKParams();
            if (sdkParams == null) {
                Log.e(TAG, "AppsFlyerSDK params not found");
            } else {
                appKey = sdkParams.getString("AppsFlyer_AppKey");
                Log.d(TAG, "get #appKey=" + appKey);
                AppsFlyerLib.getInstance().setDebugLog(true);
                // No conversion listener is registered (null); init must precede start.
                AppsFlyerLib.getInstance().init(appKey, null, context);
                AppsFlyerLib.getInstance().start(context);
                mFireBase = FirebaseAnalytics.getInstance(context);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Only logs; all real setup happens in initSDKWhenAppCreate.
     */
    public void initWhenActivityCreate() {
        Log.d(TAG, "init sdk when activity create");
    }

    public void setData(int type, String s) {
        // s must be a JSON object with a required eventName and an optional eventData string that
        // itself holds JSON. Example: {"eventName":"lv","eventData":"{\"level\":5,\"map\":\"a\"}"}
        // logs lv with values level=5 and map=a to both services.
        if (type == 38) {
            try {
                //get eventName and eventData from #s
                JSONObject jsonParam = new JSONObject(s);
                String eventName = jsonParam.getString("eventName");
                // optString returns an empty string when eventData is absent, so the parsing block
                // below is skipped and the event is logged with no values.
                String eventData = jsonParam.optString("eventData");
                Log.d(TAG, "get #eventName=" + eventName + ", #eventData=" + eventData);
                Map<String, Object> eventValues = new HashMap<>();
                Bundle params = new Bundle();
                if (eventData != null && !eventData.equalsIgnoreCase("")) {
                    JSONObject jsonData = new JSONObject(eventData);
                    Iterator<?> it = jsonData.keys();
                    while (it.hasNext()) {
                        String key = it.next().toString();
                        // eventValues gets every value as parsed, but the Bundle takes only String
                        // and Integer. Doubles, longs, booleans and nested objects therefore reach
                        // AppsFlyer but not Firebase.
                        eventValues.put(key, jsonData.get(key));
                        Object val = jsonData.get(key);
                        if (val instanceof String) {
                            params.putString(key, (String) val);
                        } else if (val instanceof Integer) {
                            params.putInt(key, (int) val);
                        }
                    }
                }
                AppsFlyerLib.getInstance().logEvent(U8SDK.getInstance().getContext(), eventName, eventValues);
                if (mFireBase != null) {
                    mFireBase.logEvent(eventName, params);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }else if (type == U8_SET_DATA_TAG_ENTER_GAME) {//进入游戏
            // Fetched now and captured as final for the asynchronous callback, which checks it for
            // null.
            final EventLog eventLog = EventLog.getAppInstance();
            // Token retrieval is asynchronous; only a successful, non-empty token becomes a
            // push_token_info event with a push_token field.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> task) {
                    if (!task.isSuccessful()) {
                        Log.d("HGPUSH", "FCM TOKEN GET ERROR");
                        return;
                    } else {
                        String token = task.getResult();
                        Log.d("HGPUSH", "Fetching FCM registration token succeeded with #token=" + token);
                        if (!TextUtils.isEmpty(token) && eventLog != null)
                        {
                            Map<String, Object> extra = new HashMap<>();
                            extra.put("push_token", token);
                            eventLog.event("push_token_info", extra);
                        }

                    }

                }
            });

        }else if(type== U8_SET_DATA_TAG_GLOBAL_ENV){
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip
            // the request. The request does not block, and the token fetch below runs either way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (U8SDK.getInstance().getContext().checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    // requestPermissions is an Activity method, so U8SDK's getContext must return
                    // an Activity for this line to compile.
                    U8SDK.getInstance().getContext().requestPermissions(
                            new String[]{Manifest.permission.POST_NOTIFICATIONS},
                            REQUEST_NOTIFICATION_PERMISSION);
                }
            }

            // This fetch only logs the token; unlike the enter-game branch, it sends nothing to
            // EventLog.
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            if (!task.isSuccessful()) {
                                Log.d("HGPUSH", "FCM TOKEN GET ERROR");
                                return;
                            }

                            // Get new FCM registration token
                            String token = task.getResult();

                            Log.d("HGPUSH", "token is " + token);
                        }
                    });

        }else if (type== U8_SET_DATA_TAG_GLOBAL_LANGUAGE){

            try {
                // Expects s like {"language":"en"}; the language value is used as is as the FCM
                // topic name.
                JSONObject json =new JSONObject(s);

                String language =  json.getString("language");
                SharedPreferences prefs = U8SDK.getInstance().getContext().getSharedPreferences(HG_PUSH_PREFS, Context.MODE_PRIVATE);

                String localLanguage = null;

                if (prefs != null) {
                localLanguage = prefs.getString(LOCAL_LANGUAGE, "");

                }

                // An empty or missing stored value means no topic has been subscribed yet, so
                // subscribe and remember the language.
                if(TextUtils.isEmpty(localLanguage)){

                    FirebaseMessaging.getInstance().subscribeToTopic(language);
                    if(prefs != null)
                    prefs.edit().putString(LOCAL_LANGUAGE,language).apply();
                }else {
                    // Reached only when prefs returned a non-empty value, so prefs is non-null
                    // here. Example: stored "en" and new "ja" leads to unsubscribe en, subscribe
                    // ja, store ja; the same language twice does nothing.
                    if(localLanguage!=null&&!localLanguage.equals(language)){
                        FirebaseMessaging.getInstance().unsubscribeFromTopic(localLanguage);
                        FirebaseMessaging.getInstance().subscribeToTopic(language);
                        prefs.edit().putString(LOCAL_LANGUAGE,language).apply();
                    }
                }

            }catch (Exception e){
                // Bad JSON or a missing language key ends up here and only logs.
                Log.e(TAG,"forward setData with #error = "+CommonUtil.parseExceptionInfo(e));
            }

        }
        else {
            Log.e(TAG, "unsupported type of setData");
        }
    }
}

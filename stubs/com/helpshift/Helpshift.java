/*
 * Stand-in for the Helpshift SDK (customer service; an AAR that no registry serves as a jar).
 * install checks the OS (API 21 or newer, else UnsupportedOSVersionException) and needs an app id
 * and a domain. It keeps the logged-in user (login/logout) and an unread count of support replies
 * per user (agentReply adds one: what the support side does). requestUnreadMessageCount raises
 * "receivedUnreadMessageCount" with {"count": Integer, "fromCache": Boolean} for the logged-in user;
 * showConversation/showFAQs start a session ("helpshiftSessionStarted"; a conversation reads the
 * user's replies) and closeSession ends it ("helpshiftSessionEnded"). Events go to the listener on
 * the main thread. Nothing happens before install.
 */
package com.helpshift;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class Helpshift {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Map<String, Integer> unread = new HashMap<>();
    private static volatile boolean installed;
    private static volatile String language;
    private static volatile String userId;
    private static volatile boolean inSession;
    private static volatile HelpshiftEventsListener listener;

    public static void install(Application application, String appId, String domain, Map<String, Object> config)
            throws UnsupportedOSVersionException {
        if (Build.VERSION.SDK_INT < 21) {
            throw new UnsupportedOSVersionException("Helpshift needs Android 5.0 (API 21) or newer");
        }
        if (application == null || appId == null || appId.isEmpty() || domain == null || domain.isEmpty()) {
            throw new IllegalArgumentException("Helpshift install needs the application, app id and domain");
        }
        installed = true;
    }

    public static void setLanguage(String lang) {
        language = lang;
    }

    public static void setHelpshiftEventsListener(HelpshiftEventsListener eventsListener) {
        listener = eventsListener;
    }

    public static void login(Map<String, String> userData) {
        if (!installed) {
            return;
        }
        String id = userData == null ? null : userData.get("userId");
        userId = id == null ? "" : id;
    }

    public static void logout() {
        userId = null;
    }

    /** A support reply to the user (what the support side does); it counts as unread until read. */
    public static synchronized void agentReply(String user) {
        Integer count = unread.get(user);
        unread.put(user, count == null ? 1 : count + 1);
    }

    public static void requestUnreadMessageCount(boolean shouldFetchFromServer) {
        if (!installed || userId == null) {
            return;
        }
        Integer count;
        synchronized (Helpshift.class) {
            count = unread.get(userId);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("count", count == null ? 0 : count);
        data.put("fromCache", !shouldFetchFromServer);
        raise("receivedUnreadMessageCount", data);
    }

    public static void showConversation(Activity activity, Map<String, Object> config) {
        if (!installed) {
            return;
        }
        if (userId != null) {
            synchronized (Helpshift.class) {
                unread.remove(userId);
            }
        }
        startSession();
    }

    public static void showFAQs(Activity activity, Map<String, Object> config) {
        if (!installed) {
            return;
        }
        startSession();
    }

    public static void closeSession() {
        if (inSession) {
            inSession = false;
            raise("helpshiftSessionEnded", new HashMap<>());
        }
    }

    private static void startSession() {
        if (!inSession) {
            inSession = true;
            raise("helpshiftSessionStarted", new HashMap<>());
        }
    }

    private static void raise(String eventName, Map<String, Object> data) {
        HelpshiftEventsListener l = listener;
        if (l != null) {
            main.post(() -> l.onEventOccurred(eventName, data));
        }
    }
}

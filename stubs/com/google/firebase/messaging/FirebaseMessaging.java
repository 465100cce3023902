/*
 * Stand-in for Firebase Cloud Messaging (an AAR that no registry serves as a jar). getToken gives
 * the app's registration token: the URL-safe Base64 of SHA-256 over "package name|installation
 * id", the installation id being a random UUID kept in the app's shared preferences
 * ("fcm_stub_installation"), so the token stays until the app's data is cleared. Without a running
 * Application the task fails. subscribeToTopic/unsubscribeFromTopic keep the app's topics in the
 * public set topics (names must match [a-zA-Z0-9-_.~%]{1,900}, else the task fails). Listeners run
 * on the main thread.
 */
package com.google.firebase.messaging;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    /** The topics the app is subscribed to. */
    public final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<>());

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<String> getToken() {
        Application app = currentApplication();
        if (app == null) {
            return Tasks.forException(new IllegalStateException("Default FirebaseApp is not initialized"));
        }
        try {
            SharedPreferences prefs = app.getSharedPreferences("fcm_stub_installation", 0);
            String installation = prefs.getString("id", null);
            if (installation == null) {
                installation = UUID.randomUUID().toString();
                prefs.edit().putString("id", installation).apply();
            }
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((app.getPackageName() + "|" + installation).getBytes(StandardCharsets.UTF_8));
            return Tasks.forResult(Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public synchronized Task<Void> subscribeToTopic(String topic) {
        if (!validTopic(topic)) {
            return Tasks.forException(new IllegalArgumentException("Invalid topic name: " + topic));
        }
        topics.add(topic);
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> unsubscribeFromTopic(String topic) {
        if (!validTopic(topic)) {
            return Tasks.forException(new IllegalArgumentException("Invalid topic name: " + topic));
        }
        topics.remove(topic);
        return Tasks.forResult(null);
    }

    private static boolean validTopic(String topic) {
        return topic != null && topic.matches("[a-zA-Z0-9-_.~%]{1,900}");
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}

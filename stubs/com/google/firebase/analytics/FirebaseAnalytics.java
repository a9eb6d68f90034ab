// Stand-in for Firebase Analytics (not served): one instance per process that keeps the user
// properties it is given. Nothing is sent anywhere.
package com.google.firebase.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public final Map<String, String> userProperties = new HashMap<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Kept in a map only; Firebase sends it to Analytics.
     */
    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }
}

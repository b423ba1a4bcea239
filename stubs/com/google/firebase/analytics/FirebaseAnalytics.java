package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Firebase analytics service (not served): records and prints the events and user
 * properties it is given.
 */
public final class FirebaseAnalytics {
    public static final List<Pair<String, Bundle>> events = new CopyOnWriteArrayList<>();
    public static final Map<String, String> userProperties = Collections.synchronizedMap(new HashMap<>());
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        events.add(Pair.create(name, params));
        System.out.println("Analytics <- " + name + " " + params);
    }

    /**
     * A null value is stored here as a map entry, whereas Firebase removes the user property when
     * given null.
     */
    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }
}

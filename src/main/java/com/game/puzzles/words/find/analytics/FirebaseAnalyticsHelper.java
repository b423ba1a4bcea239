package com.game.puzzles.words.find.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import e.a.c.c_2;
import e.a.c.d_2;

import java.util.Iterator;

/**
 * Singleton wrapper. The static send methods do nothing until getInstance has been called once,
 * because only the constructor sets the shared analytics instance.
 */
public class FirebaseAnalyticsHelper {

    private static FirebaseAnalyticsHelper sInstance;
    private Context mContext;
    private static FirebaseAnalytics mFirebaseAnalytics;


    public static FirebaseAnalyticsHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalyticsHelper(context);
            // The application context is kept rather than the caller's, so the singleton does not
            // hold on to an activity.
            sInstance.mContext = context.getApplicationContext();
        }

        return sInstance;
    }

    private FirebaseAnalyticsHelper(Context context) {

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public static void sendEvent(String event_name, String param_key) {
        // Only this overload skips an empty event name; the Bundle overloads pass any name
        // through.
        if (null != mFirebaseAnalytics && !TextUtils.isEmpty(event_name)) {
            Bundle bundle = formatBunble(param_key);
            mFirebaseAnalytics.logEvent(event_name, bundle);
        }

    }


    public static void sendEvent(String event_name, Bundle bundle) {
        if (null != mFirebaseAnalytics) {

            mFirebaseAnalytics.logEvent(event_name, bundle);
        }

    }

    public static void sendEvent(String event_name, Bundle bundle, String key, String value) {
        if (null != mFirebaseAnalytics) {
            mFirebaseAnalytics.setUserProperty(key, value);
            mFirebaseAnalytics.logEvent(event_name, bundle);
        }
    }


    /**
     * Each key's value is stored as its toString() text. Empty input or any parse failure returns
     * null, so the event is logged without parameters.
     */
    private static Bundle formatBunble(String param_key) {
        Bundle bundle = null;
        if (!TextUtils.isEmpty(param_key))
            try {
                d_2 jsonObject = new d_2(param_key);
                Iterator iterator = jsonObject.a();
                bundle = new Bundle();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    String value = jsonObject.c(key).toString();
                    bundle.putString(key, value);
                }
            } catch (c_2 e) {
                e.printStackTrace();
                bundle = null;
            } catch (Exception e) {
                bundle = null;
            }
        return bundle;
    }

}

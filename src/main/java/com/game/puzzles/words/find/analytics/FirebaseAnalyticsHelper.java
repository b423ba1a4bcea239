/*
 * Wraps Firebase Analytics behind static calls. getInstance must run first, because it stores the
 * FirebaseAnalytics object in a static field; until then every sendEvent overload silently does
 * nothing. The String overload turns JSON object text into a Bundle of string values before
 * logging. The Bundle overloads pass the caller's Bundle through unchanged, and one of them sets a
 * user property first.
 */
package com.game.puzzles.words.find.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseAnalyticsHelper {

    private static FirebaseAnalyticsHelper sInstance;
    private Context mContext;
    private static FirebaseAnalytics mFirebaseAnalytics;


    /**
     * Builds the instance on the first call only; later calls ignore their context argument and
     * return the stored instance.
     */
    public static FirebaseAnalyticsHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalyticsHelper(context);
            sInstance.mContext = context.getApplicationContext();
        }

        return sInstance;
    }

    private FirebaseAnalyticsHelper(Context context) {

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public static void sendEvent(String event_name, String param_key) {
        // A null or empty event name is dropped here, while an empty or unparsable param_key still
        // logs the event with a null Bundle.
        if (null != mFirebaseAnalytics && !TextUtils.isEmpty(event_name)) {
            Bundle bundle = formatBundle(param_key);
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
     * Example: {"level":3,"ok":true} gives a Bundle with level="3" and ok="true", because every
     * value is stored through toString(); a nested object is stored as its JSON text.
     */
    private static Bundle formatBundle(String param_key) {
        Bundle bundle = null;
        if (!TextUtils.isEmpty(param_key))
            try {
                JSONObject jsonObject = new JSONObject(param_key);
                Iterator<String> iterator = jsonObject.keys();
                bundle = new Bundle();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = jsonObject.get(key).toString();
                    bundle.putString(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse error discards any partly filled Bundle, so the event carries either all
                // pairs or none.
                bundle = null;
            } catch (Exception e) {
                bundle = null;
            }
        return bundle;
    }

}

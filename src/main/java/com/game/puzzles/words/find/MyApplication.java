package com.game.puzzles.words.find;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.game.puzzles.words.find.analytics.FirebaseAnalyticsHelper;
import com.game.puzzles.words.find.notification.UserNotificationManager;

/**
 * Starts what must run once per process: analytics (the static sends do nothing before it) and the
 * notification state.
 */
public class MyApplication extends Application {
    public static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FirebaseAnalyticsHelper.getInstance(this);
        UserNotificationManager.Init();
    }

    public SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }
}

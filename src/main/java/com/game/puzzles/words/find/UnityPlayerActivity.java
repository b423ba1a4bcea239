/*
 * Hosts the Unity player view and ties its lifecycle to the reminder notifications. onCreate
 * stores itself in sPlayerActivity and, when its intent carries an ntf_type extra, passes that
 * type to UserNotificationManager. onResume and onPause flip the static mIsRunning flag. onPause
 * also records last_play_time and schedules a broadcast to ReminderReceiver, and
 * createIntentFromNtf builds the intent whose extra onCreate reads back.
 */
package com.game.puzzles.words.find;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.game.puzzles.words.find.analytics.FirebaseAnalyticsHelper;
import com.game.puzzles.words.find.notification.ReminderReceiver;
import com.game.puzzles.words.find.notification.UserNotificationManager;
import com.unity3d.player.UnityPlayer;

/**
 * Hosts the Unity player. The Unity side sets mConfigString, the game's global config JSON.
 */
public class UnityPlayerActivity extends Activity {
    public static UnityPlayerActivity sPlayerActivity;
    public static boolean mIsRunning = false;
    public String mConfigString;
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sPlayerActivity = this;
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        // -1 is the default for an ordinary launch; only intents built by createIntentFromNtf
        // carry a real type here.
        int ntfType = getIntent().getIntExtra("ntf_type", -1);
        if (ntfType != -1) {
            UserNotificationManager.launchFromNotification(ntfType);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsRunning = true;
    }

    /**
     * The player leaves: the time is kept, and the reminder is checked once the default 12 hours
     * have passed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mIsRunning = false;
        long now = System.currentTimeMillis();
        MyApplication.instance.getPrefs().edit().putLong("last_play_time", now).apply();
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every pause, so
        // each pause moves the one alarm instead of adding another. The delay is 12*60+1 = 721
        // minutes, one minute past 12 hours.
        PendingIntent reminder = PendingIntent.getBroadcast(this, 0,
                new Intent(this, ReminderReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE))
                .set(AlarmManager.RTC_WAKEUP, now + 1000L * 60 * (12 * 60 + 1), reminder);
    }

    public static void logEvent(String event) {
        FirebaseAnalyticsHelper.sendEvent(event, "");
    }

    public static Intent createIntentFromNtf(Context context, int notifyType, int index) {
        return new Intent(context, UnityPlayerActivity.class).putExtra("ntf_type", notifyType);
    }
}

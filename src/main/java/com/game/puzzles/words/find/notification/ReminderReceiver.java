package com.game.puzzles.words.find.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reached by the alarm set when the player leaves; posts the reminder when it is due.
 */
public class ReminderReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (UserNotificationManager.isNotificationOn()
                && UserNotificationManager.shouldShowNotification(context, 0, 0, 0)) {
            UserNotificationManager.showNtfOfType(UserNotificationManager.getNtfType(context));
        }
    }
}

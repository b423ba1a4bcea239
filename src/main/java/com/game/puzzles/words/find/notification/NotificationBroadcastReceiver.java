/*
 * Handles the broadcast sent when a posted notification is dismissed, and lowers the chance of
 * later notifications. createCancelIntent builds the matching delete intent, so its action string
 * and extra key must stay equal to the ones onReceive checks.
 */
package com.game.puzzles.words.find.notification;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("notification_cancelled")) {
            int notificationId = intent.getIntExtra("notification_id", -1);
            if (notificationId != -1) {
                UserNotificationManager.ignoreNotification();
            }
        }
    }

    public static PendingIntent createCancelIntent(Context context, int notificationId) {
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        intent.setAction("notification_cancelled");
        intent.putExtra("notification_id", notificationId);
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier cancel intent, so only the
        // latest extras are delivered.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }
}

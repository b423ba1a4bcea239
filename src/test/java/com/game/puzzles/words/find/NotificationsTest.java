/*
 * Robolectric tests of the reminder path: UnityPlayerActivity's onPause stores last_play_time and
 * schedules the alarm, ReminderReceiver decides whether to post, and UserNotificationManager posts
 * notification 211 on a channel chosen by category. leave() pauses the game and moves
 * last_play_time back to simulate hours away; fire() sends the alarm's broadcast, idles the main
 * looper and returns whatever notification 211 now holds. Other tests call UserNotificationManager
 * directly to check the away period by level, the tool-unlock text, reopening from a notification
 * and the drop in notif_probability on dismissal.
 */
package com.game.puzzles.words.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.game.puzzles.words.find.notification.NotificationBroadcastReceiver;
import com.game.puzzles.words.find.notification.UserNotificationManager;
import com.game.puzzles.words.find.util.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    /**
     * One hour: 60 * 60 * 1000 = 3,600,000 ms.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    private ActivityController<UnityPlayerActivity> game;
    private NotificationManager notifications;
    private SharedPreferences prefs;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        notifications = (NotificationManager) MyApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        prefs = MyApplication.instance.getPrefs();
    }

    /** The player leaves and has been away for the given hours when the alarm fires. */
    private ScheduledAlarm leave(long hoursAway) {
        game.pause();
        long lastPlay = prefs.getLong("last_play_time", 0);
        // Moving last_play_time back by hoursAway, 13 hours for example, makes the check see the
        // player as away that long, although the alarm is sent at once.
        prefs.edit().putLong("last_play_time", lastPlay - hoursAway * HOUR).apply();
        ScheduledAlarm alarm = shadowOf((AlarmManager) MyApplication.instance.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        // onPause sets the alarm 721 minutes after the stored time, past the 12-hour mark checked
        // here.
        assertTrue(alarm.triggerAtTime - lastPlay > 12 * HOUR);
        return alarm;
    }

    private Notification fire(ScheduledAlarm alarm) throws Exception {
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // All notifications in these tests use id 211, so each post replaces the last and this
        // returns the newest, or null if none was posted.
        return shadowOf(notifications).getNotification(211);
    }

    private static String text(Notification notification, String key) {
        return String.valueOf(notification.extras.getCharSequence(key));
    }

    private static boolean hasLargeIcon(Notification notification, int drawable) {
        return notification.getLargeIcon().getBitmap()
                .sameAs(BitmapFactory.decodeResource(MyApplication.instance.getResources(), drawable));
    }

    @Test
    public void reminderPostsAnAnswerThenAWakeup() throws Exception {
        UserNotificationManager.recordCurrentStatus(1, 0, 50, 4, "APPLE", "PLEAPX", 20, "WINE", 0);
        ScheduledAlarm alarm = leave(13);

        // Firing the same alarm twice gives two categories: first the answer on channel 1 with the
        // horn icon and the recorded word APPLE, then the wake-up on channel 3 with the stickman
        // icon.
        Notification answer = fire(alarm);
        assertEquals("1", answer.getChannelId());
        assertTrue(text(answer, Notification.EXTRA_TEXT).contains("APPLE"));
        assertTrue(hasLargeIcon(answer, R.drawable.nt_horn));

        Notification wakeup = fire(alarm);
        assertEquals("3", wakeup.getChannelId());
        assertTrue(hasLargeIcon(wakeup, R.drawable.nt_stickman));
    }

    @Test
    public void noReminderWhenOffOrPlaying() throws Exception {
        ScheduledAlarm alarm = leave(13);
        // Switched off, the first fire posts nothing; switched back on but with the game resumed,
        // the second fire posts nothing either, so the list stays empty.
        UserNotificationManager.setIsNotificationOn(0);
        assertFalse(UserNotificationManager.isNotificationOn());
        fire(alarm);
        UserNotificationManager.setIsNotificationOn(1);
        assertTrue(UserNotificationManager.isNotificationOn());
        game.resume();
        fire(alarm);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void awayPeriodFollowsTheLevel() {
        UserNotificationManager.recordCurrentStatus(0, 0, 0, 5, "", "", 0, "", 0);
        leave(7);
        // At level 5 after 7 hours away, the call with 10, 6, 24 shows and the one with 0 as its
        // first value does not; at level 10 the same call declines until last_play_time is 25
        // hours back.
        assertTrue(UserNotificationManager.shouldShowNotification(game.get(), 10, 6, 24));
        assertFalse(UserNotificationManager.shouldShowNotification(game.get(), 0, 6, 24));
        UserNotificationManager.recordCurrentStatus(0, 0, 0, 10, "", "", 0, "", 0);
        assertFalse(UserNotificationManager.shouldShowNotification(game.get(), 10, 6, 24));
        prefs.edit().putLong("last_play_time", System.currentTimeMillis() - 25 * HOUR).apply();
        assertTrue(UserNotificationManager.shouldShowNotification(game.get(), 10, 6, 24));
    }

    @Test
    public void toolUnlockShowsLevelsToGoAndTheTool() {
        UserNotificationManager.recordCurrentStatus(0, 0, 0, 17, "", "", 20, "HAMMER", 0);
        // Level 17 against the tool's level 20 leaves 3 levels to go, which the text must contain;
        // posting also records ntf2_last_show_time.
        UserNotificationManager.showNtfOfType(UserNotificationManager.NTF_CATEGORY_TOOL_UNLOCK);
        Notification unlock = shadowOf(notifications).getNotification(211);
        assertEquals("2", unlock.getChannelId());
        assertTrue(text(unlock, Notification.EXTRA_TEXT).contains("3"));
        assertTrue(hasLargeIcon(unlock, R.drawable.nt_hammer));
        assertTrue(Prefs.getLong(game.get(), "ntf2_last_show_time") > 0);
    }

    @Test
    public void openingTheNotificationRestoresTheChance() throws Exception {
        UserNotificationManager.showNtfOfType(UserNotificationManager.NTF_CATEGORY_WAKEUP);
        Notification posted = shadowOf(notifications).getNotification(211);
        // ignoreNotification clears the from-notification state; opening the posted content intent
        // starts UnityPlayerActivity, whose onCreate restores that state with the wake-up type.
        UserNotificationManager.ignoreNotification();
        assertFalse(UserNotificationManager.isFromNotification());

        posted.contentIntent.send();
        Intent opened = shadowOf(MyApplication.instance).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), opened.getComponent().getClassName());
        Robolectric.buildActivity(UnityPlayerActivity.class, opened).setup();
        assertTrue(UserNotificationManager.isFromNotification());
        assertEquals(UserNotificationManager.NTF_CATEGORY_WAKEUP, UserNotificationManager.mNotifyType);
        UserNotificationManager.recordFirstOperationFromNtf();
        // The first action after opening sets notif_probability back to 1.
        assertEquals(1f, prefs.getFloat("notif_probability", 0), 0f);
    }

    @Test
    public void swipingAwayLowersTheChanceDownToOneTenth() throws Exception {
        UserNotificationManager.showNtfOfType(UserNotificationManager.NTF_CATEGORY_WAKEUP);
        Notification posted = shadowOf(notifications).getNotification(211);
        // Each dismissal multiplies the chance by 0.7 starting from 1, down to 0.7^6 = 0.117649;
        // the next step, 0.0823543, stops at the 0.1 floor.
        float[] expected = {0.7f, 0.49f, 0.343f, 0.2401f, 0.16807f, 0.117649f, 0.1f, 0.1f};
        for (float chance : expected) {
            posted.deleteIntent.send();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(chance, prefs.getFloat("notif_probability", 0), 0.0001f);
        }
        // A hand-sent notification_cancelled broadcast, arriving when the chance is already at the
        // floor, leaves it at 0.1.
        MyApplication.instance.sendBroadcast(new Intent(MyApplication.instance, NotificationBroadcastReceiver.class)
                .setAction("notification_cancelled"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.1f, prefs.getFloat("notif_probability", 0), 0.0001f);
    }

    @Test
    public void notificationIndexCountsUpToTheSize() {
        // Four increments with both arguments 3 stop the stored index at 3, and at that point
        // shouldOpenWordPage is false.
        for (int i = 0; i < 4; i++) {
            UserNotificationManager.recordNotificationIndex(game.get(), 3, 3);
        }
        assertEquals(3, Prefs.getInt(game.get(), "ntf3_index", 0));
        assertFalse(UserNotificationManager.shouldOpenWordPage());
    }
}

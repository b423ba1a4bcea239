/*
 * Builds and posts the game's reminder notification. Callers take a title and body from the
 * random-text helpers, then call showNotification. That routes to a channel-based path on Android
 * 8.0 and later, or to a legacy path on older systems. Both paths set a large icon chosen by type,
 * a tap intent that opens the game activity, and a delete intent that reports a dismissal. Every
 * post uses the fixed id 211, so a new notification replaces the one already on screen.
 */
package com.game.puzzles.words.find.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v7.app.NotificationCompat;

import com.game.puzzles.words.find.R;
import com.game.puzzles.words.find.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.Random;

public class NotificationBuilder {

    /**
     * 需要提示用户回答
     */
    public static String getAnswerTitle(Context context, String answerWord, String letters) {
        // nextInt(6) yields 0 to 5, one index for each of the six entries added below, so each
        // title is equally likely; the bound must change whenever the list does.
        int rand = (new Random().nextInt(6));
        ArrayList<Integer> randList = new ArrayList<>();
        randList.add(R.string.answer_notify_title1);
        randList.add(R.string.answer_notify_title2);
        randList.add(R.string.answer_notify_title3);
        randList.add(R.string.answer_notify_title4);
        randList.add(R.string.answer_notify_title5);
        randList.add(R.string.answer_notify_title6);
        return context.getString(randList.get(rand));
    }

    /**
     * 需要提示用户回答
     */
    public static String getAnswerContent(Context context, String answerWord, String letters) {
        // Picks one of four bodies, each a format string filled with the answer word. A null word
        // is passed as an empty string, so the text never shows "null".
        int rand = new Random().nextInt(4);
        switch (rand) {
            case 0:
                return context.getString(R.string.answer_notify_content_1, (answerWord == null
                        ? "" : answerWord));
            case 1:
                return context.getString(R.string.answer_notify_content_2, (answerWord == null
                        ? "" : answerWord));

            case 2:
                return  context.getString(R.string.answer_notify_content_3, (answerWord == null
                        ? "" : answerWord));
            case 3:
                return  context.getString(R.string.answer_notify_content_4, (answerWord == null
                        ? "" : answerWord));

            default:
                return  context.getString(R.string.answer_notify_content_4, (answerWord == null
                        ? "" : answerWord));
        }
    }

    /**
     * 解锁新工具的通知
     */
    public static String getUnlockToolTitle(Context context) {
        // nextInt(3) matches the three titles in the list, giving each an equal chance.
        int rand = (new Random().nextInt(3));
        ArrayList<Integer> randList = new ArrayList<>();
        randList.add(R.string.unlock_tool_notify_title1);
        randList.add(R.string.unlock_tool_notify_title2);
        randList.add(R.string.unlock_tool_notify_title3);
        return context.getString(randList.get(rand));
    }

    /**
     * 解锁新工具的通知
     */
    public static String getUnlockToolContent(Context context, int toolLevel, String toolName) {
        // Case 0 formats both the level count and the tool name; cases 1 to 3 use only the level
        // count. UserNotificationManager passes the number of levels still to go: unlock level 10
        // at current level 7 gives 3.
        int rand = new Random().nextInt(4);
        switch (rand) {
            case 0:
                return context.getString(R.string.unlock_tool_notify_content_1, toolLevel, toolName);
            case 1:
                return context.getString(R.string.unlock_tool_notify_content_2, toolLevel);

            case 2:
                return  context.getString(R.string.unlock_tool_notify_content_3, toolLevel);
            case 3:
                return  context.getString(R.string.unlock_tool_notify_content_4, toolLevel);

            default:
                return  context.getString(R.string.unlock_tool_notify_content_1, toolLevel, toolName);
        }
    }

    /**
     * 普通唤醒词
     */
    public static String getWakeupTitle(Context context) {
        // Seven titles with a bound of 7, so indexes 0 to 6 map one-to-one onto the list.
        int rand = (new Random().nextInt(7));
        ArrayList<Integer> randList = new ArrayList<>();
        randList.add(R.string.notify_wakeup_title1);
        randList.add(R.string.notify_wakeup_title2);
        randList.add(R.string.notify_wakeup_title3);
        randList.add(R.string.notify_wakeup_title4);
        randList.add(R.string.notify_wakeup_title5);
        randList.add(R.string.notify_wakeup_title6);
        randList.add(R.string.notify_wakeup_title7);
        return context.getString(randList.get(rand));
    }

    /**
     * 普通唤醒词
     */
    public static String getWakeupContent(Context context) {
        // Same scheme as the wakeup titles: seven bodies, bound 7.
        int rand = (new Random().nextInt(7));
        ArrayList<Integer> randList = new ArrayList<>();
        randList.add(R.string.notify_wakeup_content1);
        randList.add(R.string.notify_wakeup_content2);
        randList.add(R.string.notify_wakeup_content3);
        randList.add(R.string.notify_wakeup_content4);
        randList.add(R.string.notify_wakeup_content5);
        randList.add(R.string.notify_wakeup_content6);
        randList.add(R.string.notify_wakeup_content7);
        return context.getString(randList.get(rand));
    }

    /**
     * VERSION_CODES.O is API 26. From that level a notification must name a channel to be shown,
     * so it goes through showChannelNotification.
     */
    public static void showNotification(Context context, int notifyType, String title, String content) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showChannelNotification(context, notifyType, title, content);
        } else {
            showLegacyNotification(context, notifyType, title, content);
        }
    }

    private static void showLegacyNotification(Context context, int notifyType, String title, String content) {
        // 1.实例化一个通知，指定标题、内容、图标
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        // Title doubles as the ticker text. On this path the small icon is the launcher mipmap.
        mBuilder.setTicker(title);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(content);
        mBuilder.setAutoCancel(true);//自己维护通知的消失
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        setLargeIcon(context, notifyType, mBuilder);

        // 2.创建通知的点击后的意图
        Intent intent = UnityPlayerActivity.createIntentFromNtf(context, notifyType, -1);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and overwrites its
        // extras, so a tap always carries the type of the latest notification.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pIntent);//设置点击跳转
        // A dismissal fires NotificationBroadcastReceiver, which lowers the chance of future
        // notifications.
        mBuilder.setDeleteIntent(NotificationBroadcastReceiver.createCancelIntent(context, notifyType));
        // DEFAULT_ALL applies the system default sound, vibration and lights.
        mBuilder.setDefaults(Notification.DEFAULT_ALL);
        Notification notification = mBuilder.build();
        // Priority is set on the built Notification object, after build().
        notification.priority = Notification.PRIORITY_MAX;
        // 4.启动通知
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 211 is shared with the channel path, so each post replaces the previous notification
        // instead of stacking.
        manager.notify(211, notification);
    }

    /**
     * android 8.0 必须要加入通道
     */
    private static void showChannelNotification(Context context, int notifyType, String title, String content) {
        // The repeated SDK check keeps the channel APIs, which exist only from API 26, inside a
        // guarded block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 1.实例化一个通知，指定标题、内容、图标
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            mBuilder.setTicker(title);
            mBuilder.setContentTitle(title);
            mBuilder.setContentText(content);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel id is the type number as text, for example "3" for wakeup, so each type
            // gets its own channel. The name users see for the channel is the current title.
            // Creating a channel with an id that already exists does not add a second channel.
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(notifyType), title, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(content);
            manager.createNotificationChannel(notificationChannel);
            // This must equal the id of the channel just created; on API 26 and later the system
            // does not show a notification whose channel does not exist.
            mBuilder.setChannelId(String.valueOf(notifyType));
            mBuilder.setAutoCancel(true);//自己维护通知的消失
            // This path uses a status-bar drawable for the small icon, not the launcher mipmap.
            mBuilder.setSmallIcon(R.drawable.ic_sbar_notification);
            setLargeIcon(context, notifyType, mBuilder);

            // 2.创建通知的点击后的意图
            Intent intent = UnityPlayerActivity.createIntentFromNtf(context, notifyType, -1);
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pIntent);//设置点击跳转
            mBuilder.setDeleteIntent(NotificationBroadcastReceiver.createCancelIntent(context, notifyType));
            mBuilder.setDefaults(Notification.DEFAULT_ALL);
            Notification notification = mBuilder.build();
            notification.priority = Notification.PRIORITY_MAX;
            // 4.启动通知
            manager.notify(211, notification);
        }
    }

    /**
     * Picks the large bitmap by notification type; for tool unlocks it also uses the tool name
     * saved in UserNotificationManager.
     */
    private static void setLargeIcon(Context context, int notifyType, NotificationCompat.Builder mBuilder) {
        if (notifyType == UserNotificationManager.NTF_CATEGORY_TOOL_UNLOCK) {
            // Matching is exact and case-sensitive. Any name other than the four listed falls back
            // to the launcher icon.
            switch (UserNotificationManager.getsUnlockToolName()) {
                case "HAMMER" :
                    mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.nt_hammer));
                    break;
                case "WINE" :
                    mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.nt_wine));
                    break;
                case "SPOON" :
                    mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.nt_spoon));
                    break;
                case "POSTER" :
                    mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.nt_poster));
                    break;
                default:
                    mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.ic_launcher));
                    break;
            }
        } else if(notifyType == UserNotificationManager.NTF_CATEGORY_WAKEUP) {
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.nt_stickman));
        } else if (notifyType == UserNotificationManager.NTF_CATEGORY_ANSWER) {
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.nt_horn));
        } else {
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_launcher));
        }
    }
}

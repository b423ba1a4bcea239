/*
 * Holds the game state that decides whether a reminder notification is posted, which kind, and
 * what text it carries. The game reports its status through recordCurrentStatus, which writes
 * shared preferences and the static fields together. Init reloads those fields from preferences
 * and clears the session flags. Callers ask shouldShowNotification and getNtfType, and
 * showNtfOfType builds the text through NotificationBuilder, posts it, and stamps the show time
 * that limits each type to once per day. A stored weight drops on every dismissal and returns to 1
 * after the first action in a session opened from a notification.
 */
package com.game.puzzles.words.find.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.game.puzzles.words.find.MyApplication;
import com.game.puzzles.words.find.UnityPlayerActivity;
import com.game.puzzles.words.find.util.Utility;
import com.game.puzzles.words.find.util.Prefs;

import java.util.Random;

public class UserNotificationManager {
    public static final int NTF_CATEGORY_ANSWER = 1;
    public static final int NTF_CATEGORY_TOOL_UNLOCK = 2;
    public static final int NTF_CATEGORY_WAKEUP = 3;
    public static final int NTF_CATEGORY_INSTANT_WAKEUP = 4;

    private static boolean sCalculatedProbability = false;
    /**
     * Weight for later notifications, stored under notif_probability. The writes shown keep it
     * between 0.1 and 1, and it defaults to 1.
     */
    private static float sNextNotificationChance;
    private static int sWrongCount = 0;
    private static int sHintCount = 0;
    private static int sBalance = 0;
    private static int sBombCount = 0;
    private static int sUnlockToolLevel = 0; //解锁工具的级别
    private static String sUnlockToolName; //解锁工具名
    /**
     * Set by launchFromNotification and cleared only by Init; recordFirstOperationFromNtf checks
     * it.
     */
    private static boolean sIsFromNotification = false;
    private static boolean sShouldLaunchLuckySpin = false;
    private static String sLetters;
    private static String sAnswer;
    /**
     * Player level from the last recordCurrentStatus call. It chooses the wait period and gives
     * the levels left before a tool unlocks.
     */
    private static int mCurLevel = 0;
    public static int mNotifyType;
    private static boolean mShouldOpenWordPage = false;

    /**
     * Until this runs, the statics keep their field defaults, so the answer, letters and tool name
     * are null.
     */
    public static void Init() {
        SharedPreferences sharedPreferences = MyApplication.instance.getPrefs();
        sIsFromNotification = false;
        sCalculatedProbability = false;
        sNextNotificationChance = sharedPreferences.getFloat("notif_probability", 1);
        sWrongCount = sharedPreferences.getInt("notif_wrong_count", 0);
        sHintCount = sharedPreferences.getInt("notif_use_hint", 0);
        sUnlockToolLevel = sharedPreferences.getInt("unlock_tool_level", 0);
        sUnlockToolName = sharedPreferences.getString("unlock_tool_name", "");
        sLetters = sharedPreferences.getString("notif_letters", "");
        sAnswer = sharedPreferences.getString("notif_answer", "");
        mCurLevel = sharedPreferences.getInt("notif_cur_level", 0);
        sBalance = sharedPreferences.getInt("notif_balance", 0);
        sBombCount = sharedPreferences.getInt("notif_use_bombs", 0);
    }

    /**
     * Returns true only when the game activity is not running and more time than the wait period
     * has passed since last_play_time. If unlockLevel, minTime and maxTime are all positive, the
     * wait is minTime hours below unlockLevel and maxTime hours at or above it; otherwise it is 12
     * hours. Example: unlock 5, min 6, max 24, at level 3 gives 6 hours.
     */
    public static boolean shouldShowNotification(Context context, int unlockLevel, int minTime, int maxTime) {
        SharedPreferences sharedPreferences = MyApplication.instance.getPrefs();

        long lastPlayTime = sharedPreferences.getLong("last_play_time", 0L);

        int defaultHour = 12;

        if(unlockLevel > 0 && minTime > 0 && maxTime > 0) {
            if(mCurLevel < unlockLevel) {
                defaultHour = minTime;
            } else {
                defaultHour = maxTime;
            }
        }

        // Hours to milliseconds, computed in long arithmetic because of the 1000L: 6 hours is
        // 21,600,000 ms.
        long periodMillis =  1000L * 60 * 60 * defaultHour;

        // A missing last_play_time reads as 0, so for any ordinary period the time test passes and
        // only a running activity blocks the notification.
        if(!UnityPlayerActivity.mIsRunning && System.currentTimeMillis() - lastPlayTime > periodMillis) {
            return true;
        }

        return false;
    }

    public static int getNtfType(Context context) {
        // Chooses the answer reminder only if it has not been shown today, an answer is saved, and
        // the player has at least one wrong guess or has used a hint; otherwise it chooses wakeup.
        // The tool-unlock type is never returned here.
        if (isEnableShow(context, NTF_CATEGORY_ANSWER) && !TextUtils.isEmpty(sAnswer) && (sWrongCount >= 1 || sHintCount > 0)) {
            return NTF_CATEGORY_ANSWER;
        }
        return NTF_CATEGORY_WAKEUP;
    }

    private static boolean isEnableShow(Context context, int type) {
        long curTime = System.currentTimeMillis();
        // The key is ntf<type>_last_show_time, for example ntf1_last_show_time, which
        // showNtfOfType writes.
        long lastTime = Prefs.getLong(context, getKey(type));
        return !Utility.isSameDay(lastTime, curTime);
    }

    private static String getKey(int type) {
        return "ntf" + type + "_last_show_time";
    }

    private static String getIndexKey(int type) {
        return "ntf" + type + "_index";
    }

    /**
     * 获取通知内容的index
     * @param size 随机文案最大值
     */
    private static int getNotificationIndex(Context context, int type, int size) {
        // Walks the texts in order on first use and picks randomly afterwards. With size 3, the
        // stored counter gives 0, 1, 2, and once it reaches 3 a random index is returned.
        int index = Prefs.getInt(context, getIndexKey(type), 0);
        if (index < size) {
            return index;
        } else {
            // size must be positive, because Random.nextInt throws for zero or less.
            return new Random().nextInt(size);
        }
    }

    /**
     * 记录当前已经显示了的index
     * @param size 随机文案最大值
     */
    public static void recordNotificationIndex(Context context, int type, int size) {
        // Counting stops at size: with size 3 the counter becomes 1, 2, 3 and then stays at 3.
        int index = Prefs.getInt(context, getIndexKey(type), 0);
        if (index < size) {
            index++;
            Prefs.putInt(context, getIndexKey(type), index);
        }
    }

    public static void showNtfOfType(int notificationType) {
        switch (notificationType) {
            case NTF_CATEGORY_ANSWER:
                String title = NotificationBuilder.getAnswerTitle(MyApplication.instance, sAnswer, sLetters);
                String content = NotificationBuilder.getAnswerContent(MyApplication.instance, sAnswer, sLetters);
                NotificationBuilder.showNotification(MyApplication.instance, notificationType, title, content);
                break;
            case NTF_CATEGORY_TOOL_UNLOCK:
                String unlockTitle = NotificationBuilder.getUnlockToolTitle(MyApplication.instance);
                // The level argument is the number of levels left, the unlock level minus the
                // current level.
                String unlockContent = NotificationBuilder.getUnlockToolContent(MyApplication.instance, sUnlockToolLevel - mCurLevel, sUnlockToolName);
                NotificationBuilder.showNotification(MyApplication.instance, notificationType, unlockTitle, unlockContent);
                break;
            // Handles wakeup, instant wakeup and any unknown type with the wakeup texts.
            default:
                String wakeupTitle = NotificationBuilder.getWakeupTitle(MyApplication.instance);
                String wakeupContent = NotificationBuilder.getWakeupContent(MyApplication.instance);
                NotificationBuilder.showNotification(MyApplication.instance, notificationType, wakeupTitle, wakeupContent);
                break;
        }
        // The time is stamped under the requested type after posting, so isEnableShow blocks that
        // type for the rest of the day.
        Prefs.putLong(MyApplication.instance, getKey(notificationType), System.currentTimeMillis());
    }

    /**
     * 权重打7折，最低0.1
     */
    public static void reduceProbability() {
        // Each dismissal multiplies the weight by 0.7: 1, 0.7, 0.49, 0.343, 0.2401, 0.168, 0.1176,
        // and the next step (0.082) is clamped to 0.1.
        sNextNotificationChance *= 0.7f;
        if (sNextNotificationChance < 0.1f) {
            sNextNotificationChance = 0.1f;
        }
        SharedPreferences sharedPreferences = MyApplication.instance.getPrefs();
        sharedPreferences.edit().putFloat("notif_probability", sNextNotificationChance).apply();
    }

    /**
     * 忽略一个通知
     */
    public static void ignoreNotification() {
        // Reached from NotificationBroadcastReceiver when a notification is dismissed.
        reduceProbability();
    }

    /**
     * 从通知打开后的第一个操作，恢复通知权重
     */
    public static void recordFirstOperationFromNtf() {
        // The weight resets to 1 only in sessions opened from a notification. The flag is not
        // cleared here, so later calls in the same session reset it again.
        if (sIsFromNotification) {
            sNextNotificationChance = 1;
            SharedPreferences sharedPreferences = MyApplication.instance.getPrefs();
            sharedPreferences.edit().putFloat("notif_probability", sNextNotificationChance).apply();
        }
    }

    /**
     * 记录通知用到的当前状态：错误次数、提示使用次数、当前等级、金币、答案、字母以及解锁工具信息
     */
    public static void recordCurrentStatus(int wrongCount, int useHint, int currentBalance, int curLevel, String answerString, String letterString,
                                           int unlockToolLevel, String unlockToolName, int useBombs) {
        SharedPreferences sharedPreferences = MyApplication.instance.getPrefs();
        // apply() writes asynchronously; the static fields below are updated at once, so
        // in-process readers see the new state immediately.
        sharedPreferences.edit().putInt("notif_wrong_count", wrongCount)
                .putInt("notif_use_hint", useHint)
                .putInt("notif_cur_level", curLevel)
                .putInt("notif_balance", currentBalance)
                .putInt("unlock_tool_level", unlockToolLevel)
                .putString("notif_letters", letterString)
                .putString("notif_answer", answerString)
                .putString("unlock_tool_name", unlockToolName)
                .putInt("notif_use_bombs", useBombs)
                .apply();

        sWrongCount = wrongCount;
        sHintCount = useHint;
        mCurLevel = curLevel;
        sLetters = letterString;
        sAnswer = answerString;
        sBalance = currentBalance;
        sUnlockToolLevel = unlockToolLevel;
        sUnlockToolName = unlockToolName;
        sBombCount = useBombs;
    }

    /**
     * 通过通知打开app
     */
    public static void launchFromNotification(int notifyNumber) {
        sIsFromNotification = true;
        mNotifyType = notifyNumber;
    }

    public static boolean isFromNotification() {
        return sIsFromNotification;
    }

    /**
     * A read-once flag: it returns the current value and clears it, so a second call returns
     * false.
     */
    public static boolean shouldOpenWordPage() {
        //读取一次后重置
        boolean ret = mShouldOpenWordPage;
        mShouldOpenWordPage = false;
        return ret;
    }

    public static boolean isNotificationOn() {
        SharedPreferences sharedPreferences = MyApplication.instance.getPrefs();
        // Notifications count as on when the setting has never been stored.
        return sharedPreferences.getBoolean("OPEN_NTF", true);
    }

    public static void setIsNotificationOn(int isOn) {
        SharedPreferences sharedPreferences = MyApplication.instance.getPrefs();
        // Only 1 turns notifications on; any other value turns them off.
        sharedPreferences.edit().putBoolean("OPEN_NTF", isOn == 1).apply();
    }

    public static String getsUnlockToolName() {
        return sUnlockToolName;
    }
}

/*
 * Static entry points for level data and level configuration. requestLevelData asks
 * LevelConfigService for a level on a background task and ignores the result. getLevelData reads a
 * level from the same service on the calling thread and returns an empty string when there is
 * none. isTestLevel inspects a stored version id in Prefs, and isReplaceLevel evaluates rules held
 * in the activity's config JSON.
 */
package com.game.puzzles.words.find.adbridge;

import android.content.Context;
import android.text.TextUtils;

import com.game.puzzles.words.find.MyApplication;
import com.game.puzzles.words.find.UnityPlayerActivity;
import com.game.puzzles.words.find.messages.WrappedMessages.WrappedTextMessage;
import com.game.puzzles.words.find.service.LevelConfigService;
import com.game.puzzles.words.find.util.Prefs;
import com.yz.base.utils.BackgroundTask;

import org.json.JSONObject;

public class LevelBridge {
    public static void reqLevelCf() {
        
    }

    /**
     * The returned message is not used here; BackgroundTask runs requestLevel off the calling
     * thread.
     */
    public static void requestLevelData(int levelId) {
        new BackgroundTask<Void, Void, WrappedTextMessage>() {

            @Override
            protected WrappedTextMessage doInBackground(Void... unused) {
                LevelConfigService levelConfigService = new LevelConfigService(LevelBridge.getContext());
                return levelConfigService.requestLevel(String.valueOf(levelId));
            }
        }.execute();
    }

    public static String getLevelData(int levelId) {
        LevelConfigService levelConfigService = new LevelConfigService(getContext());
        WrappedTextMessage message = levelConfigService.getLevel(String.valueOf(levelId));
        if (message != null) {
            return message.getText();
        }
        return "";
    }

    public static boolean isTestLevel() {
        String versionId = Prefs.getString(getContext(), "lvl_version_id");
        // True only for a non-empty stored id that contains t in either case: "T12" gives true,
        // "12" gives false.
        return !TextUtils.isEmpty(versionId) && versionId.toLowerCase().contains("t");
    }

    public static String getLevelInfo(int levelId,int type,int id){
        return "";
    }

    /**
     * A stage is replaced when enable and interval are positive, the stage is at least
     * start_level, and the stage modulo interval equals remainder. Example: start_level 10,
     * interval 5 and remainder 0 give true for 10, 15 and 20 and false for 5 and 12. Bad JSON or a
     * null activity ends in false through the catch.
     */
    public static boolean isReplaceLevel(int stage) {
        try {
            JSONObject globalConfig = new JSONObject(UnityPlayerActivity.sPlayerActivity.mConfigString);
            JSONObject sub = globalConfig.optJSONObject("level_replace");
            if (sub == null)
                return false;
            int enable = sub.optInt("enable");
            int minStage = sub.optInt("start_level", 0);
            int gap = sub.optInt("interval", 0);
            int r = sub.optInt("remainder", 0);
            // An interval of 0 is rejected before the modulo, which would otherwise throw
            // ArithmeticException.
            if (enable <= 0 || gap <= 0) {
                return false;
            }
            if (stage >= minStage && (stage % gap == r)) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    private static Context getContext() {
        return MyApplication.instance.getApplicationContext();
    }
}

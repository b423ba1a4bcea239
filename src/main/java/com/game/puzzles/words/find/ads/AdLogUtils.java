/*
 * Builds ad log records and sends them, and separately reports impressions through AdStats.
 * sendLog turns one AdLogData into a single-entry JsonList on a new thread and executes an
 * AdLogRequest with it. onImpression fills in placement, slot and index and passes the record to
 * sendLog with the application instance as context.
 */
package com.game.puzzles.words.find.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.game.puzzles.words.find.MyApplication;
import com.yz.ad.stats.AdStats;
import com.yz.analytics.model.AdLogData;
import com.yz.base.utils.AppInfo;

import ext.http.json.JsonData;
import ext.http.json.JsonDataException;
import ext.http.json.JsonList;

public class AdLogUtils {

    /**
     * Each call starts its own Thread, so reading AppInfo and sending the request happen off the
     * caller's thread.
     */
    public static void sendLog(final Context context, final AdLogData data) {
        new Thread() {
            @Override
            public void run() {
                String source = AppInfo.getInstance(context).getSource();
                JsonList logData = new JsonList();
                try {
                    final JsonData content = new JsonData();
                    content.putInt("logType", 1);
                    content.put("placement", data.placement);
                    content.put("source", source);
                    content.putInt("adType", data.adType);
                    content.putInt("count", 1);
                    content.put("callToAction", data.callToAction);
                    // cache_usage is included only when it is non-empty.
                    if(!TextUtils.isEmpty(data.cacheUsage)) {
                        content.put("cache_usage", data.cacheUsage);
                    }
                    // Example: slot 3 and index 2 give "3-2"; a subIndex of 0 makes it "3-2-0",
                    // and a negative subIndex leaves it at "3-2".
                    String slotId = data.slot + "-" + data.index;
                    if(data.subIndex >= 0) {
                        slotId += "-" + data.subIndex;
                    }
                    content.put("slotId", slotId);
                    logData.put(content);
                } catch (JsonDataException e) {
                    e.printStackTrace();
                }
                AdLogRequest req = new AdLogRequest(context, logData);
                req.execute();

            }
        }.start();

    }

    public static void onImpression(String placement, int slotId, int index){
        AdLogData data = new AdLogData();
        data.placement = placement;
        // slotId here becomes data.slot, the first part of the composed slotId string that sendLog
        // builds.
        data.slot = slotId;
        data.index = index;
        sendLog(MyApplication.instance, data);
    }

    /**
     * Writes the three values to logcat under the tag imp and reports them to AdStats as an imp
     * event with an empty last argument.
     */
    public static void sendImpressionLog(String placement, String adType, int count) {
        Log.d("imp", placement + "," + adType + "," + count);
        AdStats.report(MyApplication.instance, placement, "imp", adType, count, "");
    }
}

/*
 * Robolectric tests of what the app sends out: ad logs posted to the log/foobar path, Firebase
 * events and user properties, the encoded stats reports and the install referrer. Each test clears
 * the local server's recorded requests, sets its reply status to 200 and empties the recorded
 * Firebase events. Network sends finish off the test thread, so checks poll with StandIns.await
 * before reading server.requests.
 */
package com.game.puzzles.words.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.game.puzzles.words.find.ads.AdLogUtils;
import com.game.puzzles.words.find.analytics.FirebaseAnalyticsHelper;
import com.game.puzzles.words.find.analytics.StatsReporter;
import com.game.puzzles.words.find.service.ClientInfo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yz.ad.stats.AdStats;
import com.yz.analytics.model.AdLogData;
import com.yz.util.encoding.TextCipher;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    private GameServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIns.server();
        server.requests.clear();
        server.status = 200;
        FirebaseAnalytics.events.clear();
    }

    private List<GameServer.Request> requestsTo(String path) {
        return server.requests.stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
    }

    private JSONObject logEntry() throws Exception {
        // Waits for exactly one log post and clears the record, so a second logEntry call in the
        // same test starts empty. The post must carry appid, the ClientInfo string in a header and
        // a data parameter; the first entry of that parameter's data array is returned.
        StandIns.await(() -> requestsTo("log/foobar").size() == 1);
        GameServer.Request request = requestsTo("log/foobar").get(0);
        server.requests.clear();
        assertEquals("POST", request.method);
        assertEquals("YOUR_APP_ID", request.params.get("appid"));
        assertEquals(ClientInfo.get(MyApplication.instance), request.headers.get("wc1qb3dlci1ceq=="));
        return new JSONObject(request.params.get("data")).getJSONArray("data").getJSONObject(0);
    }

    @Test
    public void impressionLogReachesTheLogServer() throws Exception {
        AdLogUtils.onImpression("home", 3, 2);
        JSONObject entry = logEntry();
        assertEquals(1, entry.getInt("logType"));
        assertEquals("home", entry.getString("placement"));
        assertEquals(1, entry.getInt("count"));
        // slotId joins slot and index with a dash, so onImpression("home", 3, 2) gives "3-2"; with
        // no cache usage set, the key is left out.
        assertEquals("3-2", entry.getString("slotId"));
        assertFalse(entry.has("cache_usage"));

        AdLogUtils.sendImpressionLog("home", "video", 2);
        // The AdStats line joins placement, "imp", type and count with commas and ends with one.
        assertEquals("home,imp,video,2,", AdStats.reports.get(AdStats.reports.size() - 1));
    }

    @Test
    public void logCarriesSubIndexAndCacheUsageOnlyWhenSet() throws Exception {
        AdLogData data = new AdLogData();
        data.placement = "level";
        data.slot = 3;
        data.index = 2;
        data.subIndex = 0;
        data.adType = 4;
        data.cacheUsage = "hit";
        AdLogUtils.sendLog(MyApplication.instance, data);
        JSONObject entry = logEntry();
        // A subIndex of 0 still adds a third part, giving 3-2-0.
        assertEquals("3-2-0", entry.getString("slotId"));
        assertEquals("hit", entry.getString("cache_usage"));
        assertEquals(4, entry.getInt("adType"));
    }

    @Test
    public void analyticsEventsCarryTheirParameters() {
        FirebaseAnalyticsHelper.sendEvent("level_end", "{\"level\":12,\"word\":\"cat\"}");
        FirebaseAnalyticsHelper.sendEvent("broken", "{level");
        FirebaseAnalyticsHelper.sendEvent("", "{\"level\":1}");
        Bundle bundle = new Bundle();
        bundle.putInt("coins", 5);
        FirebaseAnalyticsHelper.sendEvent("purchase", bundle, "vip", "yes");

        // Three of the four calls record an event: the unparsable JSON still sends its name with
        // null parameters, while the empty name sends nothing.
        assertEquals(3, FirebaseAnalytics.events.size());
        Bundle params = FirebaseAnalytics.events.get(0).second;
        // JSON values come back as strings, so the number 12 reads as "12".
        assertEquals("12", params.getString("level"));
        assertEquals("cat", params.getString("word"));
        assertNull(FirebaseAnalytics.events.get(1).second);
        assertEquals("purchase", FirebaseAnalytics.events.get(2).first);
        assertEquals(5, FirebaseAnalytics.events.get(2).second.getInt("coins"));
        // The trailing name and value pair becomes a user property rather than an event parameter.
        assertEquals("yes", FirebaseAnalytics.userProperties.get("vip"));
    }

    @Test
    public void statsReportsPostTheEncodedAgf() throws Exception {
        StatsReporter.sendPrimaryReport(MyApplication.instance);
        StatsReporter.sendSecondaryReport(MyApplication.instance);
        StandIns.await(() -> server.requests.size() == 2);
        GameServer.Request request = requestsTo(StatsReporter.PRIMARY_REPORT_PATH).get(0);
        assertEquals(1, requestsTo(StatsReporter.SECONDARY_REPORT_PATH).size());
        // The agf parameter is Base64 text that, after TextCipher.encode with 7, reads as the JSON
        // of the fields checked below.
        String agf = new String(Base64.getDecoder().decode(request.params.get("agf")), StandardCharsets.UTF_8);
        JSONObject fields = new JSONObject(TextCipher.encode(agf, 7));
        assertEquals(0, fields.getInt("gp"));
        assertEquals(0, fields.getInt("fb"));
        assertEquals("1.1.3", fields.getString("v"));
        assertTrue(fields.getLong("t") >= 0);
    }

    @Test
    public void referrerIsKeptUntilAPostSucceeds() throws Exception {
        SharedPreferences prefs = MyApplication.instance.getPrefs();
        String url = System.getProperty("game.server.url");
        // With the server URL property empty the post cannot go out, yet the referrer is still
        // saved under INSTALL_REFERRER.
        System.setProperty("game.server.url", "");
        try {
            StatsReporter.reportReferrer(MyApplication.instance, "utm_source=none");
            StandIns.await(() -> "utm_source=none".equals(prefs.getString("INSTALL_REFERRER", null)));
        } finally {
            System.setProperty("game.server.url", url);
        }

        // A 500 reply also counts as a failure, so the new referrer replaces the kept one.
        server.status = 500;
        StatsReporter.reportReferrer(MyApplication.instance, "utm_source=ad");
        StandIns.await(() -> "utm_source=ad".equals(prefs.getString("INSTALL_REFERRER", null)));

        server.status = 200;
        server.requests.clear();
        // Passing "" posts the kept referrer, utm_source=ad, and the 200 reply removes the key.
        StatsReporter.reportReferrer(MyApplication.instance, "");
        StandIns.await(() -> !prefs.contains("INSTALL_REFERRER"));
        assertEquals("utm_source=ad", requestsTo(StatsReporter.REFERRER_PATH).get(0).params.get("refer"));
    }
}

/*
 * Sends fire-and-forget form-encoded POST reports to the base URL from ServerConfig, each on a new
 * thread of its own. The two report methods post to fixed paths with no extra parameters.
 * reportReferrer posts an install referrer and uses the callback to keep it in default
 * SharedPreferences until a post succeeds. Every request built by post also gets the agf parameter
 * from fillParams, added after any caller parameters.
 */
package com.game.puzzles.words.find.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Pair;

import com.game.puzzles.words.find.util.Utility;
import com.yz.net.HttpRequest;
import com.yz.net.HttpResponse;
import com.yz.net.RequestHandler;
import com.yz.net.ServerConfig;
import com.yz.util.encoding.StringCodec;
import com.yz.util.encoding.TextCipher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsReporter {
    /**
     * The path strings are stored encoded and decoded once, when the class loads.
     */
    public static final String PRIMARY_REPORT_PATH = StringCodec.decode("c3RhdC9hY3RpdmU=", "utf8");
    public static final String SECONDARY_REPORT_PATH = StringCodec.decode("c3RhdC9sb2dpbg==", "utf8");
    public static final String REFERRER_PATH = StringCodec.decode("c3RhdC9yZWZlcg==", "utf8");


    public static void sendPrimaryReport(Context context) {
        post(context, PRIMARY_REPORT_PATH, null, null);
    }

    public static void sendSecondaryReport(Context context) {
        post(context, SECONDARY_REPORT_PATH, null, null);
    }


    public static void reportReferrer(Context context, String refer) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // With no referrer passed in, the one saved by an earlier failed attempt is retried; if
        // neither exists, nothing is sent.
        if (TextUtils.isEmpty(refer)) {
            refer = prefs.getString("INSTALL_REFERRER", null);
        }

        if (!TextUtils.isEmpty(refer)) {

            Map<String, String> params = new HashMap<>();
            params.put("refer", refer);

            // Copied into a final local because the anonymous callback needs an effectively final
            // value, and refer may be reassigned above.
            final String savedReferrer = refer;
            post(context, REFERRER_PATH, params, new ReportCallback() {
                @Override
                public void onSuccess() {
                    // Success removes the saved referrer so it is not sent again; onFailure writes
                    // it back, so a later call with an empty argument retries it.
                    prefs.edit().remove("INSTALL_REFERRER").apply();
                }

                @Override
                public void onFailure() {
                    prefs.edit().putString("INSTALL_REFERRER", savedReferrer).apply();
                }
            });
        }
    }


    /**
     * Returns at once, and the callback, if any, runs on the worker thread rather than the
     * caller's thread.
     */
    private static void post(final Context context, final String path, final Map<String, String> params, final ReportCallback callback) {
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpRequest builder = HttpRequest.create(context, ServerConfig.getBaseUrl());
                    builder.setContentType("application/x-www-form-urlencoded");
                    builder.setHandler(new RequestHandler());
                    builder.setPath(path);

                    if (params != null && params.size() > 0) {
                        for (String key : params.keySet()) {
                            builder.addParam(key, params.get(key));
                        }
                    }

                    fillParams(context, builder);
                    HttpResponse response = builder.execute();

                    // Only a 2xx status counts as success. For example, a 302 or a 500 reaches
                    // onFailure, as does any exception thrown while building or executing the
                    // request.
                    if (response.getStatusCode() >= 200 && response.getStatusCode() < 300) {
                        if (null != callback) {
                            callback.onSuccess();
                        }
                    } else {
                        if (null != callback) {
                            callback.onFailure();
                        }
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    if (null != callback) {
                        callback.onFailure();
                    }
                }
            }
        }.start();
    }

    // Adds shuffled device and version info as one encoded "agf" parameter.
    private static void fillParams(Context context, HttpRequest builder) {

        // Boolean checks are sent as 1 or 0 and the time in whole seconds; for example, 12345678
        // ms becomes 12345.
        Pair gpParam = new Pair("gp", Utility.isGooglePlayExist(context) ? 1 : 0);
        Pair fbParam = new Pair("fb", Utility.isFacebookExist(context) ? 1 : 0);
        Pair verParam = new Pair("v", "1.1.3");
        Pair timeParam = new Pair("t", System.currentTimeMillis() / 1000L);

        List<Pair> params = new ArrayList<>();
        params.add(gpParam);
        params.add(fbParam);
        params.add(verParam);
        params.add(timeParam);
        // Shuffling changes the order in which keys are inserted into the JSON object from call to
        // call; the values stay the same.
        Collections.shuffle(params);

        JSONObject agf = new JSONObject();
        for (Pair<String, Object> param : params) {

            try {
                agf.put(param.first, param.second);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The JSON text goes through TextCipher with 7 as its second argument and then through
        // StringCodec, and the result is the single agf value.
        builder.addParam("agf", StringCodec.encode(TextCipher.encode(agf.toString(), 7).getBytes()));
    }

    /**
     * reportReferrer implements this; its methods are called from post's worker thread after the
     * request completes or throws.
     */
    public static interface ReportCallback {
        public void onSuccess();

        public void onFailure();
    }

}

package com.yz.ad.stats;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the maker's ad statistics service: records and prints each report it is given.
 */
public class AdStats {
    public static final List<String> reports = new CopyOnWriteArrayList<>();

    public static void report(Context context, String placement, String action, String adType, int count, String extra) {
        String report = placement + "," + action + "," + adType + "," + count + "," + extra;
        reports.add(report);
        System.out.println("AdStats <- " + report);
    }
}

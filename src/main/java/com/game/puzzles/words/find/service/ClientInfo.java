package com.game.puzzles.words.find.service;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Describes this client for the request header: app, version, Android version and device.
 */
public class ClientInfo {
    public static String get(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return context.getPackageName() + "/" + version + " (Android " + Build.VERSION.RELEASE + "; "
                + Build.MANUFACTURER + " " + Build.MODEL + ")";
    }
}

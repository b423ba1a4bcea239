package com.yz.base.utils;

import android.content.Context;

/**
 * Stand-in for the maker's base SDK: facts about the installed app.
 */
public class AppInfo {
    private final Context context;

    private AppInfo(Context context) {
        this.context = context;
    }

    public static AppInfo getInstance(Context context) {
        return new AppInfo(context.getApplicationContext());
    }

    /**
     * The package that installed the app, or null when none is known.
     */
    public String getSource() {
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }
}

/*
 * Small device checks: whether given packages are installed, found by asking PackageManager for
 * their info, and whether two timestamps fall on the same calendar day.
 */
package com.game.puzzles.words.find.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Calendar;

public class Utility {
    public static boolean isGooglePlayExist(Context context) {
        return isInstalled(context, "com.android.vending");
    }

    public static boolean isFacebookExist(Context context) {
        return isInstalled(context, "com.facebook.katana");
    }

    /**
     * Both times fall on one calendar day in the device's time zone.
     */
    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        // The year is compared as well: January 5 of two different years both have DAY_OF_YEAR 5,
        // and without the year check they would count as the same day.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // An absent package throws NameNotFoundException, which becomes false.
            return false;
        }
    }
}

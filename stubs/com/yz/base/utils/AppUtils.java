package com.yz.base.utils;

import android.content.Context;

/**
 * Stand-in for the maker's base SDK: ads are on, as for a player who bought nothing. Only test code
 * switches them off.
 */
public class AppUtils {
    public static boolean adEnabled = true;

    public static boolean isAdEnabled(Context context) {
        return adEnabled;
    }
}

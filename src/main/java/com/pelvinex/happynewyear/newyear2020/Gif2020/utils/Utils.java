package com.pelvinex.happynewyear.newyear2020.Gif2020.utils;

import android.content.Context;

/**
 * Static helpers for the Java screens; the connectivity check is the one of Extensions.kt.
 */
public class Utils {
    public static boolean isConnected(Context context) {
        return ExtensionsKt.isInternetConnected(context);
    }
}

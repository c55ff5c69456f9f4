// Stand-in for the AdGeneration SDK: its debug log helpers, writing to the Android log under "ADG".
package com.socdm.d.adgeneration.utils;

import android.util.Log;

public class LogUtils {
    public static void d(String message) {
        Log.d("ADG", String.valueOf(message));
    }

    public static void d(String message, Throwable e) {
        Log.d("ADG", String.valueOf(message), e);
    }

    public static void w(String message) {
        Log.w("ADG", String.valueOf(message));
    }

    public static void w(String message, Throwable e) {
        Log.w("ADG", String.valueOf(message), e);
    }

    public static void e(String message) {
        Log.e("ADG", String.valueOf(message));
    }

    public static void e(String message, Throwable e) {
        Log.e("ADG", String.valueOf(message), e);
    }
}

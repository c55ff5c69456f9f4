// Stand-in for the AdGeneration SDK: its logger, writing to the Android log under "ADG" (e debug, f warn, g error).
package com.socdm.d.adgeneration;

import android.util.Log;

public class ADGLogger {
    private static final ADGLogger DEFAULT = new ADGLogger();

    public static ADGLogger getDefault() {
        return DEFAULT;
    }

    public void debug(String message) {
        Log.d("ADG", message);
    }

    public void info(String message) {
        Log.i("ADG", message);
    }

    public void warn(String message) {
        Log.w("ADG", message);
    }

    public void e(String message) {
        debug(message);
    }

    public void f(String message) {
        warn(message);
    }

    public void g(String message, Throwable e) {
        Log.e("ADG", message, e);
    }
}

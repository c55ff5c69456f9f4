// Stand-in for the NP account SDK's logger.
package com.draratro.snei.np.android.common;

import android.util.Log;

public final class NpLog {
    private NpLog() {
    }

    public static void write(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}

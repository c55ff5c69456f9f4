package com.draratro.nfx.app.sfrc;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads the debug settings of the companion setting tool app through its provider
 * content://com.draratro.nfx.app.sfrcsetting.provider/.
 */
public class TrendCallbacks {
    static final String TOOL_PACKAGE = "com.draratro.nfx.app.sfrcsetting";
    static final Uri PROVIDER_URI = Uri.parse("content://com.draratro.nfx.app.sfrcsetting.provider/");

    private final Context context;

    public TrendCallbacks(Context context) {
        this.context = context;
    }

    /** True when the setting tool is installed. */
    public boolean c() {
        try {
            context.getPackageManager().getPackageInfo(TOOL_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The tool's boolean setting, or defaultValue when the tool does not answer. */
    public boolean a(String key, boolean defaultValue) {
        try (Cursor cursor = context.getContentResolver().query(Uri.withAppendedPath(PROVIDER_URI, key), null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return Boolean.parseBoolean(cursor.getString(0));
            }
        } catch (RuntimeException e) {
            // a tool that fails to answer counts as not set
        }
        return defaultValue;
    }
}

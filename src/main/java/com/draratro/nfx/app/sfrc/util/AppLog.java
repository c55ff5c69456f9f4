package com.draratro.nfx.app.sfrc.util;

/**
 * The debug log under the name the older screens use; see LogUtil.
 */
public final class AppLog extends LogUtil {
    private AppLog() {
    }
}

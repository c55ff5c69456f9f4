package com.draratro.nfx.app.sfrc.util;

/**
 * The debug log under the name the older screens use; see LogUtil.
 */
public final class Logger extends LogUtil {
    private Logger() {
    }
}

package com.draratro.nfx.app.sfrc.ad;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.draratro.nfx.app.sfrc.util.AppLogger;

/**
 * Only logs the init result, tagged as AdManager; a failure is neither retried nor passed
 * on.
 */
public final class PangleInitListener implements PAGSdk.PAGInitCallback {
    @Override
    public final void fail(int code, String msg) {
        AppLogger.debug(AdManager.class, "setupPangle: fail " + code + " " + msg);
    }

    @Override
    public final void success() {
        AppLogger.debug(AdManager.class, "setupPangle: success");
    }
}

package com.draratro.nfx.app.sfrc.ui.common;

import android.content.Context;

import com.draratro.nfx.app.sfrc.common.WebReferrer;

/** Opens a web page of the app in the browser (through the live UrlLaunchHelper). */
public final class WebPageLauncher {

    private WebPageLauncher() {
    }

    /** The log source is kept for the caller's own log; the page opens outside the app. */
    public static void openWebPage(Context context, String url, Object from) {
        UrlLaunchHelper.INSTANCE.openExternalBrowser(context, url, WebReferrer.TOSPP, null, null);
    }
}

// Stand-in for the AdGeneration SDK: MRAID support; no page asks for the MRAID script here, and URLs load as they are.
package com.socdm.d.adgeneration.mraid;

import android.webkit.WebResourceResponse;

public class MRAIDHandler {
    public static boolean matchesInjectionUrl(String url) {
        return url != null && url.endsWith("/mraid.js");
    }

    public static WebResourceResponse createMRAIDInjectionResponse(Object context) {
        return new WebResourceResponse("text/javascript", "UTF-8", new java.io.ByteArrayInputStream(new byte[0]));
    }

    public MRAIDHandlerResult handleUrlLoading(String url) {
        return new MRAIDHandlerResult(true, null);
    }

    /** Called when the ad page has loaded; MRAID would be told it is ready. */
    public void onPageFinished(android.webkit.WebView webView) {
    }
}

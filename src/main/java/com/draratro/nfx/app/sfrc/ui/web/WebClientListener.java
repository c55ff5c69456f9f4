package com.draratro.nfx.app.sfrc.ui.web;

import android.webkit.WebView;

/**
 * The page events NewsWebViewClient reports. Implementers must handle all four callbacks, because
 * none has a default body.
 */
public interface WebClientListener {
    void onPageLoadFinished(String url, int errorCode, String description, long statusCode, int metaStatuscode);
    void onPageLoadBlocked(String message, String reportUrl, boolean metaStatusCode);
    void onLoadResource(WebView view, String url);
    void onPageLoadStarted();
}

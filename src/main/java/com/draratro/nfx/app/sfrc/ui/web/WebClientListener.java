package com.draratro.nfx.app.sfrc.ui.web;

import android.webkit.WebView;

/**
 * Implementers must handle all four callbacks, because none has a default body.
 */
public interface WebClientListener {
    void onDownloadStart(String value, int kind, String extra, long length, int variant);
    void onPageFinished(String url, String title, boolean loadUrl);
    void onPageStarted(WebView webView, String url);
    void onWebClose();
}

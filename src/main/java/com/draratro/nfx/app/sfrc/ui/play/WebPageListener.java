package com.draratro.nfx.app.sfrc.ui.play;

/** What NSWebViewClient tells its page: a load started or finished (with its result), or a blocked URL was hit. */
public interface WebPageListener {

    void onPageLoadStarted();

    void onPageLoadFinished(String url, String originalUrl, int errorCode, int httpStatusCode, long loadMillis);

    void onBlacklistedUrl(String url, String originalUrl, boolean isClickHit);
}

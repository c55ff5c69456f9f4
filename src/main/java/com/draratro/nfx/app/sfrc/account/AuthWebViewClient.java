package com.draratro.nfx.app.sfrc.account;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Watches the sign-in page: the progress shows while a page loads, and the redirect to the
 * service's return URL ends the page flow once, registering the service with that URL.
 */
class AuthWebViewClient extends WebViewClient {

    private final AuthActivity activity;

    AuthWebViewClient(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (activity.redirectUrl != null && activity.isRedirectUrl(url)) {
            if (!AuthActivity.authDone && AuthActivity.markAuthDone()) {
                activity.registerService(url);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(View.GONE);
    }
}

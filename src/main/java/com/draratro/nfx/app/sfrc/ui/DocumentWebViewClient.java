package com.draratro.nfx.app.sfrc.ui;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.draratro.nfx.app.sfrc.common.WebReferrer;
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper;

/**
 * WebView client of the terms and privacy documents of the older setup screens: a tapped link
 * opens in the external browser (through the live UrlLaunchHelper) and the page listener, when
 * there is one, is told that a page was opened.
 */
public class DocumentWebViewClient extends WebViewClient {

    /** Told when a link of the document was opened outside. */
    public interface PageListener {
        void onWebViewOpened();
    }

    private final Context context;
    @Nullable
    private final PageListener listener;

    public DocumentWebViewClient(Context context) {
        this(context, null);
    }

    public DocumentWebViewClient(Context context, @Nullable PageListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        UrlLaunchHelper.INSTANCE.openExternalBrowser(context, url, WebReferrer.TOSPP, null, null);
        if (listener != null) {
            listener.onWebViewOpened();
        }
        return true;
    }
}

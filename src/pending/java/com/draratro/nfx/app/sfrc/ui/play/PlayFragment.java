package com.draratro.nfx.app.sfrc.ui.play;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draratro.nfx.app.sfrc.ui.screen.ScreenFragment;
import com.draratro.nfx.app.sfrc.ui.tab.ContentTabItem;

/** The page of a web tab (an RSS site or a web view tab): it shows the URL it is given. */
public class PlayFragment extends ScreenFragment {

    private WebView webView;
    private String pendingUrl;

    /** Both web tab kinds show the same way; the tab loads its URL into the page. */
    public static PlayFragment newInstance(PagerType pagerType, ContentTabItem.ContentType type, String title) {
        PlayFragment fragment = new PlayFragment();
        fragment.setPagerType(pagerType);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.setWebViewClient(new WebViewClient());
        if (pendingUrl != null) {
            webView.loadUrl(pendingUrl);
        }
        return webView;
    }

    /** Shows the page; before the view exists the URL waits for it. */
    public void loadUrl(String url) {
        pendingUrl = url;
        if (webView != null && url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}

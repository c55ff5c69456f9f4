// Stand-in for the AdGeneration SDK: an ad's current and standby web views (a() and current() are the current one).
package com.socdm.d.adgeneration;

import android.webkit.WebView;

public final class WebViewPair {
    public final Ref primary = new Ref();
    public final Ref secondary = new Ref();

    public Ref current() {
        return primary;
    }

    public Ref a() {
        return primary;
    }

    public void recreateWebView(ADG adg, WebView webView) {
    }

    /** A web view slot; a and value hold the same view. */
    public static final class Ref {
        public WebView a;
        public Object value;
    }
}

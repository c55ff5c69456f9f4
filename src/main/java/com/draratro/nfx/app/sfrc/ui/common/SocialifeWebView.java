/*
 * Configures a WebView with one shared set of settings, adds a fixed Referer header to
 * single-argument page loads, and scrolls with the wheel itself. Both constructors apply the same
 * settings. dispatchGenericMotionEvent scrolls by the wheel's vertical axis value, and
 * onGenericMotionEvent then declines pointer scroll events so WebView does not scroll them again.
 */
package com.draratro.nfx.app.sfrc.ui.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.draratro.nfx.app.sfrc.util.DebugLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 共通設定を行うカスタムWebView
 */
public class SocialifeWebView extends WebView {

    public SocialifeWebView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        // Both constructors call applyWebSettings so that every instance starts with the same
        // configuration.
        applyWebSettings();
    }

    public SocialifeWebView(final Context context) {
        super(context);
        applyWebSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void applyWebSettings() {
        // javascript
        getSettings().setJavaScriptEnabled(true);

        getSettings().setPluginState(WebSettings.PluginState.ON);

        // cache
        getSettings().setAppCacheEnabled(true);
        // The application cache is limited to 10 × 1024 × 1024 = 10,485,760 bytes.
        getSettings().setAppCacheMaxSize(10 * 1024 * 1024);

        // Viewport
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);

        // Zoom
        getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        getSettings().setDisplayZoomControls(false);

        // localStorage enable
        getSettings().setDomStorageEnabled(true);

        // Scrollbars are drawn over the content inside the padding, so they take up no layout
        // space.
        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
    }

    @Override
    public boolean dispatchGenericMotionEvent(final MotionEvent event) {
        final float VERTICAL_SCROLL_FACTOR = 129.0f;
        final float currentDeviceVerticalScroll = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
        // Unlike the scroll view in this package, this scroll has no position gate; an axis value
        // of -0.5, for example, scrolls down by 64 pixels.
        scrollBy(0, -(int) (currentDeviceVerticalScroll * VERTICAL_SCROLL_FACTOR));
        return super.dispatchGenericMotionEvent(event);
    }

    @Override
    public void loadUrl(final String url) {
        DebugLog.debugObject(this, "loadUrl : " + url);
        final Map<String, String> additionalHeaders = new HashMap<>();
        // Only loadUrl(String) adds this header; calls to the two-argument overload pass their own
        // headers unchanged.
        additionalHeaders.put("Referer", "http://app.example/app/");
        super.loadUrl(url, additionalHeaders);
    }

    @Override
    public boolean onGenericMotionEvent(final MotionEvent event) {
        // Declining pointer scroll events here stops WebView from scrolling a second time for the
        // same wheel event.
        if (event.isFromSource(InputDevice.SOURCE_CLASS_POINTER) && event.getAction() == MotionEvent.ACTION_SCROLL) {
            return false;
        }
        return super.onGenericMotionEvent(event);
    }
}

/*
 * Drives the ADG ad web view's page lifecycle. While MRAID is enabled, requests to the MRAID
 * injection URL are answered with a generated response. onPageStarted raises pageLoading and
 * onPageFinished consumes it, so the post-load work runs once per started load: a possible refresh
 * task, MRAID dispatch, load notification, refresh scheduling, view attachment, measurement events
 * and an "AdViewType" message. A finished page outside the web view base URL, or a load error, is
 * reported to the listener as COMMUNICATION_ERROR. Page callbacks are ignored while a mediation is
 * set. Losing the render process of the current view recreates every held view.
 */
package com.socdm.d.adgeneration;

import ads.DispatchTask;

import callbacks.AdLoadCallback;


import adview.AdTask;
import app.ads.MultiWebViewClient;

import android.graphics.Bitmap;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.socdm.d.adgeneration.Measurement.MeasurementConsts;
import com.socdm.d.adgeneration.Measurement.WebViewMeasurementManager;
import com.socdm.d.adgeneration.mraid.MRAIDHandler;
import com.socdm.d.adgeneration.mraid.MRAIDHandlerResult;
import com.socdm.d.adgeneration.observer.ADGMessage;

import java.util.Objects;

public final class ADGWebViewClient extends MultiWebViewClient {
    public final ADG adg;
    /**
     * Set in onPageStarted and cleared in onPageFinished, so repeated finish callbacks without a
     * new start do nothing.
     */
    public boolean pageLoading = false;

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        ADG adg = this.adg;
        // Matching requests are answered from the MRAID context instead of the network; all others
        // go to the parent client.
        if (ADG.getMraidState(adg).enabled && MRAIDHandler.matchesInjectionUrl(request.getUrl().toString())) {
            return MRAIDHandler.createMRAIDInjectionResponse(ADG.getMraidContext(adg));
        }
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * Older overload that receives the URL as a string; it applies the same MRAID injection check.
     */
    @SuppressWarnings("deprecation")
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        ADG adg = this.adg;
        if (ADG.getMraidState(adg).enabled && MRAIDHandler.matchesInjectionUrl(url)) {
            return MRAIDHandler.createMRAIDInjectionResponse(ADG.getMraidContext(adg));
        }
        return super.shouldInterceptRequest(view, url);
    }

    public ADGWebViewClient(ADG adg) {
        super(adg, 0);
        this.adg = adg;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        ADG adg = this.adg;
        // A mediation ad renders elsewhere, so this view's page events are not handled.
        if (ADG.getMediation(adg) != null) return;

        ActivityLauncher activityLauncher = ADG.getActivityLauncher(adg);
        if (activityLauncher == null) {
            return;
        }
        // A closed ad whose launcher options are enabled gets no load processing.
        if (activityLauncher.getOptions().isEnabled() && ADG.isClosed(adg)) {
            return;
        }

        if (pageLoading == true) {
            pageLoading = false;

            if (ADG.getActivityLauncher(adg).interval > 0) {
                // Posts a refresh task only when a positive interval is set and neither a timer
                // nor a task exists yet, so refresh work is never started twice.
                if (ADG.getRefreshTimer(adg) == null && ADG.getRefreshTask(adg) == null) {
                    ADG.getHandler(adg).post(new AdTask(adg, 2));
                }
            }

            // Only pages under the web view base URL count as a successful creative load.
            if (url.contains(ADGConsts.getWebViewBaseUrl())) {
                if (ADG.getMraidState(adg).enabled) {
                    ADG.getMraidHandler(adg).ifPresent(new DispatchTask(5, this, view));
                }

                ADG.notifyLoaded(adg);
                ADG.scheduleRefresh(adg);
                ADG.attachWebView(adg, view);
                ADG.getHandler(adg).post(new AdLoadCallback(15, this, view));

                if (ADG.isMeasurementEnabled(adg)) {
                    // The measurement manager may hold no value, in which case measurement is
                    // skipped.
                    Object measurement = ADG.getMeasurementManager(adg).value;
                    if (measurement != null) {
                        WebViewMeasurementManager manager = (WebViewMeasurementManager) measurement;
                        // Loaded and impression events are sent only when measurement actually
                        // starts on this view, in that order.
                        if (manager.startMeasurement(view)) {
                            manager.sendWebViewEvent(MeasurementConsts.webViewEvent.loaded);
                            manager.sendWebViewEvent(MeasurementConsts.webViewEvent.impression);
                        }
                    }
                }
                adg.sendMessage(new ADGMessage("AdViewType", "ADG"));
            } else {
                // Any other finished URL is treated as a bad creative.
                ADG.getAdgLogger(adg).getLogger().warn("Ad creative error.");
                ADG.getListener(adg).onFailedToReceiveAd(ADGConsts.ADGErrorCode.COMMUNICATION_ERROR);
            }
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        pageLoading = true;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        ADG adg = this.adg;
        if (ADG.getMediation(adg) != null) return;

        ActivityLauncher activityLauncher = ADG.getActivityLauncher(adg);
        // Unlike onPageFinished, a missing launcher does not suppress the error report.
        if (activityLauncher != null && activityLauncher.getOptions().isEnabled() && ADG.isClosed(adg)) {
            return;
        }

        ADG.getAdgLogger(adg).getLogger().debug(
            "WebView received error. errorCode=" + errorCode + ", description=" + description + ", failingUrl=" + failingUrl
        );
        ADG.getListener(adg).onFailedToReceiveAd(ADGConsts.ADGErrorCode.COMMUNICATION_ERROR);
    }

    @Override
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        ADG adg = this.adg;
        // Only the view currently shown is handled here; other views fall through to the parent
        // client.
        if (ADG.getWebViewPair(adg).current().value == view) {
            if (detail != null && detail.didCrash()) {
                ADG.getAdgLogger(adg).getLogger().warn("Render process for this WebView has crashed.");
            } else {
                ADG.getAdgLogger(adg).getLogger().warn("Render process is gone for this WebView. Unspecified cause.");
            }

            // Recreate every web view that is still held
            WebViewPair pair = ADG.getWebViewPair(adg);
            Object first = pair.primary.value;
            if (first != null) {
                pair.recreateWebView(adg, (WebView) first);
            }
            Object second = pair.secondary.value;
            if (second != null) {
                pair.recreateWebView(adg, (WebView) second);
            }
            // Returning true tells the WebView framework the loss was handled, so the app process
            // is not terminated.
            return true;
        }
        return super.onRenderProcessGone(view, detail);
    }

    @SuppressWarnings("deprecation")
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        ADG adg = this.adg;
        ADG.getAdgLogger(adg).getLogger().debug("called shouldOverrideUrlLoading:" + url);

        // When MRAID is active, its handler decides first whether to cancel the load, open a
        // different URL, or continue.
        if (ADG.getMraidState(adg).enabled && ADG.getMraidHandler(adg).isPresent()) {
            Object handler = ADG.getMraidHandler(adg).value;
            Objects.requireNonNull(handler);
            MRAIDHandlerResult result = ((MRAIDHandler) handler).handleUrlLoading(url);
            // The request is cancelled and nothing is opened.
            if (!result.getShouldLoadRequest()) {
                ADG.getAdgLogger(adg).getLogger().debug("stop URL loading");
                return true;
            }
            if (result.getOpenURL() != null) {
                // The handler's URL is opened through the parent client, and the original load is
                // cancelled.
                super.shouldOverrideUrlLoading(view, result.getOpenURL().toString());
                return true;
            }
        }

        // A hit-test type above 0, which is UNKNOWN_TYPE, means the WebView has a touched target
        // such as a link. Such navigation is passed to the parent client rather than loaded in the
        // ad view.
        if (view.getHitTestResult() != null && view.getHitTestResult().getType() > 0) {
            super.shouldOverrideUrlLoading(view, url);
            return true;
        }

        // Other navigation loads in place inside the web view.
        return false;
    }
}

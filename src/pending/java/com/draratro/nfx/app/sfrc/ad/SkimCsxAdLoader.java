/*
 * Manages one web ad slot that is hosted in a reusable frame. It creates an ad view sized to the
 * frame, starts loads and reloads, and turns the ad library's callbacks into a state of INITIAL,
 * LOADING, SUCCESS or ERROR. That state sets whether the frame and the divider are shown. The host
 * calls bindFrame to attach a frame. From then on, each layout of that frame reruns updateAdView,
 * which creates the view once a width is known and tells the caller when to call loadAd. Load
 * results are logged with their latency and reported to the AdStateListener with the row position.
 * A successful visible load leaves an impression pending until the next visible bindFrame sends
 * it. release drops the context and destroys the view.
 */
package com.draratro.nfx.app.sfrc.ad;

import android.content.Context;
import android.support.v4.app.s;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.draratro.csx.ad.mobile.common.AdProperty.ProgressType;
import com.draratro.csx.ad.mobile.exception.AdException;
import com.draratro.csx.ad.mobile.param.WebAdViewParamWithGoogleAdId;
import com.draratro.csx.ad.mobile.view.WebAdView.WebAdViewListener;
import com.draratro.csx.ad.mobile.view.WebAdViewWithGoogleAdId;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.UISequenceProfiler;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.AdLoadMode;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.AdLoadResult;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SubscribeFrom;
import com.draratro.nfx.app.sfrc.adstats.AdStatsRecorder;
import com.draratro.nfx.app.sfrc.common.AdType;
import com.draratro.nfx.app.sfrc.common.SkimAdArea;
import com.draratro.nfx.app.sfrc.common.SkimCsxAdSpace;
import com.draratro.nfx.app.sfrc.ui.common.LaunchIntentFactory;
import com.draratro.nfx.app.sfrc.ui.common.SchemeActionParam;
import com.draratro.nfx.app.sfrc.ui.common.SchemeHandler;
import com.draratro.nfx.app.sfrc.ui.common.SocialifeSchemeAction;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.util.AppLog;

/**
 * Passed as the listener in createAdView, so the onAd callbacks below arrive on this object.
 */
public class SkimCsxAdLoader implements WebAdViewListener {
    private Context context;
    private final SkimCsxAdSpace adSpace;

    private String pageId;
    private ActivityLogger activityLogger;
    private UISequenceProfiler uiProfiler;
    private AdStatsRecorder adStatsRecorder;
    private WindowIdProvider windowIdProvider;
    private String windowId;

    /**
     * Set by markLoadStart and read by logLoadResult to compute latency. Both calls happen only
     * when activityLogger is non-null, so the pair always matches.
     */
    private long loadStartTime;
    private AdLoadMode loadMode;
    private SkimAdArea adArea;

    /**
     * The first load keeps the state at INITIAL until a callback arrives. A reload from SUCCESS
     * keeps SUCCESS. Only a retry after ERROR passes through LOADING.
     */
    enum State {
        INITIAL,
        LOADING,
        SUCCESS,
        ERROR,
    }

    private State state = State.INITIAL;

    /**
     * Starts true, so the state queries treat the slot as shown before the first bindFrame.
     */
    private boolean visible = true;
    /**
     * Set by notifyStateChanged once a finished load has had its impression sent. It makes
     * updateAdView return true so the next bind or layout triggers a reload. loadAd clears it.
     */
    private boolean viewReady;
    /**
     * Set by a load that succeeds while the slot is visible. While it is set, loadAd refuses to
     * run, and it blocks viewReady until sendImpressionIfPending clears it.
     */
    private boolean impressionPending;

    WebAdViewWithGoogleAdId adView;

    /**
     * Last usable frame width, or 0 while the frame has no width. updateAdView compares against it
     * to decide when to resize.
     */
    private int adWidth;
    /**
     * Row position passed back through AdStateListener.onAdStateChanged.
     */
    private int position;

    ViewGroup frame;
    private View divider;

    private AdStateListener listener;

    /**
     * Looks up the window id provider, stats recorder, profiler and activity logger once from the
     * application object and keeps them for the life of the loader.
     */
    public SkimCsxAdLoader(final Context context, final SkimAdArea adArea, final SkimCsxAdSpace adSpace, final String pageId) {
        this.context = context;
        this.adSpace = adSpace;
        this.windowIdProvider = (SocialifeApplication.from(context.getApplicationContext())).getWindowIdProvider();
        this.pageId = pageId;
        this.adArea = adArea;

        activityLogger = SocialifeApplication.getActivityLogger(context);
        adStatsRecorder = (SocialifeApplication.from(context.getApplicationContext())).getAdStatsRecorder();
        uiProfiler = (SocialifeApplication.from(context.getApplicationContext())).getUISequenceProfiler();
    }

    /**
     * With context null, createAdView returns null and the impression log is skipped. A later
     * layout with a width would therefore put the slot into ERROR.
     */
    void release() {
        context = null;
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    /**
     * In INITIAL the frame is shown regardless of visible. Otherwise it follows the divider.
     * Example: visible false and state INITIAL gives frame shown and divider hidden.
     */
    private boolean isFrameVisible() {
        return (state == State.INITIAL) ? true : isDividerVisible();
    }

    boolean isDividerVisible() {
        return visible && (state == State.SUCCESS);
    }

    boolean isInitial() {
        return state == State.INITIAL;
    }

    /**
     * True while the slot is visible and no load result has been reached yet.
     */
    boolean isLoadable() {
        return visible && ((state == State.INITIAL) || (state == State.LOADING));
    }

    private boolean isFinished() {
        return visible && ((state == State.SUCCESS) || (state == State.ERROR));
    }

    boolean isError() {
        return visible && (state == State.ERROR);
    }

    /**
     * Order matters here. Visibility is applied first, then the ad view is moved into the frame,
     * then a load may start. The listener is set only after that load attempt. When hidden, the
     * listener is cleared, so later callbacks and notifyStateChanged notify nobody.
     */
    void bindFrame(final boolean visible, final ViewGroup frame, final View divider, final AdStateListener listener, final int position) {
        log("bindFrame: " + visible + ", state = " + state);
        this.visible = visible;
        this.frame = frame;
        this.divider = divider;
        this.position = position;
        updateVisibility();
        setupFrame(frame);
        if (updateAdView(frame)) {
            loadAd();
        }

        if (visible) {
            this.listener = listener;
            sendImpressionIfPending();
        } else {
            this.listener = null;
        }
    }

    private void updateVisibility() {
        boolean frameVisible = isFrameVisible();
        boolean dividerVisible = isDividerVisible();
        log("updateVisibility: frame = " + frameVisible + ", divider = " + dividerVisible);
        com.draratro.nfx.app.sfrc.util.ViewUtils.setVisible(frame, frameVisible);
        com.draratro.nfx.app.sfrc.util.ViewUtils.setVisible(divider, dividerVisible);
    }

    /**
     * Needs an existing view. Clearing the flag lets loadAd run again and lets notifyStateChanged
     * mark viewReady.
     */
    private void sendImpressionIfPending() {
        if (this.impressionPending && (adView != null)) {
            log("sendImpression");
            adView.sendImpression();
            if (context != null) {
                SocialifeApplication.getActivityLogger(context).logAdImpression(this.pageId, this.adSpace, "");
            }
            this.impressionPending = false;
        }
    }

    /**
     * Moves the ad view into the given frame. A recycled frame may still hold another loader's
     * view and layout listener, found through its tag. Example: a row passes from loader A to
     * loader B. B reads A's listener from the tag, removes it together with A's view, then
     * attaches its own listener, tag and view.
     */
    private void setupFrame(final ViewGroup frame) {
        // Check current advertisements frame
        ViewGroup adViewFrame = null;
        if (adView != null) {
            ViewParent frameParent = adView.getParent();
            if (frameParent instanceof ViewGroup) {
                adViewFrame = (ViewGroup) frameParent;
            }
        }

        // Same parent means the listener and view are already in place, so nothing is redone.
        if (frame == adViewFrame) {
            log("setupFrame: WebAdView already set");
        } else {
            if (adViewFrame != null) {
                log("setupFrame: clear old frame");
                clearFrame(adViewFrame, layoutChangeListener);
            }

            if (frame != null) {
                View.OnLayoutChangeListener listener = null;
                Object tag = frame.getTag();
                if (tag instanceof View.OnLayoutChangeListener) {
                    listener = (View.OnLayoutChangeListener) tag;
                }
                clearFrame(frame, listener);

                frame.addOnLayoutChangeListener(layoutChangeListener);
                frame.setTag(layoutChangeListener);
                // Before the first usable width there is no view yet. updateAdView adds it to the
                // frame when it creates it.
                if (adView != null) {
                    frame.addView(adView);
                }
            }
        }
    }

    /**
     * Removal uses the exact listener instance, which is why setupFrame keeps it in the tag.
     * removeAllViews also drops any ad view still in the frame.
     */
    private void clearFrame(final ViewGroup frame, final View.OnLayoutChangeListener listener) {
        frame.removeOnLayoutChangeListener(listener);
        frame.setTag(null);
        frame.removeAllViews();
    }

    /**
     * Returns true when the caller should call loadAd: either a view was just created, or a
     * finished load is ready for a reload. Usable width is the frame width minus the horizontal
     * padding. Example: a width of 1080 with padding of 24 on each side gives 1032.
     */
    final boolean updateAdView(final ViewGroup frame) {
        boolean viewCreated = false;
        int width = 0;
        if (frame != null) {
            width = frame.getWidth() - frame.getPaddingLeft() - frame.getPaddingRight();
        }
        log("updateAdView: width = " + width);
        // A frame that is not yet laid out gives 0 or less. The width is reset so a later real
        // width counts as a change.
        if (width <= 0) {
            adWidth = 0;
        } else {
            if (adView == null) {
                adView = createAdView(width);
                if (adView != null) {
                    frame.addView(adView);
                    viewCreated = true;
                } else {
                    // Creation failed. adView stays null, so the next layout with a width tries to
                    // create it again. adWidth is left unchanged on this path.
                    state = State.ERROR;
                    updateVisibility();
                    return viewCreated;
                }
            } else if (viewReady) {
                viewCreated = true;
            } else if (width != adWidth) {
                final int newWidth = width;
                adView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (adView != null) {
                            adView.resizeAd(newWidth);
                        }
                    }
                });
            }
            adWidth = width;
        }
        return viewCreated;
    }

    /**
     * Returns null when the loader was released or the library constructor throws AdException.
     * Environment, country, entity and network settings come from the application's CsxAdConfig.
     */
    private WebAdViewWithGoogleAdId createAdView(final int width) {
        WebAdViewWithGoogleAdId adView = null;
        if (context == null) {
            log("createAdView ERROR: already finalized");
        } else {
            final CsxAdConfig env = (SocialifeApplication.from(context.getApplicationContext())).getCsxAdConfig();
            final WebAdViewParamWithGoogleAdId adParam = new WebAdViewParamWithGoogleAdId();
            adParam.setGoogleAdIdTargeting(true);
            adParam.setEnv(env.getEnv());
            adParam.setCountry(env.getCountry());
            adParam.setEntityId(env.getEntityId());
            adParam.setAdNetworkParams(env.getAdNetworkParams(context));
            adParam.setWindowId(getWindowId());
            adParam.setWidth(width);
            adParam.setListener(this);
            log("createAdView: env = " + adParam.getEnv());
            log("createAdView: country = " + adParam.getCountry());
            log("createAdView: entityId = " + adParam.getEntityId());
            log("createAdView: windowId = " + adParam.getWindowId());
            log("createAdView: width = " + width);
            try {
                adView = new WebAdViewWithGoogleAdId(context, adParam);
            } catch (AdException e) {
                AppLog.logException(e);
                adView = null;
            }
        }
        return adView;
    }

    /**
     * Does nothing without a listener. viewReady is set only when the slot is visible, finished
     * and has no impression waiting.
     */
    void notifyStateChanged() {
        if (listener != null) {
            if (!viewReady && !impressionPending && isFinished()) {
                viewReady = true;
            }
            listener.onAdStateChanged(position);
        }
    }

    final void loadAd() {
        // The network check is skipped in INITIAL, so the first load is tried even offline.
        // Example: SUCCESS while offline is rejected, but INITIAL while offline goes ahead.
        if ((!com.draratro.nfx.app.sfrc.util.NetworkUtil.isConnected(context)) && (state != State.INITIAL)) {
            log("loadAd failed: network not connected");
        } else if (adView == null) {
            log("loadAd failed: WebView is not created");
        } else if (state == State.LOADING) {
            // LOADING is reached only by an error retry, so this guard blocks a second retry while
            // one is running.
            log("loadAd failed: already loading");
        } else if (impressionPending) {
            log("loadAd failed: loaded ad is not displayed yet");
        } else {
            AdLoadMode loadMode;
            try {
                log("loadAd: state = " + state);
                // A reload from SUCCESS uses reloadAd and keeps the state, so the frame and
                // divider stay shown. A retry from ERROR moves to LOADING and calls loadAd again.
                if (state == State.INITIAL) {
                    adView.loadAd();
                    loadMode = AdLoadMode.LOAD;
                } else if (state == State.SUCCESS) {
                    adView.reloadAd();
                    loadMode = AdLoadMode.RELOAD;
                } else {
                    state = State.LOADING;
                    adView.loadAd();
                    loadMode = AdLoadMode.RELOAD;
                }
                if (activityLogger != null) {
                    markLoadStart(loadMode);
                    activityLogger.logAdLoadStart(this.pageId, this.adSpace, loadMode);
                }
                if (adArea.isProfileTarget()) {
                    uiProfiler.startAdLoad(adSpace);
                }
            } catch (AdException e) {
                AppLog.logException(e);
                state = State.ERROR;
                if (listener != null) {
                    listener.onAdStateChanged(position);
                }
            } finally {
                // Runs on success and failure, so the frame and divider match the state even when
                // the library threw.
                updateVisibility();
            }
            // Stops further layout passes from reloading until notifyStateChanged sets it again.
            viewReady = false;
        }
    }

    private void markLoadStart(final AdLoadMode loadMode) {
    	this.loadStartTime = System.currentTimeMillis();
        this.loadMode = loadMode;
    }

    /**
     * Example: a start at 1000 ms and a result at 1850 ms log a latency of 850 ms, tagged with the
     * mode stored by markLoadStart.
     */
    private void logLoadResult(final AdLoadResult loadResult) {
        long latency = System.currentTimeMillis() - loadStartTime;
        activityLogger.logAdLoadResult(this.pageId,
                this.adSpace.getSpaceId(),
                AdType.CSX,
                this.loadMode,
                loadResult,
                latency);
    }

    // WebAdViewListener methods
    @Override
    public void onAdLoaded(final int width, final int height, final int b, final ProgressType progressType) {
        // Resize callbacks from resizeAd are ignored, so a resize never counts as a load.
        if (!ProgressType.RESIZE_AD.equals(progressType)) {
            try {
                log("onAdLoaded: w = " + width + ", h = " + height + ", b = " + b + ", ProgressType = " + progressType + ", enabled = " + visible);
                // The view was released during the load. The finally block still runs, logging
                // FAILURE and notifying the listener.
                if (adView == null) {
                    log("WebView doesn't exist");
                    // Complete AD loading even if WebView doesn't exist
                    state = State.ERROR;
                    return;
                }

                state = State.SUCCESS;
                // A load that finishes while hidden queues no impression.
                if (visible) {
                    impressionPending = true;
                }
            } finally {
                updateVisibility();

                AdLoadResult loadResult = (state == State.ERROR) ? AdLoadResult.FAILURE : AdLoadResult.SUCCESS;
                if (activityLogger != null) {
                    logLoadResult(loadResult);
                    activityLogger.logAdLoaded(pageId, adSpace, "","","","","");
                }
                if (adArea.isProfileTarget()) {
                    uiProfiler.endAdLoad(adSpace, true);
                }

                // Show the WebView explicitly once an ad has been loaded successfully
                if (adView != null) {
                    // The view is forced visible only for the LOAD_AD progress type, and only
                    // after success.
                    if (ProgressType.LOAD_AD.equals(progressType) && (state == State.SUCCESS)) {
                        com.draratro.nfx.app.sfrc.util.ViewUtils.setVisible(adView, true);
                    }
                }

                if (listener != null) {
                    listener.onAdStateChanged(position);
                }
            }
        }
    }

    @Override
    public void onLoadAdError(final ProgressType progressType, final String errorCode) {
        log("onLoadAdError: ProgressType = " + progressType + ", Error Code = " + errorCode);

        // As in onAdLoaded, resize errors leave the state and logs untouched.
        if (!ProgressType.RESIZE_AD.equals(progressType)) {
            state = State.ERROR;
            updateVisibility();

            if (activityLogger != null) {
                logLoadResult(AdLoadResult.FAILURE);
                activityLogger.logAdLoadError(pageId, adSpace, errorCode);
            }
            if (listener != null) {
                listener.onAdStateChanged(position);
            }
        }
    }

    @Override
    public boolean onAdTapped(final String url) {
        log("onAdTapped: url = " + url);
        // URLs the scheme handler recognises are consumed in the app and never opened in the
        // browser. Tab transitions also log the target tab id.
        boolean openLink = true;

        SchemeActionParam dialogInfo = new SchemeActionParam(
                DialogID.SUBSCRIBE_EXTERNAL_URL,
                SubscribeFrom.CSX_AD,
                false, false, true, true);
        final SchemeHandler schemaManager = SchemeHandler.create((s) context, dialogInfo);

        if (schemaManager.canHandle(url)) {
            final String action = schemaManager.parseAction(url);
            if (SocialifeSchemeAction.TRANSIT_TAB.equals(action)) {
                final String tabId = schemaManager.getTabId();
                SocialifeApplication.getActivityLogger(context).logAdTransitTab(pageId, adSpace, tabId);
            }
            openLink = false;
        }

        if (openLink) {
            LaunchIntentFactory.launchBrowser(context, url, 400);
        }
        // The tap is logged and counted whether or not a browser was launched. The method then
        // returns false in every case.
        SocialifeApplication.getActivityLogger(context).logAdTap(pageId, adSpace, "");
        adStatsRecorder.recordAdTap(AdType.CSX);

        return false;
    }

    /**
     * get window id, created on first use
     *
     * @return window id
     */
    String getWindowId() {
        // The provider is asked once. Later calls, including a second createAdView after a failed
        // creation, reuse the same id.
        if (windowId == null) {
            windowId = windowIdProvider.getWindowId(pageId, adArea, AdType.CSX);
        }

        return windowId;
    }

    /**
     * Does not call updateVisibility or notify the listener. The change appears at the next
     * visibility update or callback.
     */
    void setError() {
        state = State.ERROR;
        log("set state : " + state);
    }

    /**
     * Prefixes each message with the ad space so that different slots can be told apart in the
     * log.
     */
    private void log(final String message) {
        AppLog.debug(SkimCsxAdLoader.class, adSpace + " " + message);
    }

    /**
     * A single instance per loader, stored in the frame tag by setupFrame. It reads the frame
     * field, so it always works on the most recently bound frame and loads when updateAdView says
     * a load is due.
     */
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(final View v, final int left, final int top, final int right, final int bottom,
                final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
            if (updateAdView(frame)) {
                loadAd();
            }
        }
    };
}

/*
 * Drives one ad slot for one ad space: a lazily created ad view and a state machine (INITIAL,
 * LOADING, SUCCESS, ERROR) that decides whether the bound frame and divider are shown. Each
 * bindFrame call refreshes visibility, moves the ad view into the new frame, and creates the view
 * and starts the first load once the frame has a positive inner width. It then reports any
 * impression still pending. The library calls back through the a(...) overloads, which update
 * state, visibility and activity logs, then notify the frame listener with the bound position.
 * After release the context is gone, so no new view can be created.
 */
package com.draratro.nfx.app.sfrc.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.draratro.csx.ad.mobile.common.AdProperty.ProgressType;
import com.draratro.csx.ad.mobile.exception.AdException;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.ui.common.IntentFactory;
import com.draratro.nfx.app.sfrc.util.AppLog;
import com.draratro.nfx.app.sfrc.util.NetworkUtil;
import com.draratro.nfx.app.sfrc.util.ViewUtil;

public class CsxAdLoader implements com.draratro.csx.ad.mobile.c.d, AdLifecycle {

    private final CsxAdSpace adSpace;
    /**
     * Used in every activity log call and, in the constructor, to look up the ad window id.
     */
    private String entityId;

    private Context context;
    /**
     * Stays null until a bind sees a laid-out frame, and is null again after release.
     */
    com.draratro.csx.ad.mobile.c.f adView;
    private AdFrameListener frameListener;
    /**
     * Passed back through frameListener.onAdUpdated so the listener knows which item changed.
     */
    private int position;

    private String adWindowId;
    /**
     * Set when a load succeeds while enabled, and cleared only after the impression is reported.
     * While it is set, loadAd refuses to load, so a loaded ad must be shown before another is
     * requested.
     */
    private boolean impressionPending;
    private CsxAdLoader.State state = CsxAdLoader.State.INITIAL;
    private boolean enabled = true;
    ViewGroup adFrame;
    private View divider;

    /**
     * Last inner frame width in pixels; 0 means no usable width has been seen yet.
     */
    private int adWidth;

    public CsxAdLoader(Context context, AdArea adArea, CsxAdSpace adSpace, String entityId) {
        this.context = context;
        this.adSpace = adSpace;
        AdWindowIdLoader loader = (SocialifeApplication.from(context.getApplicationContext())).getAdWindowIdLoader();
        adWindowId = loader.getWindowId(entityId, adArea, AdWindowIdLoader.AdType.CSX);
        this.entityId = entityId;
        activityLogger = SocialifeApplication.getActivityLogger(context);
    }

    /**
     * Once context is null, createAdView returns null and sendImpression skips the activity log.
     */
    public void release() {
        context = null;
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    // initial or success
    public boolean isFrameVisible() {
        // The frame is shown in INITIAL even when disabled, hidden in LOADING and ERROR, and shown
        // in SUCCESS only when enabled.
        return state == CsxAdLoader.State.INITIAL || isDividerVisible();
    }

    // success
    boolean isDividerVisible() {
        return enabled && state == CsxAdLoader.State.SUCCESS;
    }

    // initial
    public boolean isInitial() {
        return state == CsxAdLoader.State.INITIAL;
    }

    // initial or loading
    public boolean isLoading() {
        // INITIAL counts as loading, because the first load starts only once a frame is laid out.
        return enabled && (state == CsxAdLoader.State.INITIAL || state == CsxAdLoader.State.LOADING);
    }

    // error
    public boolean isError() {
        return enabled && state == CsxAdLoader.State.ERROR;
    }

    @Override
    public boolean isExpired() {
        // NOT implemented
        return false;
    }

    // null : frame is not attached
    // not null : frame is attached
    public void bindFrame(boolean enabled, ViewGroup adFrame, View divider, AdFrameListener frameListener, int position) {
        // Visibility comes first, then the view is moved into the frame, and only then may
        // updateAdView create a view (which adds itself to the frame). For example, a 720 px frame
        // with 24 px padding on each side gives a 672 px ad.
        logDebug("bindFrame: " + enabled + ", state = " + state);
        this.enabled = enabled;
        this.adFrame = adFrame;
        this.divider = divider;
        this.position = position;

        updateVisibility();
        setupFrame(adFrame);
        updateAdView(adFrame);

        // The listener is kept only while enabled, so a disabled binding receives no onAdUpdated
        // calls.
        if (enabled) {
            this.frameListener = frameListener;
            sendImpression();
        } else {
            this.frameListener = null;
        }
    }

    private void updateVisibility() {
        boolean frame = isFrameVisible();
        boolean divider = isDividerVisible();
        logDebug("updateVisibility: frame = " + frame + ", divider = " + divider);
        ViewUtil.setVisible(adFrame, frame);
        ViewUtil.setVisible(this.divider, divider);
    }

    private void sendImpression() {
        // Nothing to report unless a successful load is waiting to be shown and the view exists.
        if (!impressionPending || adView == null) {
            return;
        }
        logDebug("sendImpression");
        try {
            adView.f();
            if (context != null) {
                SocialifeApplication.getActivityLogger(context).logAdImpression(entityId, adSpace, "");
            }
            // Cleared only when the calls above succeed; after an AdException the flag stays set,
            // so the next enabled bind tries again.
            impressionPending = false;
        } catch (AdException e) {
            AppLog.logException(e);
        }
    }

    /**
     * A frame's tag holds the layout listener installed by whichever loader last used it, so any
     * loader can remove that listener when it takes the frame over.
     */
    private void setupFrame(ViewGroup adFrame) {
        ViewGroup currentParent = null;
        if (adView != null) {
            ViewParent vp = adView.getParent();
            if (vp instanceof ViewGroup) {
                currentParent = (ViewGroup) vp;
            }
        }
        // This also returns early when both are null, that is, no view exists and no frame is
        // bound.
        if (adFrame == currentParent) {
            logDebug("setupFrame: WebAdView already set");
            return;
        }

        if (currentParent != null) {
            logDebug("setupFrame: clear old frame");
            // Removes every child of the old parent, including the ad view, so it can be added to
            // the new frame.
            clearFrame(currentParent, layoutListener);
        }

        if (adFrame == null) {
            return;
        }

        View.OnLayoutChangeListener oldListener = null;
        Object tag = adFrame.getTag();
        // The new frame may still carry another loader's listener and views. These are removed
        // before this loader's own listener is installed.
        if (tag instanceof View.OnLayoutChangeListener) {
            oldListener = (View.OnLayoutChangeListener) tag;
        }
        clearFrame(adFrame, oldListener);
        adFrame.addOnLayoutChangeListener(layoutListener);
        adFrame.setTag(layoutListener);
        // The view was detached from its old parent above, so it can be added here.
        if (adView != null) {
            adFrame.addView(adView);
        }
    }

    private void clearFrame(ViewGroup frame, View.OnLayoutChangeListener listener) {
        frame.removeOnLayoutChangeListener(listener);
        frame.setTag(null);
        frame.removeAllViews();
    }

    private void updateAdView(ViewGroup adFrame) {
        int w = 0;
        if (adFrame != null) {
            // Inner width is the frame width minus left and right padding. A frame not yet laid
            // out gives 0 or less, which resets adWidth and creates nothing.
            w = adFrame.getWidth();
            int padding = adFrame.getPaddingLeft() + adFrame.getPaddingRight();
            w = w - padding;
        }
        logDebug("updateAdView: width = " + w);
        if (w <= 0) {
            adWidth = 0;
            return;
        }
        if (adView == null) {
            adView = createAdView(w);
            if (adView == null) {
                // Creation failed, so the frame is hidden through the ERROR state.
                state = CsxAdLoader.State.ERROR;
                updateVisibility();
                return;
            }
            if (adFrame != null) {
                adFrame.addView(adView);
            }
            // UNKOWN becomes LOAD inside loadAd because the state is not SUCCESS yet.
            loadAd(LogParam.AdLoadMode.UNKOWN);
        } else if (w != adWidth) {
            // A width change on an existing view is handed to ResizeRunnable through the view's
            // message queue, not handled inline.
            adView.post(new ResizeRunnable(this, w));
        }
        adWidth = w;
    }

    private com.draratro.csx.ad.mobile.c.f createAdView(int width) {
        com.draratro.csx.ad.mobile.c.f adView = null;
        // Read into a local because release may have set the field to null.
        Context context = this.context;
        if (context == null) {
            logDebug("createAdView ERROR: already finalized");
        } else {
            AdEnvironment adEnv = (SocialifeApplication.from(context.getApplicationContext())).getAdEnvironment();
            com.draratro.csx.ad.mobile.b.b adConfig = new com.draratro.csx.ad.mobile.b.b();
            adConfig.a(true);
            adConfig.a(adEnv.getEnvironment());
            adConfig.c(adEnv.getCountry());
            adConfig.a(adEnv.getEntityId());
            adConfig.b(adWindowId);
            adConfig.a(width);
            adConfig.a(this);
            logDebug("createAdView: env = " + adConfig.d());
            logDebug("createAdView: country = " + adConfig.l());
            logDebug("createAdView: entityId = " + adConfig.a());
            logDebug("createAdView: windowId = " + adConfig.b());
            logDebug("createAdView: width = " + width);
            // Returns null if construction throws an AdException, which updateAdView turns into
            // ERROR.
            try {
                adView = new com.draratro.csx.ad.mobile.c.f(context, adConfig);
            } catch (AdException e) {
                AppLog.logException(e);
            }
        }
        return adView;
    }

    public void loadAd(LogParam.AdLoadMode mode) {
        // While INITIAL, a load is attempted even without a network connection. The checks run in
        // order, so only the first failing reason is logged.
        if (!NetworkUtil.isConnected(context) && state != CsxAdLoader.State.INITIAL) {
            logDebug("loadAd failed: network not connected");
        } else if (adView == null) {
            logDebug("loadAd failed: WebView is not created");
        } else if (state == CsxAdLoader.State.LOADING) {
            logDebug("loadAd failed: already loading");
        } else if (impressionPending) {
            logDebug("loadAd failed: loaded ad is not displayed yet");
        } else {
            try {
                logDebug("loadAd: state = " + state);
                // In SUCCESS the state is left unchanged while the request runs, so the current ad
                // stays visible. Other states switch to LOADING.
                if (state == CsxAdLoader.State.SUCCESS) {
                    adView.d();
                    // An explicit mode is kept. Only UNKOWN is mapped, to RELOAD here and to LOAD
                    // below.
                    if (LogParam.AdLoadMode.UNKOWN.equals(mode)) {
                        mode = LogParam.AdLoadMode.RELOAD;
                    }
                } else {
                    state = CsxAdLoader.State.LOADING;
                    adView.a();
                    if (LogParam.AdLoadMode.UNKOWN.equals(mode)) {
                        mode = LogParam.AdLoadMode.LOAD;
                    }
                }
                if (activityLogger != null) {
                    // The start time is recorded only when a logger exists, and logLoadResult
                    // measures from it.
                    markLoadStart(mode);
                    activityLogger.logAdLoadRequest(entityId, adSpace, mode);
                }
            } catch (AdException e) {
                AppLog.logException(e);
                state = CsxAdLoader.State.ERROR;
                if (frameListener != null) {
                    frameListener.onAdUpdated(position);
                }
            } finally {
                // Runs whether or not the load threw, so the frame always matches the new state.
                updateVisibility();
            }
        }
    }
    //--------------------------------------
    // CSX ad callback
    //--------------------------------------
    @Override
    public void a(int width, int height, int rate, AdProperty.ProgressType type) {
        // Resize progress is ignored completely: no state change, logging or listener call.
        if (AdProperty.ProgressType.RESIZE_AD.equals(type)) {
            return;
        }
        try {
            logDebug("onAdLoaded: w = " + width + ", h = " + height + ", b = " + rate
                    + ", ProgressType = " + type + ", enabled = " + enabled);

            if (adView == null) {
                logDebug("WebView doesn't exist");
                // The finally block then logs a FAILURE result for this load.
                state = CsxAdLoader.State.ERROR;
                return;
            }

            state = CsxAdLoader.State.SUCCESS;
            // A success while disabled leaves no impression pending, so none is reported for that
            // load.
            if (enabled) {
                impressionPending = true;
            }
        } finally {
            updateVisibility();
            LogParam.AdLoadResult result = state == CsxAdLoader.State.ERROR ? LogParam.AdLoadResult.FAILURE : LogParam.AdLoadResult.SUCCESS;
            if (activityLogger != null) {
                logLoadResult(result);
                activityLogger.logAdLoaded(entityId, adSpace, "", "", "", "", "");
            }
            // The view is made visible only after a successful LOAD_AD-type callback.
            if (adView != null && AdProperty.ProgressType.LOAD_AD.equals(type) && state == CsxAdLoader.State.SUCCESS) {
                ViewUtil.setVisible(adView, true);
            }
            if (frameListener != null) {
                frameListener.onAdUpdated(position);
            }
        }
    }

    @Override
    public void a(AdProperty.ProgressType type, String errorCode) {
        logDebug("onLoadAdError: ProgressType = " + type + ", Error Code = " + errorCode);
        // Resize failures are ignored just like resize progress. Any other failure sets ERROR,
        // hides the frame, logs the code and notifies the listener.
        if (AdProperty.ProgressType.RESIZE_AD.equals(type)) {
            return;
        }
        state = CsxAdLoader.State.ERROR;
        updateVisibility();
        if (activityLogger != null) {
            logLoadResult(LogParam.AdLoadResult.FAILURE);
            activityLogger.logAdLoadError(entityId, adSpace, errorCode);
        }
        if (frameListener != null) {
            frameListener.onAdUpdated(position);
        }
    }

    @Override
    public boolean a(String url) {
        logDebug("onAdTapped: url = " + url);
        // Returns false after opening the URL and logging the tap.
        IntentFactory.openUrl(context, url);
        SocialifeApplication.getActivityLogger(context).logAdTap(entityId, adSpace, url);
        return false;
    }

    /**
     * One listener per loader, stored as the frame's tag in setupFrame so it can be found and
     * removed later.
     */
    private View.OnLayoutChangeListener layoutListener = new LayoutChangeListener(this);

    public String getAdWindowId() {
        return adWindowId;
    }

    public void setStateError() {
        // Visibility and the listener are not refreshed here; the next bind or callback applies
        // the new state.
        state = CsxAdLoader.State.ERROR;
        logDebug("set state : " + state);
    }

    private void logDebug(String msg) {
        // Each message is prefixed with the ad space constant's name.
        AppLog.debug(CsxAdLoader.class, adSpace + " " + msg);
    }

    //----------------------------------------
    // Activity Logging.
    //----------------------------------------
    /**
     * Used for activity logging.
     */
    private ActivityLogger activityLogger;
    /**
     * Time the ad load started.
     */
    private long loadStartTime;
    /**
     * Mode of the current ad load.
     */
    private LogParam.AdLoadMode loadMode;

    /**
     * Overwritten on each load, so a result is timed against the most recent start.
     */
    private void markLoadStart(LogParam.AdLoadMode mode) {
        loadStartTime = System.currentTimeMillis();
        loadMode = mode;
    }

    private void logLoadResult(LogParam.AdLoadResult result) {
        // For example, a start at 1000 ms and a result at 1450 ms log a 450 ms delay with the mode
        // saved at that start.
        long delay = System.currentTimeMillis() - loadStartTime;
        activityLogger.logAdLoadResult(entityId, adSpace.getLogId(), LogParam.AdClientType.CSX, loadMode, result
                , delay);
    }
}

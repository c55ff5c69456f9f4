/*
 * Owns one ad view for a single AdPlace and keeps its visibility, load state and impression
 * logging in step. updateAdView builds the view lazily from the container width, adds it to the
 * container and starts loading it. attachAdView registers an AdLayoutChangeListener on each
 * container once and moves an existing view into it. The class implements j, and its a(...)
 * overrides set SUCCESS or ERROR, show or hide the view, log the impression now or mark it pending
 * for attachAdView, and notify the AdLoadListener. release drops the context and UrlOpener and
 * destroys the view, after which createAdView returns null.
 */
package com.draratro.nfx.app.sfrc.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.draratro.csx.ad.moblie.AdException;
import com.draratro.csx.ad.moblie.i;
import com.draratro.csx.ad.moblie.j;
import com.draratro.csx.ad.moblie.o;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.activitylog.LogParamFormatter;
import com.draratro.nfx.app.sfrc.ui.UrlOpener;
import com.draratro.nfx.app.sfrc.util.LogUtil;

import java.util.ArrayList;

public class AdController implements j {

    /**
     * INITIAL until a first load starts and LOADING while a load from loadAd is outstanding, then
     * SUCCESS or ERROR; ERROR is also set when creating or loading the view fails.
     */
    enum State {
        INITIAL,
        LOADING,
        SUCCESS,
        ERROR,
    }

    private final AdPlace place;
    private boolean enabled;
    /**
     * Set by the owner; when false as a load completes, the impression is deferred through
     * impressionPending.
     */
    private boolean impressionAllowed;
    /**
     * True from a completed load that was not allowed to log its impression, until attachAdView
     * sends it while enabled.
     */
    private boolean impressionPending;

    /**
     * May be null; every notification checks it first.
     */
    private AdLoadListener callback;

    private Context context;
    private UrlOpener urlOpener;

    i adView;
    State state = State.INITIAL;

    /**
     * Container content width from the last updateAdView call that had or created a view; passed
     * to the view's a(int) once a load succeeds.
     */
    int lastWidth;

    /**
     * Width excludes padding, so a 1080-pixel group with 24 pixels on each side gives 1032. The
     * first call creates, adds and loads the view, and later calls only post an AdResizeTask when
     * the width changed. If creation fails, state becomes ERROR and lastWidth is left unchanged.
     */
    static void updateAdView(final AdController controller, final ViewGroup group) {
        controller.logMessage("updateAdView");
        final int width = group.getWidth() - group.getPaddingLeft() - group.getPaddingRight();
        if (controller.adView == null) {
            controller.adView = controller.createAdView(width);
            if (controller.adView == null) {
                controller.state = State.ERROR;
                return;
            }
            group.addView(controller.adView);
            controller.loadAd();
        } else if (width != controller.lastWidth) {
            controller.adView.post(new AdResizeTask(controller, width));
        }
        controller.lastWidth = width;
    }

    /**
     * Gives other classes in the package the place-prefixed logging of the private logMessage.
     */
    static void log(final AdController controller, final String message) {
        controller.logMessage(message);
    }

    public AdController(final AdPlace _place, final Context _context, final UrlOpener _urlOpener) {
        place = _place;
        context = _context;
        urlOpener = _urlOpener;
    }

    /**
     * Afterwards createAdView refuses to build a view, and impression and tap logging are skipped
     * because context is null.
     */
    public final void release() {
        context = null;
        urlOpener = null;
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    public final void setCallback(final AdLoadListener newCallback) {
        callback = newCallback;
    }

    /**
     * Enabling shows an already loaded view or starts the first load, and does nothing more in
     * LOADING or ERROR. Disabling hides the view unless a load is in progress; in that case the
     * load result hides it, because enabled is then false.
     */
    public final void setEnabled(final boolean isEnabled) {
        logMessage("setEnabled: " + isEnabled);
        enabled = isEnabled;
        if (adView != null) {
            if (enabled) {
                if (state == State.SUCCESS) {
                    adView.setVisibility(View.VISIBLE);
                } else if (state == State.INITIAL) {
                    loadAd();
                }
            } else if (state != State.LOADING) {
                adView.setVisibility(View.GONE);
            }
        }
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean hasError() {
        return state == State.ERROR;
    }

    /**
     * True once a load has ended either way; INITIAL and LOADING both count as unfinished.
     */
    public final boolean isLoadFinished() {
        return state == State.SUCCESS || state == State.ERROR;
    }

    public final void setImpressionAllowed(final boolean impressionAllowed) {
        this.impressionAllowed = impressionAllowed;
    }

    /**
     * Does nothing unless enabled with a view, and ignores repeat calls while LOADING. From
     * SUCCESS it calls c() and keeps the state. From INITIAL or ERROR it marks LOADING before
     * calling a(), so an AdException moves the state straight to ERROR.
     */
    public final void loadAd() {
        if (enabled && adView != null) {
            if (state == State.LOADING) {
                logMessage("loadAd: already loading");
            } else {
                try {
                    logMessage("loadAd: state = " + state);
                    if (state == State.SUCCESS) {
                        adView.c();
                    } else {
                        state = State.LOADING;
                        adView.a();
                    }
                } catch (final AdException e) {
                    state = State.ERROR;
                    LogUtil.error(e);
                }
            }
        } else {
            logMessage("loadAd failed: WebView is disabled");
        }
    }

    public final void attachAdView(final ViewGroup adArea) {
        // Sends an impression left pending by a load that finished while impressions were not
        // allowed; the pending flag is cleared even if sending throws, so it is not retried.
        if (enabled && impressionPending) {
            try {
                logMessage("sendImpressionIfNeeded");
                adView.b();
                if (context != null) {
                    SocialifeApplication.getActivityLogger(context).logAdImpression(place);
                }
            } catch (final AdException e) {
                LogUtil.error(e);
            }
            impressionPending = false;
        }

        // The tag marks a container that already has a layout listener, so registering the
        // listener and moving the view happen only on the first attach to each container.
        if (adArea.getTag() == null) {
            final AdLayoutChangeListener listener = new AdLayoutChangeListener(this, adArea);
            adArea.addOnLayoutChangeListener(listener);
            adArea.setTag(listener);

            if (adView != null) {
                final ViewParent parent = adView.getParent();
                if (adArea == parent) {
                    logMessage("attachAdView: WebAdView already set");
                } else {
                    // Clearing the old parent's tag lets that container register a listener again
                    // if the view is later attached back to it.
                    if (parent != null && parent instanceof ViewGroup) {
                        logMessage("attachAdView: replace WebAdView");
                        ((ViewGroup) parent).removeView(adView);
                        ((ViewGroup) parent).setTag(null);
                    }
                    adArea.addView(adView);
                }
            }
        }
    }

    /**
     * Returns null when release has run or the view constructor throws an AdException, and
     * updateAdView treats null as ERROR. The window id is looked up by this place in the
     * environment's windowIds map.
     */
    private i createAdView(final int w) {
        i v = null;
        if (context == null) {
            logMessage("createAdView ERROR: already finalized");
        } else {
            final Environment env = (SocialifeApplication.from(context.getApplicationContext())).getAdEnvironment();
            final o arg = new o();
            arg.a(env.env);
            arg.c(env.country);
            arg.a(env.entityId);
            arg.b((String) env.windowIds.get(place));
            arg.a(w);
            arg.a(this);
            logMessage("createAdView: env = " + arg.c());
            logMessage("createAdView: country = " + arg.d());
            logMessage("createAdView: entityId = " + arg.a());
            logMessage("createAdView: windowId = " + arg.b());
            logMessage("createAdView: width = " + w);
            try {
                v = new i(context, arg);
            } catch (final AdException e) {
                LogUtil.error(e);
            }
        }
        return v;
    }

    /**
     * Marks SUCCESS even when disabled, only hiding the view in that case. With a view and
     * enabled, it shows the view, passes lastWidth to a(int), and either logs the impression now
     * or sets impressionPending. The finally block notifies the callback on every exit, reporting
     * false only when no view existed.
     */
    @Override
    public final void a(final int w, final int h, final int bottomSpace) {
        try {
            logMessage("onAdLoaded: w = " + w + ", h = " + h + ", b = " + bottomSpace + ", enabled = " + enabled);
            if (adView == null) {
                logMessage("WebView doesn't exist");
                state = State.ERROR;
                return;
            }
            state = State.SUCCESS;
            if (!enabled) {
                adView.setVisibility(View.GONE);
                logMessage("This ad is disabled");
                return;
            }
            adView.setVisibility(View.VISIBLE);

            try {
                // Uses the width recorded by updateAdView, not the w reported to this method.
                adView.a(lastWidth);
            } catch (final AdException e) {
                LogUtil.error(e);
            }

            if (impressionAllowed) {
                try {
                    logMessage("sendImpression in onAdLoaded");
                    adView.b();
                    if (context != null) {
                    	SocialifeApplication.getActivityLogger(context).logAdImpression(place);
                    }
                } catch (final AdException e) {
                    LogUtil.error(e);
                }
            } else {
                impressionPending = true;
            }
        } finally {
            if (callback != null) {
                callback.onLoadFinished(state == State.SUCCESS);
            }
        }
    }

    @Override
    public final boolean a() {
        logMessage("onLoadAdError");
        state = State.ERROR;
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
        if (callback != null) {
            callback.onLoadFinished(false);
        }
        return false;
    }

    @Override
    public final boolean a(final String url) {
        logMessage("onAdTapped: url = " + url);

        UrlOpener.open(context, url, true);
        if (context != null) {
            final ActivityLogger logger = SocialifeApplication.getActivityLogger(context);
            final AdPlace place_ = place;
            final ArrayList<String> params = new ArrayList<String>();
            params.add(place_.getId());
            params.add(LogParamFormatter.format(url));
            logger.log(LogEvent.SELECT_AD, params);
        }

        return false;
    }

    /**
     * Prefixes the enum constant's name, as in "HEADLINE_HEADER_1 loadAd: already loading".
     */
    private void logMessage(String message) {
        LogUtil.debug(AdController.class, place + " " + message);
    }

}

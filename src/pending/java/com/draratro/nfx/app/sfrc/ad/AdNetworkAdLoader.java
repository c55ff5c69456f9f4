/*
 * Drives one native ad slot through a state machine: binding it to a frame, requesting and loading
 * an ad through an AdProvider, and logging request and result events. bindFrame is the entry
 * point. It records the frame and checks the provider's function state through the
 * AccountProvider; the state stays WAITING_FUNCTION_CHECK until that value is known and then
 * becomes INITIAL. When the slot is displayable and loadable, initiateAd gets a window id from
 * AdWindowIdLoader and calls loadAd. loadAd moves the state to LOADING or RELOADING and hands an
 * AdLoadCallback to the provider. setNativeAdContents checks the loaded item, retries once when
 * both title and description are empty, and passes the texts to the image loader. The frame and
 * divider show only when displayable and the state is SUCCESS or RELOADING.
 */
package com.draratro.nfx.app.sfrc.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.account.AccountProvider;
import com.draratro.nfx.app.sfrc.account.TosPpFunction;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.AdClientType;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.AdLoadMode;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.AdLoadResult;
import com.draratro.nfx.app.sfrc.util.AppLog;
import com.draratro.nfx.app.sfrc.util.ColorUtil;
import com.draratro.nfx.app.sfrc.util.ImageUtil;
import com.draratro.nfx.app.sfrc.util.NetworkUtil;
import com.draratro.nfx.app.sfrc.util.ViewUtil;

class AdNetworkAdLoader implements AdLifecycle {
    enum State {
        INITIAL,
        LOADING,
        RELOADING,
        SUCCESS,
        ERROR,
        WAITING_FUNCTION_CHECK;
    }

    AdViewHolder viewHolder;
    View adView;
    AdFrameListener loadListener;

    /**
     * modeStartTime and loadMode describe the current log sequence set by markLoadStart;
     * logLoadResult reports the time elapsed since modeStartTime.
     */
    private long modeStartTime;
    private AdLoadMode loadMode;
    /**
     * Time the current load began. A LOADING or RELOADING state older than 10000 ms counts as
     * timed out in loadAd, and 0 is treated as still loading.
     */
    private long loadStartTime;

    /**
     * Both flags are overwritten by every bindFrame; when loadable is false, loadAd returns
     * without changing state.
     */
    private boolean displayable = true;
    private boolean loadable = true;
    int position;

    String windowId;
    AdProvider adProvider;
    Context context;

    private ViewGroup adFrame;
    private View divider;
    /**
     * Counts retries after an item with no title and no description; one retry is allowed before
     * the error state.
     */
    private int retryCount;
    /**
     * Starts out waiting, so no load can begin until checkFunctionState sees a known function
     * state.
     */
    State state = State.WAITING_FUNCTION_CHECK;
    private AdArea adArea;
    private String newsId;
    private AccountProvider accountProvider;
    private AdWindowIdLoader windowIdLoader;
    private ActivityLogger adLogger;

    AdNetworkAdLoader(Context context, AdProvider adProvider, AdArea adArea, String newsId, AccountProvider accountProvider,
            AdWindowIdLoader windowIdLoader, ActivityLogger adLogger) {
        this.context = context;
        this.adProvider = adProvider;
        this.adArea = adArea;
        this.newsId = newsId;
        this.accountProvider = accountProvider;
        this.windowIdLoader = windowIdLoader;
        this.adLogger = adLogger;
    }

    static AdNetworkAdLoader create(Context context, AdProvider adProvider, AdArea adArea, String newsId) {
        AccountProvider accountProvider = (SocialifeApplication.from(context.getApplicationContext())).getAccountProvider();
        AdWindowIdLoader windowIdLoader = (SocialifeApplication.from(context.getApplicationContext())).getAdWindowIdLoader();
        ActivityLogger adLogger = SocialifeApplication.getActivityLogger(context);
        return new AdNetworkAdLoader(context, adProvider, adArea, newsId, accountProvider, windowIdLoader, adLogger);
    }

    /**
     * Dropping the context makes later network checks report no connection and makes createAdView
     * set the error state.
     */
    public void release() {
        context = null;
        if (adView != null) {
            adView = null;
        }
        if (adProvider != null) {
            adProvider.release();
        }
    }

    /**
     * The function check must run before updateVisibility and initiateAd, because both read state.
     * A non-displayable bind drops the listener and empties the frame but keeps the ad view and
     * the state.
     */
    void bindFrame(boolean displayable, boolean loadable, ViewGroup frame, View divider, AdFrameListener listener, int position) {
        logDebug("bindFrame: displayable = " + displayable + ", loadable = " + loadable + ", state = " + state);

        this.displayable = displayable;
        this.loadable = loadable;
        this.adFrame = frame;
        this.divider = divider;
        this.position = position;
        adProvider.setFrame(frame);

        checkFunctionState();
        updateVisibility();

        if (displayable) {
            loadListener = listener;
            adProvider.setWindowId(windowId);

            checkFrame(frame);

            if (loadable) {
                initiateAd();
            }

        } else { // for clear ad contents
            loadListener = null;
            if (frame != null) {
                frame.removeAllViews();
            }
        }
    }

    final void updateVisibility() {
        boolean frameVisible = isFrameVisible();
        boolean dividerVisible = isDividerVisible();
        logDebug("updateVisibility: frame = " + frameVisible + ", divider = " + dividerVisible);
        ViewUtil.setVisible(adFrame, frameVisible);
        ViewUtil.setVisible(divider, dividerVisible);
    }

    public boolean isFrameVisible() {
        // For example, a displayable slot in RELOADING keeps showing the old ad while a new one
        // loads, while LOADING or ERROR hides the frame.
        return displayable && (state == State.SUCCESS || state == State.RELOADING);
    }

    private boolean isDividerVisible() {
        return isFrameVisible();
    }

    /**
     * WAITING_FUNCTION_CHECK counts as both loading and idle.
     */
    public boolean isLoading() {
        return (state == State.WAITING_FUNCTION_CHECK) || (state == State.LOADING);
    }

    public boolean isIdle() {
        return (state == State.WAITING_FUNCTION_CHECK) || (state == State.INITIAL);
    }

    public boolean isError() {
        return state == State.ERROR;
    }

    @Override
    public boolean canBeReleased() {
        // With no provider, the loader can always be released.
        return adProvider == null ? true : adProvider.isReleasable();
    }

    /**
     * Check if the same frame is being used(if the same object is returned in recycled view) and if not, remove the ad layout(it will be moved properly later)
     */
    private void checkFrame(ViewGroup newFrame) {
        logDebug("checkFrame");
        ViewGroup oldFrame = null;
        if (adView != null) {
            ViewParent parent = adView.getParent();
            if (parent instanceof ViewGroup) {
                oldFrame = (ViewGroup) parent;
            }
        }

        logDebug("checkFrame newFrame: " + newFrame);
        logDebug("checkFrame oldFrame: " + oldFrame);

        if (newFrame == oldFrame) {
            logDebug("checkFrame: NativeAdView already set");

        } else {
            if (oldFrame != null) {
                logDebug("checkFrame: clear old frame");
                // The view is detached from its old parent first, because an Android view with a
                // parent cannot be added to another group.
                oldFrame.removeView(adView);
            }

            if (newFrame == null) {
                logDebug("setupFrame: frame is null");
                return;
            }

            newFrame.removeAllViews();

            if (adView != null) {
                logDebug("checkFrame: addView");

                // removeAllViews: if AdNetworkAdLoader.adView  has been set to different frame
                newFrame.addView(adView);
            }
        }
    }

    /**
     * Create NativeAdView object if not exists
     */
   final void createAdView() {
        logDebug("createAdView");

        if (context == null) {
            logDebug("createAdView ERROR: context is null");
            setErrorState();

        } else if (adView == null) {
            // create view
            viewHolder = new AdViewHolder();
            // Inflated with no parent, so it is attached only later by checkFrame; it is created
            // once per loader, and the holder caches its title, image and cta views.
            adView = LayoutInflater.from(context).inflate(adProvider.getLayoutId(), null);
            viewHolder.title = (TextView) adView.findViewById(R.id.title);
            viewHolder.image = (ImageView) adView.findViewById(R.id.ad_image);
            viewHolder.cta = (TextView) adView.findViewById(R.id.cta);

            adView.setOnClickListener(new AdClickListener(this));
        }
    }

    private void checkFunctionState() {
        logDebug("checkFunctionState: state = " + state);

        // A null function state forces WAITING_FUNCTION_CHECK even from SUCCESS or ERROR. A known
        // state, whether true or false, lifts only WAITING_FUNCTION_CHECK to INITIAL.
        Boolean funcState = getFunctionState(adProvider.getFunction());

        if (funcState == null) {
            initiateState();
            logDebug("Function is under checking");
        } else if (state == State.WAITING_FUNCTION_CHECK) {
            state = State.INITIAL;
            logDebug("set state : " + state);
        }
    }

    Boolean getFunctionState(TosPpFunction tosPpFunction) {
        return accountProvider.getFunctionState(tosPpFunction);
    }


    void initiateState() {
        logDebug("initiateState");
        state = State.WAITING_FUNCTION_CHECK;
    }

    /**
     * This function should be called only when state == INITIAL
     */
    private void initiateAd() {
        logDebug("initiateAd: state = " + state);

        Boolean funcState = getFunctionState(adProvider.getFunction());

        // Requests only from INITIAL with a function state that is known and true; a false or null
        // state leaves everything untouched.
        if ((state != State.WAITING_FUNCTION_CHECK)
                && (funcState != null) && funcState && (state == State.INITIAL)) {
            String wid = windowIdLoader.getWindowId(newsId, adArea, adProvider.getAdType());
            adProvider.requestAd(wid);
            // UNKOWN lets loadAd choose LOAD or RELOAD for the log from the current state.
            loadAd(AdLoadMode.UNKOWN); // mark load start
        }
    }

    private boolean isNetworkConnected() {
        return context == null ? false : NetworkUtil.isConnected(context);
    }

    public void loadAd(final AdLoadMode usage) {
        logDebug("loadAd");

        // No connection stops the load only outside INITIAL and WAITING_FUNCTION_CHECK; from
        // INITIAL the call goes on to the later checks.
        if (!isNetworkConnected() && !isIdle()) {
            logDebug("loadAd failed: network not connected");
            return;
        }

        if (!loadable) {
            logDebug("loadAd failed: not loadable");
            return;
        }

        if (state == State.WAITING_FUNCTION_CHECK) {
            logDebug("loadAd failed: waiting function check state");
            return;
        }

        long currentTime = System.currentTimeMillis();
        if ((state == State.LOADING) || (state == State.RELOADING)) {
            // For example, a load started at t=0 blocks a call at t=8000. At t=12000 it is logged
            // as FAILURE and set to ERROR, and the call then goes on to start a fresh LOADING
            // request.
            if (loadStartTime == 0L || (currentTime - loadStartTime) <= 10000) {
                logDebug("loadAd failed: already loading");
                return;
            }

            logDebug("loadAd failed: loadAd timeout: " + (currentTime - loadStartTime) + "ms");

            // *** reset to error when timeout ***
            state = State.ERROR;
            adProvider.resetAd(false);
            logLoadResult(AdLoadResult.FAILURE);
        }

        // An ad that has loaded but not yet been displayed is kept rather than replaced.
        if (adProvider.hasUndisplayedAd()) {
            logDebug("loadAd failed: loaded ad is not displayed yet");
            return;
        }

        logDebug("loadAd: state = " + state);

        AdLoadMode logLoadMode = usage;
        // From SUCCESS the state becomes RELOADING, so the current ad stays visible. From INITIAL
        // or ERROR it becomes LOADING, which hides the frame the next time updateVisibility runs.
        if (state != State.SUCCESS) {
            state = State.LOADING;
            if (AdLoadMode.UNKOWN.equals(logLoadMode)) {
                logLoadMode = AdLoadMode.LOAD;
            }
        } else {
            state = State.RELOADING;
            if (AdLoadMode.UNKOWN.equals(logLoadMode)) {
                logLoadMode = AdLoadMode.RELOAD;
            }
        }
        logDebug("set state : " + state);

        // mark start
        if (adLogger != null && adProvider.getAdLogIdSource() != null) {
            markLoadStart(logLoadMode);
            adLogger.logAdRequest(newsId, adProvider.getAdLogIdSource(), logLoadMode);
        }

        // Set just before the request, so the timeout check in later calls measures from here.
        loadStartTime = currentTime;
        requestAdLoad();
    }

    private void requestAdLoad() {
        adProvider.load(new AdLoadCallback(this));
    }

    /**
     * Load image into ImageView
     */

    private void setNativeAdContents(final NativeAdContents nativeAdContents) {
        logDebug("setNativeAdContents");

        // A missing item is logged as FAILURE without any state change.
        final AdItem adItem = adProvider.getAdItem();
        if (adItem == null) {
            logDebug("adItem is null");
            logLoadResult(AdLoadResult.FAILURE);
            return;
        }

        // Each text is trimmed, so a title or description made only of whitespace counts as empty
        // below.
        String title = adItem.getTitle();
        if (title != null) {
            title = title.trim();
        }
        String desc = adItem.getDescription();
        if (desc != null) {
            desc = desc.trim();
        }
        String imgUrl = adItem.getImageUrl();
        if (imgUrl != null) {
            imgUrl = imgUrl.trim();
        }
        String cta = adItem.getCta();
        if (cta != null) {
            cta = cta.trim();
        }
        String adUrl = adItem.getAdUrl();
        if (adUrl != null) {
            adUrl = adUrl.trim();
        }

        logDebug("title: " + title);
        logDebug("desc: " + desc);
        logDebug("imageUrl: " + imgUrl);
        logDebug("cta: " + cta);
        logDebug("adUrl: " + adUrl);

        // The first empty result logs FAILURE, opens a new sequence and reloads directly through
        // requestAdLoad, leaving the state and loadStartTime as they were. A second empty result
        // in a row resets the count and sets ERROR.
        if ((title == null || title.isEmpty()) && (desc == null || desc.isEmpty())){

            if (retryCount < 1) {
                retryCount++;

                // mark a new log sequence
                if (adLogger != null && adProvider.getAdLogIdSource() != null) {
                    logLoadResult(AdLoadResult.FAILURE);
                    markLoadStart(AdLoadMode.RETRY_BY_INVALID_CONTENTS);
                    adLogger.logAdRequest(newsId, adProvider.getAdLogIdSource(), AdLoadMode.RETRY_BY_INVALID_CONTENTS);
                }

                requestAdLoad(); // RETRY LOADING

            } else {
                retryCount = 0;

                setErrorState();
                logLoadResult(AdLoadResult.FAILURE);
            }
            return;
        }

        // A usable item resets the count, so a later empty result gets its own retry.
        retryCount = 0;
        (SocialifeApplication.from(context.getApplicationContext())).getImageLoader()
                .load(imgUrl, new ImageLoadCallback(this, imgUrl, title, desc, cta, adUrl, nativeAdContents));
    }

    private void setBackgroundFromBitmap(final Bitmap bitmap) {
        if (adProvider.isBackgroundColorEnabled()) {
            // The bitmap's average color, passed with 127 to ColorUtil.withAlpha, becomes the
            // image background, but only when the provider enables it.
            int averageColor = ImageUtil.getAverageColor(bitmap);
            int backgroundColor = ColorUtil.withAlpha(averageColor, 127);
            viewHolder.image.setBackgroundColor(backgroundColor);
        }
    }

    private Spannable underlineText(final String tx) {
        Spannable sa = Spannable.Factory.getInstance().newSpannable(tx);
        UnderlineSpan us = new UnderlineSpan();
        sa.setSpan(us, 0, tx.length(), sa.getSpanFlags(us));
        return sa;
    }

    final void setErrorState() {
        // Sets ERROR, hides the frame and divider, and gives the listener this loader's position;
        // after a non-displayable bind there is no listener to tell.
        state = State.ERROR;
        logDebug("set state : " + state);

        updateVisibility();

        if (loadListener != null) {
            loadListener.onAdFailed(position);
        }
    }

    TosPpFunction getFunction() {
        return adProvider.getFunction();
    }

    private void logLoadResult(final AdLoadResult result) {
        if (adLogger != null && adProvider.getAdLogIdSource() != null) {
            AdClientType clientType = adProvider.getClientType();
            // A null result is logged as UNKOWN, and loadMode and duration come from the last
            // markLoadStart, so the result pairs with the latest request log.
            AdLoadResult loadResult = (result == null) ? AdLoadResult.UNKOWN : result;
            long duration = System.currentTimeMillis() - modeStartTime;
            adLogger.logAdResult(newsId, adProvider.getAdLogIdSource().getLogId(), clientType, loadMode, loadResult, duration);
        }
    }

    private void logDebug(final String msg) {
        AppLog.debug(this, (adProvider != null ? String.valueOf(adProvider.getAdLogIdSource()) : "") + " " + msg);
    }

    private void markLoadStart(final AdLoadMode mode) {
        modeStartTime = System.currentTimeMillis();
        this.loadMode = mode;
    }
}

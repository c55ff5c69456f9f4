/*
 * Runs one native ad slot: it attaches the slot to a host frame, holds back requests until
 * TosManager reports a decided function state, moves a State machine through loading, reloading,
 * success and error, and logs the timing of each load attempt. bindFrame is the entry point: it
 * stores the visibility flags, refreshes the function state, shows or hides the frame, moves the
 * ad view into the new frame and then calls initiateAd or loadAd. loadAd sets the state and
 * timestamps before requestAd registers an AdListenerImpl on the client. markLoadStart and
 * logLoadResult share logStartTime and loadMode, so each result is logged against the latest
 * start.
 */
package com.draratro.nfx.app.sfrc.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.UISequenceProfiler;
import com.draratro.nfx.app.sfrc.account.TosManager;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.cache.AdCacheManager;
import com.draratro.nfx.app.sfrc.image.ImageLoader;
import com.draratro.nfx.app.sfrc.common.AdType;
import com.draratro.nfx.app.sfrc.common.SkimAdArea;
import com.draratro.nfx.app.sfrc.common.SkimAdNetworkAdSpace;
import com.draratro.nfx.app.sfrc.account.TosPpFunction;
import com.draratro.nfx.app.sfrc.util.AppLog;
import com.draratro.nfx.app.sfrc.util.ColorUtil;
import com.draratro.nfx.app.sfrc.util.ImageUtil;
import com.draratro.nfx.app.sfrc.util.NetworkUtil;
import com.draratro.nfx.app.sfrc.util.ViewUtil;

class SkimAdNetworkAdLoader {

    SkimAdArea adArea;
    String adUnitId;
    /**
     * Overwritten by resolveImageUrl each time contents are applied; an empty string means the
     * network type supplies no image URL.
     */
    String imageUrl = "";

    private TosManager tosManager;
    AdClient adClient;
    View adView;
    Context context;
    int position;
    private ViewGroup frame;
    private View extraView;

    private AdRequestBuilder requestBuilder;
    ActivityLogger activityLogger;
    AdCacheManager adCacheManager;
    UISequenceProfiler sequenceProfiler;
    AdViewHolder viewHolder;

    /**
     * Starting in WAITING_FUNCTION_CHECK means no request can go out until checkFunctionState sees
     * a decided function state and moves to INITIAL.
     */
    State state = State.WAITING_FUNCTION_CHECK;
    /**
     * Time the current load began. 0 means no load has started, and loadAd treats that as still
     * loading rather than timed out.
     */
    private long loadStartTime;
    /**
     * Set by notifyFrameChanged once a finished ad has been shown. The next bindFrame acts on it
     * by calling loadAd, and it is cleared only when loadAd gets as far as requestAd.
     */
    private boolean needsReload;
    private boolean displayable = true;
    private boolean loadable = true;
    AdLoadListener listener;
    /**
     * Set to -1 after a result is logged, so a second result with no new markLoadStart is not
     * reported.
     */
    private long logStartTime;
    private LogParam.AdLoadMode loadMode;
    private String requestInfo;
    String adKey;
    /**
     * Counts retries caused by contents with no text; retryLoad caps it at one.
     */
    private int retryCount;

    SkimAdNetworkAdLoader(final Context context, final AdClient adClient, final SkimAdArea adArea, final String adUnitId,
                          final TosManager tosManager,
                          final AdRequestBuilder requestBuilder,
                          final ActivityLogger activityLogger,
                          final AdCacheManager adCacheManager,
                          final UISequenceProfiler sequenceProfiler) {
        this.context = context;
        this.adClient = adClient;
        this.adArea = adArea;
        this.adUnitId = adUnitId;
        this.tosManager = tosManager;
        this.requestBuilder = requestBuilder;
        this.activityLogger = activityLogger;
        this.adCacheManager = adCacheManager;
        this.sequenceProfiler = sequenceProfiler;
    }

    /**
     * Resolves every collaborator from the application object, reached through the context's
     * application context, then hands them all to the constructor.
     */
    static SkimAdNetworkAdLoader create(final Context context, final AdClient adClient, final SkimAdArea adArea, final String adUnitId) {
        TosManager tosManager = (SocialifeApplication.from(context.getApplicationContext())).getTosManager();
        AdRequestBuilder requestBuilder = (SocialifeApplication.from(context.getApplicationContext())).getAdRequestBuilder();
        ActivityLogger activityLogger = SocialifeApplication.getActivityLogger(context);
        AdCacheManager adCacheManager = (SocialifeApplication.from(context.getApplicationContext())).getAdCacheManager();
        UISequenceProfiler profiler = (SocialifeApplication.from(context.getApplicationContext())).getSequenceProfiler();
        return new SkimAdNetworkAdLoader(context, adClient, adArea, adUnitId, tosManager, requestBuilder, activityLogger, adCacheManager, profiler);
    }

    /**
     * Clearing the context makes a later createAdView mark an error and makes isNetworkConnected
     * return false. The client is destroyed but its reference is kept, so isClientReady still asks
     * it.
     */
    void release() {
        context = null;
        if (adView != null) {
            adView = null;
        }
        if (adClient != null) {
            adClient.destroy();
        }
    }

    /**
     * Order matters: checkFunctionState may move WAITING_FUNCTION_CHECK to INITIAL, and that must
     * happen before updateVisibility and isReadyToLoad read the state. When the slot is not
     * displayable, the listener is dropped so markError and notifyFrameChanged call nobody, and
     * the frame is emptied.
     */
    void bindFrame(final boolean displayable, final boolean loadable, final ViewGroup frame, final View extraView, final AdLoadListener listener, int position) {
        log("bindFrame: displayable = " + displayable + ", loadable = " + loadable + ", state = " + state);
        this.displayable = displayable;
        this.loadable = loadable;
        this.frame = frame;
        this.extraView = extraView;
        this.position = position;
        adClient.setParentView(frame);
        adClient.setFrameSize(createAdSize());
        checkFunctionState();
        updateVisibility();
        if (displayable) {
            this.listener = listener;
            adClient.sendImpression2();

            checkFrame(frame);
            if (loadable) {
                // isReadyToLoad also accepts WAITING_FUNCTION_CHECK, but initiateAd rejects that
                // state, so only INITIAL actually starts a request here.
                if (isReadyToLoad()) {
                    initiateAd();
                } else if (needsReload) {
                    loadAd(LogParam.AdLoadMode.UNKOWN);
                }
            }
        } else {
            this.listener = null;
            if (null != frame) {
                frame.removeAllViews();
            }
        }
    }

    /**
     * Example: a screen 1440 pixels wide gives width 1440, height 1080 and adHeight 246. If the
     * context is null or the screen size is unknown, the AdSize keeps its default fields.
     */
    private AdSize createAdSize() {
        AdSize size = new AdSize();
        int width = 0;
        if (context != null) {
            Point screenSize = ViewUtil.getScreenSize(context);
            if (screenSize != null) {
                width = screenSize.x;
            }
        }
        if (width != 0) {
            size.width = width;
            size.height = 1080;
            size.adHeight = 246;
        }
        return size;
    }

    final void updateVisibility() {
        boolean visible = shouldBeVisible();
        log("updateVisibility: " + visible);
        ViewUtil.setVisible(frame, visible);
        ViewUtil.setVisible(extraView, visible);
    }

    private boolean shouldBeVisible() {
        // Visible only while the slot is displayable and holds an ad. During RELOADING the
        // previous ad stays on screen.
        return displayable && (state == State.SUCCESS || state == State.RELOADING);
    }

    boolean isLoading() {
        return state == State.WAITING_FUNCTION_CHECK || state == State.LOADING;
    }

    private boolean isFinished() {
        return state == State.SUCCESS || state == State.ERROR;
    }

    boolean isReadyToLoad() {
        return state == State.WAITING_FUNCTION_CHECK || state == State.INITIAL;
    }

    boolean isError() {
        return state == State.ERROR;
    }

    boolean isClientReady() {
        // A null client counts as ready.
        return null == adClient ? true : adClient.isEnabled();
    }

    /**
     * Moves adView between frames, taking its current parent as the old frame. If the parent is
     * the same frame, nothing happens. Otherwise the view is removed from its old parent before it
     * is added, because Android refuses to add a View that already has a parent.
     */
    private void checkFrame(ViewGroup newFrame) {
        log("checkFrame");
        ViewGroup oldFrame = null;
        ViewParent parent;
        if (adView != null && (parent = adView.getParent()) instanceof ViewGroup) {
            oldFrame = (ViewGroup) parent;
        }
        log("checkFrame newFrame: " + newFrame);
        log("checkFrame oldFrame: " + oldFrame);


        if (newFrame == oldFrame) {
            // すでにセット済み
            log("checkFrame:adView already set");

        } else {
            if (oldFrame != null) {
                log("checkFrame: clear old frame");
                // 古いフレームから広告Viewを除去

                if (adView != null) {
                    oldFrame.removeView(adView);
                }
            }

            if (newFrame == null) {
                log("setupFrame: frame is null");
            } else {
                // Clearing the new frame also removes whatever view it held before, so the frame
                // ends up holding only this loader's ad.
                newFrame.removeAllViews();
                //adView add to NEW Frame
                if (adView != null) {
                    log("checkFrame: addView(Native): " + adView.toString());
                    newFrame.addView(adView);
                }
            }
        }
    }


    /**
     * 広告レイアウトをinflateし、各ViewをviewHolderに保持する
     */
    final void createAdView() {
        // Inflating with a null root leaves adView without a parent until checkFrame adds it. For
        // an AdgAdClient the layout also depends on its ADG ad type.
        log("createAdView");
        if (context == null) {
            log("createAdView ERROR: context is null");
            markError();
            return;
        }
        viewHolder = new AdViewHolder();
        LayoutInflater inflater = LayoutInflater.from(context);
        if (adClient instanceof AdgAdClient) {
            adView = inflater.inflate(adClient.getAdSpace().getAdLayout(((AdgAdClient) adClient).getAdgAdType()), null);
        } else {
            adView = inflater.inflate(adClient.getAdSpace().getAdLayout(), null);
        }
        // Each lookup yields null if the inflated layout lacks that id.
        viewHolder.titleView = (TextView) adView.findViewById(R.id.ad_title);
        viewHolder.imageView = (ImageView) adView.findViewById(R.id.ad_image);
        viewHolder.ctaView = (TextView) adView.findViewById(R.id.cta);
        viewHolder.infoIconView = (FrameLayout) adView.findViewById(R.id.infoIcon);
    }


    // 機能の状態をチェックし、確定していれば INITIAL へ遷移します
    private void checkFunctionState() {
        log("checkFunctionState: state = " + state);
        Boolean functionState = fetchFunctionState();
        // Null means the check is still undecided. The state then drops back to
        // WAITING_FUNCTION_CHECK even from SUCCESS or ERROR, which blocks loadAd until a later
        // bindFrame sees a decided value.
        if (functionState == null) {
            // 機能の状態確定中の場合、リクエストを実行しなくていいようにLoader側の状態変更します。
            initiateState();
            log("Function is under checking");
        } else if (state == State.WAITING_FUNCTION_CHECK) {
            state = State.INITIAL;
            log("set state : " + state);
        }
    }

    /**
     * The function to check comes from the client's ad space.
     */
    private Boolean fetchFunctionState() {
        TosPpFunction function = this.getTosPpFunction2();
        Boolean functionState = tosManager.checkFunction(function);
        return functionState;
    }

    Boolean isFunctionEnabled(TosPpFunction function) {
        Boolean functionState = tosManager.checkFunction(function);
        return functionState;
    }

    void initiateState() {
        log("initiateState");
        state = State.WAITING_FUNCTION_CHECK;
    }

    // ローダーの状態が INITIAL なら
    // 広告リクエストを行います
    private void initiateAd() {
        log("initiateAd: state = " + state);

        TosPpFunction function = getTosPpFunction2();
        // The UNKNOWN function never leads to a request.
        if (TosPpFunction.UNKNOWN.equals(function)) {
            return;
        }

        Boolean isOptIn = isFunctionEnabled(function);

        // A request starts only when the function is decided true and the state is INITIAL.
        // startAd2 receives the request info before loadAd moves the state to LOADING.
        if (state != State.WAITING_FUNCTION_CHECK && isOptIn != null) {
            if (isOptIn) {
                if (state == State.INITIAL) {
                    final String requestInfo = getRequestInfo();
                    adClient.startAd2(requestInfo);
                    loadAd(LogParam.AdLoadMode.UNKOWN);
                }
            }
        }
    }

    String getRequestInfo() {
        // Built once and cached for the loader's lifetime, so later changes to adArea or the
        // client's ad type are not picked up.
        if (requestInfo == null) {
            requestInfo = requestBuilder.buildRequestInfo(adUnitId, adArea, adClient.getAdType());
        }
        return requestInfo;
    }

    private boolean isNetworkConnected() {
        return context == null ? false : NetworkUtil.isConnected(context);
    }

    /**
     * Flags a reload only after the last load finished (SUCCESS or ERROR) and its impression is no
     * longer pending. The listener is then told about this position whether or not the flag
     * changed.
     */
    void notifyFrameChanged() {
        if (null != listener && null != adClient) {
            if (!needsReload && !adClient.isImpressionPending() && isFinished()) {
                needsReload = true;
            }
            listener.notifyChanged(position);
        }
    }

    private void loadAd(LogParam.AdLoadMode loadMode) {
        log("loadAd");

        // Continues when the network is connected. It also continues offline while the state is
        // WAITING_FUNCTION_CHECK or INITIAL, and the waiting state is rejected just below.
        if (isNetworkConnected() || isReadyToLoad()) {
        } else {
            log("loadAd failed: network not connected");
            return;
        }
        if (!loadable) {
            log("loadAd failed: not loadable");
            return;
        }
        if (state == State.WAITING_FUNCTION_CHECK) {
            log("loadAd failed: waiting function check state");
            return;
        }

        long currentTime = System.currentTimeMillis();
        if (state == State.LOADING || state == State.RELOADING) {
            // Example: a load started at 0 ms and called again at 8000 ms returns here. At 12000
            // ms, 12000 > 10000, so the old attempt is marked ERROR, a failure is logged and a
            // reload follows.
            if (loadStartTime == 0 || currentTime - loadStartTime <= 10000) {
                log("loadAd failed: already loading");
                return;
            } else {
                log("loadAd failed: loadAd timeout: " + (currentTime - loadStartTime) + "ms");
                state = State.ERROR;
                adClient.setImpressionPending(false);
                logLoadResult(LogParam.AdLoadResult.FAILURE);
            }
        }
        // An ad that loaded but has not been shown blocks any new load.
        if (adClient.isImpressionPending()) {
            log("loadAd failed: loaded ad is not displayed yet");
            return;
        }
        log("loadAd: state = " + state);
        // INITIAL becomes LOADING with default mode LOAD. Every other state that reaches here,
        // such as SUCCESS, ERROR or a timed-out load, becomes RELOADING with mode RELOAD. A mode
        // passed in explicitly is kept.
        if (state == State.INITIAL) {
            // loadModeが指定されている場合は上書きしない.
            state = State.LOADING;
            if (LogParam.AdLoadMode.UNKOWN.equals(loadMode)) {
                loadMode = LogParam.AdLoadMode.LOAD;
            }
        } else {
            state = State.RELOADING;
            if (LogParam.AdLoadMode.UNKOWN.equals(loadMode)) {
                loadMode = LogParam.AdLoadMode.RELOAD;
            }
        }
        log("set state : " + state);
        AdSpace adSpace = adClient.getAdSpace();
        if (null != activityLogger && null != adSpace) {
            // markLoadStart runs only when a logger and an ad space exist; otherwise logStartTime
            // keeps its earlier value.
            markLoadStart(loadMode);
            activityLogger.logLoad(adUnitId, adSpace, loadMode);
        }
        if (adArea.isProfileTarget() && null != adSpace) {
            sequenceProfiler.startProfile(adSpace);
        }
        // Stored after the checks above, so the 10-second timeout is measured from this request.
        loadStartTime = currentTime;

        // Every early return above leaves needsReload set, so a later bindFrame tries again.
        requestAd();
        needsReload = false;
    }

    private void requestAd() {
        // Only registers a new AdListenerImpl holding this loader on the client; nothing else
        // happens here.
        adClient.setListener(new AdListenerImpl(this));

    }

    /**
     * Reads contents from the client rather than from adItem, which is only passed on to the image
     * callback. Null contents log a failure and leave the state unchanged.
     */
    private void setNativeAdContents(AdViewContents adItem) {
        log("setNativeAdContents");


        NativeAdContents  contents = adClient.getNativeAdContents2();
        if (contents == null) {
            // 広告が空
            log("adItem is null");
            logLoadResult(LogParam.AdLoadResult.FAILURE);


        } else {
            final String title = contents.getTitle();
            final String description = contents.getDescription();
            AdgAdType adgAdType = null;
            if (adClient instanceof AdgAdClient) {
                adgAdType = ((AdgAdClient) adClient).getAdgAdType();
            }
             // The cast requires the client's ad space to be a SkimAdNetworkAdSpace.
             imageUrl = resolveImageUrl(
                    (SkimAdNetworkAdSpace) adClient.getAdSpace(),
                    contents,
                    adgAdType);
            final String cta = contents.getCta();
            final View adNativeAd = contents.getAdView();


            log("title: " + title);
            log("desc: " + description);
            log("imageUrl: " + imageUrl);
            log("cta: "+ cta);

            // Contents with neither title nor description count as invalid and go to retryLoad.
            if (title.isEmpty() && description.isEmpty()) {
                // 広告でタイトルも概要もない場合は再読み込みする。再読み込みでも失敗したらエラー
                retryLoad();
            } else {
            retryCount = 0;

                // The image loads asynchronously, and ImageLoadedCallback carries the text fields,
                // the network's view and adItem through to completion.
                ImageLoader imageLoader = (SocialifeApplication.from(context.getApplicationContext())).getImageLoader();
                ImageLoadedCallback callback = new ImageLoadedCallback(this, title, description, cta, adNativeAd, adItem);
                imageLoader.loadImage(imageUrl, callback);
            }
        }
    }

    /**
     * First call: the count becomes 1, the failed attempt is logged, a new attempt is started in
     * RETRY_BY_INVALID_CONTENTS mode and requested again. A second call before contents succeed
     * resets the count, marks an error and logs a failure.
     */
    private void retryLoad() {

        if (retryCount < 1) {
            retryCount += 1;
            //log
            if (activityLogger != null && adClient.getAdSpace() != null) {
                logLoadResult(LogParam.AdLoadResult.FAILURE);
                markLoadStart(LogParam.AdLoadMode.RETRY_BY_INVALID_CONTENTS);
                activityLogger.logLoad(adUnitId, adClient.getAdSpace(), LogParam.AdLoadMode.RETRY_BY_INVALID_CONTENTS);
            }
            //リロード
            requestAd();

        } else {
            retryCount = 0;
            markError();
            logLoadResult(LogParam.AdLoadResult.FAILURE);
        }
    }

    private void applyBackgroundColor(Bitmap bitmap) {
        // Only top ads get a background: the bitmap's average colour with alpha 0x7F, which is
        // about half opaque.
        if (adClient.isTopAd()) {
            int averageColor = ImageUtil.getAverageColor(bitmap);
            int bgColor = ColorUtil.withAlpha(averageColor, 0x7F);
            viewHolder.imageView.setBackgroundColor(bgColor);
        }
    }

    /**
     * Entering ERROR hides the frame through updateVisibility and tells any bound listener to
     * refresh this position.
     */
    void markError() {
        state = State.ERROR;
        log("set state : " + state);
        updateVisibility();
        if (null != listener) {
            listener.notifyChanged(position);
        }
    }

    TosPpFunction getTosPpFunction2() {
        return adClient.getAdSpace().getTosPpFunction();
    }

    private void logLoadResult(LogParam.AdLoadResult result) {
        // No logger or no detail ad space means nothing is logged, and logStartTime is left as it
        // is.
        if (null == activityLogger || null == adClient.getDetailAdSpace()) {
            return;
        }
        AdType adType = adClient.getAdType();
        if (result == null) {
            result = LogParam.AdLoadResult.UNKOWN;
        }
        long logEndTime = System.currentTimeMillis();
        // Example: markLoadStart at 1000 ms and a result at 1750 ms reports 750 ms. Once
        // logStartTime is -1, the inner branch is skipped.
        long loadTime = logEndTime - logStartTime;
        if (logStartTime < 0) {
        } else {
            String inventoryId;
            // A success is reported under the detail ad space's id; other results use the base ad
            // space's id.
            if(result == LogParam.AdLoadResult.SUCCESS) {
                inventoryId = adClient.getDetailAdSpace().getSpaceId();
            }else{
                inventoryId = adClient.getAdSpace().getSpaceId();
            }
            if(adClient instanceof AdgAdClient){
                activityLogger.logResult(adUnitId, inventoryId, adType, loadMode, result, loadTime,((AdgAdClient)adClient).getLoadCount());
            }else{
                activityLogger.logResult(adUnitId, inventoryId, adType, loadMode, result, loadTime);
            }
        }
        logStartTime = -1;
    }

    private void log(String s) {
        // Prefixes each message with the client's detail ad space, or with nothing when there is
        // no client.
        AppLog.d(this, (adClient != null ? adClient.getDetailAdSpace().toString() : "") + " " + s);
    }

    private void markLoadStart(LogParam.AdLoadMode loadMode) {
        logStartTime = System.currentTimeMillis();
        this.loadMode = loadMode;
    }

    /**
     * FAN uses the FAN image URL and MOPUB gets none. ADG depends on its subtype: ADG_FAN uses the
     * FAN URL, ADG_PARTS uses the ADG URL unless it is empty, and then falls back to the FAN URL.
     * Any other subtype or network gets an empty string.
     */
    private String  resolveImageUrl(SkimAdNetworkAdSpace adSpace , NativeAdContents adContents, AdgAdType adgAdType) {
        String imageUrl = "";
        if (adContents == null) {
            return imageUrl;
        }
        AdType adType = adSpace.getAdNetworkAdType();
        if (adType == AdType.FAN) {
            imageUrl = adContents.getFanImageUrl();
        } else if (adType == AdType.MOPUB) {
            imageUrl = "";
        } else if (adType == AdType.ADG) {
            if (adgAdType == AdgAdType.ADG_FAN) {
                imageUrl = adContents.getFanImageUrl();
            } else if (adgAdType == AdgAdType.ADG_PARTS) {
                imageUrl = TextUtils.isEmpty(adContents.getAdgImageUrl()) ? adContents.getFanImageUrl() : adContents.getAdgImageUrl();
            } else {
                imageUrl = "";
            }
        }
        return imageUrl;
    }

    /**
     * Transitions: WAITING_FUNCTION_CHECK to INITIAL in checkFunctionState, INITIAL to LOADING in
     * loadAd, any other state to RELOADING in loadAd, and ERROR through markError or a timeout.
     * Any state can return to WAITING_FUNCTION_CHECK through initiateState.
     */
    enum State {
        INITIAL,                    // 初期状態
        LOADING,                    // 初回ローディング中
        RELOADING,                  // リロード中
        SUCCESS,                    // 広告表示完了
        ERROR,                      // フレーム取得失敗または一定時間内にフレーム取得完了せず
        WAITING_FUNCTION_CHECK,     // Function のステータスが確定するまで待機中
    }
}

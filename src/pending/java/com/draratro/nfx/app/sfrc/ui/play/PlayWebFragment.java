/*
 * Shows a web page inside the app, with a toolbar for back, forward, reload, opening in an
 * external browser and sharing, a bookmark button, and a keyword footer that fades in and out on
 * vertical flings. A public load call or preloadUrl puts the WebView into a loaded state. The
 * WebView reports page start, visit and finish back through the WebPageListener callbacks, and
 * those callbacks drive the progress bar, the reload panel and activity logging. mWebViewState is
 * shared by every method and gates every WebView operation. clearView destroys the current
 * WebView, and the next load must rebuild it through recreateWebView, or the next view preparation
 * through prepareView, before anything can be loaded again.
 */
package com.draratro.nfx.app.sfrc.ui.play;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.account.entity.ResourceLongConfig;
import com.draratro.nfx.app.sfrc.activitylog.ActionLog;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.common.BookmarkButtonPlace;
import com.draratro.nfx.app.sfrc.common.ReadReferrer;
import com.draratro.nfx.app.sfrc.common.WebReferrer;
import com.draratro.nfx.app.sfrc.j.AbTestSettings;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.item.ItemUtil;
import com.draratro.nfx.app.sfrc.item.WebUrlUtil;
import com.draratro.nfx.app.sfrc.item.entity.ItemEntity;
import com.draratro.nfx.app.sfrc.taboola.TaboolaUrlUtil;
import com.draratro.nfx.app.sfrc.ui.common.ActivityIntents;
import com.draratro.nfx.app.sfrc.ui.common.BookmarkButtonController;
import com.draratro.nfx.app.sfrc.ui.common.SocialifeWebView;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogCallback;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager;
import com.draratro.nfx.app.sfrc.ui.screen.MainActivity;
import com.draratro.nfx.app.sfrc.ui.screen.MainNavigator;
import com.draratro.nfx.app.sfrc.ui.screen.ScreenFragment;
import com.draratro.nfx.app.sfrc.ui.share.ShareAppData;
import com.draratro.nfx.app.sfrc.ui.share.ShareAppDataLoader;
import com.draratro.nfx.app.sfrc.ui.share.ShareDialogHelper;
import com.draratro.nfx.app.sfrc.ui.share.ShareLauncher;
import com.draratro.nfx.app.sfrc.util.AdStyleUtil;
import com.draratro.nfx.app.sfrc.util.DebugLog;
import com.draratro.nfx.app.sfrc.util.LogUtil;
import com.draratro.nfx.app.sfrc.util.ViewUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Screen fragment that owns one WebView at a time, keeps its inflated layout in mViewCache across
 * view recreation, and receives page events as WebPageListener and keyword taps from the footer.
 */
public class PlayWebFragment extends ScreenFragment implements WebPageListener, PlayWebFooter.KeywordListener {

    /**
     * Step used to round progress down, so the bar only moves in tens: 37 shows as 30.
     */
    private static final int PROGRESS_BASE = 10;
    /**
     * Argument key read only by getDebugTag; a missing key counts as browser mode.
     */
    private static final String KEY_BROWSER_MODE = "key_browser_mode";
    private ItemManager mItemManager;
    private ActivityLogger mActivityLogger;
    private AbTestSettings mAbTestSettings;
    // for configuration
    private LayoutInflater mInflater;
    /**
     * Kept together with mInflater so prepareView can inflate again later, from onDestroyView,
     * without new arguments from the framework.
     */
    private ViewGroup mContainer;
    // for webview
    private SocialifeWebView mWebView;
    private NSWebChromeClient mChromeClient;
    @Nullable
    private String mItemId;
    /**
     * Root of the inflated layout; onCreateView returns it as-is when set, so a recreated fragment
     * view reuses the same widgets and WebView.
     */
    private ViewGroup mViewCache;
    /**
     * Highest rounded progress shown for the current page; onPageLoadStart resets it to 0 so later
     * updates only ever raise the bar.
     */
    private int mProgress;
    private ProgressBar mPb;
    // for button on the tool bar
    private ImageView mToolbarGoPrevious;
    private ImageView mToolbarGoForward;
    private ImageView mToolbarRefresh;
    private ImageView mShareHistoryButton;
    private ImageView mShareButton;
    private ImageView mBookmarkButton;
    private ShareAppData mShareAppData;
    private ViewGroup mRootLayout;
    private ViewGroup mToolbarReloadRoot;
    private ImageView mToolbarOpenBrowser;
    @NonNull
    private String mSourceName = "";
    private BookmarkButtonController mBookmarkController;
    private PlayWebFooter mPlayWebFooter;
    /**
     * URL last passed to WebView.loadUrl, compared by isSameUrlLoaded and cleared whenever the
     * WebView is destroyed.
     */
    private String mLoadedUrl;
    /**
     * Lifecycle of mWebView: Empty until first inflation, Inflated when a WebView exists but
     * nothing is loaded, Loaded after a load call, Destroyed after clearView; cleanup returns it
     * to Empty.
     */
    private WebViewState mWebViewState = WebViewState.Empty;

    private enum WebViewState {
        Empty, Inflated, Loaded, Destroyed
    }

    private GestureDetector mGestureDetector;

    /**
     * Watches flings on the WebView to hide the footer when the finger moves up and show it when
     * the finger moves down.
     */
    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (mPlayWebFooter == null && getContext() == null) {
                return false;
            }

            // Positive yUp means the fling went upward on screen; positive yDown means it went
            // downward.
            float yUp = e1.getY() - e2.getY();
            float yDown = e2.getY() - e1.getY();

            // A vertical travel of more than 5 pixels counts; smaller movements leave the footer
            // unchanged.
            if (mPlayWebFooter.getVisibility() == View.VISIBLE && yUp > 5) {
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_fade_out);
                mPlayWebFooter.setAnimation(anim);
                mPlayWebFooter.setVisibility(View.GONE);
            } else if (mPlayWebFooter.getVisibility() == View.GONE && yDown > 5) {
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_fade_in);
                mPlayWebFooter.setAnimation(anim);
                mPlayWebFooter.setVisibility(View.VISIBLE);
            }
            // Returning false leaves the gesture unconsumed, so the WebView still scrolls
            // normally.
            return false;
        }
    };

    /*
     * public methods
     */
    public static PlayWebFragment newInstance(PagerType type, boolean retain) {
        // The pager type is both set on the instance and stored in the arguments under
        // "pager_type", so it is still available after the framework recreates the fragment from
        // its arguments.
        final PlayWebFragment fragment = new PlayWebFragment();
        fragment.setPagerType(type);

        final Bundle arguments = new Bundle();
        arguments.putSerializable("pager_type", type);

        fragment.setArguments(arguments);
        fragment.setRetainInstance(retain);
        return fragment;
    }

    /**
     * Loads the URL of the post identified by mItemId, using the same state rules as loadUrl but
     * taking the URL from the item instead of from the caller.
     */
    public void preloadUrl() {
        // Nothing can load before prepareView has inflated a WebView or after clearView destroyed
        // it.
        if (mWebView == null || mItemManager == null || mWebViewState == WebViewState.Empty || mWebViewState == WebViewState.Destroyed) {
            return;
        }

        final ItemEntity itemEntity = mItemManager.getPost(mItemId);
        if (itemEntity == null) {
            return;
        }

        final String url = ItemUtil.getUrl(itemEntity);

        if (isSameUrlLoaded(url)) {
            DebugLog.infoObject(this, "Already same url Loaded :: nop");
            return;
        }

        // A WebView that already holds a different page is destroyed and replaced with a fresh
        // one, so the previous page's history and state do not carry over.
        if (mWebViewState == WebViewState.Loaded) {
            DebugLog.infoObject(this, "Already another url Loaded : need clear");
            clearView();
            recreateWebView();
        }

        DebugLog.infoObject(this, "start PreLoadUrl url =" + url);
        mLoadedUrl = url;
        mWebView.loadUrl(url);
        mWebView.setVisibility(View.VISIBLE);

        mWebViewState = WebViewState.Loaded;
    }

    /**
     * Clears the WebView cache, including disk files, before reloading, so the page is fetched
     * again instead of served from cache.
     */
    public void reloadPage() {
        if (mWebView != null) {
            mWebView.clearCache(true);
            mWebView.reload();
        }
    }

    /**
     * Loads url into the WebView unless it is null, the WebView is missing or unusable, or the
     * same URL is already loaded; a different loaded URL first forces a fresh WebView.
     */
    public void loadUrl(final String url) {
        DebugLog.infoObject(this, "LoadUrl url = " + url);
        if (url == null) {
            return;
        }

        if (mWebView == null || mWebViewState == WebViewState.Empty || mWebViewState == WebViewState.Destroyed) {
            return;
        }

        // Repeated requests for the current page are ignored, so an already open page is not
        // reloaded and keeps its scroll position.
        if (isSameUrlLoaded(url)) {
            DebugLog.infoObject(this, "Already same url Loaded");
            LogUtil.logUrl(url);
            return;
        }

        if (mWebViewState == WebViewState.Loaded) {
            DebugLog.infoObject(this, "Already another url Loaded : need clear");
            clearView();
            recreateWebView();
        }

        DebugLog.infoObject(this, "start LoadUrl url =" + url);
        mLoadedUrl = url;
        mWebView.loadUrl(url);
        mWebView.setVisibility(View.VISIBLE);
        mWebViewState = WebViewState.Loaded;
    }

    /**
     * Consumes the back key in priority order: leave full-screen custom content first, then step
     * back in WebView history; returning false lets the caller handle back itself.
     */
    public boolean handleBackPressed() {

        if (mChromeClient != null && mChromeClient.hasCustomView()) {
            mChromeClient.onHideCustomView();
            return true;
        } else if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        return false;
    }

    /* implements WebPageListener */
    @Override
    public void onPageLoadStart() {
        // Progress is reset so onProgressUpdated's only-increasing check starts from zero for the
        // new page.
        mProgress = 0;
        mPb.setProgress(0);
        mPb.setVisibility(View.VISIBLE);
        updateNavigationButtons();

        // Undoes the failure layout that onPageLoadFinish may have shown for a previous page.
        mToolbarReloadRoot.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageVisited(String url, String title, boolean isUnion) {
        mActivityLogger.logWebPageVisit(mItemId, url, title, isUnion);
    }

    @Override
    public void onPageLoadFinish(String url, String originUrl, int errorCode, int statusCode, long msec) {
        DebugLog.logUi(this, "onPageLoadFinish url =" + url + " orgUrl =" + originUrl + " errorCode " + errorCode + " httpStatus" + statusCode);

        // A load counts as successful when there is no error code and the HTTP status is either
        // unreported (0) or 404; for example, errorCode 0 with status 500 is a failure, while
        // status 404 still succeeds.
        final boolean isSuccessful = (errorCode == 0 && (statusCode == 0 || statusCode == HttpURLConnection.HTTP_NOT_FOUND));

        if (isSuccessful) {

            // Fades the progress bar from opaque to transparent over a duration taken from the A/B
            // settings, then hides it.
            final AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
            alphaAnim.setDuration(mAbTestSettings.getLong(ResourceLongConfig.PLAY_WEB_ALPHA_ANIMATION_MSEC));
            mPb.startAnimation(alphaAnim);
            mPb.setVisibility(View.INVISIBLE);

            updateNavigationButtons();

            mActivityLogger.logWebPageResult(url, mItemId, LogParam.WebPageResult.SUCCESS, 0, originUrl, 0, msec, mSourceName);
        } else {
            // On failure the WebView is hidden and the reload panel is shown in its place; tapping
            // that panel calls onReloadClicked.
            mToolbarReloadRoot.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            mPb.setVisibility(View.INVISIBLE);

            mActivityLogger.logWebPageResult(url, mItemId, LogParam.WebPageResult.FAILURE, errorCode, originUrl, statusCode, msec, mSourceName);
        }
    }

    @Override
    public void onScreenSelected(boolean selected) {
        super.onScreenSelected(selected);
    }

    @Override
    public void refreshScreen() {
        // The URL is copied first because clearView sets mLoadedUrl to null.
        final String loadedUrl = mLoadedUrl;

        clearView();

        super.refreshScreen();

        // The reload is posted to the main looper so it runs after super.refreshScreen returns;
        // loadUrl only acts if by then the state has left Destroyed, for example through
        // prepareView inflating again.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadUrlLater(loadedUrl);
            }
        });
    }

    @Override
    public void onScreenResumed(boolean isUnion) {
        super.onScreenResumed(isUnion);
        // Bookmark state may have changed on another screen, so the button is refreshed each time
        // this screen resumes.
        resetBookmark();
    }

    private void loadUrlLater(String url) {
        loadUrl(url);
    }

    /*
     * overridden methods
     */

    @Override
    protected String getDebugTag() {
        // Fragments built by newInstance never store KEY_BROWSER_MODE, so they report Browser;
        // with no arguments at all the tag says Unknown.
        final boolean isBrowserMode = getArguments() != null ? getArguments().getBoolean(KEY_BROWSER_MODE, true) : false;

        return "["

                + (getArguments() != null ? (isBrowserMode ? "Browser" : "RssSite") : "Unknown") + "#" + getPagerIndex()

                + "@" + hashCode() + "]";
    }

    /* (non Javadoc)
     * @see PlayWebFooter.KeywordListener
     */
    @Override
    public void onKeywordSelected(String articleTitle, String keyword) {

        // Keyword search is started through MainActivity's navigator, and the tap is logged only
        // after the navigation call.
        final MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }

        final MainNavigator navigator = activity.getPageController();

        navigator.openKeywordSearch(keyword, LogParam.SubscribeKeywordFrom.PLAY_WEB_FOOTER, ReadReferrer.DEEP_SEARCH);

        mActivityLogger.logKeywordTap(articleTitle, keyword);
    }

    /*
     * public methods
     */
    public boolean isSameUrlLoaded(String newUrl) {

        // True only when the WebView is in the Loaded state and newUrl equals mLoadedUrl as a
        // string; a null URL or any other state gives false.
        if (newUrl == null) {
            return false;
        }

        if (mWebViewState == WebViewState.Loaded && newUrl.equals(mLoadedUrl)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {

        DebugLog.errorClass(PlayWebFragment.class, "onConfigurationChanged");

        super.onConfigurationChanged(newConfig);

        // Insets are only recomputed when arguments exist, matching the check used in the
        // layout-change listener.
        if (getArguments() != null) {
            updateToolbarInsets();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup root, Bundle container) {
        // The super call always runs, even when the cached view is returned straight away.
        super.onCreateView(inflater, root, container);

        // A cached layout is returned before any dependencies are fetched again, so the existing
        // WebView and its loaded page survive view recreation.
        if (mViewCache != null) {
            return mViewCache;
        }

        if (getActivity() == null) {
            return null;
        }

        DebugLog.infoObject(this, "onCreateView:");

        // Inflater and container are saved so that prepareView can be called again later from
        // onDestroyView.
        mInflater = inflater;
        mContainer = root;
        mActivityLogger = SocialifeApplication.getActivityLogManager(getActivity());
        final SocialifeApplication application = SocialifeApplication.from(getActivity().getApplication());
        mItemManager = application.getItemManager();
        mAbTestSettings = application.getNetworkFactory();
        mBookmarkController = new BookmarkButtonController(getContext(), mItemManager, mActivityLogger);
        mGestureDetector = new GestureDetector(getActivity(), gestureListener);

        return prepareView();
    }

    /**
     * Releases the WebView and resets all load state, which returns mWebViewState to Empty.
     */
    @Override
    public void onDestroy() {
        DebugLog.infoObject(this, "onDestroy");

        cleanup();

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        DebugLog.debugObject(this, "onDestroyView");

        // Destroys the WebView and then inflates a fresh layout into mViewCache, so the next
        // onCreateView returns new widgets instead of views from the destroyed hierarchy.
        clearView();

        prepareView();

        super.onDestroyView();
    }

    /**
     * Stops interaction while paused: full-screen custom content is dismissed and the browser and
     * share buttons stop accepting clicks until onResume.
     */
    @Override
    public void onPause() {
        DebugLog.infoObject(this, "onPause");

        if (mChromeClient != null && mChromeClient.hasCustomView()) {
            mChromeClient.onHideCustomView();
        }
        if (mToolbarOpenBrowser != null) {
            mToolbarOpenBrowser.setClickable(false);
        }
        if (mShareButton != null) {
            mShareButton.setClickable(false);
        }
        if (mShareHistoryButton != null) {
            mShareHistoryButton.setClickable(false);
        }
        // WebView.onPause is called by reflection; a lookup or invocation failure is only logged,
        // and pausing continues.
        if (mWebView != null) {
            try {
                final Method method = WebView.class.getMethod("onPause");
                method.invoke(mWebView);
            } catch (IllegalArgumentException e) {
                DebugLog.logStackTrace(e);
            } catch (IllegalAccessException e) {
                DebugLog.logStackTrace(e);
            } catch (InvocationTargetException e) {
                DebugLog.logStackTrace(e);
            } catch (NoSuchMethodException e) {
                DebugLog.logStackTrace(e);
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.infoObject(this, "onResume");

        if (mToolbarOpenBrowser != null) {
            mToolbarOpenBrowser.setClickable(true);
        }
        if (mShareButton != null) {
            mShareButton.setClickable(true);
        }
        if (mShareHistoryButton != null) {
            mShareHistoryButton.setClickable(true);
        }

        // Mirror of the reflective onPause call; failures are logged and ignored.
        if (mWebView != null) {
            try {
                final Method method = WebView.class.getMethod("onResume");
                method.invoke(mWebView);
            } catch (IllegalArgumentException e) {
                DebugLog.logStackTrace(e);
            } catch (IllegalAccessException e) {
                DebugLog.logStackTrace(e);
            } catch (InvocationTargetException e) {
                DebugLog.logStackTrace(e);
            } catch (NoSuchMethodException e) {
                DebugLog.logStackTrace(e);
            }
        }


        // The bookmark button is bound again here because mItemId may have been set after the
        // layout was inflated.
        setupBookmarkButton();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Share app data is loaded on a worker thread; its result reaches the recent-share button
        // later on the main thread.
        loadShareAppDataAsync();

        updateToolbarInsets();
    }

    /**
     * Null or empty ids are ignored, so the previous id stays in place.
     */
    public void setItemId(String itemId) {
        if (!TextUtils.isEmpty(itemId)) {
            mItemId = itemId;
        }
    }

    /**
     * Null or empty names are ignored, so the field keeps its previous value and never becomes
     * null.
     */
    public void setSourceName(String sourceName) {
        if (!TextUtils.isEmpty(sourceName)) {
            this.mSourceName = sourceName;
        }
    }

    /**
     * Does nothing until a layout has been inflated; the footer is bound with the currently loaded
     * URL, which is null if nothing has loaded.
     */
    public void updateKeywordFooter(@NonNull String keyword) {
        if (mViewCache == null) {
            return;
        }

        final PlayWebFooter playWebFooter = (PlayWebFooter) mViewCache.findViewById(R.id.play_web_footer);
        playWebFooter.bindKeyword(mViewCache, this, mLoadedUrl, keyword);
    }

    /**
     * Records read history on the item manager's cache runner; READ referrers are skipped
     * entirely, and so is any call made after cleanup has cleared mItemManager.
     */
    public void runUpdateItemUrl(WebReferrer referrer, String url) {
        if (referrer == WebReferrer.READ) {
            return;
        }

        if (mItemManager == null) {
            return;
        }

        mItemManager.runOnCache(new Runnable() {
            @Override
            public void run() {
                updateItemUrl(referrer, url);
            }
        });
    }

    /*
     * private methods
     */
    private void loadShareAppData() {
        // Runs on a worker thread started by loadShareAppDataAsync; the result is posted to the
        // main thread because setShareAppData updates views.
        final ShareAppData shareAppData = ShareAppDataLoader.load(getActivity());
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                setShareAppData(shareAppData);
            }
        });
    }

    private void setShareAppData(ShareAppData shareAppData) {
        // A null result leaves any earlier share data and button icon unchanged.
        if (shareAppData == null) {
            return;
        }
        this.mShareAppData = shareAppData;
        if (mShareHistoryButton != null) {
            mShareHistoryButton.setImageDrawable(shareAppData.getIcon());
            mShareHistoryButton.setContentDescription(shareAppData.getServiceName());
        }
    }

    /**
     * Inflates the layout and wires every widget, but only when no usable WebView exists (Empty or
     * Destroyed); otherwise it returns the current cached view unchanged.
     */
    private View prepareView() {
        DebugLog.infoObject(this, "prepareview");

        // Returns null until onCreateView has stored an inflater and container.
        if (mInflater == null || mContainer == null) {
            return null;
        }

        if (mWebViewState == WebViewState.Empty || mWebViewState == WebViewState.Destroyed) {
            mViewCache = (ViewGroup) mInflater.inflate(R.layout.play_web_fragment, mContainer, false);
            mWebView = (SocialifeWebView) mViewCache.findViewById(R.id.webview);
            mPb = (ProgressBar) mViewCache.findViewById(R.id.web_progress_bar);
            mRootLayout = (ViewGroup) mViewCache.findViewById(R.id.playview_main);

            mPlayWebFooter = (PlayWebFooter) mViewCache.findViewById(R.id.play_web_footer);
            mPlayWebFooter.setClickable(true);

            // The state is set before configuring, so loads may proceed as soon as wiring
            // finishes.
            mWebViewState = WebViewState.Inflated;

            // Order matters: setupToolbarListeners fills in the button fields that
            // updateToolbarInsets pads, and configureWebView needs mWebView found above.
            setupToolbarListeners();
            setupReloadGroup();
            configureWebView();
            updateToolbarInsets();

            // Width is measured on each layout pass, and insets are recomputed only when the
            // screen width changes, for example from 360 to 640 pixels on rotation; the initial 0
            // makes the first nonzero width trigger an update.
            mRootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                int width = 0;

                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                                           int oldBottom) {
                    int newWidth = AdStyleUtil.getScreenWidth(getContext());

                    if (width != newWidth) {
                        if (getArguments() != null) {
                            updateToolbarInsets();
                        }
                        width = newWidth;
                    }
                }
            });
        }
        return mViewCache;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void configureWebView() {
        // Without an attached activity the WebView is left without clients.
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The item id is captured here as a fixed value, so the client keeps this id until the
        // WebView is configured again, while the mSourceName used inside onLoadResource is read
        // from the field each time it runs.
        final String id = mItemId != null ? mItemId : "";

        final NSWebViewClient webViewClient = new NSWebViewClient(getActivity(), mSourceName, id) {
            @Override
            public void onLoadResource(WebView view, String inUrl) {
                // Only resources whose URL starts with this exact prefix are intercepted; the
                // video_id query parameter is turned into a video page URL opened outside this
                // WebView, and the WebView is reloaded.
                if (inUrl.startsWith("http://www.youtube.com/get_video_info")) {

                    final Uri uri = Uri.parse(inUrl);
                    final String videoId = uri.getQueryParameter("video_id");

                    if (videoId != null) {
                        ActivityIntents.openUrl(PlayWebFragment.this.getActivity(), WebUrlUtil.toYoutubeUrl(videoId), WebReferrer.WEBVIEW,
                                mSourceName,
                                id);

                        view.reload();
                    }
                }

                // The base handler still runs for every resource, intercepted or not.
                super.onLoadResource(view, inUrl);
            }
        };
        webViewClient.setPageListener(this);

        // Progress and popup events from the chrome client are routed to onProgressUpdated and
        // onPopupRequested.
        mChromeClient = new NSWebChromeClient(activity,
                progress -> onProgressUpdated(progress),
                (popupType, url) -> onPopupRequested(popupType, url));

        mWebView.setWebChromeClient(mChromeClient);
        mWebView.setWebViewClient(webViewClient);

        // The touch listener returns false so the WebView still receives every touch, while the
        // gesture detector only observes the events for flings.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                onWebTouch(view, event);
                return false;
            }
        });
    }

    private void onWebTouch(View view, MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
    }

    /**
     * Chooses toolbar padding by screen width: at 480 dp or less every inset and button padding is
     * zero, and wider screens take their values from dimension resources.
     */
    private void updateToolbarInsets() {
        if (mViewCache == null) {
            DebugLog.errorObject(this, "mViewCache is null");
            return;
        }

        final View toolbarArea = mViewCache.findViewById(R.id.toolbar_area);
        final Toolbar toolbar = (Toolbar) mViewCache.findViewById(R.id.toolbar);

        if (AdStyleUtil.getScreenWidthDp(getActivity()) <= 480) {
            toolbar.setContentInsetsRelative(0, 0);
            ViewUtils.setPaddingRight(toolbarArea, 0);
            ViewUtils.setPaddingLeft(mToolbarGoPrevious, 0);
            ViewUtils.setPaddingLeft(mToolbarOpenBrowser, 0);
            ViewUtils.setPaddingRight(mToolbarOpenBrowser, 0);
            ViewUtils.setPaddingLeft(mBookmarkButton, 0);
            ViewUtils.setPaddingRight(mBookmarkButton, 0);
            ViewUtils.setPaddingLeft(mShareButton, 0);
            ViewUtils.setPaddingRight(mShareButton, 0);
            ViewUtils.setPaddingLeft(mShareHistoryButton, 0);
            ViewUtils.setPaddingRight(mShareHistoryButton, 0);
            ViewUtils.setPaddingLeft(mToolbarRefresh, 0);
            ViewUtils.setPaddingRight(mToolbarRefresh, 0);

        } else {
            // Dimension values are floats in pixels; the int cast drops the fraction, so 12.7
            // becomes 12.
            int toolbarInsetStart = (int) getResources().getDimension(R.dimen.toolbar_inset_start);
            int toolbarAreaPaddingRight = (int) getResources().getDimension(R.dimen.toolbar_area_padding_right);
            int toolbarGoPreviousPaddingLeft = (int) getResources().getDimension(R.dimen.toolbar_previous_padding_left);
            int toolbarOpenBrowserPaddingLeft = (int) getResources().getDimension(R.dimen.toolbar_browser_padding_left);
            int toolbarOpenBrowserPaddingRight = (int) getResources().getDimension(R.dimen.toolbar_browser_padding_right);
            int toolbarBookmarkPaddingLeft = (int) getResources().getDimension(R.dimen.toolbar_bookmark_padding_left);
            int toolbarBookmarkPaddingRight = (int) getResources().getDimension(R.dimen.toolbar_bookmark_padding_right);
            int toolbarSharePaddingLeft = (int) getResources().getDimension(R.dimen.toolbar_share_padding_left);
            int toolbarSharePaddingRight = (int) getResources().getDimension(R.dimen.toolbar_share_padding_right);
            int toolbarShareHistoryPaddingLeft = (int) getResources().getDimension(R.dimen.toolbar_share_history_padding_left);
            int toolbarShareHistoryPaddingRight = (int) getResources().getDimension(R.dimen.toolbar_share_history_padding_right);
            int toolbarRefreshPaddingLeft = (int) getResources().getDimension(R.dimen.toolbar_refresh_padding_left);
            int toolbarRefreshPaddingRight = (int) getResources().getDimension(R.dimen.toolbar_refresh_padding_right);

            // Only the start inset changes; the toolbar's existing end inset is kept.
            toolbar.setContentInsetsRelative(toolbarInsetStart, toolbar.getContentInsetEnd());
            ViewUtils.setPaddingRight(toolbarArea, toolbarAreaPaddingRight);
            ViewUtils.setPaddingLeft(mToolbarGoPrevious, toolbarGoPreviousPaddingLeft);
            ViewUtils.setPaddingLeft(mToolbarOpenBrowser, toolbarOpenBrowserPaddingLeft);
            ViewUtils.setPaddingRight(mToolbarOpenBrowser, toolbarOpenBrowserPaddingRight);
            ViewUtils.setPaddingLeft(mBookmarkButton, toolbarBookmarkPaddingLeft);
            ViewUtils.setPaddingRight(mBookmarkButton, toolbarBookmarkPaddingRight);
            ViewUtils.setPaddingLeft(mShareButton, toolbarSharePaddingLeft);
            ViewUtils.setPaddingRight(mShareButton, toolbarSharePaddingRight);
            ViewUtils.setPaddingLeft(mShareHistoryButton, toolbarShareHistoryPaddingLeft);
            ViewUtils.setPaddingRight(mShareHistoryButton, toolbarShareHistoryPaddingRight);
            ViewUtils.setPaddingLeft(mToolbarRefresh, toolbarRefreshPaddingLeft);
            ViewUtils.setPaddingRight(mToolbarRefresh, toolbarRefreshPaddingRight);
        }
    }

    /**
     * Logs the popup type number, the current item and the requested URL.
     */
    private void onPopupRequested(final NSWebChromeClient.PopupType popupType, final String url) {
        mActivityLogger.logPopup(
                popupType.getNumber(),
                mItemId,
                url,
                null
        );
    }

    private void onProgressUpdated(int progress) {
        DebugLog.verboseClass(PlayWebFragment.class, "onProgressUpdated progress = " + progress);

        // Integer division rounds down to the step: 57 becomes 50; a later 59 also gives 50 and is
        // skipped, and 60 then moves the bar.
        int newProgress = (progress / PROGRESS_BASE) * PROGRESS_BASE;
        if (mProgress < newProgress) {
            mProgress = newProgress;
            mPb.setProgress(newProgress);
        }
    }

    /**
     * Reload from the failure panel; unlike the toolbar reload, it does not clear the cache first.
     */
    private void onReloadClicked(View view) {
        mActivityLogger.logAction(ActionLog.TAP_WEB_RELOAD);

        mWebView.reload();
    }

    /**
     * Replaces a destroyed WebView with a new one in the same layout; it does nothing unless the
     * state is Destroyed, so it cannot discard a working WebView.
     */
    private void recreateWebView() {
        if (mWebViewState != WebViewState.Destroyed) {
            return;
        }

        if (mWebView != null) {
            mRootLayout.removeView(mWebView);
            mWebView = null;
        }

        // The new WebView fills the parent below the toolbar.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rl.addRule(RelativeLayout.BELOW, R.id.toolbar);

        mWebView = new SocialifeWebView(getActivity());
        // Clients and the touch listener are attached before the view is added; the state then
        // becomes Inflated so the caller's load can continue.
        configureWebView();
        mRootLayout.addView(mWebView, rl);
        mWebViewState = WebViewState.Inflated;
    }

    /**
     * Shows each navigation arrow once its direction becomes possible; when it is not possible the
     * arrow is only disabled, so an arrow stays visible after it has first appeared.
     */
    private void updateNavigationButtons() {
        if (mWebView.canGoBack()) {
            mToolbarGoPrevious.setVisibility(View.VISIBLE);
            mToolbarGoPrevious.setEnabled(true);
        } else {
            mToolbarGoPrevious.setEnabled(false);
        }
        if (mWebView.canGoForward()) {
            mToolbarGoForward.setVisibility(View.VISIBLE);
            mToolbarGoForward.setEnabled(true);
        } else {
            mToolbarGoForward.setEnabled(false);
        }
    }

    /**
     * Binds the footer bookmark button to mItemId; it is called both during inflation and on each
     * resume, and does nothing before a layout exists.
     */
    private void setupBookmarkButton() {
        if (mViewCache == null) {
            return;
        }

        final View bookmarkButton = mViewCache.findViewById(R.id.footer_bookmark);
        bookmarkButton.setVisibility(View.VISIBLE);
        mBookmarkButton = mViewCache.findViewById(R.id.footer_bookmark);

        // post に対応する関連記事が無い場合はBookmarkボタンを非表示にする。
        if (mItemId == null) {
            mBookmarkButton.setVisibility(View.GONE);
            return;
        }

        // Adding or removing a bookmark refreshes the controller so the button shows the new
        // state; a tap is logged separately.
        mBookmarkController.bindButton(mBookmarkButton, mItemId, BookmarkButtonPlace.WEB_VIEW_FOOTER,
                new BookmarkButtonController.BookmarkListener() {
                    @Override
                    public void onAdded() {
                        mBookmarkController.refresh();
                    }

                    @Override
                    public void onTapped() {
                        mActivityLogger.logAction(ActionLog.TAP_WEB_FOOTER_BOOKMARK);
                    }

                    @Override
                    public void onRemoved() {
                        mBookmarkController.refresh();
                    }
                });
    }

    private void onCaretClicked(View v) {
        mActivityLogger.logAction(ActionLog.TAP_ACTIONBAR_CARET);

        onCaretAction();
    }

    /**
     * Goes back in WebView history, then updates the arrows for the new position.
     */
    private void onBackClicked(View v) {
        mActivityLogger.logAction(ActionLog.TAP_ACTIONBAR_WEB_BACK);

        mWebView.goBack();
        updateNavigationButtons();
    }

    private void onForwardClicked(View v) {
        mActivityLogger.logAction(ActionLog.TAP_ACTIONBAR_WEB_FORWARD);

        mWebView.goForward();
        updateNavigationButtons();
    }

    /**
     * Toolbar reload goes through reloadPage, which clears the cache before reloading.
     */
    private void onToolbarReloadClicked(View v) {
        mActivityLogger.logAction(ActionLog.TAP_ACTIONBAR_WEB_RELOAD);
        reloadPage();
    }

    private void onShareHistoryClicked(View v) {
        shareRecent();
    }

    private void onFooterShareClicked(View v) {
        mActivityLogger.logAction(ActionLog.TAP_WEB_FOOTER_SHARE);

        showShareDialog();
    }

    /**
     * Uses the WebView's current URL, which follows in-page navigation, rather than mLoadedUrl;
     * with no URL the tap is ignored and nothing is logged.
     */
    private void onBrowserClicked(View v) {
        if (mWebView != null && mWebView.getUrl() != null) {
            mActivityLogger.logAction(ActionLog.TAP_ACTIONBAR_WEB_OPEN_BROWSER);

            ActivityIntents.openUrl(getActivity(), mWebView.getUrl(), WebReferrer.BROWSER_BUTTON,
                    mSourceName, mItemId);
        }
    }

    /**
     * The reload panel covers the failed-page area; tapping it retries through onReloadClicked.
     */
    private void setupReloadGroup() {
        mToolbarReloadRoot = (ViewGroup) mViewCache.findViewById(R.id.reload_group);
        mToolbarReloadRoot.setOnClickListener(v -> onReloadClicked(v));
    }

    /**
     * Looks up each toolbar and footer control in mViewCache, stores it in its field and attaches
     * its click handler; these fields must be set before updateToolbarInsets runs.
     */
    private void setupToolbarListeners() {
        final ViewGroup toolbarBack = (ViewGroup) mViewCache.findViewById(R.id.toolbar_back);
        toolbarBack.setOnClickListener(v -> onCaretClicked(v));

        mToolbarGoPrevious = (ImageView) mViewCache.findViewById(R.id.toolbar_go_previous);
        mToolbarGoPrevious.setOnClickListener(v -> onBackClicked(v));

        mToolbarGoForward = (ImageView) mViewCache.findViewById(R.id.toolbar_go_forward);
        mToolbarGoForward.setOnClickListener(v -> onForwardClicked(v));

        mToolbarRefresh = (ImageView) mViewCache.findViewById(R.id.toolbar_refresh);
        mToolbarRefresh.setOnClickListener(v -> onToolbarReloadClicked(v));

        mShareHistoryButton = (ImageView) mViewCache.findViewById(R.id.footer_share_history);
        mShareHistoryButton.setOnClickListener(v -> onShareHistoryClicked(v));

        mShareButton = (ImageView) mViewCache.findViewById(R.id.footer_share);
        mShareButton.setOnClickListener(v -> onFooterShareClicked(v));

        mToolbarOpenBrowser = (ImageView) mViewCache.findViewById(R.id.toolbar_browser);
        mToolbarOpenBrowser.setOnClickListener(v -> onBrowserClicked(v));

        setupBookmarkButton();
    }

    private void showShareDialog() {
        if (getActivity() == null) {
            return;
        }

        final DialogManager dialogManager = DialogManager.getInstance(getActivity());
        // Shares the WebView's current title and URL; when the dialog returns, share app data is
        // loaded again so the recent-share button can show the app just used.
        ShareDialogHelper.showShareDialog(dialogManager, mWebView.getTitle(), mWebView.getUrl(), mItemId,
                LogParam.SharePosition.SHARE_FROM_WEB, new DialogCallback() {

                    @Override
                    public void onDialogResult(DialogID dialogId, int code, Bundle bundle) {
                        loadShareAppDataAsync();
                    }

                });
    }

    /**
     * Closes this screen according to the host: in MainActivity the navigator closes the web
     * screen and releases the cached view, in OverlayWebActivity the overlay closes, and in any
     * other host nothing happens.
     */
    private void onCaretAction() {
        final FragmentActivity activity = getActivity();

        if (activity instanceof MainActivity) {
            final MainNavigator navigator = ((MainActivity) activity).getPageController();

            navigator.closeWebScreen();
            navigator.releaseView(mViewCache);
        } else if (activity instanceof OverlayWebActivity) {
            ((OverlayWebActivity) activity).closeOverlay();
        }
    }

    /**
     * Shares the current page directly through the most recently used app; the tap is ignored
     * until share data has loaded and while no WebView exists.
     */
    private void shareRecent() {
        if (mShareAppData != null && mWebView != null) {
            LogParam.SharePostFrom postFrom = LogParam.SharePostFrom.SHARE_RECENT;
            SocialifeApplication.getActivityLogManager(getActivity()).logAction(ActionLog.TAP_WEB_FOOTER_SHARE_RECENT);
            ShareLauncher.launchShare(getActivity(), mWebView.getTitle(), mWebView.getUrl(),
                    mItemId, mShareAppData, LogParam.SharePosition.SHARE_RECENT_FROM_WEB, postFrom);
        }
    }

    /**
     * Stops loading and detaches both clients before destroying the WebView, so no callbacks reach
     * this fragment afterwards; the Destroyed state then blocks loads until the WebView is
     * recreated or the layout inflated again.
     */
    private void clearView() {
        DebugLog.infoObject(this, "clearView");
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            mWebView.destroy();
        }

        mLoadedUrl = null;
        mWebViewState = WebViewState.Destroyed;
    }

    private void resetBookmark() {
        mBookmarkController.refresh();
    }

    /**
     * Full teardown on fragment destruction: after clearView the references and ids are dropped
     * and the state goes back to Empty, so a later prepareView would inflate from scratch.
     */
    private void cleanup() {
        DebugLog.infoObject(this, "fini");

        clearView();

        mItemManager = null;
        mWebView = null;
        mChromeClient = null;
        // -1 marks that no page is in progress; onPageLoadStart sets it back to 0.
        mProgress = -1;
        mLoadedUrl = null;
        mItemId = null;
        mWebViewState = WebViewState.Empty;

    }

    /**
     * Each call uses its own single-thread executor; shutdown lets the submitted task finish and
     * then stops the thread, so no executor outlives the load.
     */
    private void loadShareAppDataAsync() {
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                loadShareAppData();
            }
        });
        executor.shutdown();
    }

    /**
     * Runs on the item manager's cache runner; a bookmark referrer also records bookmark read
     * history for mItemId.
     */
    private void updateItemUrl(WebReferrer referrer, String url) {
        if (mItemManager == null) {
            return;
        }

        if (referrer == WebReferrer.BOOKMARK && getActivity() != null) {
            mItemManager.addBookmarkReadHistory(mItemId);
        }

        // The URL is normalized before lookup; if it matches an available post, that URL is
        // recorded as read, otherwise the current item id is recorded.
        url = TaboolaUrlUtil.normalizeUrl(url);

        final ItemEntity itemEntity = mItemManager.getPost(url);

        if (ItemUtil.isAvailable(itemEntity)) {
            mItemManager.addReadHistory(url);
        } else {
            mItemManager.addReadHistory(mItemId);
        }
    }

    /**
     * Records a web transit without an item, passing an empty id.
     */
    void sendImpressionLog(String transitUrl, @NonNull WebReferrer webReferrer) {
        DebugLog.infoObject(this, "sendWebImpressionLog url = " + transitUrl);
        if (mItemManager == null) {
            return;
        }

        mItemManager.setWebUrlLog("", transitUrl, webReferrer);
    }

    /**
     * Same as sendImpressionLog, but ties the transit to the given feed item id.
     */
    public void sendFeedImpressionLog(String itemId, String transitUrl, @NonNull WebReferrer webReferrer) {
        DebugLog.infoObject(this, "sendWebImpressionLog feedUrl" + itemId + "  : transitUrl = " + transitUrl + " : referrer = " +
                webReferrer);
        if (mItemManager == null) {
            return;
        }

        mItemManager.setWebUrlLog(itemId, transitUrl, webReferrer);
    }
}

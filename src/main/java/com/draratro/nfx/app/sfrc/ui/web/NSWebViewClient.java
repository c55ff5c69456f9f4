/*
 * Drives an in-app browser page: it times each page load, records main-frame errors and reports
 * both to a WebClientListener, and decides where every clicked link goes. onPageStarted stores the
 * start time and clears errorCode. The error callbacks fill errorCode and httpStatusCode.
 * onPageFinished reports all three and clears httpStatusCode. shouldOverrideUrlLoading sends a
 * link to one of these: scheme or intent handling, an external browser, a feed subscription, a
 * fraud block, or the WebView itself, using the hosting activity's type and extraInfo to choose.
 */
package com.draratro.nfx.app.sfrc.ui.web;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.Browser;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.activitylog.tasks.ActivityLogManager;
import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.common.ReadReferrer;
import com.draratro.nfx.app.sfrc.common.WebReferrer;
import com.draratro.nfx.app.sfrc.npam.InitialActivity;
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager;
import com.draratro.nfx.app.sfrc.scp.response.WebViewExtraInfo;
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import app.config.ConfigStore;
import com.draratro.nfx.app.sfrc.util.DebugLog;
import com.draratro.nfx.app.sfrc.util.UrlUtil;

import java.net.URISyntaxException;
import java.util.Objects;

import app.activitylog.tasks.SingleValueLogTask;
import app.dispatch2.TaskRunnable;
import app.activitylog.tasks.ReferrerLogTask;
import app.tls.AppEntryPoint;
import app.tls.EntryPoint;
import com.draratro.nfx.app.sfrc.NewsSuiteApplication;
import dagger.hilt.EntryPoints;
import entrypoint.EntryPointAccessor;

public final class NSWebViewClient extends WebViewClient {
    /**
     * The concrete type matters: only InitialActivity or OverlayWebActivity get scheme handling,
     * and only InitialActivity can subscribe feed urls.
     */
    public final Context context;
    /**
     * Passed into every transition log; set to empty in the constructor so the logs never receive
     * null from here.
     */
    public String newsId;
    public String sourceId;
    /**
     * When non-null, its page transition decides at the last branch whether a link loads in place
     * or opens externally.
     */
    @Nullable
    public final WebViewExtraInfo extraInfo;
    /**
     * Taken from the application-level Hilt entry point rather than the passed context; only used
     * for the fraud url check.
     */
    @NonNull
    public final AppInfoManager blackListRepository;
    @NonNull
    public final ActivityLogManager activityLogger;

    /**
     * Gets urls that fall through every other rule when extraInfo is null; those loads are then
     * cancelled.
     */
    @Nullable
    public UrlInterceptListener urlListener;
    @Nullable
    public WebClientListener pageListener;

    /**
     * Wall-clock start of the current page, read by onPageFinished to compute load time.
     */
    public long pageStartTime;
    /**
     * Cleared on each page start; the legacy error callback sets it for any failing request, the
     * newer one only for the main frame.
     */
    public int errorCode;
    /**
     * Set only by main-frame HTTP errors and cleared after each finished page is reported.
     */
    public int httpStatusCode;

    public interface UrlInterceptListener {
        void onUrlIntercepted(String url);
    }

    public NSWebViewClient(@NonNull Context context,
                           String treeId,
                           @Nullable WebViewExtraInfo extraInfo) {
        this.context = context;
        this.extraInfo = extraInfo;
        newsId = "";
        sourceId = "";
        activityLogger = ActivityLogManager.getInstance(context);
        blackListRepository = EntryPoints.get(NewsSuiteApplication.Companion.getInstance(), AppEntryPoint.class).accountManager();
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        WebClientListener listener = pageListener;
        if (listener != null) {
            listener.onLoadResource(view, url);
        }
    }

    /**
     * Load time is the gap since the last onPageStarted, e.g. started at 1000 ms and finished at
     * 3500 ms gives 2500.
     */
    @Override
    public void onPageFinished(@NonNull WebView view, @NonNull String url) {
        DebugLog.verboseClass(NSWebViewClient.class, "onPageFinished url = " + url);
        super.onPageFinished(view, url);

        long loadTime = System.currentTimeMillis() - pageStartTime;
        WebClientListener listener = pageListener;
        if (listener != null) {
            listener.onPageLoadFinished(url, errorCode, view.getOriginalUrl(), loadTime, httpStatusCode);
        }

        // Cleared after reporting so a later clean page is not reported with this page's status;
        // errorCode instead waits for the next page start.
        httpStatusCode = 0;
    }

    /**
     * The listener is told first; the start time and the cleared errorCode then belong to this new
     * page.
     */
    @Override
    public void onPageStarted(@NonNull WebView view, @NonNull String url, Bitmap favicon){
        DebugLog.verboseClass(NSWebViewClient.class, "onPageStarted url = " + url);
        super.onPageStarted(view, url, favicon);

        final WebClientListener listener = pageListener;
        if (listener != null) {
            listener.onPageLoadStarted();
        }

        pageStartTime = System.currentTimeMillis();
        errorCode = 0;
    }

    @Override
    public void onReceivedError(@NonNull WebView view, int errorCode, @NonNull String description, @NonNull String failingUrl) {
        DebugLog.verboseClass(NSWebViewClient.class, "onReceivedError errorCode = " + errorCode);
        super.onReceivedError(view, errorCode, description, failingUrl);
        this.errorCode = errorCode;
    }

    /**
     * Only main-frame statuses are kept, so a failing sub-resource such as an image does not mark
     * the page as failed.
     */
    @Override
    public void onReceivedHttpError(@NonNull WebView view, @NonNull WebResourceRequest request, @NonNull WebResourceResponse errorResponse) {
        DebugLog.verboseClass(NSWebViewClient.class, "onReceivedHttpError errorResponse = "
                + errorResponse.getStatusCode());
        super.onReceivedHttpError(view, request, errorResponse);

        if (request.isForMainFrame()) {
            httpStatusCode = errorResponse.getStatusCode();
        }
    }

    /**
     * Returning true means the WebView does not load the url; falling back to super lets it load
     * normally.
     */
    @Override
    public boolean shouldOverrideUrlLoading(@NonNull WebView view, @NonNull String url) {
        DebugLog.debugObject(this, "shouldOverrideUrlLoading() url = " + url);

        if (TextUtils.isEmpty(url)) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        // Non-http(s) schemes are handled here and never reach the host-based rules below.
        if (!URLUtil.isNetworkUrl(url)) {
            boolean externalHandled = false;
            // Passed to the dialog config; false only when hosted by InitialActivity.
            boolean doFinish = !(context instanceof InitialActivity);
            ConfigStore param = new ConfigStore(
                    DialogID.PLAYVIEW_SUBSCRIBE_FEED, LogParam.SubscribeFrom.UNKNOWN, doFinish);
            Context context = this.context;
            SchemeActionHandler externalLinkHandler = null;
            // Any other host context leaves the handler null, so the method returns false and the
            // WebView tries the url itself.
            if (context instanceof InitialActivity) {
                FragmentActivity activity = (FragmentActivity) context;
                externalLinkHandler = new SchemeActionHandler(activity,
                        new DialogManager(activity), param);
            } else if (context instanceof OverlayWebActivity) {
                FragmentActivity activity = (FragmentActivity) context;
                externalLinkHandler = new SchemeActionHandler(activity,
                        new DialogManager(activity), param);
            }

            if (externalLinkHandler != null) {
                if (externalLinkHandler.handleSchemeAction(url)) {
                    externalHandled = true;
                    // For a handled TRANSIT_TAB action, the first entry of the handler's url list
                    // is logged as the tab name, or empty if there is none.
                    if (SocialifeSchemeAction.TRANSIT_TAB.equals(externalLinkHandler.getUrlParser().parseSchemeAction(url).getFirst())) {
                        String tabName = externalLinkHandler.getUrlList() == null || externalLinkHandler.getUrlList().isEmpty() ? "" : externalLinkHandler.getUrlList().get(0);
                        LogEvent event = LogEvent.TRANSIT_TAB_FROM_WEB;
                        activityLogger.postLog(event,
                                new SingleValueLogTask(4, event, activityLogger, tabName));
                    }
                } else {
                    DebugLog.debugObject(this, "intent: Url =  " + url);
                    boolean shouldCancelLoad = true;

                    // Fallback for unhandled schemes: treat the url as an intent: URI and launch
                    // it.
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        // The selector and component are cleared and BROWSABLE is added, so the
                        // intent can only reach activities that accept browsable links, not an
                        // explicit target named in the URI.
                        intent.setSelector(null);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);

                        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                            String packageName = intent.getPackage();

                            if (!TextUtils.isEmpty(packageName)) {
                                String marketUrl = "market://search?q=pname:" + packageName;
                                openInBrowser(context, marketUrl, WebReferrer.WEBVIEW, newsId, sourceId);
                                activityLogger.logExternalTransition(LogParam.ExternalTransitionType.APP_MARKET,
                                        LogParam.ExternalTransitionFrom.NEW_READ_VIEW,
                                        marketUrl);
                            } else {
                                // Nothing to launch and no package to search for, so the WebView
                                // is left to load the url.
                                shouldCancelLoad = false;
                            }
                        } else {
                            context.startActivity(intent);
                        }
                    } catch (URISyntaxException e) {
                        DebugLog.warnObject(this, "Bad URI " + url + ": " + e.getMessage());
                        // A malformed intent URI is not cancelled; the method returns false.
                        shouldCancelLoad = false;
                    }

                    // Something was launched, so the WebView's own navigation is stopped and the
                    // url counts as handled.
                    if (shouldCancelLoad) {
                        view.stopLoading();
                        externalHandled = true;
                    }
                }
            }
            return externalHandled;
        }

        // Store-host urls always leave the app through an external browser.
        if (UrlUtil.INSTANCE.containsStoreHost(url)) {
            openInBrowser(context, url, WebReferrer.WEBVIEW, newsId, sourceId);
        } else if (UrlUtil.INSTANCE.containsStoreHost(url) || UrlLaunchHelper.INSTANCE.isExternalUrl(url)) {
            openInBrowser(context, url, WebReferrer.WEBVIEW, newsId, sourceId);
        } else if (UrlLaunchHelper.INSTANCE.isCustomUrl(url)) {
            UrlLaunchHelper.INSTANCE.openUrlWithPostId(context, url, 600,
                    WebReferrer.WEBVIEW, newsId, sourceId);
        } else if (isFeedUrl(url)) {
            if (context instanceof InitialActivity) {
                Uri uri = Uri.parse(url);
                EntryPointAccessor.get(EntryPoint.class, context).getMainViewModel().
                        subscribeUrl(uri, LogParam.SubscribeFrom.RSS_URL_LINK_IN_APP_BROWSER, ReadReferrer.REGISTER_PREVIEW);
            }
        } else if (blackListRepository.isFraudUrl(url)) {
            if (pageListener != null) {
                boolean isMainFrame = (view.getHitTestResult().getType() == WebView.HitTestResult.UNKNOWN_TYPE);
                WebClientListener listener = pageListener;
                if (listener != null) {
                    listener.onPageLoadBlocked(url, view.getOriginalUrl(), isMainFrame);
                }
            }
            DebugLog.warnObject(this, "Hit BlackList url = " + url);
        } else {
            // With extraInfo, only the INTERNAL transition loads in place; any other value, null
            // included, opens the main view model's external browser.
            if (extraInfo != null) {
                String pageTransition = extraInfo.getPageTransition();
                if (Objects.equals(pageTransition, PageTransition.INTERNAL.getId())) {
                    LogEvent event = LogEvent.INTERNAL_WEB_VIEW_TRANSITION;
                    activityLogger.postLog(event,
                            new TaskRunnable(url, WebReferrer.WEB_VIEW_TAB, newsId, activityLogger, event, 8));
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    EntryPointAccessor.get(EntryPoint.class, context).getMainViewModel()
                            .openExternalBrowser(WebReferrer.WEB_VIEW_TAB, url, url, newsId, sourceId);
                }
            } else if (urlListener != null) {
                urlListener.onUrlIntercepted(url);
            } else {
                // Without extraInfo or a listener, the url loads in the WebView as a normal
                // redirect.
                DebugLog.debugObject(this, "redirect Url = " + url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
        // Every branch that did not return above has consumed the url, so the WebView must not
        // load it.
        return true;
    }

    // Whether the url matches one of the known feed url patterns.
    private static boolean isFeedUrl(String url) {
        int size = UrlUtil.FEED_EXTENSIONS.size();
        for (int i = 0; i < size; i++) {
            if (kotlin.text.StringsKt.contains(url, UrlUtil.FEED_EXTENSIONS.get(i), false)) {
                return true;
            }
        }
        return false;
    }

    // Opens the url in an external browser as a new task and logs the transition.
    private static void openInBrowser(Context context, String url, WebReferrer referrer,
                                      String newsId, String sourceId) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT);
        try {
            String logNewsId = newsId == null ? "" : newsId;
            String logSourceId = sourceId != null ? sourceId : "";
            context.startActivity(intent);
            // The log is posted only after startActivity succeeds; when no browser exists, the
            // exception is logged and no transition is recorded.
            ActivityLogManager logger = ActivityLogManager.getInstance(context);
                    logger.postLogTask(LogEvent.SHOW_EXTERNAL_BROWSER, new ReferrerLogTask(url, referrer, logNewsId, logSourceId, logger, LogEvent.SHOW_EXTERNAL_BROWSER, 1));
        } catch (ActivityNotFoundException e) {
            DebugLog.logStackTrace(e);
        }
    }

    /**
     * On newer platforms only main-frame failures set errorCode, so broken sub-resources do not
     * mark the page as failed.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onReceivedError(
            @NonNull WebView view, @NonNull WebResourceRequest request, @NonNull WebResourceError error) {
        DebugLog.verboseClass(NSWebViewClient.class, "onReceivedError error= " + error);
        super.onReceivedError(view, request, error);

        if (request.isForMainFrame()) {
            errorCode = error.getErrorCode();
        }

    }

    /**
     * Ids are compared with the string from extraInfo.getPageTransition();
     * shouldOverrideUrlLoading checks only INTERNAL.
     */
    public enum PageTransition {
        CHROME_CUSTOM_TABS("chromecustomtabs"),
        INTERNAL("internal");

        private final String id;

        PageTransition(String id) {
            this.id = id;
        }

        public final String getId() {
            return id;
        }
    }
}

/*
 * A WebViewClient that reports page load timing and main-frame errors to a WebPageListener, and
 * decides for each navigation whether the WebView loads it or the app handles it elsewhere.
 * onPageStarted records the start time and clears errorCode, the error callbacks record codes, and
 * onPageFinished passes the codes and elapsed time to the listener. shouldOverrideUrlLoading
 * checks in order: non-network schemes, external-launch URLs, OPML, RSS, the blacklist, then the
 * item's page transition. Non-network URLs go to handleSchemeUrl, which either acts on an app
 * scheme or launches an intent URL limited to browsable, implicitly resolved targets.
 */
package com.draratro.nfx.app.sfrc.ui.play;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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

import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.common.WebReferrer;
import com.draratro.nfx.app.sfrc.j.AbTestSettings;
import com.draratro.nfx.app.sfrc.item.entity.ItemDefaults;
import com.draratro.nfx.app.sfrc.opml.OpmlHandler;
import com.draratro.nfx.app.sfrc.ui.common.ActivityIntents;
import com.draratro.nfx.app.sfrc.ui.common.SocialifeSchemeAction;
import com.draratro.nfx.app.sfrc.ui.common.UrlSchemeResolver;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.screen.MainActivity;
import com.draratro.nfx.app.sfrc.util.DebugLog;
import com.draratro.nfx.app.sfrc.util.UriUtils;

import java.net.URISyntaxException;

public class NSWebViewClient extends WebViewClient {

    private final Context context;
    private final AbTestSettings prefs;
    private final OpmlHandler opmlHandler;
    private WebPageListener pageListener;

    /**
     * Set only by the package-private constructor; when non-null, network URLs that pass every
     * earlier check are routed by the item's page transition.
     */
    private ItemDefaults item;

    @NonNull
    private String sourceTag = "";

    @NonNull
    private String sourceName = "";

    /**
     * pageStartTime, errorCode and httpStatusCode carry the state of one load from the start and
     * error callbacks to onPageFinished.
     */
    private long pageStartTime;
    private int errorCode;
    private int httpStatusCode;

    public NSWebViewClient(@NonNull final Context context, @NonNull String sourceTag, @NonNull String sourceName) {
        this.context = context;
        this.sourceTag = sourceTag;
        this.sourceName = sourceName;
        // The legacy objects come from SocialifeApplication.from(context)
        // (the holder over the running application).
        this.prefs = (SocialifeApplication.from(context.getApplicationContext())).getNetworkFactory();
        this.opmlHandler = (SocialifeApplication.from(context.getApplicationContext())).getOpmlHandler();
        errorCode = 0;
        httpStatusCode = 0;
    }

    public void setPageListener(final WebPageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        DebugLog.verboseClass(NSWebViewClient.class, "onPageFinished url = " + url);
        super.onPageFinished(view, url);
        // Elapsed time since the last onPageStarted: a start at 1000 ms and a finish at 1850 ms
        // gives 850. If a finish arrives with no earlier start, pageStartTime is 0 and the result
        // is the whole current time.
        final long pageLoadingTime = System.currentTimeMillis() - pageStartTime;
        if (pageListener != null) {
            pageListener.onPageLoadFinished(url, view.getOriginalUrl(), errorCode, httpStatusCode, pageLoadingTime);
        }
        // httpStatusCode is cleared after reporting, while errorCode is cleared only at the next
        // start, so an error code stays set until a new page begins.
        httpStatusCode = 0;
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        DebugLog.verboseClass(NSWebViewClient.class, "onPageStarted url = " + url);
        super.onPageStarted(view, url, favicon);
        if (pageListener != null) {
            pageListener.onPageLoadStarted();
        }
        pageStartTime = System.currentTimeMillis();
        errorCode = 0;
    }

    @Override
    public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
        DebugLog.verboseClass(NSWebViewClient.class, "onReceivedError errorCode = " + errorCode);
        super.onReceivedError(view, errorCode, description, failingUrl);
        // This legacy callback stores every code it receives, with no main-frame check.
        this.errorCode = errorCode;
    }

    @TargetApi(23)
    @Override
    public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
        DebugLog.verboseClass(NSWebViewClient.class, "onReceivedError error= " + error);
        super.onReceivedError(view, request, error);
        // Only main-frame failures count; errors on subresources leave errorCode unchanged.
        if (request != null && request.isForMainFrame()) {
            errorCode = error.getErrorCode();
        }
    }

    @Override
    public void onReceivedHttpError(final WebView view, final WebResourceRequest request, final WebResourceResponse errorResponse) {
        final int errorCode = errorResponse.getStatusCode();
        DebugLog.verboseClass(NSWebViewClient.class, "onReceivedHttpError errorResponse = " + errorCode);
        super.onReceivedHttpError(view, request, errorResponse);
        if (request == null) {
            return;
        }
        // Only a main-frame HTTP error, such as a 404 for the page itself, is kept for
        // onPageFinished; subresource errors are logged and dropped.
        if (request.isForMainFrame()) {
            httpStatusCode = errorResponse.getStatusCode();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        DebugLog.debugObject(this, "shouldOverrideUrlLoading() url = " + url);

        // Returning true means the app has handled the URL and the WebView does not load it;
        // returning super's result lets the WebView proceed. Every URL that is not http or https
        // goes to handleSchemeUrl.
        if (!URLUtil.isNetworkUrl(url)) {
            return handleSchemeUrl(view, url);
        }

        if (UriUtils.isExternalLaunchUrl(url)) {
            ActivityIntents.openExternalUrl(context, url, WebReferrer.WEBVIEW, sourceTag, sourceName);
            return true;
        }

        // OPML and RSS links are consumed even when nothing is done with them: an RSS link outside
        // MainActivity returns true without subscribing.
        if (UriUtils.isOpmlUrl(url)) {
            Uri opmlUri = Uri.parse(url);
            opmlHandler.importOpml(context, opmlUri, false, LogParam.OpmlFrom.IN_APP_BROWSER, "");
            return true;
        }

        if (UriUtils.isRssUrl(url)) {
            if (context instanceof MainActivity) {
                Uri rssUri = Uri.parse(url);
                ((MainActivity) context).getPageController().subscribeRssFeed(rssUri, LogParam.SubscribeFrom.RSS_URL_LINK_IN_APP_BROWSER);
            }
            return true;
        }

        if (prefs.isBlacklistedUrl(url)) {
            if (pageListener != null) {
                final boolean isClickHit = (view.getHitTestResult().getType() == WebView.HitTestResult.UNKNOWN_TYPE);
                pageListener.onBlacklistedUrl(url, view.getOriginalUrl(), isClickHit);
            }
            DebugLog.warnObject(this, "Hit BlackList url = " + url);
            return true;
        }

        if (this.item != null) {
            // For item pages, an "internal" transition logs the URL and loads it in this WebView.
            // Any other value hands the URL to MainActivity's page controller and stops the load
            // here, so context must be a MainActivity.
            if (this.item.getPageTransition().equals(PageTransition.INTERNAL.getText())) {
                SocialifeApplication.getActivityLogManager(context).logInternalWebTransition(url, WebReferrer.WEB_VIEW_TAB, sourceTag);
                return super.shouldOverrideUrlLoading(view, url);
            }
            ((MainActivity) context).getPageController().openWebPage(url, url, WebReferrer.WEB_VIEW_TAB, sourceTag, sourceName);
            return true;
        }
        // With no item, allowed network URLs fall through to the default WebViewClient handling.
        DebugLog.debugObject(this, "redirect Url = " + url);
        return super.shouldOverrideUrlLoading(view, url);
    }

    private boolean handleSchemeUrl(final WebView view, final String url) {
        // isBrowser is true outside MainActivity and is passed to the resolver's subscribe
        // options.
        boolean isBrowser = !(context instanceof MainActivity);

        UrlSchemeResolver resolver = UrlSchemeResolver.create((FragmentActivity) context,
                new UrlSchemeResolver.SubscribeOptions(DialogID.PLAYVIEW_SUBSCRIBE_FEED, LogParam.SubscribeFrom.UNKNOWN, false, false, true, isBrowser));

        // App-scheme URLs are always reported as handled. Only the TRANSIT_TAB action gets extra
        // work here: it logs the tab id and closes the overlay when hosted in OverlayWebActivity.
        if (resolver.isSocialifeScheme(url)) {
            SocialifeSchemeAction action = resolver.getSchemeAction(url);
            if (SocialifeSchemeAction.TRANSIT_TAB.equals(action)) {
                final String id = resolver.getTransitTabId();
                SocialifeApplication.getActivityLogManager(context).logTransitTab(id);
                if (context instanceof OverlayWebActivity) {
                    ((OverlayWebActivity) context).closeOverlay();
                }
            }
        } else {
            DebugLog.debugObject(this, "intent: Url =  " + url);
            // Other schemes are tried as intent URLs; on success the current load is stopped and
            // true returned, otherwise false leaves the URL to the WebView.
            if (launchIntentUrl(url)) {
                view.stopLoading();
                return true;
            }
            return false;
        }
        return true;
    }

    private boolean launchIntentUrl(final String url) {
        Intent intent;
        try {
            // URI_INTENT_SCHEME parses "intent:" URIs together with their extras; a parse failure
            // returns false.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            DebugLog.warnObject(this, "Bad URI " + url + ": " + e.getMessage());
            return false;
        }
        // Restrict the web-supplied intent to browsable, implicitly resolved targets
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            // No app can handle it: send the user to the store page of the target package
            String packageName = intent.getPackage();
            if (!TextUtils.isEmpty(packageName)) {
                String marketUrl = "market://search?q=pname:" + packageName;
                ActivityIntents.openExternalUrl(context, marketUrl, WebReferrer.WEBVIEW, sourceTag, sourceName);
                SocialifeApplication.getActivityLogManager(context).logExternalTransition(LogParam.ExternalTransitionType.APP_MARKET, LogParam.ExternalTransitionFrom.NEW_READ_VIEW, marketUrl);
                return true;
            }
        } else {
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Used for item pages; sourceName keeps its empty default.
     */
    NSWebViewClient(final Context context, @Nullable ItemDefaults item, @NonNull String sourceTag) {
        this.context = context;
        this.item = item;
        this.sourceTag = sourceTag;
        this.prefs = (SocialifeApplication.from(context.getApplicationContext())).getNetworkFactory();
        this.opmlHandler = (SocialifeApplication.from(context.getApplicationContext())).getOpmlHandler();
        errorCode = 0;
        httpStatusCode = 0;
    }

    /**
     * The text values are compared with the item's page transition string; only INTERNAL is
     * checked in this class.
     */
    private enum PageTransition {
        CHROME_CUSTOM_TABS("chromecustomtabs"),
        INTERNAL("internal");

        private final String text;

        PageTransition(final String text) {
            this.text = text;
        }

        private String getText() {
            return this.text;
        }
    }

}

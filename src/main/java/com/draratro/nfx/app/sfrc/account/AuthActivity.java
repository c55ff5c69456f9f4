/*
 * Runs a web sign-in for a service inside a WebView and returns the outcome to the calling
 * activity as an Intent result. onCreate reads the service id, auth URL and redirect URL from the
 * launching intent. When the redirect URL is absent it takes the auth URL's redirect_uri query
 * value, then loads the auth page. AuthWebViewClient receives this activity, and the
 * package-private helpers isRedirectUrl, requestAddAccount, registerService and markAuthDone are
 * reachable from classes in the same package. onAddAccountFinished packs the result into the
 * returned intent and finishes; the static authDone flag is shared by all instances.
 */
package com.draratro.nfx.app.sfrc.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SubscribeFrom;
import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.ui.BaseActivity;
import com.draratro.nfx.app.sfrc.ui.dialog.ProgressDialog;
import com.draratro.nfx.app.sfrc.util.Logger;

/**
 * 認証用のWebView画面
 */
public class AuthActivity extends BaseActivity {

    public static int sequence = 0;
    /**
     * Shared by all instances; markAuthDone sets it, and it is cleared only when onCreate runs
     * without saved state.
     */
    static boolean authDone = false;

    private WebView webView;
    private String authUrl;
    String redirectUrl;
    ServiceType serviceType;
    ProgressBar progressBar;

    /**
     * アカウント追加完了時の処理
     */
    void onAddAccountFinished(final int result, final String feedId) {
        Logger.d(this, "onAddAcountFinished result = " + result);
        // The outcome travels in the "result" extra while the activity result is always RESULT_OK,
        // so the caller must read the extra; network_id and feed_id tell it what was added.
        final Intent intent = new Intent();
        intent.putExtra("result", result);
        intent.putExtra("network_id", serviceType.getId());
        intent.putExtra("feed_id", feedId);
        setResult(RESULT_OK, intent);
        if (feedId != null) {
            // A missing subscribe_from extra reads as -1 before conversion, and the subscription
            // is logged only when a feed id came back.
            final SubscribeFrom from = SubscribeFrom.getValue(getIntent().getIntExtra("subscribe_from", -1));
            SocialifeApplication.getActivityLogger(this).logSubscribe(from, feedId);
        }
        // Dismisses the progress dialog shown by requestAddAccount or registerService before
        // finishing.
        ProgressDialog.dismiss(this);
        finish();
    }

    boolean isRedirectUrl(final String url) {
        // Matches by prefix, so a redirect of "x" also matches "x?code=1"; it relies on onCreate
        // having set redirectUrl.
        return url.startsWith(redirectUrl);
    }

    void requestAddAccount(final String url) {
        // The modal progress dialog appears before the request and is dismissed in
        // onAddAccountFinished.
        new ProgressDialog().show(this, R.string.progress_communicate);
        (SocialifeApplication.from(getApplication())).getAccountClient().addAccount(serviceType, "", url,
                new AddAccountCallback(this));
    }

    static boolean markAuthDone() {
        // Always returns true after setting the shared flag.
        authDone = true;
        return true;
    }

    void registerService(final String url) {
        final ItemManager manager = (SocialifeApplication.from(getApplication())).getItemManager();
        final ServiceType type = serviceType;
        final RegisterServiceCallback callback = new RegisterServiceCallback(this);
        Logger.d(manager, "registerService: serviceType = " + type + ", url = " + url);
        // Each registration gets a fresh request id from the item manager's counter.
        final int requestId = manager.requestCounter.next(false);
        manager.serviceClient.registerService(type, url, requestId, callback);
        // The inline page progress bar is hidden and the modal settings dialog takes its place
        // while registration runs.
        progressBar.setVisibility(View.GONE);
        new ProgressDialog().show(this, R.string.progress_setting);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.auth_layout);
        progressBar = (ProgressBar) findViewById(R.id.auth_web_view_progress);
        // After recreation the layout's WebView is not used: a new one is built, its history and
        // page are restored from the bundle, and it becomes the whole content view; cookies and
        // cache are left as they are.
        if (savedInstanceState != null) {
            webView = new WebView(this);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new AuthWebViewClient(this));
            final Intent intent = getIntent();
            serviceType = ServiceType.Companion.fromId(intent.getStringExtra("network_id"));
            authUrl = intent.getStringExtra("auth_url");
            redirectUrl = intent.getStringExtra("redirect_url");
            // The redirect fallback applies only when an auth URL exists, and unlike the fresh
            // path, a redirect that is still missing does not stop the restore.
            if ((redirectUrl == null || redirectUrl.isEmpty()) && authUrl != null) {
                redirectUrl = new UrlQuerySanitizer(authUrl).getValue("redirect_uri");
            }
            webView.restoreState(savedInstanceState);
            setContentView(webView);
        } else {
            // A fresh start resets the shared flag and wipes the WebView cache and all cookies, so
            // no earlier sign-in session carries over.
            authDone = false;
            webView = (WebView) findViewById(R.id.auth_web_view);
            final WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webView.clearCache(true);

            final CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.acceptCookie();

            webView.setWebViewClient(new AuthWebViewClient(this));
            webView.requestFocus();
            final Intent intent = getIntent();
            serviceType = ServiceType.Companion.fromId(intent.getStringExtra("network_id"));
            authUrl = intent.getStringExtra("auth_url");

            // With no auth URL nothing is loaded. With an auth URL but no redirect URL from either
            // source, an error is logged and the page is never loaded, since isRedirectUrl would
            // have nothing to match.
            if (authUrl != null && !authUrl.isEmpty()) {
                redirectUrl = intent.getStringExtra("redirect_url");
                if (redirectUrl == null || redirectUrl.isEmpty()) {
                    final UrlQuerySanitizer s = new UrlQuerySanitizer(authUrl);
                    redirectUrl = s.getValue("redirect_uri");
                    if (redirectUrl == null || redirectUrl.isEmpty()) {
                        Logger.e(this, "Auth URL don't include Redirect URL");
                        return;
                    }
                }
                webView.loadUrl(authUrl);
            }
        }
    }

    @Override
    public void onDestroy() {
        webView = null;
        serviceType = ServiceType.UNKNOWN;
        // After this, isRedirectUrl would match every URL, because any string starts with the
        // empty string.
        redirectUrl = "";
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the WebView's state so that the restore branch of onCreate can rebuild it.
        webView.saveState(outState);
    }
}

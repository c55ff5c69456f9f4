/*
 * Drives a WebAdView's page from its WebView callbacks. A network or SSL error clears
 * loadSucceeded, and the next onPageFinished then reports a load error to the view's listener. A
 * navigation to a host outside the ad server's domain counts as an ad tap: it goes to the listener
 * and, if the listener agrees, opens in an external activity. A navigation inside the domain is
 * reported as a load error instead. Both error reports run under adView.lock and only while
 * adView.ready is false, and both set it, so together they report at most one error until ready is
 * cleared again.
 */
package com.draratro.csx.ad.mobile.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

import com.draratro.csx.ad.mobile.common.AdProperty;
import com.draratro.csx.ad.mobile.common.AdUtil;

public class WebAdViewClient extends WebViewClient {

    private static final String logTag = WebAdViewClient.class.getSimpleName();

    /**
     * Ad server domain. A host counts as the ad server when it equals this value or ends in a dot
     * followed by it, with case ignored.
     */
    private static final String dgcDomain = "adserver.example";
    private Activity activity;
    private WebAdView adView;
    /**
     * Starts true and turns false only on a network or SSL error. No code in this class sets it
     * back to true, so once it is false every later onPageFinished takes the error path, which
     * reports only while adView.ready is false.
     */
    private boolean loadSucceeded = true;

    /** Display metrics have been fetched. */
    private boolean metricsReported = false;

    /**
     * コンストラクタ。
     *
     * @param context コンテキスト
     * @param view WebAdViewのインスタンス
     */
    public WebAdViewClient(Context context, WebAdView view) {
        // The context must be an Activity, or this cast throws ClassCastException when the client
        // is built.
        activity = (Activity) context;
        adView = view;
    }

    private void launchExternalUrl(WebView wview, String url) {
        Uri uri = Uri.parse(url);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        Context c = wview.getContext();
        // The view intent starts only when AdUtil.canLaunchIntent accepts it, so when no app can
        // handle the URL the tap opens nothing and no error is raised.
        if (AdUtil.canLaunchIntent(c, i)) {
            c.startActivity(i);
        }
    }

    /**
     * 読み込み失敗時のエラーのコールバック
     *
     * @param view ビュー
     * @param url URL
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        // Once display metrics have been read, every later page finish does nothing, and that
        // includes the error report below.
        if (metricsReported) {
          return;
        }
        if (loadSucceeded) {
          WindowManager wm = (WindowManager)view.getContext().getSystemService(Context.WINDOW_SERVICE);
          Display disp = wm.getDefaultDisplay();
          DisplayMetrics metrics = new DisplayMetrics();
          disp.getMetrics(metrics);
          metricsReported = true;
        } else { // when ! loadSucceeded
          // Uses the same lock as shouldOverrideUrlLoading, so only one of the two can see ready
          // as false, set it and report the error.
          synchronized (adView.lock) {
            if (! adView.ready) {
              try {
                adView.ready = true;
                // A listener that throws is only logged, and loadStatus is still set to
                // INIT_FINISHED afterwards.
                adView.listener.onLoadAdError(adView.progressType, null);
              } catch (Throwable e) {
                // catch guard to prevent from UI thread invoked.
                Log.e(logTag, "guard against failure on UI Thread.", e);
              }
              adView.loadStatus = AdProperty.LoadStatus.INIT_FINISHED;
            }
          }
        }
    }

    /**
     * onReceivedError() : WebViewの通信失敗時のエラーコードを出力する
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.e("mobilead", "[" + errorCode + "] " + description);
        synchronized (adView.lock) {
            // The failed page is replaced with about:blank. The finish that follows reaches
            // onPageFinished with loadSucceeded already false, which sends the error report.
            adView.loadUrl("about:blank");
            loadSucceeded = false;
        }
    }

    /**
     * onReceivedSslError() : WebViewのSSLエラー時のエラーコードを出力する
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Log.e("mobilead", "[" + error.getPrimaryError() + "] " + error.toString());
        loadSucceeded = false;
        // Cancelling refuses the page with the bad certificate instead of proceeding. The
        // following page finish then takes the error path.
        handler.cancel();
    }

    /**
     * 広告サーバ以外のURLはタップとして処理し、広告サーバのURLは読み込みエラーとして通知します。
     *
     * @param view ビュー
     * @param url URL
     * @return タップとして処理した場合はtrue
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A null or empty URL is left for the WebView to handle itself.
        if (url == null || url.isEmpty()) {
            return false;
        }

        synchronized (adView.lock) {
            String host = Uri.parse(url).getHost();
            if (host == null || !(host.equalsIgnoreCase(dgcDomain)
                    || host.toLowerCase(Locale.US).endsWith("." + dgcDomain))) {

                try {
                    // 広告枠のタップのメッセージの生成とコールバック
                    adView.getOnTappedParam().setLandingUrl(url);
                    if (adView.listener.onAdTapped(adView.getOnTappedParam())) {
                        launchExternalUrl(view, url);
                    }
                } catch (Throwable e) {
                    // catch guard to prevent from UI thread invoked.
                    Log.e(logTag, "guard against failure on UI Thread.", e);
                }
                
                // Returning true stops the WebView from navigating itself, whatever the listener
                // returned and even if the listener threw.
                return true;
            } else {
                Log.e("mobilead", "JS load failed.");
                try {
                    if (! adView.ready) {
                        adView.ready = true;
                        adView.listener.onLoadAdError(adView.progressType, null);
                    }
                } catch (Throwable e) {
                    // catch guard to prevent from UI thread invoked.
                    Log.e(logTag, "guard against failure on UI Thread.", e);
                }
                // Returning false lets the WebView go on loading the ad-server URL after the error
                // has been reported.
                return false;
            }
        }
    }
}

/*
 * Handles a WebView's fullscreen video, load progress and JavaScript dialogs for an activity.
 * Showing a custom view stores it and its callback, lays it over the window's decor view, hides
 * the normal content and action bar, and saves the requested orientation; hiding reverses each
 * step and notifies the callback. While a custom view is shown a second request is refused at
 * once. Progress goes to the progress listener, and alert, confirm and prompt calls are cancelled
 * without a dialog, reporting only the popup type and URL.
 */
package com.draratro.nfx.app.sfrc.ui.play;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class PlayWebChromeClient extends WebChromeClient {
    private Activity activity;
    private ProgressListener progressListener;
    private PopupListener popupListener;

    /**
     * Non-null exactly while a fullscreen view is shown; it is the marker every show and hide step
     * checks.
     */
    private View customView;
    private CustomViewCallback customViewCallback;
    private int originalOrientation;
    /**
     * Recorded only when entering fullscreen, so the action bar is restored on exit only if it was
     * visible before.
     */
    private boolean actionBarWasShowing;

    /**
     * コンストラクタ
     *
     * @param activity         アクティビティ
     * @param progressListener 進捗変更コールバックインターフェース
     * @param popupListener    ポップアップ表示コールバックインターフェイス
     */
    public PlayWebChromeClient(
            final Activity activity,
            final ProgressListener progressListener,
            final PopupListener popupListener) {
        super();
        this.activity = activity;
        this.progressListener = progressListener;
        this.popupListener = popupListener;
    }

    /**
     * コンテンツ全体画面のビューを上に重ねる
     *
     * @param contentView コンテンツ全体画面のビュー
     */
    private void addCustomView(final View contentView) {
        if (activity == null) {
            return;
        }

        // 全画面表示を追加
        FrameLayout frameLayout = (FrameLayout) activity.getWindow().getDecorView();
        // The decor view is assumed to be a FrameLayout so the view can fill the whole window
        // above the normal content.
        frameLayout.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // フルスクリーンかつナビゲーションを非表示へ
        customView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // 背面のビューを非表示に
        ViewGroup contentLayout =
                (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
        contentLayout.setVisibility(View.GONE);
    }

    /**
     * コンテンツ全体画面表示を削除し、背面を可視化する
     *
     * @param contentView コンテンツ全体画面のビュー
     */
    private void removeCustomView(final View contentView) {
        if (activity == null) {
            return;
        }

        // 全画面表示を削除
        FrameLayout frameLayout = (FrameLayout) activity.getWindow().getDecorView();
        frameLayout.removeView(customView);
        customView = null;

        // 背面のビューを再表示
        ViewGroup contentLayout =
                (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 全フレームを覆うように要素を表示
     *
     * @param contentView コンテンツ全体画面のビュー {@inheritDoc}
     */
    @Override
    public void onShowCustomView(final View contentView, CustomViewCallback callback) {
        if (activity != null) {
            // The activity's current requested orientation is passed along, although the
            // three-argument overload ignores it. When activity is null the request is dropped and
            // the callback is not invoked.
            onShowCustomView(contentView, activity.getRequestedOrientation(), callback);
        }
    }

    /**
     * コンテンツが全体画面となった際の端末の向き対応のメソッド
     *
     * @param contentView コンテンツ全体画面のビュー
     * @param direction   未使用 {@inheritDoc}
     */
    @Override
    public void onShowCustomView(View contentView, int direction, CustomViewCallback callback) {
        if (customView != null) {
            // Only one fullscreen view is kept; a new one is rejected by reporting it hidden
            // immediately.
            callback.onCustomViewHidden();
            return;
        }

        // 元Activityの向きを保存
        originalOrientation = activity.getRequestedOrientation();

        // Assigned before addCustomView because that method applies the system UI flags through
        // this field.
        customView = contentView;
        customView.setBackgroundColor(Color.BLACK);

        customViewCallback = callback;
        addCustomView(customView);
        setFullscreen(true);
    }

    /**
     * コンテンツの全画面表示が終了した際の動作
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onHideCustomView() {
        if (activity == null || customView == null) {
            return;
        }
        // Fullscreen is turned off before removal because setFullscreen resets the view's system
        // UI flags only while customView is still non-null.
        setFullscreen(false);
        removeCustomView(customView);
        // The web content is told the view is gone only after it has been removed from the window.
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;

        // screenOrientationの適用をもとに戻す
        activity.setRequestedOrientation(originalOrientation);
    }

    /**
     * カスタムViewの表示状態を確認
     *
     * @return カスタムViewが表示中か否か
     */
    public boolean isCustomViewShowing() {
        return (customView != null);
    }

    /**
     * フルスクリーン表示切替
     */
    private void setFullscreen(boolean on) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams winLayout = window.getAttributes();
        if (on) {
            if (activity.getActionBar() != null) {
                actionBarWasShowing = activity.getActionBar().isShowing();
                activity.getActionBar().hide();
            }
            winLayout.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            if (activity.getActionBar() != null && actionBarWasShowing) {
                activity.getActionBar().show();
            }
            winLayout.flags &= ~(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (customView != null) {
                customView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
        // The modified flags take effect only once the attributes are written back to the window.
        window.setAttributes(winLayout);
    }

    /**
     * ページのロード状態が変わった際の処理.
     *
     * @param view     webview
     * @param newValue 進捗状態 {@inheritDoc}
     */
    @Override
    public void onProgressChanged(final WebView view, final int newValue) {
        super.onProgressChanged(view, newValue);
        if (progressListener != null) {
            progressListener.onProgressChanged(newValue);
        }
    }

    /**
     * alertダイアログを無条件でキャンセル
     *
     * @param view    webview
     * @param url     url
     * @param message message
     * @param result  result alertダイアログの表示を指示 {@inheritDoc}
     */
    @Override
    public boolean onJsAlert(final WebView view, final String url,
            final String message, final JsResult result) {
        // Cancelling completes the page's call as dismissed, and returning true stops the WebView
        // from showing its own dialog; the message is never shown.
        result.cancel();
        if (popupListener != null) {
            popupListener.onPopup(PopupType.ALERT, url);
        }
        return true;
    }

    /**
     * ウェブ画面のポップアップを無条件でキャンセル
     *
     * @param view    webview
     * @param url     url
     * @param message message
     * @param result  result {@inheritDoc}
     */
    @Override
    public boolean onJsConfirm(final WebView view, final String url,
            final String message, final JsResult result) {
        // The page's confirm call completes as if the user declined, and no dialog appears.
        result.cancel();
        if (popupListener != null) {
            popupListener.onPopup(PopupType.CONFIRM, url);
        }
        return true;
    }

    /**
     * ウェブ画面のポップアップを無条件でキャンセル
     *
     * @param view         webview
     * @param url          url
     * @param message      message
     * @param defaultValue defaultValue
     * @param result       result {@inheritDoc}
     */
    @Override
    public boolean onJsPrompt(final WebView view, final String url,
            final String message, final String defaultValue, final JsPromptResult result) {
        // The page's prompt call completes as cancelled, so the default value is never offered
        // back to it.
        result.cancel();
        if (popupListener != null) {
            popupListener.onPopup(PopupType.PROMPT, url);
        }
        return true;
    }
}

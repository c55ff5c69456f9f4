/*
 * Connects a WebView to its host activity for three jobs: full-screen custom views, JavaScript
 * alert/confirm/prompt dialogs, and load progress. onShowCustomView stores the view and its
 * callback, saves the activity's orientation, lays the view over the decor view and hides the
 * content layout. onHideCustomView undoes these steps in a fixed order and then tells WebView the
 * view is gone. A JS dialog is shown only when the settings allow the page URL. Otherwise the
 * script's result is cancelled at once and the PopupListener gets the dialog type and URL.
 * Progress values pass straight to the ProgressListener.
 */
package com.draratro.nfx.app.sfrc.ui.play;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.j.AbTestSettings;

public class NSWebChromeClient extends WebChromeClient {
    /**
     * Called when a JS dialog is blocked; the second argument receives the page URL, not the
     * script's message.
     */
    interface PopupListener {
        void onPopup(PopupType popupType, String message);
    }

    /**
     * Receives every progress value WebView reports, unchanged.
     */
    interface ProgressListener {
        void onProgress(int newProgress);
    }

    /**
     * 全画面再生のための大枠コンポーネント
     */
    private View customView;

    /**
     * 全画面再生の縦横向き保持
     */
    private int savedOrientation;

    /**
     * 全画面再生を中止するためのコンポーネント
     */
    private CustomViewCallback customViewCallback;

    private final Activity activity;
    /**
     * Settings object taken from the application; each JS dialog handler asks it, per page URL,
     * whether the dialog may be shown.
     */
    private final AbTestSettings appConfig;
    private final ProgressListener progressListener;
    private final PopupListener popupListener;

    NSWebChromeClient(final Activity activity, final ProgressListener progressListener, final PopupListener popupListener) {
        this.activity = activity;
        final SocialifeApplication application = SocialifeApplication.from(activity.getApplicationContext());
        this.appConfig = application.getNetworkFactory();
        this.progressListener = progressListener;
        this.popupListener = popupListener;
    }

    /**
     * 全画面表示共通処理
     */
    private void setFullscreen(final boolean isFull) {
        // The window attributes are changed on a copy and take effect only when written back by
        // setAttributes at the end.
        Window window = activity.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        if (isFull) {
            if (activity.getActionBar() != null) {
                activity.getActionBar().hide();
            }
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            if ((activity.getActionBar() != null) && !activity.getActionBar().isShowing()) {
                activity.getActionBar().show();
            }
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            // Clears the system UI flags that addCustomView set; this needs customView still
            // assigned, which is why onHideCustomView calls this before removeCustomView.
            if (customView != null) {
                customView.setSystemUiVisibility(0);
            }
        }
        window.setAttributes(attrs);
    }

    /**
     * Detaches the full-screen view from the decor view, drops the reference so hasCustomView
     * turns false, and shows the content layout again.
     */
    private void removeCustomView() {
        if (activity != null) {
            FrameLayout decor = (FrameLayout)activity.getWindow().getDecorView();
            decor.removeView(customView);
            customView = null;
            ViewGroup winLayout = (ViewGroup)activity.getWindow().findViewById(android.R.id.content);
            winLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 全画面表示開始
     */
    private void addCustomView(@NonNull final View view) {
        if (activity != null) {
            FrameLayout decor = (FrameLayout)activity.getWindow().getDecorView();
            // Adding to the decor view rather than the content layout places the full-screen view
            // above all of the activity's own views.
            decor.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Uses the field, not the parameter, so customView must already be assigned before
            // this call, as onShowCustomView does.
            customView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            // アクティビティを隠蔽
            ViewGroup winLayout = (ViewGroup)activity.getWindow().findViewById(android.R.id.content);
            winLayout.setVisibility(View.GONE);
        }
    }

    /**
     * True from a successful onShowCustomView until onHideCustomView runs.
     */
    boolean hasCustomView() {
        return customView != null;
    }

    /**
     * 全画面表示終了
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onHideCustomView() {
        if (activity == null) {
            return;
        }

        // With no view shown there is also no stored callback, so returning here avoids calling a
        // null callback.
        if (customView == null) {
            return;
        }

        // Leave full screen before removing the view, because setFullscreen(false) resets the
        // view's system UI flags only while customView is still set.
        setFullscreen(false);
        removeCustomView();

        // WebKitへの放棄を通知
        customViewCallback.onCustomViewHidden();
        // Cleared so a stale callback is not kept after WebView has been told the view is hidden.
        customViewCallback = null;

        // Restores the orientation captured when the view was shown.
        activity.setRequestedOrientation(savedOrientation);
    }

    /**
     * JSのAlertを表示するメソッド。
     */
    @Override
    public boolean onJsAlert(final WebView view, final String url, final String message, @NonNull final JsResult result) {
        if (appConfig.isJsDialogAllowed(url)) {
            AlertDialog.Builder dlg = new AlertDialog.Builder(activity);
            dlg.setMessage(message);
            // For an alert, OK also resolves the result with cancel(); the cancel listener covers
            // back-key or outside dismissal, so the script is released on every way out of the
            // dialog.
            dlg.setPositiveButton(android.R.string.ok, (dialog, which) -> result.cancel());
            dlg.setOnCancelListener(dialog -> result.cancel());
            AlertDialog dialog = dlg.create();
            dialog.show();
        } else {
            // When blocked, the result is resolved immediately so the script does not wait, and
            // then the listener is told which dialog type the URL tried to open.
            result.cancel();
            if (popupListener != null) {
                popupListener.onPopup(PopupType.ALERT, url);
            }
        }
        // Returning true tells WebView this client has handled the dialog, so WebView shows none
        // of its own.
        return true;
    }

    /**
     * JSの Confirm を表示するメソッド。
     */
    @Override
    public boolean onJsConfirm(final WebView view, final String url, final String message, @NonNull final JsResult result) {
        if (appConfig.isJsDialogAllowed(url)) {
            AlertDialog.Builder dlg = new AlertDialog.Builder(activity);
            dlg.setMessage(message);
            // OK answers the script's confirm with confirm(); Cancel, back or outside dismissal
            // answer with cancel().
            dlg.setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm());
            dlg.setNegativeButton(android.R.string.cancel, (dialog, which) -> result.cancel());
            dlg.setOnCancelListener(dialog -> result.cancel());
            AlertDialog dialog = dlg.create();
            dialog.show();
        } else {
            result.cancel();
            if (popupListener != null) {
                popupListener.onPopup(PopupType.CONFIRM, url);
            }
        }
        return true;
    }

    /**
     * JSのPromptを表示するメソッド。
     */
    @Override
    public boolean onJsPrompt(final WebView view, final String url, final String message, final String defaultValue, @NonNull final JsPromptResult result) {
        if (appConfig.isJsDialogAllowed(url)) {
            // The input field starts with the script's defaultValue, and OK returns whatever text
            // it holds at that moment.
            EditText editText = new EditText(activity);
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            editText.setText(defaultValue);
            AlertDialog.Builder dlg = new AlertDialog.Builder(activity);
            dlg.setView(editText);
            dlg.setMessage(message);
            dlg.setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm(editText.getText().toString()));
            dlg.setNegativeButton(android.R.string.cancel, (dialog, which) -> result.cancel());
            dlg.setOnCancelListener(dialog -> result.cancel());
            AlertDialog dialog = dlg.create();
            dialog.show();
        } else {
            result.cancel();
            if (popupListener != null) {
                popupListener.onPopup(PopupType.PROMPT, url);
            }
        }
        return true;
    }

    /**
     * WebViewのページ読み込み進捗が変化時の通知処理
     */
    @Override
    public void onProgressChanged(final WebView webView, final int newProgress) {
        super.onProgressChanged(webView, newProgress);
        if (progressListener != null) {
            progressListener.onProgress(newProgress);
        }
    }

    /**
     * 全画面表示開始
     */
    @Override
    public void onShowCustomView(@NonNull final View view, final CustomViewCallback callback) {
        if (activity != null) {
            // Delegates to the three-argument form, passing the activity's current requested
            // orientation.
            onShowCustomView(view, activity.getRequestedOrientation(), callback);
        }
    }

    /**
     * 全画面表示開始
     */
    @Override
    public void onShowCustomView(@NonNull final View view, final int requestedOrientation, final CustomViewCallback callback) {
        // Only one full-screen view at a time: a second request is refused by telling its own
        // callback it is hidden, while the first view and callback stay in place.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // Taken from the activity itself, not from the requestedOrientation argument, and restored
        // by onHideCustomView.
        savedOrientation = activity.getRequestedOrientation();

        customView = view;
        // Gives the full-screen view an opaque black background.
        customView.setBackgroundColor(Color.BLACK);
        customViewCallback = callback;

        addCustomView(customView);
        setFullscreen(true);
    }

    /**
     * Each blocked dialog kind, with a fixed number from 1 to 3 available through getNumber.
     */
    enum PopupType {
        ALERT(1),
        CONFIRM(2),
        PROMPT(3);

        final int mNumber;

        PopupType(final int number) {
            mNumber = number;
        }

        public int getNumber() {
            return mNumber;
        }
    }
}

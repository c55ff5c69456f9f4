/*
 * Chrome client for one Activity that gates JavaScript alert, confirm and prompt dialogs by page
 * URL, forwards load progress and shows fullscreen custom views. For URLs the AppInfoManager
 * accepts, it shows native AlertDialogs and hands the pending JsResult to their listeners. For any
 * other URL, it cancels the result and reports a PopupType to the optional PopupListener.
 * onShowCustomView and onHideCustomView share customView, customViewCallback and savedOrientation,
 * so a hide only acts after a show.
 */
package com.draratro.nfx.app.sfrc.ui.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager;
import com.draratro.nfx.app.sfrc.ui.dialog.JsPromptOkListener;
import com.draratro.nfx.app.sfrc.ui.dialog.JsPromptOkListener;

public final class NSWebChromeClient extends WebChromeClient {

    public static final int DEFAULT_VALUE = 0;

    public interface ProgressListener {
        void onProgress(int newProgress);
    }

    public interface PopupListener {
        void onPopupRequested(@NonNull PopupType type, @NonNull String url);
    }

    public final Activity activity;
    public final ProgressListener progressListener;
    public final PopupListener popupListener;

    public final AppInfoManager accountUrlPolicy;

    /**
     * Non-null exactly while a custom view is attached to the decor view; both custom-view methods
     * use it as their guard.
     */
    public View customView;
    public CustomViewCallback customViewCallback;
    /**
     * Orientation captured when a custom view is shown and restored when it is hidden.
     */
    public int savedOrientation;

    public NSWebChromeClient(final Activity activity,
                      @Nullable final ProgressListener progressListener,
                      @Nullable final PopupListener popupListener) {
        this.activity = activity;
        this.progressListener = progressListener;
        this.popupListener = popupListener;
        // The policy object is fetched once here through Hilt entry points on the application
        // context, so activity must be non-null at construction.
        accountUrlPolicy = dagger.hilt.EntryPoints.get(activity.getApplicationContext(), app.tls.AppEntryPoint.class).accountManager();
    }

    /**
     * Each type carries a fixed number readable through getNumber. This class only reports ALERT,
     * CONFIRM and PROMPT, never UNKNOWN.
     */
    public enum PopupType {
        UNKNOWN(0),
        ALERT(1),
        CONFIRM(2),
        PROMPT(3);

        private final int number;

        public int getNumber() {
            return number;
        }

        PopupType(final int number) {
            this.number = number;
        }
    }

    /**
     * Returns true on both paths, so the WebView never shows its own dialog. On the rejected path,
     * result.cancel() completes the pending JavaScript call before the listener is told.
     */
    @Override
    public boolean onJsAlert(@NonNull WebView view, @NonNull String url, @NonNull String message, @NonNull JsResult result) {
        // Native dialogs are shown only for allowed URLs; otherwise the popup is reported to the listener.
        if (accountUrlPolicy.isPopupAcceptedUrl(url)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.common_ok, new JsResultClickListener(result, 2));
            // Registered so a dialog dismissed without pressing the button still reaches a
            // listener that holds result.
            JsResultCancelListener onCancelListener = new JsResultCancelListener(result, 1);
            builder.setOnCancelListener(onCancelListener);
            builder.create().show();
            return true;
        }
        result.cancel();
        if (popupListener != null) {
            popupListener.onPopupRequested(PopupType.ALERT, url);
        }

        return true;
    }

    /**
     * Uses the same URL gate as onJsAlert. OK, Cancel and dialog cancellation each get their own
     * listener with a different code.
     */
    @Override
    public boolean onJsConfirm(@NonNull WebView view, @NonNull String url, @NonNull String message, @NonNull JsResult result) {
        if (accountUrlPolicy.isPopupAcceptedUrl(url)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.common_ok, new JsResultClickListener(result, 0));
            builder.setNegativeButton(R.string.common_cancel, new JsResultClickListener(result, 1));

            JsResultCancelListener onCancelListener = new JsResultCancelListener(result, 0);
            builder.setOnCancelListener(onCancelListener);
            builder.create().show();
            return true;
        }
        result.cancel();
        if (popupListener !=  null) {
            popupListener.onPopupRequested(PopupType.CONFIRM, url);
        }
        return true;
    }

    /**
     * The EditText is prefilled with defaultValue. JsPromptOkListener gets both the result and the
     * field, so the text is read when OK is clicked, not when the dialog is built.
     */
    @Override
    public boolean onJsPrompt(@NonNull WebView view, @NonNull String url, @NonNull String message, @NonNull String defaultValue,
                              @NonNull JsPromptResult result) {
        if (accountUrlPolicy.isPopupAcceptedUrl(url)) {
            EditText editText = new EditText(activity);
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            editText.setText(defaultValue);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(editText);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.common_ok, new JsPromptOkListener(result, editText));
            builder.setNegativeButton(R.string.common_cancel, new JsResultClickListener(result, 3));
            JsResultCancelListener onCancelListener = new JsResultCancelListener(result, 2);
            builder.setOnCancelListener(onCancelListener);
            builder.create().show();
            return true;
        }
        result.cancel();
        if (popupListener !=null) {
            popupListener.onPopupRequested(PopupType.PROMPT, url);
        }
        return true;
    }

    /**
     * Calls super first, then forwards the value only if a listener was supplied.
     */
    @Override
    public void onProgressChanged(@NonNull WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressListener != null) {
            progressListener.onProgress(newProgress);
        }
    }

    @Override
    public void onShowCustomView(@NonNull View view, @NonNull WebChromeClient.CustomViewCallback callback) {
        // Delegates to the three-argument overload, passing the activity's current requested
        // orientation.
        onShowCustomView(view, activity.getRequestedOrientation(), callback);
    }

    @Override
    public void onShowCustomView(@NonNull View view, int requestedOrientation, @NonNull CustomViewCallback callback) {
        // Only one custom view can be shown at a time. A second request is refused by calling its
        // callback's onCustomViewHidden at once, and the current state is kept.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // Saved before anything changes, so onHideCustomView can put the orientation back.
        savedOrientation = activity.getRequestedOrientation();

        customView = view;
        // The ARGB value is 0xFF000000, an opaque black background behind the custom view.
        view.setBackgroundColor(-0x1000000);
        customViewCallback = callback;
        view = customView;
        ((FrameLayout)activity.getWindow().getDecorView()).addView(view, -1, -1);
        view = customView;
        // Hides the navigation and status bars in sticky immersive mode, so swiping them into view
        // does not clear the flags.
        int decorFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        view.setSystemUiVisibility(decorFlags);
        // The normal content is set to GONE while the custom view is up, and onHideCustomView
        // makes it visible again.
        view = activity.getWindow().findViewById(android.R.id.content);
        ((ViewGroup) view).setVisibility(View.GONE);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onHideCustomView() {
        // Returns early when no custom view is shown, which makes repeated or unmatched hide calls
        // do nothing.
        if (customView == null) {
            return;
        }
        ((FrameLayout)activity.getWindow().getDecorView()).removeView(customView);
        // Cleared before the callback runs, so a later onShowCustomView is accepted again.
        customView = null;
        View view = activity.getWindow().findViewById(android.R.id.content);
        ((ViewGroup) view).setVisibility(View.VISIBLE);
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        customViewCallback = null;
        // Restores the orientation saved in onShowCustomView, after the callback is released.
        activity.setRequestedOrientation(savedOrientation);
    }
}

/*
 * Wires an externally inflated footer's share, recent-share and font-size buttons to a
 * FooterActions callback, and shows the app last used for sharing. bindFooter stores the callback,
 * finds the three buttons, attaches click handlers and starts a background load. The load runs on
 * a one-off worker thread and posts its result back to the main looper. There showShareApp stores
 * the result and puts its icon and name on the recent-share button. Clicks rely on bindFooter
 * having stored the callback first.
 */
package com.draratro.nfx.app.sfrc.ui.read;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.share.ShareAppData;
import com.draratro.nfx.app.sfrc.ui.share.ShareAppDataLoader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReadFooter extends LinearLayoutCompat {
    interface FooterActions {

        void onShareRequested();

        void onShareAppSelected(ShareAppData shareAppData);

        void onFontSizeRequested();
    }

    private @Nullable FooterActions footerActions;

    private ImageView shareHistoryView;
    private ShareAppData shareAppData;

    private Context context;

    public ReadFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    private void onShareClicked(View v) {
        footerActions.onShareRequested();
    }

    private void onShareHistoryClicked(View v) {
        // Passes whatever loadShareApp last delivered, which is null before the first load
        // finishes or if the load found nothing.
        footerActions.onShareAppSelected(shareAppData);
    }

    private void onFontSizeClicked(View v) {
        footerActions.onFontSizeRequested();
    }

    private void showShareApp(ShareAppData shareAppData) {
        // A null result leaves the previous icon, content description and stored data unchanged.
        if (null == shareAppData) {
            return;
        }

        this.shareAppData = shareAppData;

        if (null != this.shareHistoryView) {
            this.shareHistoryView.setImageDrawable(shareAppData.getIcon());
            this.shareHistoryView.setContentDescription(shareAppData.getServiceName());
        }
    }

    private void loadShareApp() {
        // Runs on the executor thread, and only the UI update is posted to the main thread.
        final ShareAppData shareAppData = ShareAppDataLoader.loadRecentShareApp(context);
        final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
        mainThreadHandler.post(() -> showShareApp(shareAppData));
    }

    private void setup(@NonNull Context context) {
        this.context = context;
    }

    public void bindFooter(View externalFooter, @NonNull FooterActions footerActions) {
        this.footerActions = footerActions;

        ImageView shareBtn = externalFooter.findViewById(R.id.footer_share);
        shareHistoryView = externalFooter.findViewById(R.id.footer_share_history);
        ImageView fontSize = externalFooter.findViewById(R.id.footer_font_size);

        shareBtn.setOnClickListener(this::onShareClicked);
        shareHistoryView.setOnClickListener(this::onShareHistoryClicked);
        fontSize.setOnClickListener(this::onFontSizeClicked);

        loadShareAppInBackground();

        fontSize.setVisibility(VISIBLE);
    }

    public void loadShareAppInBackground() {
        // Calling shutdown right after submit lets the queued load finish and then ends the worker
        // thread, so each call uses its own short-lived thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(this::loadShareApp);
        executor.shutdown();
    }
}

/*
 * Shows or hides a footer keyword area inside a supplied view and passes taps on it to a
 * KeywordListener. bindKeyword is the entry point: it stores the listener and fills in the keyword
 * text and click handler. It then calls updateKeywordArea, which sets visibility from a feature
 * check and the keyword, and logs each time the area is shown.
 */
package com.draratro.nfx.app.sfrc.ui.play;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.common.CarouselTargetChecker;

public class PlayWebFooter extends LinearLayoutCompat {

    interface KeywordListener {
        void onKeywordSelected(final String item, final String keyword);
    }

    private KeywordListener keywordListener;
    private Context context;

    public PlayWebFooter(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    /**
     * The clicked view is not used: the listener from the latest bindKeyword call receives the
     * item and keyword captured by that call's click handler.
     */
    private void onKeywordClicked(final String item, final String keyword, final View view) {
        keywordListener.onKeywordSelected(item, keyword);
    }

    private void updateKeywordArea(@NonNull final View view, final String item, final String keyword) {
        if (context == null) {
            return;
        }

        final CarouselTargetChecker carouselTargetChecker = (SocialifeApplication.from(context.getApplicationContext())).getCommonComponent();
        final ActivityLogger activityLog = SocialifeApplication.getActivityLogManager(context);

        // The area is visible only when the footer keyword feature is enabled and the keyword is
        // non-empty; INVISIBLE rather than GONE keeps its space in the layout.
        if (carouselTargetChecker.isFooterKeywordEnabled() && !TextUtils.isEmpty(keyword)) {
            view.findViewById(R.id.footer_keyword_area).setVisibility(VISIBLE);
            activityLog.logFooterKeywordShown(item, keyword);
        } else {
            view.findViewById(R.id.footer_keyword_area).setVisibility(INVISIBLE);
        }
    }

    private void setup(final Context context) {
        this.context = context;
    }

    void bindKeyword(@NonNull final View view, @NonNull final KeywordListener listener, final String item, @NonNull final String keyword) {
        this.keywordListener = listener;

        final TextView keywordTextView = view.findViewById(R.id.footer_keyword);
        final RelativeLayout keywordArea = view.findViewById(R.id.footer_keyword_area);
        // Text and click handler are set only for a non-empty keyword, so an empty keyword leaves
        // these views as they were, though updateKeywordArea then hides the area.
        if (keywordTextView != null && !TextUtils.isEmpty(keyword)) {
            keywordTextView.setText(keyword);
            keywordArea.setOnClickListener(v -> PlayWebFooter.this.onKeywordClicked(item, keyword, v));
        }
        updateKeywordArea(view, item, keyword);
    }
}

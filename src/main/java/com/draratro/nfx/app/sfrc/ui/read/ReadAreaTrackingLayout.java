/*
 * Logs an impression once a read-view area scrolls into view. The layout inserts a one-pixel-high,
 * full-width spacer as its first child. bindArea tags that spacer with a ReadTrackingArea and
 * registers it with the ImpressionTracker under the area's key. When the tracker reports that the
 * spacer has appeared, the listener untracks the key and sends pageId, referrer and the area's
 * place to the activity log manager. setImpressionTracker must run before bindArea; detachTracker
 * releases the tracker and drops it.
 */
package com.draratro.nfx.app.sfrc.ui.read;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.common.ReadTrackingArea;
import com.draratro.nfx.app.sfrc.ui.common.ImpressionTracker;
import com.draratro.nfx.app.sfrc.util.DebugLog;

public class ReadAreaTrackingLayout extends RelativeLayout {

    ImpressionTracker.ImpressionListener impressionListener = new ImpressionTracker.ImpressionListener() {
        @Override
        public void onAppeared(String key, View view) {
            DebugLog.debugObject(this, "onAppeared key : " + key);

            // Either the view or the tracker may be missing after detachTracker or before
            // setImpressionTracker, and the callback then does nothing.
            if (view == null || impressionTracker == null || getContext() == null) {
                return;
            }

            // Untracking first makes the impression fire once per bindArea call, and the same key
            // is not reported again until it is bound anew.
            impressionTracker.untrack(key);
            // bindArea set this tag to the area being tracked.
            final ReadTrackingArea readTrackingArea = (ReadTrackingArea) view.getTag();

            SocialifeApplication.getActivityLogManager(getContext()).logReadAreaImpression(pageId, referrer, readTrackingArea.getAdArea().getAreaPlace());
        }

        @Override
        public void onDisappeared(String key, View view) {
        }
    };

    private String pageId;
    private String referrer;

    private ImpressionTracker impressionTracker;

    public ReadAreaTrackingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupTrackView(context);
    }

    /**
     * Relies on the spacer added in the constructor staying at index 0, ahead of any children
     * inflated from XML.
     */
    private @NonNull View getTrackView() {
        return getChildAt(0);
    }

    private void setupTrackView(Context context) {
        View trackView = new ImpressionSpacerView(context);
        addView(trackView, 0);
    }

    private static class ImpressionSpacerView extends View {

        public ImpressionSpacerView(Context context) {
            super(context);

            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
            layoutParams.setMargins(0, 0, 0, 0);
            setLayoutParams(layoutParams);
            setVisibility(View.VISIBLE);
        }
    }

    void detachTracker() {
        if (impressionTracker != null) {
            impressionTracker.release();
        }
        impressionTracker = null;
    }

    void bindArea(final ReadTrackingArea readTrackingArea, final String pageId, String referrer) {
        if (impressionTracker == null) {
            DebugLog.errorObject(this, "mImpressionTracker is not ready");
            return;
        }

        this.pageId = pageId;
        this.referrer = referrer;

        View trackView = getTrackView();
        trackView.setTag(readTrackingArea);
        impressionTracker.track(readTrackingArea.getAreaImpressionTrackingKey(), trackView, impressionListener);
    }

    void setImpressionTracker(ImpressionTracker tracker) {
        this.impressionTracker = tracker;
    }
}

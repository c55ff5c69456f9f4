/*
 * A layout that reports ad impressions for a reading screen through an invisible-to-callers track
 * view. Every constructor inserts the track view as the first child, and trackAdImpression
 * attaches the ad data to that view and hands it to the impression tracker. setImpressionTracker
 * must be called before tracking, or each request is only logged as an error.
 */
package com.draratro.nfx.app.sfrc.ui.read;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.draratro.nfx.app.sfrc.common.ReadAdArea;
import com.draratro.nfx.app.sfrc.ui.common.ImpressionListener;
import com.draratro.nfx.app.sfrc.ui.common.ImpressionTracker;
import com.draratro.nfx.app.sfrc.util.AppLog;

public class ReadTrackAdArea extends RelativeLayout {
    /**
     * Insertion index for the track view; getTrackView reads child 0, so the two agree only while
     * no other child is added at the front.
     */
    private final int trackIndex = 0;

    ImpressionTracker impressionTracker;
    ImpressionListener impressionListener = new ImpressionCallback(this);

    private void setupTrackView(Context context) {
        TrackView trackView = new TrackView(this, context);

        addView(trackView, trackIndex);
    }

    private View getTrackView() {
        return getChildAt(0);
    }

    void trackAdImpression(ReadAdArea adArea, String pageId, String adId) {
        if (impressionTracker == null) {
            AppLog.error(this, "mImpressionTracker is not ready");
        } else {
            AdImpressionData data = new AdImpressionData();
            data.adArea = adArea;
            data.pageId = pageId;
            data.adId = adId;

            View tracker = getTrackView();
            // The same view carries the ad area, page id and ad id as its tag when passed to the
            // tracker with the callback.
            tracker.setTag(data);
            // The tracking key comes from the ad area, so adArea must be non-null.
            impressionTracker.track(data.adArea.getAdAreaImpressionTrackingKey(), tracker, impressionListener);
        }
    }

    void setImpressionTracker(ImpressionTracker tracker) {
        impressionTracker = tracker;
    }

    public ReadTrackAdArea(Context context) {
        super(context);
        setupTrackView(context);
    }

    public ReadTrackAdArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTrackView(context);
    }

    public ReadTrackAdArea(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupTrackView(context);
    }
}

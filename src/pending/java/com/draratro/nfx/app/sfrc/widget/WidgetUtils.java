package com.draratro.nfx.app.sfrc.widget;

import android.app.job.JobInfo;
import android.widget.RemoteViews;

import com.draratro.nfx.app.sfrc.R;

/**
 * Each helper makes one platform call. Keeping those calls here keeps widget and job code away
 * from these builder and RemoteViews methods.
 */
public abstract class WidgetUtils {

    public static RemoteViews.RemoteCollectionItems.Builder createCollectionItemsBuilder() {
        return new RemoteViews.RemoteCollectionItems.Builder();
    }

    /**
     * Mark this job as expedited.
     */
    public static void markExpedited(final JobInfo.Builder builder) {
        // Expedited jobs accept fewer constraints than regular jobs, and build() throws if the
        // same builder sets one they do not accept.
        builder.setExpedited(true);
    }

    public static void bindRemoteAdapter(RemoteViews widgetView, RemoteViews.RemoteCollectionItems remoteCollectionItems) {
        widgetView.setRemoteAdapter(R.id.list_view, remoteCollectionItems);
    }
}

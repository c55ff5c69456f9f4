/*
 * Implements ImageLoader.Callback for NewPostNotificationReceiver. When the loader reports a
 * result, it builds one of the receiver's two notification forms and posts it under the id fixed
 * at construction. Because the id and feed id are set per instance, each listener serves a single
 * notification.
 */
package com.draratro.nfx.app.sfrc.notification;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.image.ImageLoader;

/**
 * Shows the feed's notification once its picture arrived: with the picture as a big picture, or
 * as a digest of the newest titles when there is none.
 */
class NotificationImageListener implements ImageLoader.Callback {

    private final NewPostNotificationReceiver receiver;
    private final Context context;
    private final int id;
    private final String feedId;

    NotificationImageListener(NewPostNotificationReceiver receiver, Context context, int id, String feedId) {
        this.receiver = receiver;
        this.context = context;
        this.id = id;
        this.feedId = feedId;
    }

    @Override
    @SuppressWarnings("MissingPermission")
    public void onImageLoaded(@Nullable Bitmap bitmap, String url) {
        // A null bitmap selects the digest form. Otherwise the app icon from R.mipmap is decoded
        // and passed along with the loaded picture.
        Notification notification = bitmap != null
                ? NewPostNotificationReceiver.buildBigPictureNotification(context, id, bitmap,
                BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_app_newssuite), feedId)
                : NewPostNotificationReceiver.buildDigestNotification(context, id, feedId);
        // A SecurityException from notify is logged and swallowed, so the callback never throws
        // back into the image loader; in that case nothing is posted.
        try {
            NotificationManagerCompat.from(context).notify(id, notification);
        } catch (SecurityException e) {
            com.draratro.nfx.app.sfrc.util.DebugLog.logStackTrace(e);
        }
    }
}

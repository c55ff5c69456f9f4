// Stand-in for the R8 name androidx.core.app.g.c_2: NotificationCompat.Builder under its R8 member names (inferred from the argument types), handing on to androidx.core.
package androidx.core.app.g;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;
import androidx.core.app.NotificationCompat;

public class c_2 extends NotificationCompat.Builder {
    public c_2(Context context, String channelId) {
        super(context, channelId);
    }

    /** build. */
    public Notification a() {
        return build();
    }

    /** setAutoCancel. */
    public c_2 a(boolean autoCancel) {
        setAutoCancel(autoCancel);
        return this;
    }

    /** setColor. */
    public c_2 a(int argb) {
        setColor(argb);
        return this;
    }

    /** setGroup. */
    public c_2 a(String groupKey) {
        setGroup(groupKey);
        return this;
    }

    /** setCustomContentView. */
    public c_2 a(RemoteViews contentView) {
        setCustomContentView(contentView);
        return this;
    }

    /** setContentIntent. */
    public c_2 a(PendingIntent intent) {
        setContentIntent(intent);
        return this;
    }

    /** setPublicVersion. */
    public c_2 a(Notification publicVersion) {
        setPublicVersion(publicVersion);
        return this;
    }

    /** setOngoing. */
    public c_2 b(boolean ongoing) {
        setOngoing(ongoing);
        return this;
    }

    /** setContentText. */
    public c_2 b(CharSequence text) {
        setContentText(text);
        return this;
    }

    /** setCustomBigContentView. */
    public c_2 b(RemoteViews contentView) {
        setCustomBigContentView(contentView);
        return this;
    }

    /** setChannelId. */
    public c_2 c(String channelId) {
        setChannelId(channelId);
        return this;
    }

    /** setPriority. */
    public c_2 c(int priority) {
        setPriority(priority);
        return this;
    }

    /** setContentTitle. */
    public c_2 c(CharSequence title) {
        setContentTitle(title);
        return this;
    }

    /** setSmallIcon. */
    public c_2 d(int icon) {
        setSmallIcon(icon);
        return this;
    }

    /** setVisibility. */
    public c_2 e(int visibility) {
        setVisibility(visibility);
        return this;
    }
}

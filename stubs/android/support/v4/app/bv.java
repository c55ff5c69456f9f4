// Stand-in for the R8 name android.support.v4.app.bv: the support library's NotificationCompat.Builder under its R8 member names, handing on to androidx.core.
package android.support.v4.app;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import androidx.core.app.NotificationCompat;

public class bv extends NotificationCompat.Builder {
    @SuppressWarnings("deprecation")
    public bv(Context context) {
        super(context);
    }

    /** setSmallIcon. */
    public bv a(int icon) {
        setSmallIcon(icon);
        return this;
    }

    /** setLargeIcon. */
    public bv a(Bitmap icon) {
        setLargeIcon(icon);
        return this;
    }

    /** setContentTitle. */
    public bv a(CharSequence title) {
        setContentTitle(title);
        return this;
    }

    /** setAutoCancel. */
    public bv a(boolean autoCancel) {
        setAutoCancel(autoCancel);
        return this;
    }

    /** setContentIntent. */
    public bv a(PendingIntent intent) {
        setContentIntent(intent);
        return this;
    }

    /** setContentText. */
    public bv b(CharSequence text) {
        setContentText(text);
        return this;
    }

    /** setColor. */
    public bv d(int argb) {
        setColor(argb);
        return this;
    }
}

// Stand-in for the R8 name android.support.v4.app.bt: NotificationCompat.BigPictureStyle (a(bitmap) bigPicture, a(text) summary, a() build), handing on to androidx.core.
package android.support.v4.app;

import android.app.Notification;
import android.graphics.Bitmap;
import androidx.core.app.NotificationCompat;

public class bt extends NotificationCompat.BigPictureStyle {
    public bt(bv builder) {
        super(builder);
    }

    public bt a(Bitmap picture) {
        bigPicture(picture);
        return this;
    }

    public bt a(CharSequence summary) {
        setSummaryText(summary);
        return this;
    }

    public Notification a() {
        return build();
    }
}

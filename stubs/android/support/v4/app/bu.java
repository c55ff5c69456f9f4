// Stand-in for the R8 name android.support.v4.app.bu: NotificationCompat.BigTextStyle (a(text) bigText, a() build), handing on to androidx.core.
package android.support.v4.app;

import android.app.Notification;
import androidx.core.app.NotificationCompat;

public class bu extends NotificationCompat.BigTextStyle {
    public bu(bv builder) {
        super(builder);
    }

    public bu a(CharSequence text) {
        bigText(text);
        return this;
    }

    public Notification a() {
        return build();
    }
}

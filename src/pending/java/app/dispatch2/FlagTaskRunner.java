/*
 * Runnable that pairs two objects with a boolean: modes 0 to 5 forward them to a static method,
 * and any other mode configures the notification delegate for the given Context and then completes
 * a TaskCompletionSource. The fields are untyped and are cast per mode in run.
 */
package app.dispatch2;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.util.Log;

import app.messaging.ProxyNotificationPrefs;

import com.applovin.impl.l2_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.inmobi.media.Cc;
import com.inmobi.media.D7;
import com.inmobi.media.F7;
import com.inmobi.media.kc;
import com.inmobi.media.lc;
import com.inmobi.media.x2_2;
import com.inmobi.media.z5_2;

public final class FlagTaskRunner implements Runnable {
    public final int mode;
    public final boolean flag;
    public final Object first;
    public final Object second;

    /**
     * The three constructors store the same fields and differ only in parameter order, so callers
     * may pass the boolean first, second or third.
     */
    public FlagTaskRunner(Object obj, Object obj2, boolean z, int i) {
        this.mode = i;
        this.first = obj;
        this.second = obj2;
        this.flag = z;
    }

    public FlagTaskRunner(Object obj, boolean z, Object obj2, int i) {
        this.mode = i;
        this.first = obj;
        this.flag = z;
        this.second = obj2;
    }

    public FlagTaskRunner(boolean z, Object obj, Object obj2, int i) {
        this.mode = i;
        this.flag = z;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                D7.a((D7) this.first, (F7) this.second, this.flag);
                break;
            case 1:
                kc.a((lc) this.first, (Cc) this.second, this.flag);
                break;
            case 2:
                x2_2.c((String) this.first, this.flag, (z5_2) this.second);
                break;
            case 3:
                com.applovin.impl.c0_2.a((com.applovin.impl.c0_2) this.first, this.flag, (Runnable) this.second);
                break;
            case 4:
                // Modes 4 and 5 pass the flag first, followed by the first and second objects.
                l2_2.A(this.flag, (MaxAdRevenueListener) this.first, (MaxAd) this.second);
                break;
            case 5:
                l2_2.H(this.flag, (MaxAdRequestListener) this.first, (String) this.second);
                break;
            default:
                Context context = (Context) this.first;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.second;
                // The task is completed in every case, also when configuring fails.
                try {
                    // Binder.getCallingUid returns the caller's uid during an incoming binder call
                    // and this process's own uid otherwise. A direct call on an app thread
                    // therefore passes, and only a foreign caller is logged and turned away.
                    if (Binder.getCallingUid() != context.getApplicationInfo().uid) {
                        Log.e("FirebaseMessaging",
                                "error configuring notification delegate for package " + context.getPackageName());
                        return;
                    }
                    SharedPreferences.Editor editor = ProxyNotificationPrefs.getPreferences(context).edit();
                    editor.putBoolean("proxy_notification_initialized", true);
                    // apply writes asynchronously and runs before the delegate change, so the
                    // marker is recorded even if the later NotificationManager calls throw.
                    editor.apply();
                    NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                    // True makes the Play services package the delegate. False clears the delegate
                    // only when that package is the current one, leaving any other package's
                    // delegate in place.
                    if (this.flag) {
                        notificationManager.setNotificationDelegate("com.google.android.gms");
                    } else if ("com.google.android.gms".equals(notificationManager.getNotificationDelegate())) {
                        notificationManager.setNotificationDelegate(null);
                    }
                } finally {
                    taskCompletionSource.trySetResult(null);
                }
                break;
        }
    }
}

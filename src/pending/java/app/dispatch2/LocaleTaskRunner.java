/*
 * Runnable that does one context-based job per mode: three static calls, a hand-off of mode 4 to a
 * background thread, a profile-install call, and by default a one-time copy of stored app locales
 * into the system locale service. Mode 3 builds a mode 4 task with the same context, so the two
 * run in sequence on different threads.
 */
package app.dispatch2;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import androidx.collection.g;
import androidx.core.os.e_2;

import app.locale.GroupGestureListener;
import app.locale.LanguageTags;
import app.locale.LocaleDelegate;
import app.locale.LocaleManagerAccess;
import app.localestorage.StoredLocales;
import app.profile.ProfileInstallExecutor;

import com.inmobi.media.De;
import com.inmobi.media.Ya;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class LocaleTaskRunner implements Runnable {
    public final int mode;
    public final Context context;

    public LocaleTaskRunner(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                De.b(context);
                return;
            case 1:
                De.d(context);
                return;
            case 2:
                Ya.a(context);
                return;
            case 3:
                // With core size 0, at most one thread and zero keep-alive, the executor still
                // starts a thread for the task and lets it end once the queue is empty, so nothing
                // needs shutting down.
                new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new LocaleTaskRunner(context, 4));
                return;
            case 4:
                // Runs on the executor thread started by mode 3, not on the thread that ran mode
                // 3.
                ProfileInstallExecutor executor = new ProfileInstallExecutor(0);
                androidx.profileinstaller.c_2.t(context, executor, androidx.profileinstaller.c_2.a, false);
                return;
            default: {
                // On API 33+, hands the stored app locales to the system once.
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 33) {
                    ComponentName name = new ComponentName(context,
                            "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // State 1 means enabled; once the holder component is enabled below, later
                    // runs skip the whole sync.
                    if (context.getPackageManager().getComponentEnabledSetting(name) != 1) {
                        e_2 appLocales;
                        if (sdkInt >= 33) {
                            g delegates = LocaleDelegate.delegateRefs;
                            androidx.collection.b_2 iterator = new androidx.collection.b_2(delegates);
                            Object localeManager = null;
                            // Takes the locale service from the first delegate whose weak
                            // reference is still live and whose context is non-null; cleared
                            // entries and entries without a context are skipped.
                            while (iterator.hasNext()) {
                                LocaleDelegate delegate = (LocaleDelegate) ((WeakReference) iterator.next()).get();
                                if (delegate == null) {
                                    continue;
                                }
                                Context delegateContext = ((GroupGestureListener) delegate).context;
                                if (delegateContext == null) {
                                    continue;
                                }
                                localeManager = delegateContext.getSystemService("locale");
                                break;
                            }
                            if (localeManager != null) {
                                LocaleList list = LocaleManagerAccess.getApplicationLocales(localeManager);
                                appLocales = new e_2(new androidx.core.os.f(list));
                            } else {
                                // With no live delegate the app locales count as empty, which
                                // leads to the stored value being applied.
                                appLocales = e_2.b;
                            }
                        } else {
                            appLocales = LocaleDelegate.requestedLocales;
                            if (appLocales == null) {
                                appLocales = e_2.b;
                            }
                        }
                        // Stored locales are applied only when the system reports none for the
                        // app, so an existing system-side choice is kept.
                        if (appLocales.a.a.isEmpty()) {
                            String stored = StoredLocales.read(context);
                            Object localeManager = context.getSystemService("locale");
                            if (localeManager != null) {
                                LocaleManagerAccess.setApplicationLocales(localeManager, LanguageTags.toLocaleList(stored));
                            }
                        }
                        // Enabled with state 1 and flag 1 (do not kill the app) whether or not
                        // anything was written, which marks the sync as done for future runs.
                        context.getPackageManager().setComponentEnabledSetting(name, 1, 1);
                    }
                }
                // Set on every path, including below API 33 and when the component was already
                // enabled.
                LocaleDelegate.localesSynced = true;
                return;
            }
        }
    }
}

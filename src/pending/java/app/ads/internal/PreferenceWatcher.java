/*
 * Reacts to SharedPreferences changes. While holding the lock on its zzcb, it walks the list in
 * that object's b field. For each zzbz whose zza map contains this watcher's key, it checks
 * whether the changed key is in that entry's set. Every match calls zzE(false) on the object
 * returned by zzv.zzp().d().
 */
package app.ads.internal;

import android.content.SharedPreferences;

import com.google.android.gms.ads.internal.util.zzbz;
import com.google.android.gms.ads.internal.util.zzcb;
import com.google.android.gms.ads.internal.zzv;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class PreferenceWatcher implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final String key;
    public final zzcb listeners;

    public PreferenceWatcher(zzcb zzcb, String key) {
        this.listeners = (zzcb)Objects.requireNonNull(zzcb);
        this.key = key;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String changedKey) {
        zzcb ref = this.listeners;
        // The scan runs while holding the zzcb's monitor, so any code that modifies the list under
        // the same monitor must wait until the scan finishes.
        synchronized(ref) {
            Iterator iterator = ((ArrayList) ref.b).iterator();

            while(true) {
                zzbz enumSet;
                do {
                    // The method returns only when the iterator runs out, so every entry is always
                    // visited.
                    if (!iterator.hasNext()) {
                        return;
                    }

                    Object obj = iterator.next();
                    enumSet = (zzbz) obj;
                } while (!enumSet.zza.containsKey(this.key));

                String key = this.key;
                Map map = enumSet.zza;
                // The key was just confirmed present, so this lookup returns whatever set is
                // stored under it.
                Set items = (Set)map.get(key);
                // A match does not end the scan. Each further matching entry calls zzE(false)
                // again.
                if (items.contains(changedKey)) {
                    boolean value = false;
                    zzv.zzp().d().zzE(value);
                }
            }
        }
    }
}

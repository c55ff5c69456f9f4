// Stand-in for Google Mobile Ads: SDK start-up; it reports itself ready at once (no adapters) and keeps the request settings.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import java.util.Collections;
import java.util.Map;

public final class MobileAds {
    private static InitializationStatus status;
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
    private static float appVolume = 1f;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialize(context, null);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        InitializationStatus ready;
        synchronized (MobileAds.class) {
            if (status == null) {
                // Unlike the SDK, which starts each mediation adapter, this stub makes up one
                // READY entry keyed by this class.
                Map<String, AdapterStatus> map = Collections.singletonMap(MobileAds.class.getName(), new AdapterStatus(AdapterStatus.State.READY, "Stand-in"));
                status = () -> map;
            }
            ready = status;
        }
        if (listener != null) {
            NoFill.post(() -> listener.onInitializationComplete(ready));
        }
    }

    public static synchronized InitializationStatus getInitializationStatus() {
        return status;
    }

    /**
     * Empty here, while the SDK skips starting the mediation adapters.
     */
    public static void disableMediationAdapterInitialization(Context context) {
    }

    public static synchronized void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static synchronized RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static synchronized void setAppVolume(float volume) {
        appVolume = volume;
    }
}

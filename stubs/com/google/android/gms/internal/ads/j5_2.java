// Stand-in for the Google Mobile Ads internals (name as the app's code has it; R8 merged the AdMob
// adapters' ad listeners here, kind 1: native, kind 2: banner). The adapter that made it gets each
// event through its own static listener getters (getChildListenerForFailure/Receive/Click).
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.lang.reflect.Method;

public class j5_2 extends AdListener {
    private final Object target;
    private final int kind;

    public j5_2(Object p0, Object p1) {
        this.target = p0;
        this.kind = p1 instanceof Integer ? (Integer) p1 : 0;
    }
    public j5_2() { this(null, 0); }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        tell("getChildListenerForFailure", "onFailedToReceiveAd");
    }

    @Override
    public void onAdLoaded() {
        // The native adapter hears of its ad from the native ad loader, not from this listener.
        if (kind == 2) tell("getChildListenerForReceive", "onReceiveAd");
    }

    @Override
    public void onAdClicked() {
        tell("getChildListenerForClick", "onClickAd");
    }

    private void tell(String getter, String event) {
        if (target == null || (kind != 1 && kind != 2)) return;
        try {
            Object listener = target.getClass().getMethod(getter, target.getClass()).invoke(null, target);
            if (listener == null) return;
            Method method = listener.getClass().getMethod(event);
            method.setAccessible(true);
            method.invoke(listener);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

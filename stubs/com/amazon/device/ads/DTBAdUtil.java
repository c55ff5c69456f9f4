// Stand-in for the Amazon Publisher Services (APS) SDK: the AdMob request extras for an APS slot (no bid is ever made).
package com.amazon.device.ads;

import android.os.Bundle;

public class DTBAdUtil {
    public static Bundle createAdMobBannerRequestBundle(String slotUUID, int width, int height) {
        Bundle bundle = new Bundle();
        bundle.putString("amazon_custom_event_slot_uuid", slotUUID);
        bundle.putInt("amazon_custom_event_width", width);
        bundle.putInt("amazon_custom_event_height", height);
        return bundle;
    }

    public static Object getAdViewWrapper(Object p0, Object p1, Object p2, Object p3, Object p4) { return null; }
}

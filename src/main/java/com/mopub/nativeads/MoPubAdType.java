/*
 * Maps a native ad object to one of four ad-type constants by checking its runtime class in turn,
 * and falls back to MOPUB_UNKNOWN for an unmatched class or null.
 */
package com.mopub.nativeads;

public enum MoPubAdType {
    MOPUB_UNKNOWN,
    MOPUB_STATIC_NATIVE,
    MOPUB_FAN,
    MOPUB_INMOBI;

    public static MoPubAdType getAdType(BaseNativeAd baseNativeAd) {
        if (baseNativeAd instanceof MoPubCustomEventNative.MoPubStaticNativeAd) {
            return MOPUB_STATIC_NATIVE;
        } else if (baseNativeAd instanceof d) {
            return MOPUB_FAN;
        } else if (baseNativeAd instanceof k) {
            return MOPUB_INMOBI;
        } else {
            return MOPUB_UNKNOWN;
        }
    }
}

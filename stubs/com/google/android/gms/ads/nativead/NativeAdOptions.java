// Stand-in for Google Mobile Ads: options of a native ad request.
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
    NativeAdOptions() {
    }

    public static final class Builder {
        /** Builds the options, as the app's adapter code names it. */
        public NativeAdOptions a() {
            return new NativeAdOptions();
        }

        public NativeAdOptions build() {
            return a();
        }
    }
}

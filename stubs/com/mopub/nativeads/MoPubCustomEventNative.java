// Stand-in for the MoPub SDK's MoPubCustomEventNative: only its static native ad type is named by the app.
package com.mopub.nativeads;

public class MoPubCustomEventNative {
    public static class MoPubStaticNativeAd extends BaseNativeAd {
    }
}

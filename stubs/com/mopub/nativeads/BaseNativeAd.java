// Stand-in for the MoPub SDK's BaseNativeAd (the SDK is not in this build): the base of the native ads MoPubAdType tells apart.
package com.mopub.nativeads;

public abstract class BaseNativeAd {
}

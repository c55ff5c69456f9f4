// Stand-in for the R8 name com.mopub.nativeads.d: the SDK's Facebook Audience Network native ad.
package com.mopub.nativeads;

public class d extends BaseNativeAd {
}

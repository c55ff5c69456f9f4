// Stand-in for the R8 name com.mopub.nativeads.k: the SDK's InMobi native ad.
package com.mopub.nativeads;

public class k extends BaseNativeAd {
}

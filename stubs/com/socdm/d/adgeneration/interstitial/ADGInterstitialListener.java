// Stand-in for the AdGeneration SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.socdm.d.adgeneration.interstitial;

public interface ADGInterstitialListener {
    default void onCloseInterstitial() { }
}

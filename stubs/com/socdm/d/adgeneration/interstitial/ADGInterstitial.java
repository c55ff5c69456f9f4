// Stand-in for the AdGeneration SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.socdm.d.adgeneration.interstitial;

public class ADGInterstitial {
    public Object let;
    public ADGInterstitial(Object p0) {}
    public ADGInterstitial() {}
    public static android.app.Dialog a(Object p0) { return null; }
    public static android.widget.PopupWindow b(Object p0) { return null; }
    public static Object c(Object p0) { return null; }
    public static Object d(Object p0) { return null; }
    public static com.socdm.d.adgeneration.ADG e(Object p0) { return null; }
    public static ADGInterstitialListener f(Object p0) { return null; }
    public static boolean g(Object p0) { return false; }
    public static boolean i(Object p0) { return false; }
    public static Object j(Object p0, Object p1) { return null; }
    public Object dismiss() { return null; }
    public android.content.Context getContext() { return null; }
    public void callADGShow() { }
}

// Stand-in for the AdGeneration SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.socdm.d.adgeneration.interstitial;

public class ADGInterstitial {
    public Object let;
    public ADGInterstitial(Object p0) {}
    public ADGInterstitial() {}
    public static Object a(Object p0) { return null; }
    public static Object b(Object p0) { return null; }
    public static Object c(Object p0) { return null; }
    public static Object d(Object p0) { return null; }
    public static Object e(Object p0) { return null; }
    public static Object f(Object p0) { return null; }
    public static Object g(Object p0) { return null; }
    public static Object i(Object p0) { return null; }
    public static Object j(Object p0, Object p1) { return null; }
    public Object dismiss() { return null; }
}

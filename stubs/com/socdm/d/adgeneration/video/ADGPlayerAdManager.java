// Stand-in for the AdGeneration SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.socdm.d.adgeneration.video;

public class ADGPlayerAdManager {
    public static Object c(Object p0) { return null; }
    public static Object h(Object p0) { return null; }
}

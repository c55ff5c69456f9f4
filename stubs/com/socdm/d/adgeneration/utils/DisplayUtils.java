// Stand-in for the AdGeneration SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.socdm.d.adgeneration.utils;

public class DisplayUtils {
    public static Object getDip(Object p0, Object p1) { return null; }
    public static Object getPixels(Object p0, Object p1) { return null; }
}

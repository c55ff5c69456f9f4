// Stand-in for the AdGeneration SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.socdm.d.adgeneration.utils;

public class LogUtils {
    public static Object d(Object p0) { return null; }
    public static Object d(Object p0, Object p1) { return null; }
    public static void e(Object p0) {}
    public static void e(Object p0, Object p1) {}
    public static Object w(Object p0) { return null; }
    public static void w(Object p0, Object p1) {}
}

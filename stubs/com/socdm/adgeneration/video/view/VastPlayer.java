// Stand-in for the AdGeneration SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.socdm.adgeneration.video.view;

public class VastPlayer {
    public static Object a(Object p0, Object p1) { return null; }
    public static Object b(Object p0) { return null; }
}

// Stand-in for the AdGeneration SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.socdm.adgeneration.video.view;

public class VastInformationIconView {
    public Object let;
    public static Object b(Object p0) { return null; }
    public static Object d(Object p0, Object p1) { return null; }
    public static Object isExpanded(Object p0) { return null; }
    public static Object onIconTouched(Object p0, Object p1, Object p2, Object p3, Object p4) { return null; }
}

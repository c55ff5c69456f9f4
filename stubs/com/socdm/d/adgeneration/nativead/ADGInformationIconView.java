// Stand-in for the AdGeneration SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.socdm.d.adgeneration.nativead;

public class ADGInformationIconView {
    public Object let;
    public static android.view.View a(Object p0) { return null; }
    public static Object b(Object p0) { return null; }
    public static Object d(Object p0, Object p1, Object p2) { return null; }
    public Object startAnimation(Object p0) { return null; }
}

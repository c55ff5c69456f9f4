// Stand-in for the AdGeneration SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.socdm.d.adgeneration;

public class ADG {
    public ADG(Object p0) {}
    public ADG() {}
    public static Object A(Object p0, Object p1) { return null; }
    public static Object j(Object p0) { return null; }
    public static Object k(Object p0) { return null; }
    public static Object l(Object p0) { return null; }
    public static Object n(Object p0) { return null; }
    public static Object o(Object p0) { return null; }
    public static Object t(Object p0) { return null; }
    public Object setAdListener(Object p0) { return null; }
    public Object stop() { return null; }
    public static class AdFrameSize {
        public static final Object FREE = null;
        public static final Object SP = null;
    }
}

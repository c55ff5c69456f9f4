// Stand-in for the InMobi SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.inmobi.unifiedId;

public class InMobiUnifiedIdService {
    public static void a() {}
    public static Object a(Object p0) { return null; }
    public static Object b(Object p0) { return null; }
}

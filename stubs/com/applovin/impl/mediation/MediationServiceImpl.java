// Stand-in for the AppLovin SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.applovin.impl.mediation;

public class MediationServiceImpl {
    public static Object d(Object p0, Object p1, Object p2, Object p3, Object p4) { return null; }
}

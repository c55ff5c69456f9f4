// Stand-in for the AppLovin SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.applovin.impl.mediation;

public class l_2 {
    public l_2(Object p0, Object p1, Object p2, Object p3) {}
    public l_2(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7) {}
    public l_2() {}
}

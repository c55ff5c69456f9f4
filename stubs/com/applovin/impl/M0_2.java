// Stand-in for the AppLovin SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.applovin.impl;

public class M0_2 {
    public M0_2(Object p0, Object p1, Object p2, Object p3) {}
    public M0_2() {}
}

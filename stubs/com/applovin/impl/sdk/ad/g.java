// Stand-in for the AppLovin SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.applovin.impl.sdk.ad;

public class g {
    public g(Object p0) {}
    public g(Object p0, Object p1) {}
    public g(Object p0, Object p1, Object p2) {}
    public g() {}
}

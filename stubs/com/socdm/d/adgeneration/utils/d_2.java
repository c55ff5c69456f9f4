// Stand-in for the AdGeneration SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.socdm.d.adgeneration.utils;

public class d_2 implements Runnable {
    public void run() {}
    public d_2(Object p0, Object p1) {}
    public d_2() {}
}

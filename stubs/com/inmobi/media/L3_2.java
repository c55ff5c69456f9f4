// Stand-in for the InMobi SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.inmobi.media;

public class L3_2 {
    public static void L() {}
    public static void N() {}
    public static void P() {}
    public static void R() {}
}

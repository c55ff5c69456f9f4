// Stand-in for the Pangle SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.bykv.vk.openvk.rk.rk.rk.aAs;

public class aAs {
    public static Object aAs;
}

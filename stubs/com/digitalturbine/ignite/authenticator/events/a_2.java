// Stand-in for the Digital Turbine Ignite (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.digitalturbine.ignite.authenticator.events;

public class a_2 {
    public static Object a;
    public static Object a(Object p0, Object p1) { return null; }
    public static Object b(Object p0, Object p1) { return null; }
}

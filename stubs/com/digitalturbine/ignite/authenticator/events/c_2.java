// Stand-in for the Digital Turbine Ignite (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.digitalturbine.ignite.authenticator.events;

public class c_2 {
    public c_2(Object p0) {}
    public c_2() {}
    public static Object roundToIntRect() { return null; }
    public static final Object IGNITE_SERVICE_UNAVAILABLE = "IGNITE_SERVICE_UNAVAILABLE";
}

// Stand-in for the Digital Turbine Ignite (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.digitalturbine.ignite.authenticator.events;

public class d_2 {
    public static final Object ONE_DT_PARSE_ERROR = "ONE_DT_PARSE_ERROR";
    public static final Object ONE_DT_GENERAL_ERROR = "ONE_DT_GENERAL_ERROR";
}

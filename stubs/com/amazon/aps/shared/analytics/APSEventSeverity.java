// Stand-in for the Amazon Publisher Services (APS) SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.amazon.aps.shared.analytics;

public class APSEventSeverity {
    public static final Object FATAL = null;
    public static final Object WARN = null;
}

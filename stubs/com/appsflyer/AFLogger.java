// Stand-in for AppsFlyer attribution: nothing is sent; the SDK keeps its started state and an install id made once on this device
package com.appsflyer;

public final class AFLogger {
    /** Logs the text that [message], a function, makes; nothing is logged. */
    public static void b(Object message) {}
}

// Stand-in for AppsFlyer attribution: nothing is sent; the SDK keeps its started state and an install id made once on this device
package com.appsflyer;

public final class AFLogger {
    @SuppressWarnings("rawtypes")
    public static void b(kotlin.jvm.functions.Function1 message) {}
}

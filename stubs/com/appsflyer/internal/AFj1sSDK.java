// Stand-in for AppsFlyer attribution: nothing is sent; the SDK keeps its started state and an install id made once on this device
package com.appsflyer.internal;

public final class AFj1sSDK {
    public static void d() {}
}

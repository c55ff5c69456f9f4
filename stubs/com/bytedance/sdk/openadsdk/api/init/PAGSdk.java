// Stand-in for the Pangle SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.bytedance.sdk.openadsdk.api.init;

public interface PAGSdk {
    public static Object init(Object p0, Object p1, Object p2) { return null; }
}

// Stand-in for the Google Play services internals (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.google.android.gms.internal.consent_sdk;

public class c_2 {
    public final int kind;
    public Object a;
    public Object b;
    public c_2(int kind) { this.kind = kind; }
    public c_2(Object target, int kind) { this.b = target; this.kind = kind; }
    public static boolean z(android.os.Bundle extras) { return "1".equals(extras.getString("gcm.n.e")) || "1".equals(extras.getString("gcm.notification.e")); }
    public void r(Object key, Object value) { ((java.util.Map<Object, Object>) b).put(key, value); }
}

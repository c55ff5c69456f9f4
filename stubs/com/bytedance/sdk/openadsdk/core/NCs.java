// Stand-in for the Pangle SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.bytedance.sdk.openadsdk.core;

public class NCs {
    public static final Object DK = null;
    public static class DK {
        public static Object aAs;
        /** The video player whose position a poller watches. */
        public static class aAs {
            public long lgt() { return 0L; }
            public boolean lG() { return false; }
            public long kEa() { return 0L; }
            public boolean fFV() { return true; }
        }
    }
}

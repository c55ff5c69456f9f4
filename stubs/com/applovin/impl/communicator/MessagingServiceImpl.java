// Stand-in for the AppLovin SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.applovin.impl.communicator;

public class MessagingServiceImpl {
    public static Object e;
    public static Object d(Object p0) { return null; }
    public static Thread e(Object p0) { return new Thread((Runnable) p0); }
}

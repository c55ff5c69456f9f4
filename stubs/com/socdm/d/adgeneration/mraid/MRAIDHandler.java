// Stand-in for the AdGeneration SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.socdm.d.adgeneration.mraid;

public class MRAIDHandler {
    public static Object createMRAIDInjectionResponse(Object p0) { return null; }
    public static Object matchesInjectionUrl(Object p0) { return null; }
    public Object handleUrlLoading(Object p0) { return null; }
}

// Stand-in for the the Open Measurement SDK bundled with APS (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.iab.omid.library.amazon.adsession;

public class FriendlyObstructionPurpose {
    public static final Object CLOSE_AD = null;
}

// Stand-in for the Google Mobile Ads (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.google.android.gms.ads.internal.client;

public class zzbd {
    public static Object zzc() { return null; }
    /** onAdFailedToLoad with an error code. */
    public void zze(int code) throws android.os.RemoteException { }
}

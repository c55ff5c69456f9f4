// Stand-in for the Google Play services internals (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.google.android.gms.internal.location;

public class zzbi {
}

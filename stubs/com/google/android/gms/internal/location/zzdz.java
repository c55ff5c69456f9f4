// Stand-in for Google Play services location internals (R8 names, members from the app's calls)
package com.google.android.gms.internal.location;

public class zzdz extends com.google.android.gms.common.internal.BaseGmsClient<android.os.IInterface> {
}

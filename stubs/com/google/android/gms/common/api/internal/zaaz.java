// Stand-in for Google Play services base (common): the names this app's code uses; services answer that they are present
package com.google.android.gms.common.api.internal;

public class zaaz {
    public com.google.android.gms.common.internal.zaj d;
}

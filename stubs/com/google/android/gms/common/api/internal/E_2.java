// Stand-in for Google Play services base (common): the names this app's code uses; services answer that they are present
package com.google.android.gms.common.api.internal;

public class E_2 {
    public final java.util.concurrent.locks.Lock l = new java.util.concurrent.locks.ReentrantLock();
    public boolean k;
    public zabu b;
    public com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks c;
    public com.google.android.gms.common.ConnectionResult j;
    public com.google.android.gms.common.ConnectionResult i;
    public void g() {}
}

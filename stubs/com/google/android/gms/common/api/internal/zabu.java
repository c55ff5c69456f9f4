// Stand-in for Google Play services base (common): the names this app's code uses; services answer that they are present
package com.google.android.gms.common.api.internal;

public interface zabu {
    void l(int cause);
    void m(android.os.Bundle connectionHint);
    void q(com.google.android.gms.common.ConnectionResult result);
    default void b(com.google.android.gms.common.ConnectionResult result) { }
}

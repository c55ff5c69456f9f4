// Stand-in for Google Play services location: the fused client hands on to Android's LocationManager
package com.google.android.gms.location;

public final class LastLocationRequest {
    public static final class Builder {
        public LastLocationRequest build() { return new LastLocationRequest(); }
    }
}

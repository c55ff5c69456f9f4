// Stand-in for Google Play services base (common): the names this app's code uses; services answer that they are present
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final ConnectionResult e = new ConnectionResult(SUCCESS);
    public final int a;
    public ConnectionResult(int statusCode) { a = statusCode; }
    public int getErrorCode() { return a; }
    public boolean isSuccess() { return a == SUCCESS; }
}

// Stand-in for Google Play services base (common): the names this app's code uses; services answer that they are present
package com.google.android.gms.common.api.internal;

public interface RemoteCall <A, R> {
    void accept(A client, com.google.android.gms.tasks.TaskCompletionSource<R> source) throws android.os.RemoteException;
}

// Stand-in for Google Play services Tasks: the OnSuccessListener callback.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}

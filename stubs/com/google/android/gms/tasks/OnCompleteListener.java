// Stand-in for Google Play services Tasks: the OnCompleteListener callback.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}

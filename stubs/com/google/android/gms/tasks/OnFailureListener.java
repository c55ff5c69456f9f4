// Stand-in for Google Play services Tasks: the OnFailureListener callback.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}

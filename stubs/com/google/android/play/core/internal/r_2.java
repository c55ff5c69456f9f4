// Stand-in for Play in-app update (R8 names, members from the app's calls)
package com.google.android.play.core.internal;

public abstract class r_2 {
    public abstract Object zza_3();
}

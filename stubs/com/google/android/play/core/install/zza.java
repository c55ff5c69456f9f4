// Stand-in for Play in-app update (R8 names, members from the app's calls)
package com.google.android.play.core.install;

public class zza {
    public int a;
    public int d;
}

// Stand-in for Play in-app update (R8 names, members from the app's calls)
package com.google.android.play.core.assetpacks;

public final class h0_2 {
    public static String h(String value) { return value == null ? "null" : value; }
}

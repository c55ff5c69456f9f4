// Stand-in for ML Kit face detection internals (R8 names, members from the app's calls)
package com.google.android.gms.internal.mlkit_vision_face;

public final class zzx {
    public static boolean a(Object a, Object b) { return java.util.Objects.equals(a, b); }
}

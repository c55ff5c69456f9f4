// Stand-in for ML Kit face detection internals (R8 names, members from the app's calls)
package com.google.android.gms.internal.mlkit_vision_face;

public final class zzks {
}

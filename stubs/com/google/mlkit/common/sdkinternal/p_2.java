// Stand-in for ML Kit face detection: no detection model is linked, so no face is ever found and the app centers its crop
package com.google.mlkit.common.sdkinternal;

public final class p_2 {
    public final Runnable a;
    public final java.util.concurrent.Executor b;
    public p_2(Runnable runnable, java.util.concurrent.Executor executor) { a = runnable; b = executor; }
}

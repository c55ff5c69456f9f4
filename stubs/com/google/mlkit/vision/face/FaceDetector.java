// Stand-in for ML Kit face detection: no detection model is linked, so no face is ever found and the app centers its crop
package com.google.mlkit.vision.face;

public interface FaceDetector {
    com.google.android.gms.tasks.Task<java.util.List<Face>> process(com.google.mlkit.vision.common.InputImage image);
    void close();
}

// Stand-in for ML Kit face detection: no detection model is linked, so no face is ever found and the app centers its crop
package com.google.mlkit.vision.face;

public final class FaceDetectorOptions {
    public static final class Builder {
        public FaceDetectorOptions build() { return new FaceDetectorOptions(); }
    }
}

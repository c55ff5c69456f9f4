// Stand-in for ML Kit face detection: no detection model is linked, so no face is ever found and the app centers its crop
package com.google.mlkit.vision.face;

public final class Face {
    private final android.graphics.Rect box;
    public Face(android.graphics.Rect box) { this.box = box; }
    public android.graphics.Rect getBoundingBox() { return box; }
}

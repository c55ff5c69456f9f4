// Stand-in for ML Kit face detection: no detection model is linked, so no face is ever found and the app centers its crop
package com.google.mlkit.vision.common;

public final class InputImage {
    private final android.graphics.Bitmap bitmap;
    private final int rotation;
    private InputImage(android.graphics.Bitmap bitmap, int rotation) { this.bitmap = bitmap; this.rotation = rotation; }
    public static InputImage fromBitmap(android.graphics.Bitmap bitmap, int rotationDegrees) { return new InputImage(bitmap, rotationDegrees); }
    public int getWidth() { return bitmap.getWidth(); }
    public int getHeight() { return bitmap.getHeight(); }
}

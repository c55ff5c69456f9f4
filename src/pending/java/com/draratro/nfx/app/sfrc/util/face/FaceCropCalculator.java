/*
 * Finds where to place a crop window so that detected faces fall inside it, moving it along one
 * axis only. detectFaceCropOrigin accepts only RGB_565 bitmaps and asks calculateDetectScale for a
 * shrink factor bounded by the detector's maximum image size. It then runs the shared FaceDetector
 * on the resized copy and maps the face rectangles back to full-size coordinates. Those rectangles
 * become one-dimensional spans that computeCropOffset centres and clamps into an offset. Null
 * means the bitmap is invalid, too small, or has no faces.
 */
package com.draratro.nfx.app.sfrc.util.face;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;

import com.draratro.nfx.app.sfrc.util.DebugLog;

import java.util.ArrayList;

public enum FaceCropCalculator {
    INSTANCE;

    private final FaceDetector mDetector = new FaceDetector();

    /**
     * Uses a uniform scale matrix with filtering; at scale 1 (or 0) the input bitmap itself comes
     * back, not a copy.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, float scale) {

        if (scale == 1f || scale == 0f) {
            return bitmap;
        }

        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Returns the detection scale, or -1 when the scaled shorter side would be under 16 px.
     * Example: 1000x600 with max 333 gives 0.333, a width of 333 that is odd, so the scale becomes
     * 332/1000 = 0.332 and the shorter side is round(199.2) = 199.
     */
    static float calculateDetectScale(int imageWidth, int imageHeight, int maxImageSize) {
        int shorterSide;
        int longerSide;

        if (imageWidth > imageHeight) {
            shorterSide = imageHeight;
            longerSide = imageWidth;
        } else {
            shorterSide = imageWidth;
            longerSide = imageHeight;
        }

        float scale = 1.0f;
        if (longerSide > maxImageSize) {
            scale = (float) maxImageSize / (float) longerSide;
        }

        // Keep the scaled width even
        int scaledWidth = Math.round(imageWidth * scale);
        // Dropping one pixel keeps the width even and recomputes the scale so it maps the original
        // width exactly onto that even width.
        if (scaledWidth % 2 != 0) {
            scale = (float) (scaledWidth - 1) / (float) imageWidth;
            scaledWidth -= 1;
        }

        int scaledShorterSide = Math.round(shorterSide * scale);
        // The check uses the final, possibly even-adjusted scale.
        if (scaledShorterSide < 16) {
            return -1.0f;
        }

        return scale;
    }

    public Point detectFaceCropOrigin(Bitmap bitmap, int cropWidth, int cropHeight, boolean isVertical) {

        if (bitmap == null || bitmap.getConfig() != Bitmap.Config.RGB_565) {
            DebugLog.b(mDetector.getClass(), "detectFaceCropOrigin ERROR: invalid Bitmap");
            return null;
        }

        final int imageWidth = bitmap.getWidth();
        final int imageHeight = bitmap.getHeight();
        final float scale = calculateDetectScale(imageWidth, imageHeight, mDetector.getMaxImageSize());
        // A negative scale signals an image too small to detect in.
        if (scale < 0f) {
            return null;
        }

        Bitmap scaledBmp = scaleBitmap(bitmap, scale);
        long startTime = System.currentTimeMillis();
        // Face rectangles come back in the scaled bitmap's coordinates.
        ArrayList<RectF> faces = mDetector.detectFaces(scaledBmp);
        long time = System.currentTimeMillis() - startTime;

        int faceNum = faces.size();
        DebugLog.g(mDetector.getClass(),
                "faceNum = " + faceNum
                        + ", w = " + bitmap.getWidth()
                        + ", h = " + bitmap.getHeight()
                        + ", sw = " + scaledBmp.getWidth()
                        + ", sh = " + scaledBmp.getHeight()
                        + ", sc = " + scaledBmp.getConfig()
                        + ", time = " + time);
        if (faceNum == 0) {
            return null;
        }

        Point origin = cropOriginFromFaces(faces, scale, imageWidth, imageHeight, cropWidth, cropHeight, isVertical);
        DebugLog.g(mDetector.getClass(),
                "cX = " + origin.x
                        + ", cY = " + origin.y
                        + ", cW = " + cropWidth
                        + ", cH = " + cropHeight);

        return origin;
    }

    private static class Span {

        int start;
        int end;

        Span(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Divides scaled face edges by the scale to get full-size pixels. Vertical mode uses
     * top/bottom spans and fixes x at 0; otherwise left/right spans with y at 0.
     */
    private static Point cropOriginFromFaces(ArrayList<RectF> faces, float scale, int imageWidth,
                                             int imageHeight, int cropWidth, int cropHeight, boolean isVertical) {

        final float invertedScale = 1f / scale;
        final int faceNum = faces.size();
        final ArrayList<Span> spans = new ArrayList<Span>();

        if (isVertical) {

            for (int i = 0; i < faceNum; i++) {
                RectF face = faces.get(i);
                // Adding 0.5 before the int cast rounds non-negative coordinates to nearest.
                int start = (int) (face.top * invertedScale + 0.5f);
                int end = (int) (face.bottom * invertedScale + 0.5f);
                spans.add(new Span(start, end));
            }
            return new Point(0, computeCropOffset(spans, cropHeight, imageHeight));
        } else {

            for (int i = 0; i < faceNum; i++) {
                RectF face = faces.get(i);
                int start = (int) (face.left * invertedScale + 0.5f);
                int end = (int) (face.right * invertedScale + 0.5f);
                spans.add(new Span(start, end));
            }
            return new Point(computeCropOffset(spans, cropWidth, imageWidth), 0);
        }
    }

    /**
     * Takes the union of all spans; if it is wider than the crop, it falls back to the first span
     * only, centres the crop on it, and clamps the result into the image.
     */
    private static int computeCropOffset(ArrayList<Span> spans, int cropSize, int imageSize) {

        int start = Integer.MAX_VALUE;
        int end = 0;

        int num = spans.size();
        for (int i = 0; i < num; i++) {

            Span span = spans.get(i);
            if (start > span.start) {
                start = span.start;
            }
            if (end < span.end) {
                end = span.end;
            }
        }
        if (end - start > cropSize) {
            // クロップ範囲内に収まらない場合、1つ目の検出結果を採用する
            start = spans.get(0).start;
            end = spans.get(0).end;
        }

        // Example: span 600..700, crop 300, image 1000 gives (1300-300)/2 = 500, within 0..700, so
        // the crop covers 500..800, centred on 650.
        int offset = (start + end - cropSize) / 2;
        return Math.min(Math.max(offset, 0), imageSize - cropSize);
    }
}

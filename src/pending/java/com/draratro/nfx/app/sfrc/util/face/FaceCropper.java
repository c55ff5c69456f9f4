/*
 * Finds where to place a fixed-size crop in a bitmap so that detected faces fall inside it. The
 * single INSTANCE tries once to load the native face libraries and keeps a detector chosen by that
 * outcome. detectFaceCropOrigin shrinks the bitmap with calculateDetectScale, runs the detector,
 * and passes the face rectangles to computeCropPoint. That method maps them back to original
 * pixels and lets findCropStart position the crop along one axis only.
 */
package com.draratro.nfx.app.sfrc.util.face;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;

import com.draratro.nfx.app.sfrc.util.Logger;

import java.util.ArrayList;

public enum FaceCropper {
    INSTANCE;

    /**
     * Set once in the constructor: FaceDetectorSface when both libraries loaded, otherwise
     * FaceDetectorStub.
     */
    private final FaceDetector mDetector;
    FaceCropper() {
        boolean success = false;
        try {
            System.loadLibrary("sface");
            System.loadLibrary("face_jni");
            // Reached only when both loads return, so a failure in the second library also selects
            // the stub.
            success = true;
            Logger.w(this, "load native library");
        } catch (final UnsatisfiedLinkError e) {
            Logger
                    .w(this, "ERROR: Couldn't load native library, e : "
                             + e.getLocalizedMessage());
            Logger.d(e);
        } catch (final ExceptionInInitializerError e) {
            Logger.w(this, "ERROR: Couldn't load native library e : "
                    + e.getLocalizedMessage());
            Logger.d(e);
        }
        if (success) {
            mDetector = new FaceDetectorSface();
        } else {
            mDetector = new FaceDetectorStub();
        }
    }

    public final Point detectFaceCropOrigin(
            final Bitmap bitmap, final int cropW, final int cropH,
            final boolean isVertical) {
        Point point = null;
        // Any other pixel config is rejected with null, like a missing bitmap.
        if (bitmap == null || bitmap.getConfig() != Bitmap.Config.RGB_565) {
            Logger.i(mDetector.getClass(),
                    "detectFaceCropOrigin ERROR: invalid Bitmap");
            return null;
        }
        // get bitmap size
        final int w = bitmap.getWidth();
        final int h = bitmap.getHeight();
        // calculate scale for face detection
        final float rate = calculateDetectScale(w, h, mDetector.getMaxSize());
        if (rate < 0) {
            return null;
        }

        Bitmap sized;
        // scale bitmap size for face detection
        if (rate == 1.0f || rate == 0.0f) {
            sized = bitmap;
        } else {
            final Matrix m = new Matrix();
            m.setScale(rate, rate);
            sized = Bitmap.createBitmap(
                    bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m,
                    true);
        }
        // detect face
        final long t = System.currentTimeMillis();
        // Face rectangles come back in the coordinates of the scaled bitmap, which is why
        // computeCropPoint divides by rate.
        final ArrayList<RectF> result = mDetector.detectFaces(sized);
        final long time = System.currentTimeMillis() - t;
        // get the number of faces
        final int faceNum = result.size();
        Logger.d(mDetector.getClass(), "faceNum = " + faceNum
                             + ", w = " + bitmap.getWidth()
                             + ", h = " + bitmap.getHeight()
                             + ", sw = " + sized.getWidth()
                             + ", sh = " + sized.getHeight()
                             + ", sc = " + sized.getConfig()
                             + ", time = " + time);
        if (faceNum == 0) {
            return null;
        }
        // compute crop origin
        point = computeCropPoint(result, rate, w, h, cropW, cropH, isVertical);
        Logger.d(mDetector.getClass(), "cX = " + point.x + ", cY = "
                             + point.y + ", cW = " + cropW + ", cH = " + cropH);
        return point;
    }

    /**
     * Returns the factor that shrinks the long edge to at most maxSize and makes the scaled width
     * even, or -1 when the short edge would end up below 16 pixels. For example, 900x700 with
     * maxSize 301: rate 301/900 gives width 301, which is odd, so rate becomes 300/900; the short
     * edge 700 scales to 233, so about 0.333 is returned. A 20x10 image keeps rate 1, but its
     * short edge of 10 gives -1.
     */
    static float calculateDetectScale(
            final int w, final int h, final int maxSize) {
        final int long_edge;
        final int short_edge;
        if (w > h) {
            long_edge = w;
            short_edge = h;
        } else {
            long_edge = h;
            short_edge = w;
        }

        float rate;
        if (long_edge > maxSize) {
            rate = (float)maxSize / (float)long_edge;
        } else {
            rate = 1.0f;
        }
        int wd = Math.round((float)w * rate);
        if ((wd % 2) != 0) {
            rate = (float)(wd-1) / (float)w;
        }
        // Check the minimum size
        final int sh = Math.round((float)short_edge * rate);
        if (sh < 16) {
            return -1.0f;
        }
        return rate;
    }

    private static Point computeCropPoint(
            final ArrayList<RectF> result, final float rate, final int w, final int h,
            final int cropW, final int cropH, final boolean isVertical) {
        // Edges are mapped back to original pixels by dividing by rate and rounding to the nearest
        // pixel.
        final float invRate = 1.0f / rate;
        // get the number of faces
        final int faceNum = result.size();
        int x;
        int y;
        final ArrayList<FaceRange> rects = new ArrayList<FaceRange>();
        // A vertical crop moves only along y, using face top and bottom edges; otherwise only x
        // moves, using left and right edges. The other coordinate is always 0.
        if (isVertical) {
            for (int i = 0 ; i < faceNum ; i++) {
                final RectF rect = result.get(i);
                final int top = (int)((rect.top * invRate) + 0.5f);
                final int bottom = (int)((rect.bottom * invRate) + 0.5f);
                rects.add(new FaceRange(top, bottom));
            }
            y = findCropStart(rects, cropH, h);
            x = 0;
        } else {
            for (int i = 0 ; i < faceNum ; i++) {
                final RectF rect = result.get(i);
                final int left = (int)((rect.left * invRate) + 0.5f);
                final int right = (int)((rect.right * invRate) + 0.5f);
                rects.add(new FaceRange(left, right));
            }
            x = findCropStart(rects, cropW, w);
            y = 0;
        }
        return new Point(x, y);
    }

    /**
     * Centres the crop on the span covering all faces, or on the first face alone when that span
     * is wider than the crop, then clamps the start into 0 to maxSize minus cropSize. For example,
     * faces 100-200 and 300-400 with crop 250: the span of 300 is too wide, so face 100-200 gives
     * (300-250)/2 = 25. A face at 800-950 with crop 400 in width 1000 gives 675, which is clamped
     * to 600.
     */
    private static int findCropStart(
            final ArrayList<FaceRange> rects, final int cropSize, final int maxSize) {
        // calculate left and right edge
        int left = Integer.MAX_VALUE;
        int right = 0;
        // get the number of faces
        final int faceNum = rects.size();
        for (int i = 0 ; i < faceNum ; i++) {
            final FaceRange rect = rects.get(i);
            if (left > rect.start) left = rect.start;
            if (right < rect.end) right = rect.end;
        }
        // check crop size
        final int size = right - left;
        if (size > cropSize) {
            final FaceRange rect = rects.get(0);
            left = rect.start;
            right = rect.end;
        }
        // set start edge
        int start = ((left + right) - cropSize) / 2;
        if (start < 0) {
            start = 0;
        }
        if (maxSize < (start + cropSize)) {
            start = maxSize - cropSize;
        }
        return start;
    }
}

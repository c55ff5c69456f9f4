/*
 * Crops a bitmap to the aspect ratio of a target size, then scales the crop down when it is larger
 * than the target; a crop that is smaller is never scaled up. cropToAspect places the crop at a
 * fixed spot: centred horizontally, or starting 10% of the spare height from the top.
 * cropFaceAware asks FaceCropCalculator for an origin when the two ratios differ by more than
 * 0.25, and otherwise uses a top or centred crop. Both methods return null for a non-positive
 * bitmap or target size.
 */
package com.draratro.nfx.app.sfrc.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;

public final class ImageUtil {

    public enum CropShape {
        FACE_CROP,
        TOP_MARGIN_CROP,
        ADMOB_CROP,
        CIRCLE,
        SQUARE,
        DIAMOND,
        NONE
    }

    public interface BitmapCallback {
        void accept(Bitmap bitmap);
    }

    /**
     * bitmap must be non-null because its size is read before any check. Example: a 400x300 bitmap
     * with a 100x100 target has ratio 1.33, which is not below 1.0. So width becomes 300, x is
     * (400-300)/2 = 50 and y is 0; 300 exceeds 100, so the crop is scaled by 1/3 to 100x100.
     */
    public static Bitmap cropToAspect(Bitmap bitmap, int targetWidth, int targetHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix;

        if (width <= 0 || height <= 0) {
            DebugLog.warnClass(ImageUtil.class, "Invalid bitmap size");
            return null;
        }

        if (targetWidth <= 0 || targetHeight <= 0) {
            DebugLog.warnClass(ImageUtil.class, "Invalid ImageView size");
            return null;
        }

        float bitmapAspectRatio = (float) width / height;
        float iconAspectRatio = (float) targetWidth / targetHeight;

        final float topMarginRatio = 0.1f;

        Point startPoint = new Point(0, 0);
        // A source that is relatively taller than the target loses height. Example: 300x600 to
        // 100x100 gives height 300, and y = (600-300)*0.1 = 30.
        if (bitmapAspectRatio < iconAspectRatio) {
            // Math.max keeps the crop at least one pixel, since Bitmap.createBitmap rejects a zero
            // width or height. The cast truncates, whereas cropFaceAware rounds.
            height = Math.max((int) (width / iconAspectRatio), 1);
            startPoint.y = (int) ((bitmap.getHeight() - height) * topMarginRatio);
        } else {
            width = Math.max((int) (height * iconAspectRatio), 1);
            startPoint.x = (bitmap.getWidth() - width) / 2;
        }

        // With a null matrix createBitmap copies the region at its own size, so a crop already
        // within the target is returned smaller than the target rather than enlarged.
        matrix = null;
        if (width > targetWidth || height > targetHeight) {
            matrix = new Matrix();
            matrix.setScale((float) targetWidth / width, (float) targetHeight / height);
        }

        return Bitmap.createBitmap(bitmap, startPoint.x, startPoint.y, width, height, matrix, true);
    }

    /**
     * Unlike cropToAspect, this checks for a null bitmap first and returns null with a warning.
     */
    public static Bitmap cropFaceAware(Bitmap bitmap, int targetWidth, int targetHeight) {
        if (bitmap == null) {
            DebugLog.warnClass(ImageUtil.class, "src bitmap or null");
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix;

        if (width <= 0 || height <= 0) {
            DebugLog.warnClass(ImageUtil.class, "Invalid bitmap size");
            return null;
        }

        if (targetWidth <= 0 || targetHeight <= 0) {
            DebugLog.warnClass(ImageUtil.class, "Invalid ImageView size");
            return null;
        }

        final float bitmapAspectRatio = (float) width / height;
        final float iconAspectRatio = (float) targetWidth / targetHeight;

        final boolean isHeightShort = bitmapAspectRatio < iconAspectRatio;
        // The crop size is rounded to the nearest pixel by adding 0.5 before the cast, so it can
        // differ by one pixel from cropToAspect for the same input.
        if (isHeightShort) {
            // height will be cropped
            height = Math.max((int) (width / iconAspectRatio + 0.5f), 1);
        } else {
            // width will be cropped
            width = Math.max((int) (height * iconAspectRatio + 0.5f), 1);
        }

        // Ratio threshold will determine the cropping condition (whether to do face detection or not)
        final Point facePoint = iconAspectRatio - 0.25f <= bitmapAspectRatio && bitmapAspectRatio <= iconAspectRatio + 0.25f
                ? null
                : FaceCropCalculator.INSTANCE.detectFaceCropOrigin(bitmap, width, height, isHeightShort);

        // if face detection is returning null, default cropping will happen
        Point startPoint = facePoint;
        // startPoint is null either when detection is skipped, because the ratios are within 0.25
        // (for example target 1.0 and bitmap 1.2), or when detection returns null. The fallback
        // crops height from the very top, with no 10% margin, and centres a width crop.
        if (startPoint == null) {
            startPoint = new Point(0, 0);
            if (!isHeightShort) {
                // set default horizontal offset (center)
                startPoint.x = (bitmap.getWidth() - width) / 2;
            }
        }

        // Uses the same downscale-only rule as cropToAspect.
        matrix = null;
        if (width > targetWidth || height > targetHeight) {
            matrix = new Matrix();
            matrix.setScale((float) targetWidth / width, (float) targetHeight / height);
        }

        return Bitmap.createBitmap(bitmap, startPoint.x, startPoint.y, width, height, matrix, true);
    }
}

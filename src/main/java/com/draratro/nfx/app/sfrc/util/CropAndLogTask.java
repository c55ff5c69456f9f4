/*
 * Crops or pads a bitmap toward a target size and hands it to a callback on the main thread, or
 * else builds an ordered list of strings and passes it with an event to an activity-log manager.
 * Each constructor fixes the mode and stores its inputs in the shared untyped fields. run()
 * switches on that mode and casts the fields back, so each mode only works with the field layout
 * its matching constructor writes. The first constructor always sets mode 0 and the third always
 * sets mode 2, while the second takes the mode from its caller.
 */
package com.draratro.nfx.app.sfrc.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.RejectGoogleInAppUpdateReason;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SwitcherTab;

import app.activitylog.tasks.ActivityLogManager;



import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Runs one of several jobs picked by mode. Mode 0 crops a bitmap and hands the result to a
 * callback on the main thread. Modes 1, 2 and any other value send an activity-log event with the
 * view size. Which fields hold what depends on the constructor used.
 */
public final class CropAndLogTask implements Runnable {
    /**
     * In mode 0 this is the width the crop aims for; in every other mode it is a view width,
     * logged as a decimal string.
     */
    public final int targetWidth;
    public final int targetHeight;
    /**
     * Holds the crop shape in mode 0, a switcher tab in mode 1, a reject reason in mode 2 and a
     * title string (or null) in any other mode; run() casts it to match.
     */
    public final Object data;
    /**
     * The source bitmap in mode 0, otherwise the activity-log manager that receives the event.
     */
    public final Object operand;
    /**
     * The callback that receives the result bitmap in mode 0, otherwise the event handed to
     * addEventLog.
     */
    public final Object target;
    public final int mode;

    public CropAndLogTask(final ImageUtil.CropShape shape,
                   final Bitmap bitmap,
                   final int targetWidth,
                   final int targetHeight,
                   final kotlin.jvm.functions.Function1<Bitmap, kotlin.Unit> onEndTask) {
        mode = 0;
        this.data = shape;
        this.operand = bitmap;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.target = onEndTask;
    }

    /**
     * The caller must not pass mode 0 here, because run() would then cast the log manager to a
     * Bitmap; mode 1 needs data to be a SwitcherTab, and modes other than 0, 1 and 2 need a String
     * or null.
     */
    public CropAndLogTask(final Object data,
                   final int viewWidth,
                   final int viewHeight,
                   final ActivityLogManager logManager,
                   final LogEvent logEvent,
                   final int mode) {
        this.mode = mode;
        this.data = data;
        this.targetWidth = viewWidth;
        this.targetHeight = viewHeight;
        this.operand = logManager;
        this.target = logEvent;
    }

    /**
     * The reason's id is logged after the width and height, not before them as the tab id is in
     * mode 1.
     */
    public CropAndLogTask(final int viewWidth,
                   final int viewHeight,
                   final RejectGoogleInAppUpdateReason errReason,
                   final ActivityLogManager logManager,
                   final LogEvent logEvent) {
        mode = 2;
        this.targetWidth = viewWidth;
        this.targetHeight = viewHeight;
        this.data = errReason;
        this.operand = logManager;
        this.target = logEvent;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                Bitmap resultBitmap = (Bitmap) operand;
                switch ((ImageUtil.CropShape) data) {
                    case TOP_MARGIN_CROP: {
                        // Crop to the target aspect ratio, keeping the area near the top of the image.
                        int width = resultBitmap.getWidth();
                        final int height = resultBitmap.getHeight();
                        // If the bitmap or the target has a zero or negative side, cropping is
                        // skipped, a message is logged and the callback receives null.
                        if (width > 0 && height > 0) {
                            if (targetWidth > 0 && targetHeight > 0) {
                                final float targetRatio = (float) targetWidth / targetHeight;
                                final Point origin = new Point(0, 0);
                                int cropHeight;
                                // The source is wider in shape than the target, so full width is
                                // kept and height is cut. Example: a 1000x1000 source and a
                                // 200x100 target give ratio 2.0, so cropHeight = 500 and origin.y
                                // = (1000 - 500) * 0.1 = 50; the removed band is split 10% above
                                // and 90% below.
                                if ((float) width / height < targetRatio) {
                                    // The minimum of 1 keeps createBitmap from getting a zero
                                    // height when the width is tiny against the ratio.
                                    cropHeight = Math.max((int) (width / targetRatio), 1);
                                    origin.y = (int) ((height - cropHeight) * 0.1F);
                                } else {
                                    final int cropWidth = Math.max((int) (height * targetRatio), 1);
                                    origin.x = (width - cropWidth) / 2;
                                    width = cropWidth;
                                    cropHeight = height;
                                }
                                Matrix matrix;
                                // Scaling only happens when the crop is larger than the target on
                                // some side, so a small crop is never enlarged. In the 1000x1000
                                // example the 1000x500 crop is scaled by 0.2 on both axes to
                                // 200x100.
                                if (width <= targetWidth && cropHeight <= targetHeight) {
                                    matrix = null;
                                } else {
                                    matrix = new Matrix();
                                    matrix.setScale((float) targetWidth / width, (float) targetHeight / cropHeight);
                                }
                                // The final true turns on bilinear filtering for the scaled
                                // pixels.
                                resultBitmap = Bitmap.createBitmap(resultBitmap, origin.x, origin.y, width, cropHeight,
                                        matrix, true);
                                break;
                            }
                            AppLogger.logMessage(AppLogger.class, "Invalid ImageView size");
                        } else {
                            AppLogger.logMessage(AppLogger.class, "Invalid bitmap size");
                        }
                        resultBitmap = null;
                        break;
                    }
                    case ADMOB_CROP: {
                        // Crop to the target aspect ratio, or pad the image with a gradient when cropping
                        // would remove more than 20% of it.
                        final int width = resultBitmap.getWidth();
                        final int height = resultBitmap.getHeight();
                        // Unlike the top-margin case, a zero or negative size here leaves the
                        // bitmap unchanged instead of nulling it.
                        if (targetWidth > 0 && targetHeight > 0 && width > 0 && height > 0) {
                            // Ratios here are height over width, the inverse of the top-margin
                            // case.
                            final double targetRatio = (double) targetHeight / targetWidth;
                            final double sourceRatio = (double) height / width;
                            if (targetRatio > 0.0 && sourceRatio > 0.0) {
                                // The source is taller in shape than the target. Example: a
                                // 1000x2000 source and a 100x100 target give fitHeight = 1000 and
                                // maxHeight = 1600. Since 1600 is not below 1000, the image is
                                // padded: canvasWidth = 1600, srcTop = 200 and dstLeft = 300.
                                if (sourceRatio > targetRatio) {
                                    final int fitHeight = (int) (width * targetRatio);
                                    final int maxHeight = (int) (height * 0.8);
                                    // A plain centred crop is used when it keeps more than 80% of
                                    // the height. Example: a 1000x1200 source with a square target
                                    // gives fitHeight 1000 against maxHeight 960, so rows 100 to
                                    // 1099 are kept.
                                    if (maxHeight < fitHeight) {
                                        resultBitmap = Bitmap.createBitmap(resultBitmap, 0,
                                                (int) ((double) (height - fitHeight) / 2), width, fitHeight);
                                        break;
                                    }
                                    // The middle 80% of the height is kept, and the canvas is
                                    // widened so that band fits the target ratio.
                                    final int canvasWidth = (int) (maxHeight / targetRatio);
                                    final int srcTop = (height - maxHeight) / 2;
                                    final int dstLeft = (canvasWidth - width) / 2;
                                    final Rect canvasRect = new Rect(0, 0, canvasWidth, maxHeight);
                                    final int srcBottom = srcTop + maxHeight;
                                    final Rect srcRect = new Rect(0, srcTop, width, srcBottom);
                                    final Rect dstRect = new Rect(dstLeft, 0, dstLeft + width, maxHeight);
                                    // The gradient runs diagonally from the top-left to the
                                    // bottom-right pixel colour of the kept band, so the padding
                                    // blends with the image's corners.
                                    final int startColor = resultBitmap.getPixel(0, srcTop);
                                    final int endColor = resultBitmap.getPixel(width - 1, srcBottom - 1);
                                    final LinearGradient gradient = new LinearGradient(0.0F, 0.0F, canvasWidth,
                                            maxHeight, startColor, endColor, Shader.TileMode.CLAMP);
                                    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                    paint.setShader(gradient);
                                    // This guards Bitmap.createBitmap, which rejects zero sizes;
                                    // an empty canvas leaves the source bitmap as the result.
                                    if (canvasWidth > 0 && maxHeight > 0) {
                                        final Bitmap padded = Bitmap.createBitmap(canvasWidth, maxHeight,
                                                Bitmap.Config.ARGB_8888);
                                        final Canvas canvas = new Canvas(padded);
                                        canvas.drawRect(canvasRect, paint);
                                        // The gradient is drawn first and the image over it, so
                                        // the gradient only shows in the side margins beside
                                        // dstRect.
                                        canvas.drawBitmap(resultBitmap, srcRect, dstRect, null);
                                        resultBitmap = padded;
                                    }
                                } else {
                                    // This mirrors the tall case for a wider source. Example: a
                                    // 2000x1000 source and a square target give fitWidth = 1000
                                    // and maxWidth = 1600, so canvasHeight = 1600, srcLeft = 200
                                    // and dstTop = 300.
                                    final int fitWidth = (int) (height / targetRatio);
                                    final int maxWidth = (int) (width * 0.8);
                                    if (maxWidth < fitWidth) {
                                        resultBitmap = Bitmap.createBitmap(resultBitmap,
                                                (int) ((double) (width - fitWidth) / 2), 0, fitWidth, height);
                                        break;
                                    }
                                    final int canvasHeight = (int) (maxWidth * targetRatio);
                                    final int srcLeft = (width - maxWidth) / 2;
                                    final int dstTop = (canvasHeight - height) / 2;
                                    final Rect canvasRect = new Rect(0, 0, maxWidth, canvasHeight);
                                    final int srcRight = srcLeft + maxWidth;
                                    final Rect srcRect = new Rect(srcLeft, 0, srcRight, height);
                                    final Rect dstRect = new Rect(0, dstTop, maxWidth, dstTop + height);
                                    final int startColor = resultBitmap.getPixel(srcLeft, 0);
                                    final int endColor = resultBitmap.getPixel(srcRight - 1, height - 1);
                                    final LinearGradient gradient = new LinearGradient(0.0F, 0.0F, maxWidth,
                                            canvasHeight, startColor, endColor, Shader.TileMode.CLAMP);
                                    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                    paint.setShader(gradient);
                                    if (maxWidth > 0 && canvasHeight > 0) {
                                        final Bitmap padded = Bitmap.createBitmap(maxWidth, canvasHeight,
                                                Bitmap.Config.ARGB_8888);
                                        final Canvas canvas = new Canvas(padded);
                                        canvas.drawRect(canvasRect, paint);
                                        canvas.drawBitmap(resultBitmap, srcRect, dstRect, null);
                                        resultBitmap = padded;
                                    }
                                }
                            }
                        }
                        break;
                    }
                    // Other shapes hand the original bitmap to the callback unchanged.
                    default:
                        break;
                }
                // The result is posted to the main looper, so the callback runs on the UI thread
                // whichever thread ran this task.
                final Bitmap cropped = resultBitmap;
                new Handler(Looper.getMainLooper()).post(
                        () -> ((kotlin.jvm.functions.Function1<Bitmap, kotlin.Unit>) target).invoke(cropped));
                break;
            }

            case 1: {
                final SwitcherTab switcherTab = (SwitcherTab) data;
                final ArrayList<String> params = new ArrayList<>();
                // Parameter order is tab id, width, height.
                params.add(switcherTab.getId());
                params.add(String.valueOf(targetWidth));
                params.add(String.valueOf(targetHeight));

                ((ActivityLogManager) operand).addEventLog((LogEvent) target, params);
                break;
            }

            case 2: {
                // Parameter order is width, height, reason id.
                final ArrayList<String> params = new ArrayList<>();
                params.add(String.valueOf(targetWidth));
                params.add(String.valueOf(targetHeight));
                final RejectGoogleInAppUpdateReason reason = (RejectGoogleInAppUpdateReason) data;
                params.add(reason.getId());
                ((ActivityLogManager) operand).addEventLog((LogEvent) target, params);
                break;
            }

            default: {
                final ArrayList<String> params = new ArrayList<>();

                final String title = (String) data;
                // A null or empty title, or an encoding failure, leaves an empty string in the
                // title slot.
                String titleEnc = "";
                if (!TextUtils.isEmpty(title)) {
                    try {
                        // Form encoding turns spaces into '+' and escapes reserved characters, so
                        // "a b&c" becomes "a+b%26c".
                        titleEnc = URLEncoder.encode(title, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        AppLogger.logException(e);
                    }
                }
                // Parameter order is the encoded title, then the width, then the height.
                params.add(titleEnc);
                params.add(String.valueOf(targetWidth));
                params.add(String.valueOf(targetHeight));
                ((ActivityLogManager) operand).addEventLog((LogEvent) target, params);
            }
        }
    }
}

/*
 * An image view that draws its drawable through a scale-and-translate matrix and animates between
 * matrix states. Whenever the image or the view size changes, the scale resets to the fit scale,
 * limits are recomputed and offsets are placed by FitType. Touches go to a pinch detector and,
 * outside a pinch, to a gesture detector. Each draw steps the animator, and applyMatrix turns
 * scale and offsets into the image matrix and reports translateX to the listener.
 */
package com.draratro.nfx.app.sfrc.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public final class BounceScaleImageView extends ImageView {
    private final Matrix matrix = new Matrix();

    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    int imageWidth;
    int imageHeight;

    float scale;
    float fitScale;
    float maxScale;
    float minScale;

    float translateX;
    float translateY;

    private PositionListener positionListener;

    FitType horizontalFit = FitType.CENTER;
    FitType verticalFit = FitType.CENTER;

    /** matrix converter animator. */
    final BounceAnimator animator = new BounceAnimator(this);

    public BounceScaleImageView(Context context) {
        super(context, null, 0);
        // Goes to the parent directly because this class's own setScaleType ignores calls, which
        // keeps matrix mode fixed.
        super.setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureListener(this));
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // do nothing.
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A null drawable clears the image and counts as size 0. A size of 0 or -1 (no intrinsic
        // size) is handled by computeScaleLimits falling back to scale 1.
        imageWidth = drawable != null ? drawable.getIntrinsicWidth() : 0;
        imageHeight = drawable != null ? drawable.getIntrinsicHeight() : 0;

        // the matrix is not yet initialized when called from the super constructor
        if (matrix != null) {
            computeScaleLimits();
            computeTranslation();
            applyMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        computeScaleLimits();
        computeTranslation();
        applyMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Linear interpolation: with a 300 ms duration and 150 ms elapsed, rate is 0.5 and each
        // value is halfway to its target. At the end the values snap to the targets, and
        // invalidate asks for the next frame.
        if (animator.running) {
            long elapsedTime = System.currentTimeMillis() - animator.startTime;
            if (elapsedTime >= animator.duration) {
                animator.running = false;
                animator.view.scale = animator.targetScale;
                animator.view.translateX = animator.targetTranslateX;
                animator.view.translateY = animator.targetTranslateY;
            } else {
                float rate = (float) elapsedTime / animator.duration;
                animator.view.scale = animator.startScale + rate * animator.deltaScale;
                animator.view.translateX = animator.startTranslateX + rate * animator.deltaTranslateX;
                animator.view.translateY = animator.startTranslateY + rate * animator.deltaTranslateY;
            }
            animator.view.applyMatrix();
            animator.view.invalidate();
        }

        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The pinch detector sees every event; the gesture detector is skipped during a pinch so
        // scrolls do not fight the zoom. Returning true keeps the whole gesture coming here.
        scaleDetector.onTouchEvent(event);

        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }

        return true;
    }

    public void setOnImagePositionListener(PositionListener positionListener) {
        this.positionListener = positionListener;
    }

    /**
     * Scale first, then translate, so image x maps to x*scale+translateX.
     */
    void applyMatrix() {
        matrix.setScale(scale, scale);
        matrix.postTranslate(translateX, translateY);
        setImageMatrix(matrix);
        if (positionListener != null) {
            positionListener.onPositionChanged(translateX);
        }
    }

    /**
     * Example: a 1080x1920 view with a 2000x1000 image gives 0.54 and 1.92, so fit 0.54, max 3,
     * min 0.54. Any zoom is discarded.
     */
    private void computeScaleLimits() {
        if (imageWidth > 0 && imageHeight > 0) {
            float widthScale = (float) getWidth() / imageWidth;
            float heightScale = (float) getHeight() / imageHeight;
            fitScale = Math.min(widthScale, heightScale);
        } else {
            fitScale = 1.0f;
        }

        scale = fitScale;
        maxScale = Math.max(fitScale, 3.0f);
        minScale = Math.min(fitScale, 1.0f);
    }

    private void computeTranslation() {
        translateX = computeOffset(translateX, scale, imageWidth, getWidth(), horizontalFit);
        translateY = computeOffset(translateY, scale, imageHeight, getHeight(), verticalFit);
    }

    /** Scales the distance of a value from a pivot by the ratio and adds the offset. */
    static float scaleAroundPivot(float value, float offset, float pivot, float ratio) {
        // Example: value 100, pivot 50, ratio 2, offset 10 gives 110.
        return (value - pivot) * ratio + offset;
    }

    /**
     * A non-negative margin places the image by fit type; a negative one clamps the offset into
     * [margin, 0] so no gap shows at either edge. Example: width 2000 at scale 1 in 1080 gives
     * margin -920, so -1000 becomes -920.
     */
    static float computeOffset(float offset, float scale, int size, int parentSize, FitType fitType) {
        float margin = parentSize - size * scale;

        if (margin >= 0) {
            switch (fitType) {
            case START:
                return 0;
            case CENTER:
                return 0.5f * margin;
            case END:
                return margin;
            default:
                throw new IllegalArgumentException();
            }
        } else {
            return clamp(offset, margin, 0);
        }
    }

    static float clamp(float value, float min, float max) {
        // The min bound is checked first, so if min were above max the result would be min.
        return value <= min ? min : (value >= max ? max : value);
    }

    public enum FitType {
        /** the start. */
        START,
        /** the center. */
        CENTER,
        /** the end. */
        END,
    }
}

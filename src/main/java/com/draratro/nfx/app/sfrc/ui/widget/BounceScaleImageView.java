/*
 * Lets the user zoom and pan an image by driving one Matrix from three shared fields: scale,
 * translateX and translateY. Touch events go first to the pinch detector and, only when no pinch
 * is in progress, to the tap and scroll detector; both write the shared fields and call
 * applyMatrix, which pushes the matrix to the view and notifies the position listener. A pinch may
 * overshoot the scale limits with damping, then onScaleEnd hands a clamped target to ZoomAnimator,
 * which onDraw advances frame by frame with linear interpolation until 150 ms have passed. Size
 * and drawable changes recompute the fit scale and limits, reset the zoom to fit and re-clamp the
 * translation.
 */
package com.draratro.nfx.app.sfrc.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A widget that allows the user to zoom and pan an image.
 */
public class BounceScaleImageView extends ImageView {

    private final Matrix imageMatrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    /**
     * Scale currently applied to the drawable; reset to baseScale whenever the limits are
     * recomputed.
     */
    float scale;
    private float maxScale; // visual scale
    private float minScale; // visual scale
    private float baseScale; // just fit the screen

    private int intrinsicWidth; //Drawable intrinsic width
    private int intrinsicHeight; //Drawable intrinsic height

    /**
     * Offset of the scaled drawable's top-left corner in view pixels, kept inside clampAxis bounds
     * except while a pinch is running.
     */
    float translateX;
    float translateY;

    /**
     * How an image smaller than the view along an axis is placed on that axis; see clampAxis.
     */
    private FitType horizontalFit = FitType.CENTER;
    private FitType verticalFit = FitType.CENTER;

    private ImagePositionListener imagePositionListener;

    private final ZoomAnimator zoomAnimator = new ZoomAnimator();

    public enum FitType {
        START,
        CENTER,
        END
    }

    public BounceScaleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BounceScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setScaleType(ScaleType.MATRIX); // this class requires MATRIX scale type

        gestureDetector = new GestureDetector(context, new GestureListener());
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    /**
     * baseScale is the largest scale at which the whole drawable fits, e.g. a 1000x500 drawable in
     * a 500x500 view gives min(0.5, 1.0) = 0.5, so maxScale is 3 and minScale 0.5. maxScale rises
     * to the fit scale if that exceeds 3, and minScale is the fit scale capped at 1. With no known
     * size the fit scale is 1.
     */
    private void updateScaleLimits() {
        if (this.intrinsicWidth > 0 && this.intrinsicHeight > 0) {
            this.baseScale = Math.min((float) getWidth() / (float) this.intrinsicWidth, (float) getHeight()
                    / (float) this.intrinsicHeight);
        } else {
            this.baseScale = 1.0f;
        }
        this.maxScale = 3.0f;
        // Resetting here means a resize or new drawable discards any user zoom.
        this.scale = baseScale;
        this.maxScale = Math.max(this.scale, this.maxScale);
        this.minScale = Math.min(this.baseScale, 1.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Advancing first updates the matrix for this frame; advance invalidates again while
        // running, so each draw schedules the next one.
        zoomAnimator.advance();
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Order matters: new limits and scale first, then translation clamped against them, then
        // the matrix is applied.
        updateScaleLimits();
        clampTranslation();
        applyMatrix();
    }

    /**
     * Scales about the origin first, then shifts, so translateX and translateY are in view pixels
     * independent of scale.
     */
    private void applyMatrix() {
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate(translateX, translateY);
        setImageMatrix(imageMatrix);

        if (imagePositionListener != null) {
            imagePositionListener.onImagePositionChanged(translateX, translateY);
        }
    }

    private void clampTranslation() {
        this.translateX = clampAxis(this.translateX, this.scale, this.intrinsicWidth, getWidth(),
                this.horizontalFit);
        this.translateY = clampAxis(this.translateY, this.scale, this.intrinsicHeight, getHeight(),
                this.verticalFit);
    }

    /**
     * diff is the free space along the axis. View 500, drawable 400 at scale 1: diff 100, so START
     * gives 0, CENTER 50, END 100. Drawable 1000 at scale 1: diff -500, so translate is held in
     * [-500, 0] and both image edges stay at or beyond the view edges.
     */
    private static float clampAxis(float translate, float scale, int drawableSize, int viewSize,
                                   FitType fitType) {
        // If the image is smaller than the view, squeeze into the viewable
        // space.
        // Otherwise, keep the image filling the entire viewable space.
        float diff = viewSize - drawableSize * scale;
        if (diff >= 0.0f) {
            switch (fitType) {
                case START:
                    translate = 0.0f;
                    break;
                case CENTER:
                    translate = diff * 0.5f;
                    break;
                case END:
                    translate = diff;
                    break;
                default:
                    throw new IllegalArgumentException();
            }
        } else {
            translate = clamp(translate, diff, 0.0f);
        }

        return translate;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The pinch detector sees every event so it can track pointers; scroll and double-tap get
        // events only while no pinch is active, so panning does not fight the pinch's own
        // translation.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        // A null drawable gives 0, and a drawable with no intrinsic size reports -1; either way
        // updateScaleLimits falls back to a fit scale of 1.
        this.intrinsicWidth = drawable != null ? drawable.getIntrinsicWidth() : 0;
        this.intrinsicHeight = drawable != null ? drawable.getIntrinsicHeight() : 0;

        // calculate min and max scale

        if( this.imageMatrix != null){
            updateScaleLimits();
            clampTranslation();
            applyMatrix();
        }

    }

    /**
     * Ignores every request so the scale type stays MATRIX; the constructor calls super directly
     * to get past this override.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {

    }

    public void setOnImagePositionListener(ImagePositionListener listener) {
        imagePositionListener = listener;
    }

    /**
     * Moves scale and translation linearly from their values at start to a target, stepped from
     * onDraw.
     */
    private class ZoomAnimator {
        private long startTime;
        private boolean running;

        private float startScale;
        private float startTranslateX;
        private float startTranslateY;

        private float scaleDelta;
        private float translateXDelta;
        private float translateYDelta;

        private float targetScale;
        private float targetTranslateX;
        private float targetTranslateY;

        private long duration = 150;

        void startAnimation(float targetScale, float targetTranslateX, float targetTranslateY) {
            // A request during a run is dropped, not queued; a target equal to the current state
            // starts nothing and triggers no redraw.
            if (running)
                return;
            if (targetScale == scale && targetTranslateX == translateX
                    && targetTranslateY == translateY)
                return;

            startScale = scale;
            startTranslateX = translateX;
            startTranslateY = translateY;

            this.targetScale = targetScale;
            this.targetTranslateX = targetTranslateX;
            this.targetTranslateY = targetTranslateY;

            scaleDelta = this.targetScale - startScale;
            translateXDelta = this.targetTranslateX - startTranslateX;
            translateYDelta = this.targetTranslateY - startTranslateY;

            startTime = System.currentTimeMillis();
            running = true;
            BounceScaleImageView.this.invalidate();
        }

        /**
         * Keeps the image point under (centerX, centerY) in place: at scale 0.5 and translate 0,
         * zooming to 1 around x = 100 gives factor 2 and translate 100 + (0 - 100) * 2 = -100.
         * Clamping for the target scale may then shift that point near the edges.
         */
        void animateZoomTo(float targetScale, float centerX, float centerY) {
            float scaleFactor = targetScale / scale;
            float targetTranslateX = adjustForScale(translateX, centerX, centerX, scaleFactor);
            float targetTranslateY = adjustForScale(translateY, centerY, centerY, scaleFactor);

            startAnimation(targetScale,
                    clampAxis(targetTranslateX, targetScale, intrinsicWidth , getWidth(),
                            horizontalFit),
                    clampAxis(targetTranslateY, targetScale, intrinsicHeight, getHeight(),
                            verticalFit));
        }

        void advance() {
            if (!running)
                return;

            long currentTime = System.currentTimeMillis();
            long deltaTime = currentTime - startTime;

            // Snapping to the stored targets ends the run exactly on them and stops further
            // invalidation.
            if (deltaTime >= duration) {
                running = false;
                scale = targetScale;
                translateX = targetTranslateX;
                translateY = targetTranslateY;
            } else {
                // E.g. 75 ms into the 150 ms run gives 0.5, halfway from start to target.
                float zoomFactor = deltaTime / (float) duration;
                scale = startScale + scaleDelta * zoomFactor;
                translateX = startTranslateX + translateXDelta * zoomFactor;
                translateY = startTranslateY + translateYDelta * zoomFactor;
            }
            applyMatrix();
            invalidate();
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Toggles between fit and actual size; the exact float comparison means only the exact
            // fit state zooms to 1, any other scale returns to fit, and if the fit scale is 1 both
            // branches give 1.
            float targetScale = scale == baseScale ? 1.0f : baseScale;
            zoomAnimator.animateZoomTo(targetScale, e.getX(), e.getY());
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The distances run opposite to finger movement, so subtracting moves the image with
            // the finger; clamping on each event means panning never shows space past the edges.
            translateX = clampAxis(translateX - distanceX, scale, intrinsicWidth,  getWidth(), horizontalFit);
            translateY = clampAxis(translateY - distanceY, scale, intrinsicHeight, getHeight(), verticalFit);
            applyMatrix();
            return true;
        }
    }

    private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        private float lastFocusX;
        private float lastFocusY;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();

            // damp the gesture beyond the scale limits
            if (scale >= maxScale) {
                // Beyond a limit only 30% of the change applies, shrinking further the farther
                // past the limit: at scale 6 with maxScale 3, a raw factor 1.1 becomes 1 + 0.1 *
                // 0.5 * 0.3 = 1.015.
                scaleFactor = (scaleFactor - 1.0f) * maxScale / scale * 0.3f + 1.0f;
            } else if (scale <= minScale) {
                scaleFactor = (scaleFactor - 1.0f) * scale / minScale * 0.3f + 1.0f;
            }

            scale = scale * scaleFactor;

            float focusX = detector.getFocusX();
            float focusY = detector.getFocusY();

            // Moves the image point that was under the last focus to the new focus after scaling,
            // so moving the fingers also pans; translation is not clamped until the gesture ends.
            translateX = adjustForScale(translateX, focusX, lastFocusX, scaleFactor);
            translateY = adjustForScale(translateY, focusY, lastFocusY, scaleFactor);
            applyMatrix();

            // Kept for the next onScale and as the center of the spring-back in onScaleEnd.
            lastFocusX = focusX;
            lastFocusY = focusY;

            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Seeding with the starting focus makes the first onScale pan only by the focus
            // movement.
            lastFocusX = detector.getFocusX();
            lastFocusY = detector.getFocusY();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Springs the scale back into range; animateZoomTo also clamps the unclamped pinch
            // translation, and nothing animates if no change is needed.
            float targetScale = clamp(scale, minScale, maxScale);
            zoomAnimator.animateZoomTo(targetScale, lastFocusX, lastFocusY);
        }
    }

    private static float adjustForScale(float translate, float focus, float lastFocus, float scaleFactor) {
        return focus + (translate - lastFocus) * scaleFactor;
    }
    private static float clamp(float value, float min, float max) {
        // min is tested first, so if min exceeded max the result would be min.
        return value <= min ? min : value >= max ? max : value;
    }

    /**
     * Called after every applyMatrix, including each scroll event and each animation frame.
     */
    public interface ImagePositionListener {
        void onImagePositionChanged(float translateX, float translateY);
    }

}

/*
 * A matrix-scaled image view. onMeasure records the view size, and fitImage scales the drawable to
 * fit, centres it and resets the scale. Each touch goes first to the scale detector, which reports
 * to ScaleListener, and to the fling detector. A one-finger drag then moves myMatrix while the
 * image is zoomed in, and fixTranslation pulls the image back inside the view. myMatrix is the one
 * transform that is edited and reapplied as imageMatrix.
 */
package com.draratro.nfx.app.sfrc.ui.image

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view of the image viewer: the image is fitted into the view, pinched to zoom between
 * [minimumScale] and [maximumScale] (ScaleListener), dragged while zoomed, and a fling is reported
 * to the swipe listener.
 */
class ZoomableImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    var myMatrix: Matrix? = Matrix()
    /**
     * Zoom relative to the fitted size; dragging and fling forwarding compare it with
     * minimumScale.
     */
    var presentScale = 1f
    var minimumScale = 1f
    var maximumScale = 3f
    /** Size of the image as fitted into the view at scale 1. */
    var originalWidth = 0f
    var originalHeight = 0f
    var mViewedWidth = 0f
    var mViewedHeight = 0f
    private var zoomMode = NONE
    private val last = floatArrayOf(0f, 0f)
    private var swipeListener: ((MotionEvent?, MotionEvent?, Float, Float) -> Unit)? = null

    private val scaleDetector = ScaleGestureDetector(context, ScaleListener(this))
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // A fling is reported as a swipe only when the image is not zoomed in; returning false
            // leaves the event unconsumed.
            if (presentScale <= minimumScale) swipeListener?.invoke(e1, e2, velocityX, velocityY)
            return false
        }
    })

    init {
        // MATRIX makes imageMatrix, not the scale type, decide where the drawable is drawn.
        scaleType = ScaleType.MATRIX
    }

    fun setZoomMode(mode: Int) {
        zoomMode = mode
    }

    fun setOnSwipeEventListener(listener: (MotionEvent?, MotionEvent?, Float, Float) -> Unit) {
        swipeListener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mViewedWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        mViewedHeight = MeasureSpec.getSize(heightMeasureSpec).toFloat()
        fitImage()
    }

    /** Fits the whole image into the view, centred, at scale 1. */
    private fun fitImage() {
        val image = drawable ?: return
        if (image.intrinsicWidth <= 0 || image.intrinsicHeight <= 0 || mViewedWidth <= 0f) return
        // The smaller ratio fits both sides. For example, a 2000x1000 image in a 1000x1000 view
        // gives fit 0.5, so it is shown at 1000x500 with 250 px above and below.
        val fit = minOf(mViewedWidth / image.intrinsicWidth, mViewedHeight / image.intrinsicHeight)
        originalWidth = image.intrinsicWidth * fit
        originalHeight = image.intrinsicHeight * fit
        presentScale = 1f
        myMatrix!!.setScale(fit, fit)
        myMatrix!!.postTranslate((mViewedWidth - originalWidth) / 2f, (mViewedHeight - originalHeight) / 2f)
        imageMatrix = myMatrix
    }

    /** Keeps the image inside the view: centred along an axis where it is smaller, edge to edge otherwise. */
    fun fixTranslation() {
        val image = drawable ?: return
        val bounds = RectF(0f, 0f, image.intrinsicWidth.toFloat(), image.intrinsicHeight.toFloat())
        myMatrix!!.mapRect(bounds)
        // For example, an image spanning 100..700 in a 1000-wide view gets dx (1000-600)/2 - 100 =
        // 100 and moves to 200..800; one spanning 50..1500 gets -50, so its left edge meets the
        // view's.
        val dx = fixOffset(bounds.left, bounds.right, mViewedWidth)
        val dy = fixOffset(bounds.top, bounds.bottom, mViewedHeight)
        myMatrix!!.postTranslate(dx, dy)
        imageMatrix = myMatrix
    }

    private fun fixOffset(start: Float, end: Float, size: Float): Float = when {
        end - start <= size -> (size - (end - start)) / 2f - start
        start > 0f -> -start
        end < size -> size - end
        else -> 0f
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        when (event.actionMasked) {
            // Each new press starts a drag and records the point that moves are measured from.
            MotionEvent.ACTION_DOWN -> {
                last[0] = event.x
                last[1] = event.y
                zoomMode = DRAG
            }
            // Moves are applied as deltas from the last point and then clamped; at or below
            // minimumScale the image stays put.
            MotionEvent.ACTION_MOVE -> if (zoomMode == DRAG && presentScale > minimumScale) {
                myMatrix!!.postTranslate(event.x - last[0], event.y - last[1])
                fixTranslation()
                last[0] = event.x
                last[1] = event.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> zoomMode = NONE
        }
        imageMatrix = myMatrix
        // The super call still runs, but || true consumes every event, so the rest of the gesture
        // keeps arriving.
        return super.onTouchEvent(event) || true
    }

    companion object {
        const val NONE = 0
        const val DRAG = 1
        const val ZOOM = 2
    }
}

/*
 * A thin horizontal bar that shows where a scrolling list is and briefly fades in when the
 * position changes. updatePosition turns pixel scroll values into a selected index and a segment
 * count, and it turns sizes stored by setPrependSize and setAppendSize into highlighted regions at
 * the left and right. onDraw paints the background, the selected segment and those regions.
 * scheduleHide fades the bar in and restarts a 750 ms hide timer on the view's handler; fadeOut,
 * show and the animating flag coordinate the fades.
 */
package com.draratro.nfx.app.sfrc.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.draratro.nfx.app.sfrc.StyleResources;
import com.draratro.nfx.app.sfrc.util.Logger;

public class HorizontalIndicatorView extends View {
    private static final int DARK_GRAY = Color.argb(128, 35, 31, 32);
    private static final int LIGHT_GRAY = Color.argb(128, 225, 227, 228);
    private static final int BLUE = Color.argb(128, 0, 143, 230);

    private int scrollOffset;
    private int segmentCount;
    private int selectedIndex;
    private int startOffset;
    private int edgeOffset;

    private int prependSize;
    private int appendSize;
    private float leadingFillStart;
    private float trailingFillStart;
    private float leadingFillEnd;

    private Paint paint;
    private boolean squareCaps = true;
    private float distance = 30f;
    private float radius = 4f;
    private int selectedColor = DARK_GRAY;
    private int defaultColor = LIGHT_GRAY;
    private int updatedColor = BLUE;

    private SparseBooleanArray updatedPositions = new SparseBooleanArray();
    private Runnable hideRunnable = new HideRunnable(this);
    /**
     * Set when a show or fade animation is started so another one is not started on top of it;
     * show() clears it.
     */
    boolean animating;

    public HorizontalIndicatorView(Context context) {
        super(context);
        initPaint();
    }

    public HorizontalIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleResources.IndicatorView);
        // Reads the first attribute of the style array; when it is absent, square caps are used.
        this.squareCaps = a.getBoolean(0, true);
        a.recycle();
        initPaint();
    }

    public HorizontalIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleResources.IndicatorView);
        this.squareCaps = a.getBoolean(0, true);
        a.recycle();
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2f);
        // Square caps pair with plain FILL, round caps with FILL_AND_STROKE so the 2-pixel stroke
        // rounds the edges.
        paint.setStrokeCap(squareCaps ? Paint.Cap.SQUARE : Paint.Cap.ROUND);
        paint.setStyle(squareCaps ? Paint.Style.FILL : Paint.Style.FILL_AND_STROKE);
    }

    public void setDefaultColor(int color) {
        this.defaultColor = color;
        invalidate();
    }

    public void setSelectedColor(int color) {
        this.selectedColor = color;
        invalidate();
    }

    public void setUpdatedColor(int color) {
        this.updatedColor = color;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setDistance(float distance) {
        this.distance = distance;
        invalidate();
    }

    /**
     * At alpha 0 with no animation running, fades in over 200 ms and restarts the 750 ms hide
     * timer; at alpha 1, only restarts the timer. Partial alpha does nothing, and without a
     * handler the call has no effect.
     */
    private void scheduleHide() {
        final Handler handler = getHandler();
        if (handler != null) {
            if (!animating && getAlpha() == 0f) {
                animating = true;
                final AlphaAnimation showAnimation = new AlphaAnimation(0f, 1f);
                showAnimation.setDuration(200);
                showAnimation.setAnimationListener(new ShowAnimationListener(this));
                startAnimation(showAnimation);
                handler.removeCallbacks(hideRunnable);
                handler.postDelayed(hideRunnable, 750);
            } else if (getAlpha() == 1f) {
                handler.removeCallbacks(hideRunnable);
                handler.postDelayed(hideRunnable, 750);
            }
        }
    }

    /**
     * Starts only from full opacity; fillAfter keeps the view transparent once the animation ends,
     * and any pending hide is cancelled.
     */
    public final void fadeOut() {
        final Handler handler = getHandler();
        if (handler != null && !animating && getAlpha() == 1f) {
            animating = true;
            final AlphaAnimation fadeOutAnimation = new AlphaAnimation(1f, 0f);
            fadeOutAnimation.setDuration(200);
            fadeOutAnimation.setFillAfter(true);
            fadeOutAnimation.setAnimationListener(new HideAnimationListener(this));
            startAnimation(fadeOutAnimation);
            handler.removeCallbacks(hideRunnable);
        }
    }

    public final void show() {
        animating = false;
        setAlpha(1f);
    }

    /**
     * Clearing edgeOffset lets the next update at the left edge measure it again.
     */
    public final void reset() {
        edgeOffset = 0;
        scrollOffset = 0;
        startOffset = 0;

        leadingFillEnd = leadingFillStart = trailingFillStart = 0;
        prependSize = appendSize = 0;

        updatedPositions.clear();
        invalidate();
    }

    /**
     * Values are in pixels, so each pixel of scroll is one segment. Example: content 1000, offsets
     * 0, item 100, scrollX 0 gives edgeOffset 100 and segmentCount 900; scrollX 450 then selects
     * index 450.
     */
    public final void updatePosition(int scrollX, int itemFullWidth, int contentWidth, int minXOffset, int maxXOffset) {

        int totalSegmentSize = contentWidth - minXOffset - maxXOffset;
        int clampedScrollX = scrollX - minXOffset >= 0 ? scrollX - minXOffset : 0;
        int segmentScrollOffset = clampedScrollX + itemFullWidth - minXOffset;
        // edgeOffset is taken once, at the left edge, and then kept until reset().
        if (clampedScrollX == 0 && edgeOffset <= 0) {
            edgeOffset = itemFullWidth - minXOffset;
        }
        if (totalSegmentSize > 0) {
            selectedIndex = segmentScrollOffset - edgeOffset >= 0 ? segmentScrollOffset - edgeOffset : 0;
            segmentCount = totalSegmentSize - edgeOffset;
            // Content no wider than the edge gives one segment, which is then selected.
            if (segmentCount == 0) {
                segmentCount = 1;
                selectedIndex = 0;
            }
            // The last possible index is pulled back onto the final segment.
            if (this.selectedIndex == segmentCount) {
                this.selectedIndex = segmentCount - 1;
            }
            if (prependSize > 0 && segmentCount > 0) {
                if (prependSize > segmentCount) {
                    prependSize = segmentCount;
                }

                leadingFillStart = leadingFillEnd = 0;
                // Integer math: width 300, prepend 3, count 30 gives 30 pixels. The stored size is
                // used once and cleared.
                leadingFillStart = getWidth() * prependSize / segmentCount;
                prependSize = 0;
            }

            if (appendSize > 0 && segmentCount > 0) {
                if (appendSize > segmentCount) {
                    appendSize = segmentCount;
                }
                // Width 300, append 3, count 30 gives a start at 270, highlighting the last tenth.
                trailingFillStart = getWidth() * (segmentCount - appendSize) / segmentCount;
                appendSize = 0;
            }

            invalidate();
            scheduleHide();
        }
    }

    /**
     * Negative sizes are ignored; the stored count takes effect on the next updatePosition.
     */
    public void setPrependSize(int dataSetIndex) {
        Logger.info(this, "setPrependSize : " + dataSetIndex);
        // 手前に追加
        if (dataSetIndex >= 0) {
            this.prependSize = dataSetIndex;
            scheduleHide();
        }
    }

    public void setAppendSize(int dataSetIndex) {
        Logger.info(this, "setAppendSize : " + dataSetIndex);
        // 最後尾に追加
        if (dataSetIndex >= 0) {
            this.appendSize = dataSetIndex;
            scheduleHide();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            throw new IllegalArgumentException();
        }

        // Nothing is drawn until updatePosition has set a positive count.
        if (segmentCount > 0) {
            float width = getWidth();
            float height = getHeight();

            paint.setColor(defaultColor);
            canvas.drawRect(0, 0, width, height, paint);

            final float segmentStart = getWidth() * selectedIndex / (float) segmentCount;
            final float segmentEnd = getWidth() * (selectedIndex + 1) / (float) segmentCount;

            paint.setColor(selectedColor);
            canvas.drawRect(segmentStart, 0, segmentEnd, height, paint);
            if (leadingFillStart > 0) {
                // The leading region runs from the end of the selected segment to
                // leadingFillStart; both bounds are pushed right of the segment, and these
                // adjusted values stay for later draws.
                if (leadingFillStart <= segmentStart) {
                    leadingFillStart = segmentStart;
                }
                if (leadingFillEnd <= segmentEnd) {
                    leadingFillEnd = segmentEnd;
                }
                paint.setColor(updatedColor);
                canvas.drawRect(leadingFillEnd, 0, leadingFillStart, height, paint);
            }
            if (trailingFillStart > 0) {
                // The trailing region starts at least at the selected segment's end and runs to
                // the right edge.
                if (trailingFillStart <= segmentEnd) {
                    trailingFillStart = segmentEnd;
                }
                paint.setColor(updatedColor);
                canvas.drawRect(trailingFillStart, 0, getWidth(), height, paint);

            }
        }
    }

}

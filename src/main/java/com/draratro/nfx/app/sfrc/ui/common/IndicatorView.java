/*
 * Draws one of two indicators, chosen at construction by useDots: a centered row of dots colored
 * by selection and per-dot flags, or a full-height bar with a thumb marking the current scroll
 * window plus optional highlighted bands. In bar mode the owning list passes scroll positions to
 * updateScrollState, which turns them into thumbIndex and itemCount and converts any pending
 * prepend or append size into pixel offsets that onDraw reads. Scroll updates and band-size
 * changes fade the view in, and it fades out 750 ms after the last one. The view's alpha property
 * serves as the shown or hidden state, and the animating flag keeps fades from overlapping.
 */
package com.draratro.nfx.app.sfrc.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.draratro.nfx.app.sfrc.StyleResources;
import com.draratro.nfx.app.sfrc.util.Logger;

public class IndicatorView extends View {

    /**
     * Read once from the first styled attribute; it decides both the paint style in initPaint and
     * which branch onDraw takes.
     */
    private boolean useDots = true;

    private float dotDistance = 30;

    private float dotRadius = 4;

    /**
     * The three default colors share alpha 128, so every indicator color starts half transparent
     * until a setter replaces it.
     */
    private static final int darkColor = Color.argb(128, 35, 31, 32);

    private static final int lightColor = Color.argb(128, 225, 227, 228);

    private static final int accentColor = Color.argb(128, 0, 143, 230);

    private int selectedColor = darkColor;

    private int defaultColor = lightColor;

    private int updatedColor = accentColor;

    /**
     * Number of dots drawn in dot mode; incrementCount raises it by two per call and reset sets it
     * back to zero.
     */
    private int dotCount;

    private int selectedPosition;

    /**
     * Zero-based slot of the thumb among itemCount slots in bar mode, kept in the range 0 to
     * itemCount - 1 by updateScrollState.
     */
    private int thumbIndex;

    private int itemCount;

    private Paint paint;

    /**
     * Per-dot flags: a dot whose flag is true is drawn in updatedColor, and drawing the selected
     * dot stores false for it.
     */
    private SparseBooleanArray updatedPositions = new SparseBooleanArray();

    /**
     * Set while a fade runs and cleared by the animation listeners or showImmediately, so
     * showIndicator and hideIndicator do not start a second fade over one in progress.
     */
    boolean animating;

    /**
     * Number of list items visible while the list sits at its start; it is captured once and
     * subtracted from later positions, so the thumb is at slot 0 for exactly the first screenful.
     */
    private int firstItemSize;

    private float prependStartOffset;

    private float prependEndOffset;

    /**
     * Pending sizes from setPrependSize and setAppendSize; updateScrollState turns them into pixel
     * offsets and zeroes them, so each size is applied once.
     */
    private int prependSize;

    private float appendStartOffset;

    private int appendSize;

    private Runnable hideRunnable = new HideIndicatorRunnable();

    /**
     * A view animation does not change the alpha property, so this listener writes alpha 0 when
     * the fade-out ends; showIndicator checks that value to decide whether a fade-in is needed.
     */
    private class HideAnimationListener2 implements AnimationListener {
        @Override
        public void onAnimationStart(Animation arg0) {
        }

        @Override
        public void onAnimationEnd(Animation arg0) {
            if(IndicatorView.this.getAlpha() == 1.0f) {
                IndicatorView.this.setAlpha(0.0f);
            }
            animating = false;
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {
        }
    };

    /**
     * Sets alpha to 1 when the fade-in ends, so the next scroll update only restarts the hide
     * timer.
     */
    private class ShowAnimationListener2 implements AnimationListener {
        @Override
        public void onAnimationStart(Animation arg0) {
        }

        @Override
        public void onAnimationEnd(Animation arg0) {
            if(IndicatorView.this.getAlpha() == 0.0f) {
                IndicatorView.this.setAlpha(1.0f);
            }
            animating = false;
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {
        }
    };

    private class HideIndicatorRunnable implements Runnable {
        @Override
        public void run() {
            hideIndicator();
        }
    };

    public IndicatorView(Context context) {
        super(context);
        initPaint();
    }

    /**
     * useDots must be read before initPaint, because the paint's cap and style depend on it.
     */
    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, StyleResources.IndicatorView);
        useDots = array.getBoolean(0, true);
        array.recycle();
        initPaint();
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs, StyleResources.IndicatorView);
        useDots = array.getBoolean(0, true);
        array.recycle();
        initPaint();
    }

    /**
     * Dots are filled circles; the bar uses FILL_AND_STROKE with a round cap and a 2 pixel stroke.
     */
    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
        paint.setStrokeCap(useDots ? Cap.SQUARE : Cap.ROUND);
        paint.setStyle(useDots ? Style.FILL : Style.FILL_AND_STROKE);
    }

    public void setDefaultColor(int color) {
        defaultColor = color;
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setUpdatedColor(int color) {
        updatedColor = color;
        invalidate();
    }

    public void setRadius(float radius) {
        dotRadius = radius;
        invalidate();
    }

    public void setDistance(float distance) {
        dotDistance = distance;
        invalidate();
    }

    /**
     * Returns early when the view has no handler (not attached) or is GONE. A fully hidden view
     * fades in over 200 ms; a fully shown one only has its hide pushed back to 750 ms from now; a
     * view in mid-fade is left alone.
     */
    private void showIndicator() {
        final Handler handler = getHandler();
        if(handler != null) {
            if(getVisibility() == View.GONE) {
                return;
            }
            if(!animating && getAlpha() == 0.0f) {
                animating = true;
                AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
                aa.setDuration(200);
                aa.setAnimationListener(new ShowAnimationListener2());
                startAnimation(aa);

                // Removing the pending hide first keeps only one queued, so a burst of updates
                // hides 750 ms after the last one.
                handler.removeCallbacks(hideRunnable);
                handler.postDelayed(hideRunnable, 750);
            } else if(getAlpha() == 1.0f) {
                handler.removeCallbacks(hideRunnable);
                handler.postDelayed(hideRunnable, 750);
            }

        }
    }

    /**
     * Fades out over 200 ms only from a fully shown, idle state and cancels any pending hide;
     * fill-after keeps the faded look until the listener sets alpha 0.
     */
    public final void hideIndicator() {
        final Handler handler = getHandler();
        if(handler != null) {
            if(!animating && getAlpha() == 1.0f) {
                animating = true;
                AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
                aa.setDuration(200);
                aa.setFillAfter(true);
                aa.setAnimationListener(new HideAnimationListener2());
                startAnimation(aa);

                handler.removeCallbacks(hideRunnable);
            }
        }
    }

    /**
     * Sets the alpha property directly with no animation, so the next showIndicator sees alpha 1
     * and only schedules a hide.
     */
    public final void showImmediately() {
        animating = false;
        setAlpha(1.0f);
    }

    public final void incrementCount() {
        dotCount++;
        dotCount++;
        invalidate();
    }

    public final void setSelectedPosition(int position) {
        selectedPosition = position;
        invalidate();
    }

    /**
     * Clearing firstItemSize makes the next updateScrollState at the list start capture the
     * first-screen size again.
     */
    public final void reset() {
        firstItemSize = 0;
        selectedPosition = 0;
        dotCount = 0;
        prependEndOffset = 0;
        prependStartOffset = 0;
        appendStartOffset = 0;
        prependSize = 0;
        appendSize = 0;
        updatedPositions.clear();
        invalidate();
    }

    /**
     * Counts exclude header and footer items. Example: 12 total, 1 header, 1 footer and 4 visible
     * from position 0 give listSize 10, ti 0 and c 3, so firstItemSize becomes 3 and itemCount 7.
     * Later, first visible 5 gives ti 4, c 7 and thumbIndex 4.
     */
    public final void updateScrollState(int firstVisibleItem, int visibleItemCount, int totalItemCount, int headerItemCount,
            int footerItemCount) {
        int listSize = totalItemCount - headerItemCount - footerItemCount;
        int ti = firstVisibleItem - headerItemCount < 0 ? 0 : firstVisibleItem - headerItemCount;
        int c = ti + visibleItemCount - headerItemCount;

        if(ti == 0 && firstItemSize <= 0) {
            firstItemSize = visibleItemCount - headerItemCount;
        }

        if(listSize > 0) {
            thumbIndex = c - firstItemSize < 0 ? 0 : c - firstItemSize;
            itemCount = listSize - firstItemSize;

            // When the first screen shows the whole list there is nothing to scroll, so the thumb
            // fills a single slot.
            if(itemCount == 0) {
                itemCount = 1;
                thumbIndex = 0;
            }

            // At the very end c - firstItemSize equals itemCount: first visible 9 with 3 visible
            // gives c 10 and thumbIndex 7, which is pulled back to 6 so the thumb stays inside the
            // bar.
            if(thumbIndex == itemCount) {
                thumbIndex = itemCount - 1;
            }

            // Turns the pending prepend size into a band end that far down the bar, in integer
            // math: height 700, prependSize 2 and itemCount 7 give 200.
            if(prependSize > 0 && itemCount > 0) {
                if(prependSize > itemCount) {
                    prependSize = itemCount;
                }
                prependStartOffset = 0;
                prependEndOffset = (getHeight() * prependSize) / itemCount;
                prependSize = 0;
            }
            // The append band starts where the last appendSize slots begin: height 700, appendSize
            // 3 and itemCount 7 give 700 * 4 / 7 = 400.
            if(appendSize > 0 && itemCount > 0) {
                if(appendSize > itemCount) {
                    appendSize = itemCount;
                }
                appendStartOffset = (getHeight() * (itemCount - appendSize)) / itemCount;
                appendSize = 0;
            }
            invalidate();
            showIndicator();
        }
    }

    /**
     * Negative sizes are ignored; an accepted size waits for the next updateScrollState, and the
     * indicator is shown right away.
     */
    public void setPrependSize(int prependSize) {
        Logger.info(this, "setPrependSize : " + prependSize);
        if(prependSize >= 0) {
            this.prependSize = prependSize;
            showIndicator();
        }
    }

    public void setAppendSize(int appendSize) {
        Logger.info(this, "setAppendSize : " + appendSize);
        if(appendSize >= 0) {
            this.appendSize = appendSize;
            showIndicator();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(useDots) {
            if(canvas == null) {
                throw new IllegalArgumentException();
            }

            // Dots are centered as a group: width 200, three dots and spacing 30 give a left edge
            // of (200 - 60) / 2 = 70 and centers at 70, 100 and 130.
            for(int ii = 0; ii < dotCount; ii++) {
                float fx = (getWidth() - (dotCount - 1) * dotDistance) / 2.0f + ii * dotDistance;
                float fy = getHeight() / 2.0f;

                // Selection takes precedence over the updated flag, and drawing the selected dot
                // clears its flag, so the dot goes back to defaultColor once another dot is
                // selected.
                if(selectedPosition == ii) {
                    paint.setColor(selectedColor);
                    updatedPositions.append(ii, false);
                } else if(updatedPositions.get(ii)) {
                    paint.setColor(updatedColor);
                } else {
                    paint.setColor(defaultColor);
                }
                canvas.drawCircle(fx, fy, dotRadius, paint);
            }
        } else {
            if(canvas == null) {
                throw new IllegalArgumentException();
            }

            // Nothing is drawn until updateScrollState has set a positive itemCount; the whole
            // view is then filled with defaultColor as the track.
            if(itemCount > 0) {
                float width = getWidth();
                float height = getHeight();

                paint.setColor(defaultColor);
                canvas.drawRect(0, 0, width, height, paint);

                // Integer division comes first: height 700, itemCount 7 and thumbIndex 4 give top
                // 400 and bottom 500.
                float top = (getHeight() * thumbIndex) / itemCount;
                float bottom = (getHeight() * (thumbIndex + 1)) / itemCount;

                paint.setColor(selectedColor);
                canvas.drawRect(0, top, width, bottom, paint);

                // The clamped band edges are written back into the fields, so they persist across
                // later draws until reset.
                if(prependEndOffset > 0) {
                    if(prependEndOffset <= top) {
                        prependEndOffset = top;
                    }
                    if(prependStartOffset <= bottom) {
                        prependStartOffset = bottom;
                    }
                    paint.setColor(updatedColor);
                    canvas.drawRect(0, prependStartOffset, width, prependEndOffset, paint);
                }
                // appendStartOffset is raised to at least the thumb bottom, and the band then runs
                // to the bottom of the view.
                if(appendStartOffset > 0) {
                    if(appendStartOffset <= bottom) {
                        appendStartOffset = bottom;
                    }
                    paint.setColor(updatedColor);
                    canvas.drawRect(0, appendStartOffset, width, getHeight(), paint);
                }
            }
        }
    }

    public int getCount() {
        return dotCount;
    }

}

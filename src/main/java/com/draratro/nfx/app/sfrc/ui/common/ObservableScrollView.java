/*
 * Scrolls in response to generic motion events such as a mouse wheel, and reports vertical scroll
 * changes to one listener as up or down moves. dispatchGenericMotionEvent performs the wheel
 * scroll itself, gated by a position value that callers set. onGenericMotionEvent then declines
 * pointer scroll events so NestedScrollView does not scroll a second time. onScrollChanged turns
 * each scroll change into a signed difference for the listener.
 */
package com.draratro.nfx.app.sfrc.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * スクロールの変更を監視するためのinterfaceを定義するカスタムScrollView。
 */
public class ObservableScrollView extends NestedScrollView {
    /**
     * Wheel scrolling in dispatchGenericMotionEvent happens only while this value is exactly 0.
     */
    private float viewAriaScrollPosition;

    public interface ScrollViewListener {
        void onScrollUp(int scrollDiff);

        void onScrollDown(int scrollDiff);
    }

    /**
     * Last reported scroll offset; a change that lands on the same offset is not reported again.
     */
    private int lastScrollY = 0;
    private ScrollViewListener scrollViewListener = null;

    public ObservableScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearScrollViewListener() {
        this.scrollViewListener = null;
    }

    @Override
    public boolean dispatchGenericMotionEvent(final MotionEvent event) {
        final float translatedEventX = 0;
        final float translatedEventY = 0;
        // The event location is moved to the origin before dispatch continues to the children.
        event.setLocation(translatedEventX, translatedEventY);
        if (viewAriaScrollPosition == 0) {
            final float VERTICAL_SCROLL_FACTOR = 129.0f;
            final float currentDeviceVerticalScroll = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
            // The axis value is negated, so a positive wheel value scrolls the content up; for
            // example, an axis value of 1.0 scrolls by -129 pixels.
            scrollBy(0, -(int) (currentDeviceVerticalScroll * VERTICAL_SCROLL_FACTOR));
        }
        return super.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(final MotionEvent event) {
        // Returning false for pointer scroll events keeps the wheel from scrolling the view twice.
        if (event.isFromSource(InputDevice.SOURCE_CLASS_POINTER) && event.getAction() == MotionEvent.ACTION_SCROLL) {
            return false;
        }
        return super.onGenericMotionEvent(event);
    }

    @Override
    protected void onScrollChanged(final int x, final int y, final int oldx, final int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // Negative offsets, which can occur during overscroll, are ignored, as are changes when no
        // listener is set.
        if (scrollViewListener != null && lastScrollY != y && y >= 0 && oldy >= 0) {
            this.lastScrollY = y;
            // The difference keeps its sign: scrolling from 300 to 250 passes -50 to onScrollUp,
            // and 250 to 300 passes 50 to onScrollDown.
            int diffY = y - oldy;
            if (diffY < 0) {
                // Up Scrolling
                scrollViewListener.onScrollUp(diffY);
            } else {
                // Down Scrolling
                scrollViewListener.onScrollDown(diffY);
            }
        }
    }

    public void setScrollViewListener(final ScrollViewListener l) {
        scrollViewListener = l;
    }

    /**
     * Setting any non-zero value turns off the wheel scrolling done in dispatchGenericMotionEvent.
     */
    public void setViewAriaScrollPosition(final float viewAriaScrollPosition) {
        this.viewAriaScrollPosition = viewAriaScrollPosition;
    }
}

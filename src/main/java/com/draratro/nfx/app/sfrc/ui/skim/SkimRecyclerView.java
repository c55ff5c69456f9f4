package com.draratro.nfx.app.sfrc.ui.skim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class SkimRecyclerView extends RecyclerView {

    enum ScrollDirection {
        NEUTRAL,
        POSITIVE,   // downward, equals to the increment of scrollY on screen
        NEGATIVE,   // upward
    }

    private ScrollDirection scrollDirection = ScrollDirection.NEUTRAL;

    private int lastDeltaY;

    public SkimRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false keeps RecyclerView's own wheel handling from running on top of the scroll
     * done in dispatchGenericMotionEvent.
     */
    @Override
    public boolean onGenericMotionEvent(final MotionEvent event) {
        // Ban the wheel scroll to prevent duplicate scroll by events from mouse and dispatchGenericMotionEvent.
        if (event.isFromSource(InputDevice.SOURCE_CLASS_POINTER) &&
                event.getAction() == MotionEvent.ACTION_SCROLL) {

            return false;
        }

        return super.onGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(final MotionEvent event) {
        // One wheel notch down reports AXIS_VSCROLL -1.0, which scrolls by 129 px. Events without
        // that axis give 0 and do not move the list.
        final float mouseScrollFactor = 129.0f;
        scrollBy(0, -(int) (event.getAxisValue(MotionEvent.AXIS_VSCROLL) * mouseScrollFactor));
        return super.dispatchGenericMotionEvent(event);
    }

    /**
     * Inverts the vertical delta when its sign flips from the previous one and records the resulting scroll direction.
     */
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        // Only the single event where the sign flips is negated. lastDeltaY keeps the raw value,
        // so later deltas of the same sign pass unchanged. For example, after 10, a delta of -5 is
        // sent as 5, and the next -5 is sent as -5.
        if (lastDeltaY < 0 && dy > 0 || lastDeltaY > 0 && dy < 0) {
            lastDeltaY = dy;
            dy *= -1;
        } else {
            lastDeltaY = dy;
        }
        if (dy > 0) {
            scrollDirection = ScrollDirection.POSITIVE;
        } else if (dy < 0) {
            scrollDirection = ScrollDirection.NEGATIVE;
        } else {
            scrollDirection = ScrollDirection.NEUTRAL;
        }
        return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    /**
     * Inverts the vertical velocity when it runs against the recorded scroll direction.
     */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Clears the delta history so the first scroll after a fling is never treated as a sign
        // flip.
        lastDeltaY = 0;
        if (scrollDirection == ScrollDirection.POSITIVE && velocityY < 0 ||
                scrollDirection == ScrollDirection.NEGATIVE && velocityY > 0) {
            scrollDirection = ScrollDirection.NEUTRAL;
            velocityY *= -1;
        }
        return super.fling(velocityX, velocityY);
    }
}

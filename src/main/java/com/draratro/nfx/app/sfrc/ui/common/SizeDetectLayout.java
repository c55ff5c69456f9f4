/*
 * A LinearLayout that passes its new width and height to a single registered listener each time
 * Android resizes it, unless either side is zero.
 */
package com.draratro.nfx.app.sfrc.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SizeDetectLayout extends LinearLayout {

    public interface SizeChangeListener {
        void onSizeDetected(int w, int h);
    }

    private SizeChangeListener sizeListener;

    public SizeDetectLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SizeDetectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SizeDetectLayout(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (sizeListener != null) {
            // Only sizes with both sides positive reach the listener, so a change to 0x480 is
            // dropped.
            if (w > 0 && h > 0) {
                sizeListener.onSizeDetected(w, h);
            }
        }
    }
    /**
     * Replaces any earlier listener, and null stops reporting. A size set before this call is not
     * replayed.
     */
    public void setListener(SizeChangeListener listener) {
        sizeListener = listener;
    }

}

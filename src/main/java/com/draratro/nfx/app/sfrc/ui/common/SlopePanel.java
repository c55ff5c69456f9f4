/*
 * Panel that builds its inherited matrix as a horizontally skewed band. The constructor reads
 * slope, ratio and width attributes once, and updateMatrix turns them, the view size and a
 * caller-set offset into scale, skew and translate steps.
 */
package com.draratro.nfx.app.sfrc.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.draratro.nfx.app.sfrc.StyleResources;

public class SlopePanel extends MatrixPanel {
    private float skew;
    private float leftRatio;
    private float rightRatio;
    private float scaleRatio;
    private int fixedWidth;
    private float offset;

    public SlopePanel(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        final TypedArray attributes = context.obtainStyledAttributes(attrs, StyleResources.SlopePanel);

        // Attributes are read by index from StyleResources.SlopePanel. Skew defaults to 1, and the
        // ratios and fixed width default to 0, which selects the last branch of updateMatrix.
        skew = attributes.getFloat(0, 1.0f);
        leftRatio = attributes.getFloat(1, 0.0f);
        rightRatio = attributes.getFloat(2, 0.0f);
        scaleRatio = attributes.getFloat(3, 0.0f);
        fixedWidth = attributes.getDimensionPixelSize(4, 0);

        attributes.recycle();
    }

    public void setOffset(final float offset) {
        // Uses the current size, so a call before layout computes with width and height 0.
        this.offset = offset;
        updateMatrix(getWidth(), getHeight());
    }

    @Override
    protected final void updateMatrix(final int viewWidth, final int viewHeight) {
        float width;
        float x;

        // A unit point (u, v) lands at x + offset + width*u + skew*viewHeight*v. Last branch:
        // width 400, height 100, skew 1 and both ratios 0.1 give width 220 and x 40, so the far
        // corner reaches 360. The fixed branch puts that corner at viewWidth, and the scale branch
        // puts the bottom-left corner at 0.
        if (scaleRatio > 0.0f) {
            width = Math.min(viewWidth * (1.0f - rightRatio), viewHeight * scaleRatio * skew);
            x = -1.0f * viewHeight * skew;
        } else if (fixedWidth > 0) {
            width = fixedWidth;
            x = viewWidth - width + -1.0f * viewHeight * skew;
        } else {
            width = viewWidth * (1.0f - (leftRatio + rightRatio)) - viewHeight * skew;
            x = viewWidth * leftRatio;
        }

        matrix.setScale(width, viewHeight);
        matrix.postSkew(skew, 0.0f);
        matrix.postTranslate(x + offset, 0.0f);
    }
}

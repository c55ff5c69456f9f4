/*
 * Panel whose matrix is a vertically skewed band between header and footer heights read from
 * StyleResources.VariableSlopePanel. setScrollRate shifts the band down by that share of the
 * footer height, rebuilds the matrix and requests a redraw.
 */
package com.draratro.nfx.app.sfrc.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.draratro.nfx.app.sfrc.StyleResources;

public class VariableSlopePanel extends MatrixPanel {
    private int headerHeight;
    private int footerHeight;
    private float scrollRate;

    public VariableSlopePanel(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        final TypedArray attributes = context.obtainStyledAttributes(attrs, StyleResources.VariableSlopePanel);

        headerHeight = attributes.getDimensionPixelSize(0, 0);
        footerHeight = attributes.getDimensionPixelSize(1, 0);

        attributes.recycle();
    }

    public void setScrollRate(final float scrollRate) {
        this.scrollRate = scrollRate;
        updateMatrix(getWidth(), getHeight());
    }

    @Override
    protected final void updateMatrix(final int viewWidth, final int viewHeight) {
        float height;
        float skew;

        // A unit point (u, v) lands at y = header*(1-u) + height*v + footer*scrollRate, so the top
        // edge slopes from header at the left to 0 at the right. With header 40, footer 60 and
        // rate 1, the band sits 60 pixels lower than at rate 0.
        height = viewHeight - headerHeight - footerHeight;
        skew = headerHeight / (float) viewWidth * -1.0f;

        matrix.setScale(viewWidth, height);
        matrix.postSkew(0.0f, skew);
        matrix.postTranslate(0, headerHeight + footerHeight * scrollRate);

        invalidate();
    }
}

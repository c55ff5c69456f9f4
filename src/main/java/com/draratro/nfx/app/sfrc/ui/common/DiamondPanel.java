/*
 * Sets the inherited matrix so the panel draws a square turned 45 degrees, centered in the view.
 */
package com.draratro.nfx.app.sfrc.ui.common;

import android.content.Context;
import android.util.AttributeSet;

public class DiamondPanel extends MatrixPanel {
    private static final float HALF_SQRT2 = (float) (Math.sqrt(2.0) / 2.0);

    public DiamondPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void updateMatrix(int width, int height) {
        // Half of sqrt2 times the shorter side makes a unit square's diagonal equal that side; for
        // 200x300 the scale is about 141.4.
        float scale = HALF_SQRT2 * Math.min(width, height);

        matrix.setScale(scale, scale);
        matrix.postRotate(45, scale / 2f, scale / 2f);
        matrix.postTranslate((width - scale) / 2f, (height - scale) / 2f);
    }
}

package com.draratro.nfx.app.sfrc.ui.effect;

import android.graphics.Point;

import com.draratro.nfx.app.sfrc.ui.parallax.PanelShape;

/** One skewed background layer of a landscape headline column. */
public class Layer extends PanelShape {

    public Layer(Point[] corners, int color, int strokeWidth) {
        super(corners, color, strokeWidth);
    }
}

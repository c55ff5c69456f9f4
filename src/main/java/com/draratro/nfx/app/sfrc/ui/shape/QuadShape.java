package com.draratro.nfx.app.sfrc.ui.shape;

import android.graphics.Point;

import com.draratro.nfx.app.sfrc.ui.parallax.PanelShape;

/** A skewed four-cornered background shape of a headline row. */
public class QuadShape extends PanelShape {

    public QuadShape(Point[] corners, int color, int strokeWidth) {
        super(corners, color, strokeWidth);
    }
}

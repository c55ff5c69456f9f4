/*
 * Collects four corners plus a colour, draw index and scale, and build turns them into an outlined
 * PanelShape.
 */
package com.draratro.nfx.app.sfrc.ui.parallax;

import android.graphics.Point;

/** Builds the outline of a four-cornered panel, strokeWidth pixels wide. */
public class BorderBuilder {

    private final Point[] corners;
    public int index;
    public float scale = 1.0f;
    public int color;
    public int strokeWidth = 1;

    public BorderBuilder(Point a, Point b, Point c, Point d) {
        corners = new Point[]{a, b, c, d};
    }

    public BorderBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public PanelShape build() {
        // Math.max keeps the width at 1 or more, because PanelShape fills instead of outlining
        // when the width is 0 or negative.
        PanelShape shape = new PanelShape(corners, color, Math.max(strokeWidth, 1));
        shape.index = index;
        shape.scale = scale;
        return shape;
    }
}

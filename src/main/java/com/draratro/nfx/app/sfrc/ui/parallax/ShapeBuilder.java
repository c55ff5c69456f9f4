/*
 * Collects four corners plus a colour, index and scale. build passes stroke width 0 to PanelShape,
 * so the panel is filled.
 */
package com.draratro.nfx.app.sfrc.ui.parallax;

import android.graphics.Point;

/** Builds a filled four-cornered panel; corners in drawing order. */
public class ShapeBuilder {

    private final Point[] corners;
    public int index;
    public float scale = 1.0f;
    public int color;

    /**
     * The corners are joined a to b to c to d and back to a, so the order of the arguments sets
     * the outline.
     */
    public ShapeBuilder(Point a, Point b, Point c, Point d) {
        corners = new Point[]{a, b, c, d};
    }

    public ShapeBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public PanelShape build() {
        PanelShape shape = new PanelShape(corners, color, 0);
        shape.index = index;
        shape.scale = scale;
        return shape;
    }
}

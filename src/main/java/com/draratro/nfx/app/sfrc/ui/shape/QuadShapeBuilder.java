package com.draratro.nfx.app.sfrc.ui.shape;

import android.graphics.Point;

/** Builds a QuadShape; speed is how fast it moves with the scroll, style 1 fills it and 0 outlines it. */
public class QuadShapeBuilder {

    private final Point[] corners;
    public float speed = 1.0f;
    public int color;
    public int style = 1;

    public QuadShapeBuilder(Point a, Point b, Point c, Point d) {
        corners = new Point[]{a, b, c, d};
    }

    public QuadShape build() {
        QuadShape shape = new QuadShape(corners, color, style == 1 ? 0 : 1);
        shape.scale = speed;
        return shape;
    }
}

package com.draratro.nfx.app.sfrc.ui.effect;

import android.graphics.Point;

/** Builds a Layer; speed is how fast it moves with the scroll, drawMode 2 fills it and others outline it. */
public class LayerBuilder {

    private final Point[] corners;
    public float speed = 1.0f;
    public int color;
    public int drawMode = 2;

    public LayerBuilder(Point a, Point b, Point c, Point d) {
        corners = new Point[]{a, b, c, d};
    }

    public Layer build() {
        Layer layer = new Layer(corners, color, drawMode == 2 ? 0 : 1);
        layer.scale = speed;
        return layer;
    }
}

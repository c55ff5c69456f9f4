/*
 * Collects the oval's bounds, colour, index and scale. build hands the same RectF to every
 * CircleEffect it makes, so all circles from one builder share those bounds.
 */
package com.draratro.nfx.app.sfrc.ui.parallax;

import android.graphics.RectF;

/** Builds a filled circle in the given bounds. */
public class CircleBuilder {

    private final RectF bounds;
    public int index;
    public float scale = 1.0f;
    public int color;

    public CircleBuilder(float left, float top, float right, float bottom) {
        bounds = new RectF(left, top, right, bottom);
    }

    public CircleBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public CircleEffect build() {
        CircleEffect circle = new CircleEffect(bounds, color);
        circle.index = index;
        circle.scale = scale;
        return circle;
    }
}

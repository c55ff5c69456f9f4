/*
 * Draws an anti-aliased oval filling its bounds, which is a circle when the bounds are square. It
 * uses the colour onDraw is passed, and a new Paint fills by default.
 */
package com.draratro.nfx.app.sfrc.ui.parallax;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** A filled circle in its bounds. */
public class CircleEffect extends Effect {

    private final RectF bounds;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleEffect(RectF bounds, int color) {
        this.bounds = bounds;
        this.color = color;
    }

    @Override
    protected void onDraw(Canvas canvas, int color) {
        paint.setColor(color);
        canvas.drawOval(bounds, paint);
    }
}

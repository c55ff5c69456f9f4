/*
 * Turns the corners into one closed Path when the shape is constructed, then paints that path in
 * the passed colour on each onDraw. The path is filled by default, or outlined when strokeWidth is
 * positive. BorderBuilder passes at least 1, and ShapeBuilder passes 0.
 */
package com.draratro.nfx.app.sfrc.ui.parallax;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

/** A four-cornered panel, filled, or outlined when it has a stroke width. */
public class PanelShape extends Effect {

    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PanelShape(Point[] corners, int color, int strokeWidth) {
        // corners must hold at least one point, since corners[0] throws on an empty array.
        path.moveTo(corners[0].x, corners[0].y);
        for (int i = 1; i < corners.length; i++) {
            path.lineTo(corners[i].x, corners[i].y);
        }
        // close adds the edge from the last corner back to the first, so an outline shows all four
        // sides.
        path.close();
        this.color = color;
        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
        }
    }

    @Override
    protected void onDraw(Canvas canvas, int color) {
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}

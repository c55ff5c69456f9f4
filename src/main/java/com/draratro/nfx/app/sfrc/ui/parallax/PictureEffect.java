package com.draratro.nfx.app.sfrc.ui.parallax;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

/** The row's picture drawn in its bounds, cut to a circle when asked; nothing until the picture is set. */
public class PictureEffect extends Effect {

    private final Rect bounds;
    private final boolean circle;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public PictureEffect(Rect bounds, boolean circle) {
        this.bounds = bounds;
        this.circle = circle;
    }

    @Override
    protected void onDraw(Canvas canvas, int color) {
        if (image == null) {
            return;
        }
        if (circle) {
            Path clip = new Path();
            clip.addOval(bounds.left, bounds.top, bounds.right, bounds.bottom, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        canvas.drawBitmap(image, null, bounds, paint);
    }
}

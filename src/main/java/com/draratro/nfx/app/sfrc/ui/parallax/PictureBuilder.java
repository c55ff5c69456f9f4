package com.draratro.nfx.app.sfrc.ui.parallax;

import android.graphics.Point;
import android.graphics.Rect;

/** Builds the picture effect of a row: its bounds, corners, and whether it is cut to a circle. */
public class PictureBuilder {

    private final Rect bounds;
    public int index;
    public Point[] point;
    public float scale = 1.0f;
    public boolean circle;

    public PictureBuilder(int left, int top, int right, int bottom) {
        bounds = new Rect(left, top, right, bottom);
    }

    public PictureEffect build() {
        PictureEffect picture = new PictureEffect(bounds, circle);
        picture.index = index;
        picture.scale = scale;
        return picture;
    }
}

/*
 * Makes several effects act as one. draw, isFinished and setColor go to each part in order, while
 * onDraw does nothing because the group draws only through its parts. setColors gives the first
 * part one colour and every later part another, without animation.
 */
package com.draratro.nfx.app.sfrc.ui.parallax;

import android.graphics.Canvas;

/** Effects drawn together, in order; the first takes the first of two colours, the rest the second. */
public class ShapePair extends Effect {

    private final Effect[] parts;

    public ShapePair(Effect... parts) {
        this.parts = parts;
    }

    @Override
    public void draw(Canvas canvas, int scrollOffset, int top, int height) {
        for (Effect part : parts) {
            part.draw(canvas, scrollOffset, top, height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas, int color) {
    }

    @Override
    public boolean isFinished() {
        for (Effect part : parts) {
            if (!part.isFinished()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void setColor(int color, boolean animate) {
        for (Effect part : parts) {
            part.setColor(color, animate);
        }
    }

    @Override
    public void setColors(int first, int second) {
        for (int i = 0; i < parts.length; i++) {
            // With three parts, setColors(red, blue) colours part 0 red and parts 1 and 2 blue.
            parts[i].setColor(i == 0 ? first : second, false);
        }
    }
}

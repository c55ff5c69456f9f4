package com.draratro.nfx.app.sfrc.ui.effect;

import android.animation.ArgbEvaluator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;

/**
 * A drawing that a list draws behind one of its rows. It moves with the list's scroll at its own
 * speed (scale), and fades to a new colour when one is set with animation.
 */
public abstract class Effect {

    private static final long FADE_MILLIS = 300L;
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    public int index;
    public float scale = 1.0f;
    public int color;
    protected Bitmap image;
    private int fromColor;
    private long fadeStart;

    /** Draws the effect of a row whose top is at top; scale 1.1 moves it a tenth faster than the list. */
    public void draw(Canvas canvas, int scrollOffset, int top, int height) {
        canvas.save();
        canvas.translate(0, top + scrollOffset * (scale - 1.0f));
        onDraw(canvas, currentColor());
        canvas.restore();
    }

    protected abstract void onDraw(Canvas canvas, int color);

    /** False while a colour fade runs, so the list asks for another frame. */
    public boolean isFinished() {
        return SystemClock.uptimeMillis() - fadeStart >= FADE_MILLIS;
    }

    public void setColor(int color, boolean animate) {
        fromColor = currentColor();
        this.color = color;
        fadeStart = animate ? SystemClock.uptimeMillis() : 0L;
    }

    public void setColors(int first, int second) {
        setColor(first, false);
    }

    public void setImage(Bitmap image, boolean animate) {
        this.image = image;
    }

    protected int currentColor() {
        float done = (SystemClock.uptimeMillis() - fadeStart) / (float) FADE_MILLIS;
        return done >= 1.0f ? color : (Integer) EVALUATOR.evaluate(done, fromColor, color);
    }
}

/*
 * Interpolates an ARGB colour by the uptime elapsed since construction and holds at the target
 * once the duration has passed. Callers poll getCurrentColor and isFinished.
 */
package com.draratro.nfx.app.sfrc.ui.common;

import android.animation.ArgbEvaluator;
import android.os.SystemClock;

/** A colour fading from one value to another over a duration that starts when it is made. */
public class ColorTransition {

    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    private final int fromColor;
    private final int toColor;
    private final long duration;
    private final long start = SystemClock.uptimeMillis();

    public ColorTransition(int fromColor, int toColor, long duration) {
        this.fromColor = fromColor;
        this.toColor = toColor;
        this.duration = duration;
    }

    public int getCurrentColor() {
        // The fraction is elapsed time over duration, capped at 1; 250 ms into a 1000 ms fade
        // gives 0.25. A zero or negative duration returns toColor at once.
        float fraction = duration <= 0 ? 1f : Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) duration);
        return (Integer) EVALUATOR.evaluate(fraction, fromColor, toColor);
    }

    public boolean isFinished() {
        // With a zero duration this is true immediately.
        return SystemClock.uptimeMillis() - start >= duration;
    }
}

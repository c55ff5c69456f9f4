/*
 * Collects a text, size, style, origin, index and scale. build wraps them in a private TextEffect
 * that places the top of the text, not its baseline, at the origin. A null text becomes an empty
 * string. A null style leaves the paint's colour and typeface as they are.
 */
package com.draratro.nfx.app.sfrc.ui.parallax;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;

import com.draratro.nfx.app.sfrc.ui.common.TextStyle;

/** Builds a large text (a row's leading character) drawn from its top-left point. */
public class TextBuilder {

    private final Point origin;
    public int index;
    public float scale = 1.0f;
    public String text;
    public TextStyle style;
    public int textSize;

    public TextBuilder(Point origin) {
        this.origin = origin;
    }

    public Effect build() {
        TextEffect effect = new TextEffect(origin, text == null ? "" : text, textSize, style);
        effect.index = index;
        effect.scale = scale;
        return effect;
    }

    private static final class TextEffect extends Effect {
        private final Point origin;
        private final String text;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TextEffect(Point origin, String text, int textSize, TextStyle style) {
            this.origin = origin;
            this.text = text;
            paint.setTextSize(textSize);
            if (style != null) {
                color = style.textColor;
                // A weight of 600 or more draws bold and lower weights draw normal, so 500 gives
                // normal and 700 gives bold.
                paint.setTypeface(Typeface.create(Typeface.DEFAULT, style.weight >= 600 ? Typeface.BOLD : Typeface.NORMAL));
            }
        }

        @Override
        protected void onDraw(Canvas canvas, int color) {
            paint.setColor(color);
            // ascent is negative, so subtracting it moves the baseline down. With origin y 100 and
            // ascent -40, the baseline sits at 140 and the glyph tops sit near 100.
            canvas.drawText(text, origin.x, origin.y - paint.ascent(), paint);
        }
    }
}

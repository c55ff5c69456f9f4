/*
 * Fills a right triangle spanning the whole view in one color read from a styled ColorStateList.
 * The constructor reads the color and orientation once and configures the Paint; onDraw rebuilds
 * the path from the current size on every draw, so size changes need no extra handling.
 */
package com.draratro.nfx.app.sfrc.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.draratro.nfx.app.sfrc.R;

public class TriangleView extends View {

    private ColorStateList color;
    private boolean flipped = true;
    private Path path = new Path();
    private Paint paint = new Paint();

    /**
     * This constructor reads no attributes and skips configurePaint, so the Paint keeps its
     * defaults.
     */
    public TriangleView(Context context) {
        super(context);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Reads the attributes by their index in the styleable; flipped defaults to true when
        // unset.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TriangleView);
        this.color = a.getColorStateList(0);
        this.flipped = a.getBoolean(1, true);
        a.recycle();

        configurePaint();
    }

    private void buildPath() {
        int w = getWidth();
        int h = getHeight();

        this.path.reset();
        // Flipped: corners bottom-right, top-left, bottom-left, a right angle at bottom-left.
        // Otherwise: bottom-right, top-right, bottom-left, a right angle at bottom-right.
        this.path.moveTo(w, h);
        if (this.flipped) {
            this.path.lineTo(0F, 0F);
            this.path.lineTo(0F, h);
        } else {
            this.path.lineTo(w, 0F);
            this.path.lineTo(0F, h);
        }
        this.path.close();
    }

    private void configurePaint() {
        paint.setStrokeWidth(0F);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);

        if (this.color != null) {
            // Only the default color is used, so state-specific colors in the list never show;
            // with no color set the Paint keeps its default.
            paint.setColor(this.color.getDefaultColor());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        buildPath();
        canvas.drawPath(path, paint);
    }
}

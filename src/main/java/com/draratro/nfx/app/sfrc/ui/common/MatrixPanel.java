/*
 * Draws one filled four-sided shape: each onDraw maps the fixed unit square through the matrix
 * into a reused path and fills it with an anti-aliased paint. Until the first size change the
 * matrix is identity, so the shape covers only the 1×1 pixel corner.
 */
package com.draratro.nfx.app.sfrc.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Fills the unit square mapped through {@link #matrix} with the panel color. Subclasses build the
 * matrix from the view size in {@link #updateMatrix(int, int)}.
 */
public abstract class MatrixPanel extends View {
    protected final Matrix matrix = new Matrix();
    private final Path unitSquare = new Path();
    private final Path shape = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MatrixPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        unitSquare.moveTo(0f, 0f);
        unitSquare.lineTo(1f, 0f);
        unitSquare.lineTo(1f, 1f);
        unitSquare.lineTo(0f, 1f);
        unitSquare.close();
        paint.setStyle(Paint.Style.FILL);
    }

    public void setPanelColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    protected abstract void updateMatrix(int width, int height);

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reset to identity first, so postScale or postTranslate calls in updateMatrix don't stack
        // on the previous size's transform.
        matrix.reset();
        updateMatrix(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        unitSquare.transform(matrix, shape);
        canvas.drawPath(shape, paint);
    }
}

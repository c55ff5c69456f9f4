/*
 * A text view that, when its first layout line is wider than the view, keeps the start and end of
 * the text and puts an ellipsis in the middle. It runs after setText and after each real size
 * change, working on the text currently shown, and platform ellipsizing is turned off.
 */
package com.draratro.nfx.app.sfrc.ui.common;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;

public class EllipsizeMiddleTextView extends SocialifeTextView {

    public EllipsizeMiddleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EllipsizeMiddleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizeMiddleTextView(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);

        final CharSequence t = ellipsizeMiddle(getText());
        super.setTextInternal(t);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (isSizeChanged(w, oldw, h, oldh)) {
            final CharSequence t = ellipsizeMiddle(getText());
            super.setTextInternal(t);
        }
    }

    private boolean isSizeChanged(int w, int oldw, int h, int oldh) {
        return (w != 0 && w != oldw) || (h != 0 && h != oldh);
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        super.setEllipsize(null);
    }

    private CharSequence ellipsizeMiddle(CharSequence text) {
        final Layout layout = getLayout();
        if (layout == null) {
            return text;
        }

        final int measuredWidth = getWidth();
        // No layout yet, zero width or a first line that fits all leave the text as it is.
        if (measuredWidth == 0 || layout.getLineMax(0) <= measuredWidth) {
            return text;
        }

        // measuredWidth / 2 is integer division. Example: width 400 and a 20-pixel ellipsis keep
        // text up to x=190; for a 1000-pixel line, text resumes at x=810.
        final float areaWidth = measuredWidth / 2;
        final float ellipsisWidth = getPaint().measureText("\u2026") / 2;

        final int startFrom = layout.getOffsetForHorizontal(0, areaWidth - ellipsisWidth);
        final int startTo = layout.getOffsetForHorizontal(0, layout.getLineMax(0) - areaWidth + ellipsisWidth);
        // Equal offsets mean there is nothing to cut.
        if (startFrom != startTo) {
            return text.subSequence(0, startFrom) + "\u2026" + text.subSequence(startTo, text.length());
        } else {
            return text;
        }
    }
}

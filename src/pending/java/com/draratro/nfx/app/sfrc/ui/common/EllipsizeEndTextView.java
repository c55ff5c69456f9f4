/*
 * A text view that keeps the full text it was given and shows only as many lines as its height
 * fits, cutting the last visible line and adding an ellipsis. The shortened text is passed to the
 * parent's setTextInternal both after setText and after each real size change; platform
 * ellipsizing is turned off.
 */
package com.draratro.nfx.app.sfrc.ui.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.draratro.nfx.app.sfrc.util.Logger;

public class EllipsizeEndTextView extends SocialifeTextView {

    private CharSequence mFullText;

    public EllipsizeEndTextView(Context context) {
        super(context);
    }

    public EllipsizeEndTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizeEndTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Kept so a resize can shorten from the full text rather than an already shortened one.
        mFullText = getText();

        final CharSequence t = ellipsizeEnd(getText());
        super.setTextInternal(t);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (isSizeChanged(w, oldw, h, oldh)) {
            // The full text is put back first so the layout's line count reflects it before
            // measuring again.
            super.setTextInternal(mFullText);
            final CharSequence t = ellipsizeEnd(getText());
            super.setTextInternal(t);
        }
    }

    private boolean isSizeChanged(int w, int oldw, int h, int oldh) {
        // A zero width or height does not count as a change.
        return (w != 0 && w != oldw) || (h != 0 && h != oldh);
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        super.setEllipsize(null);
    }

    private CharSequence ellipsizeEnd(CharSequence text) {
        if (text == null) {
            return null;
        }

        final int height = getHeight();
        final int lineHeight = getLineHeight();
        // Example: height 100 and line height 24 give 4 visible lines.
        final int maxLines = height / lineHeight;

        int realLineCount = getLineCount();
        if (maxLines > 0 && realLineCount > maxLines) {
            final int lastLineIndex = maxLines - 1;
            // Room for the ellipsis is kept at the right end of the last visible line.
            float widthRequired = getPaint().measureText("\u2026");
            int lastCharIndex;
            try {
                lastCharIndex = getLayout().getOffsetForHorizontal(lastLineIndex, getWidth() - widthRequired);
            } catch (ArrayIndexOutOfBoundsException e) {
                Logger.warn(this, "ArrayIndexOutOfBoundsException");
                lastCharIndex = 0;
            } catch (StringIndexOutOfBoundsException e) {
                Logger.warn(this, "StringIndexOutOfBoundsException");
                lastCharIndex = 0;
            }

            // An offset outside the text returns it unchanged; offset 0, as set after a caught
            // exception, leaves only the ellipsis.
            final boolean isTextSafe = 0 <= lastCharIndex && lastCharIndex < text.length();
            return isTextSafe ? text.subSequence(0, lastCharIndex) + "\u2026" : text;
        }

        return text;
    }
}

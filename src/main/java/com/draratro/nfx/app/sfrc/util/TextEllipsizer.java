package com.draratro.nfx.app.sfrc.util;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Cuts a text to the width of a view with an ellipsis at the end, measured with the view's paint.
 */
public final class TextEllipsizer {

    private TextEllipsizer() {
    }

    public static CharSequence ellipsize(String text, TextView view, int width) {
        if (text == null || view == null || width <= 0) {
            return text;
        }
        int available = width - view.getPaddingLeft() - view.getPaddingRight();
        if (available <= 0) {
            return text;
        }
        return TextUtils.ellipsize(text, view.getPaint(), available, TextUtils.TruncateAt.END);
    }
}

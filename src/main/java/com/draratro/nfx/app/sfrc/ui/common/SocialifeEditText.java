/*
 * EditText subclass with no fields or overrides. Each of its three constructors passes its
 * arguments unchanged to the matching EditText constructor.
 */
package com.draratro.nfx.app.sfrc.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class SocialifeEditText extends EditText {

    public SocialifeEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public SocialifeEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SocialifeEditText(final Context context) {
        super(context);
    }

}

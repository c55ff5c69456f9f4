package com.draratro.nfx.app.sfrc.util;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/** Makes the links of a text view tappable. */
public class MovementMethodUtils {

    public static MovementMethod getMovementMethod(Context context) {
        return LinkMovementMethod.getInstance();
    }
}

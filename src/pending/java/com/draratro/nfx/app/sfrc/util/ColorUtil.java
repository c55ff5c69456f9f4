package com.draratro.nfx.app.sfrc.util;

import android.content.Context;
import android.graphics.Color;

/** Background colours picked from an image's brightness. */
public final class ColorUtil {

    private ColorUtil() {
    }

    /**
     * A grey of the given alpha behind an image: light behind dark images (brightness below 0.5)
     * and dark behind light ones. Brightness runs from 0 (black) to 1 (white).
     */
    public static int getBackgroundColor(Context context, float brightness, int alpha) {
        int grey = brightness < 0.5f ? 0xEE : 0x22;
        return Color.argb(Math.max(0, Math.min(255, alpha)), grey, grey, grey);
    }
}

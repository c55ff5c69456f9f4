package com.draratro.nfx.app.sfrc.util;

import android.util.TypedValue;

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

    /** The colour the theme gives the attribute. */
    public static int resolveAttrColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }

    public static int getAttrColor(Context context, int attr) {
        return resolveAttrColor(context, attr);
    }

    public static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }

    /** The grey shown where an image has not loaded. */
    public static int getPlaceholderColor() {
        return 0xFFE0E0E0;
    }

    /** The dark panel colour at the fraction (0..1) of the given full alpha. */
    public static int getPickedColor(Context context, float fraction, int alpha) {
        return withAlpha(0xFF333333, (int) (Math.max(0f, Math.min(1f, fraction)) * alpha));
    }

    /** The panel colour fully drawn once the fraction is past one half, else clear. */
    public static int getPickedSolidColor(Context context, float fraction, int alpha) {
        return withAlpha(0xFF333333, fraction >= 0.5f ? alpha : 0);
    }

    public static int getTintedColor(Context context, float brightness, int alpha) {
        return getBackgroundColor(context, brightness, alpha);
    }

    public static int blendWithBackground(Context context, float brightness, int alpha) {
        return getBackgroundColor(context, brightness, alpha);
    }
}

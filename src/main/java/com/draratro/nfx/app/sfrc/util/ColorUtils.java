package com.draratro.nfx.app.sfrc.util;

import android.graphics.Color;

import com.draratro.nfx.app.sfrc.R;

/**
 * Colours and placeholder icons of the older discovery and feed lists.
 */
public final class ColorUtils {

    /** The eight slot colours that rows and sections cycle through. */
    private static final int[] SLOT_COLORS = {
            0xFF3C8DDE, 0xFF2DB37A, 0xFFE08A2C, 0xFFD2455B,
            0xFF8A5AD6, 0xFF2FA8B8, 0xFF6F7D8C, 0xFFB59A2A,
    };

    private ColorUtils() {
    }

    /** The slot colour for the index; indexes past the end cycle. */
    public static int getSlotColor(int index) {
        return SLOT_COLORS[Math.floorMod(index, SLOT_COLORS.length)];
    }

    /** The slot colour for the index with the given alpha (0..255). */
    public static int getDividerColor(int index, int alpha) {
        int color = getSlotColor(index);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /** The grey shown behind images while they load. */
    public static int getImageBackgroundColor() {
        return 0xFFE0E0E0;
    }

    public static int getTwitterIconRes() {
        return R.drawable.ico_skim_twitter;
    }

    public static int getFacebookIconRes() {
        return R.drawable.ico_skim_facebook;
    }

    public static int getVkontakteIconRes() {
        return R.drawable.ico_skim_vk;
    }

    public static int getYoutubeIconRes() {
        return R.drawable.ico_skim_rss;
    }

    /** The feed icon shown when a feed has none; the background does not change it. */
    public static int getDefaultIconRes(int backgroundResId) {
        return R.drawable.ico_skim_rss;
    }

    /** The neutral grey of items whose picked colour is missing. */
    private static final int DEFAULT_COLOR = 0xFF6F7D8C;

    /** The colour with the given alpha (0..255) in place of its own. */
    public static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }

    /** The colour at 80 percent alpha, the alpha the parallax panels use by default. */
    public static int withDefaultAlpha(int color) {
        return withAlpha(color, 0xCC);
    }

    public static int getDefaultColor() {
        return DEFAULT_COLOR;
    }

    /** Black with the given alpha. */
    public static int getOpaqueColor(int alpha) {
        return withAlpha(Color.BLACK, alpha);
    }

    /** The colour darkened to 70 percent. */
    public static int getSecondaryColor(int color) {
        return scale(color, 0.7f, 0xFF);
    }

    /** The colour darkened to 50 percent. */
    public static int getTertiaryColor(int color) {
        return scale(color, 0.5f, 0xFF);
    }

    public static int getTextColor() {
        return Color.WHITE;
    }

    public static int getParallaxBackgroundColor() {
        return getImageBackgroundColor();
    }

    /** A picked colour that is missing or too light for white text needs the fallback. */
    public static boolean needsFallbackColor(int color) {
        return color == 0 || luminance(color) > 0.85f;
    }

    public static int getFallbackColor(int alpha) {
        return withAlpha(DEFAULT_COLOR, alpha);
    }

    /** A dark background from the colour, so white text on it stays readable. */
    public static int toBackgroundColor(int color) {
        return needsFallbackColor(color) ? getFallbackColor(0xFF) : scale(color, 0.6f, 0xFF);
    }

    public static int toCircleColor(int color, int alpha) {
        return needsFallbackColor(color) ? getFallbackColor(alpha) : withAlpha(color, alpha);
    }

    /** The colour for names on a light background: the colour itself, darkened when it is too light. */
    public static int toAccentColor(int color, int alpha) {
        return luminance(color) > 0.6f ? scale(color, 0.5f, alpha) : withAlpha(color, alpha);
    }

    /** A text colour on a light background: the colour at 40 percent brightness. */
    public static int toTextColor(int color, int alpha) {
        return scale(color, 0.4f, alpha);
    }

    public static int toNameColor(int color) {
        return toAccentColor(color, 0xFF);
    }

    /** The two panel colours of the twice-slashed layouts: the colour, and it darkened. */
    public static int getTwiceFirstColor(int color) {
        return withAlpha(color, 0xFF);
    }

    public static int getTwiceSecondColor(int color) {
        return getSecondaryColor(color);
    }

    /** The colour of the hue (degrees) with saturation and lightness (0..1); without a hue, the given grey. */
    public static int hslToColor(float hue, float saturation, float lightness, int grey, int alpha) {
        if (hue < 0) {
            return withAlpha(grey, alpha);
        }
        return withAlpha(androidx.core.graphics.ColorUtils.HSLToColor(new float[]{hue, saturation, lightness}), alpha);
    }

    private static int scale(int color, float factor, int alpha) {
        return Color.argb(alpha, (int) (Color.red(color) * factor), (int) (Color.green(color) * factor),
                (int) (Color.blue(color) * factor));
    }

    private static float luminance(int color) {
        return (0.299f * Color.red(color) + 0.587f * Color.green(color) + 0.114f * Color.blue(color)) / 255f;
    }
}

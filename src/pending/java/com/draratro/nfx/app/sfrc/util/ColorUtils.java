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
}

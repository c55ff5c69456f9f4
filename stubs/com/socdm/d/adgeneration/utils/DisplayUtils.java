// Stand-in for the AdGeneration SDK: dp and pixel conversions.
package com.socdm.d.adgeneration.utils;

import android.content.res.Resources;

public class DisplayUtils {
    public static int getPixels(Resources resources, int dip) {
        return Math.round(dip * resources.getDisplayMetrics().density);
    }

    public static int getDip(Resources resources, int pixels) {
        return Math.round(pixels / resources.getDisplayMetrics().density);
    }
}

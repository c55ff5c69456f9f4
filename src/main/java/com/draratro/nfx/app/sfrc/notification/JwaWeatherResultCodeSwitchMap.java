/*
 * Builds an ordinal-indexed table over JwaWeatherResultCode when the class loads: SUCCESS reads 1,
 * CACHE reads 2, and every other result code reads the array default 0.
 */
package com.draratro.nfx.app.sfrc.notification;

import com.draratro.nfx.app.sfrc.weather.JwaWeatherResultCode;

public abstract class JwaWeatherResultCodeSwitchMap {

    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$weather$JwaWeatherResultCode;

    static {
        $SwitchMap$com$sony$nfx$app$sfrc$weather$JwaWeatherResultCode = new int[JwaWeatherResultCode.values().length];
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$weather$JwaWeatherResultCode[JwaWeatherResultCode.SUCCESS.ordinal()] = 1;
        } catch (final NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$weather$JwaWeatherResultCode[JwaWeatherResultCode.CACHE.ordinal()] = 2;
        } catch (final NoSuchFieldError e) {
        }
    }
}

/*
 * Holds one int per WeatherTabType ordinal, filled once at class load with CITY as 1, NOT_SET_DATA
 * as 2 and SETTING as 3.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import com.draratro.nfx.app.sfrc.ui.weather.WeatherTabType;

// Ordinal-to-case lookup for switches over WeatherTabType.
public abstract class WeatherTabTypeMap {

    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$weather$WeatherTabType;

    static {
        // Unset slots stay 0. Each NoSuchFieldError is caught, so a missing constant leaves 0
        // instead of stopping class loading.
        int[] is = new int[WeatherTabType.values().length];
        try {
            is[WeatherTabType.CITY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[WeatherTabType.NOT_SET_DATA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[WeatherTabType.SETTING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$ui$weather$WeatherTabType = is;
    }
}

/*
 * Builds a WeatherTabType ordinal table once at class load, mapping CITY to 1, NOT_SET_DATA to 2
 * and SETTING to 3.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import com.draratro.nfx.app.sfrc.ui.weather.WeatherTabType;

// Ordinal-to-case lookup for switches over WeatherTabType.
public abstract class WeatherTabTypeSwitchMap {

    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$weather$WeatherTabType;

    static {
        // Length equals the number of constants, so any ordinal indexes it. A slot never assigned,
        // or one whose store throws a caught NoSuchFieldError, reads 0.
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

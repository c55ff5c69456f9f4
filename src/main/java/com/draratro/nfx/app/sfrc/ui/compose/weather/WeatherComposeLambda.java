/*
 * Adapts a forecast composable to a two-argument function. On invoke it renders the captured
 * response with the captured modifier, passes the composer through and sends a changed mask
 * derived from the stored one.
 */
package com.draratro.nfx.app.sfrc.ui.compose.weather;

import com.draratro.nfx.app.sfrc.weather.JwaWeatherForecastResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class WeatherComposeLambda implements Function2 {
    public final int $$changed;
    public final androidx.work.CallbackDispatcher $modifier;
    public final int kind;
    public final JwaWeatherForecastResponse response;

    /**
     * composerArg is cast to androidx.compose.runtime.j_2. changedArg must be a non-null Integer, and it is
     * unboxed only as a check.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                ((Integer) changedArg).intValue();
                // $$changed | 1 sets bit 0 before b_2.J sees it: 4 becomes 5, and 5 stays 5.
                WeatherTopComposeKt.TomorrowForecastCompose(this.response, this.$modifier, (androidx.compose.runtime.j_2) composerArg, androidx.compose.runtime.b_2.J(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                ((Integer) changedArg).intValue();
                WeatherTopComposeKt.TodayForecastCompose(this.response, this.$modifier, (androidx.compose.runtime.j_2) composerArg, androidx.compose.runtime.b_2.J(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Parameter order is response, modifier, changed mask i, then kind i2. Kind 0 selects
     * TomorrowForecastCompose and any other value selects TodayForecastCompose.
     */
    public WeatherComposeLambda(JwaWeatherForecastResponse jwaWeatherForecastResponse, androidx.work.CallbackDispatcher modifier, int i, int i2) {
        this.kind = i2;
        this.response = jwaWeatherForecastResponse;
        this.$modifier = modifier;
        this.$$changed = i;
    }
}

/*
 * Recomposition callback that renders WeatherScreenKt.WeatherLocationContent for the stored
 * location and settings. Every actionIndex leads to the same call. The changed mask it receives is
 * ignored in favour of the stored flags with bit 0 set.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.draratro.nfx.app.sfrc.weather.JwaWeatherLocation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class WeatherLocationContentLambda implements Function2 {

    /**
     * Only chooses between case 0 and default, and both make the same call.
     */
    public final int actionIndex;

    public final JwaWeatherLocation location;

    public final androidx.work.CallbackDispatcher settings;

    public final int changedFlags;

    public WeatherLocationContentLambda(JwaWeatherLocation location, androidx.work.CallbackDispatcher settings, int flags, int actionIndex) {
        this.actionIndex = actionIndex;
        this.location = location;
        this.settings = settings;
        this.changedFlags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int actionIndex = this.actionIndex;
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        switch (actionIndex) {
            case 0:
                // For example, stored flags of 2 become updateChangedFlags(3).
                int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                WeatherScreenKt.WeatherLocationContent(this.location, this.settings, composer, changed);
                return Unit.INSTANCE;
            default:
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                WeatherScreenKt.WeatherLocationContent(this.location, this.settings, composer, changed2);
                return Unit.INSTANCE;
        }
    }
}

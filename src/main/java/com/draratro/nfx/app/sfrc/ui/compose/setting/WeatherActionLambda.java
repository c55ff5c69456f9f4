/*
 * When invoked, calls one of two methods on the captured weather manager: case 0 calls
 * startLocationUpdates and any other case calls showJwaWeatherSelectDialog. If the manager is
 * null, either branch does nothing and still returns Unit.
 */
package com.draratro.nfx.app.sfrc.ui.compose.setting;

import com.draratro.nfx.app.sfrc.weather.WeatherManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WeatherActionLambda implements Function0 {

    public final int $caseIndex;

    public final WeatherManager weatherManager;

    public WeatherActionLambda(WeatherManager weatherManager, int $caseIndex) {
        this.$caseIndex = $caseIndex;
        this.weatherManager = weatherManager;
    }

    @Override
    public final Object invoke() {
        switch ($caseIndex) {
            case 0:
                if (weatherManager != null) {
                    weatherManager.startLocationUpdates();
                }
                return Unit.INSTANCE;
            default:
                if (weatherManager != null) {
                    weatherManager.showJwaWeatherSelectDialog();
                }
                return Unit.INSTANCE;
        }
    }
}

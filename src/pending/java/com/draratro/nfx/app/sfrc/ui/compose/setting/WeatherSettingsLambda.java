/*
 * Re-invokes one of two weather settings composables with the captured modifier, navigation
 * controller, label and weather manager: WeatherSettingsScreen for case 0 and
 * WeatherSettingsContent for any other case. The Composer arrives as the first argument, and the
 * second argument is ignored. The stored flags get their lowest bit set before being handed to
 * b_2.J on every call.
 */
package com.draratro.nfx.app.sfrc.ui.compose.setting;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.b_2;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;
import com.draratro.nfx.app.sfrc.weather.WeatherManager;

import app.ui.coachmark.CoachmarkComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class WeatherSettingsLambda implements Function2 {

    public final int $caseIndex;

    public final Modifier modifier;

    public final NavHostController navController;

    public final String label;

    public final WeatherManager weatherManager;

    /**
     * Captured once at construction; each re-invocation ORs it with 1, so a stored 4 is passed as
     * 5.
     */
    public final int changedFlags;

    public WeatherSettingsLambda(Modifier modifier, NavHostController navController, String label, WeatherManager weatherManager, int changedFlags, int $caseIndex) {
        this.$caseIndex = $caseIndex;
        this.modifier = modifier;
        this.navController = navController;
        this.label = label;
        this.weatherManager = weatherManager;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        switch ($caseIndex) {
            case 0:
                // The cast assumes p1 is a Composer; any other non-null object throws
                // ClassCastException before the composable runs.
                CoachmarkComposables.WeatherSettingsScreen(modifier, navController, label, weatherManager, (Composer) p1, b_2.J(changedFlags | 1));
                return Unit.INSTANCE;
            default:
                CoachmarkComposables.WeatherSettingsContent(modifier, navController, label, weatherManager, (Composer) p1, b_2.J(changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}

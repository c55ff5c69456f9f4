/*
 * A Compose content lambda for the weather fragment that picks its body by the variant number.
 * Variant 0 draws WeatherContent with the fragment's view model. Any other variant wraps a new
 * variant-0 lambda for the same fragment in NewsSuiteMaterialTheme.ThemedContainer, so the outer
 * instance supplies the theme and the inner one supplies the screen.
 */
package com.draratro.nfx.app.sfrc.ui.weather;

import app.ui.theme.NewsSuiteMaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import com.draratro.nfx.app.sfrc.ui.compose.screen.WeatherScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class WeatherComposeLambda implements Function2 {
    public final int variant;
    public final JwaWeatherFragment fragment;

    public WeatherComposeLambda(JwaWeatherFragment jwaWeatherFragment, int i3) {
        this.variant = i3;
        this.fragment = jwaWeatherFragment;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                // When the low two bits of the changed flags equal 2 and the composer reports that
                // it is skipping, the group is skipped with skipToGroupEnd instead of being drawn
                // again.
                if ((((Number) changedArg).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    JwaWeatherFragment jwaWeatherFragment = this.fragment;
                    WeatherScreenKt.WeatherContent(null, jwaWeatherFragment.getViewModel(), new androidx.work.CallbackDispatcher(jwaWeatherFragment, 14), null, composer, 0);
                    unit = Unit.INSTANCE;
                    break;
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    unit = Unit.INSTANCE;
                    break;
                }
            default:
                Composer composer2 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !((ComposerImpl) composer2).getSkipping()) {
                    // The inner lambda is handed through b_2.e together with the composer before
                    // the theme receives it.
                    NewsSuiteMaterialTheme.ThemedContainer(false, androidx.compose.runtime.internal.b_2.e(1818616152, new WeatherComposeLambda(this.fragment, 0), composer2), composer2, 48);
                    unit = Unit.INSTANCE;
                    break;
                } else {
                    ((ComposerImpl) composer2).skipToGroupEnd();
                    unit = Unit.INSTANCE;
                    break;
                }
        }
        return unit;
    }
}

/*
 * Captures a weather section, its action listener and two int values so that
 * WeatherSectionKt.WeatherSection can be called later through the Kotlin Function2 interface, with
 * the Composer as its first argument. Every variant value, whether listed or default, leads to the
 * same call, so the variant field does not change the output. The method returns Unit.INSTANCE, as
 * Kotlin expects from a function that returns Unit.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.b_2;
import com.draratro.nfx.app.sfrc.ui.compose.section.WeatherSectionKt;
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener;
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionJwaWeather;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DialogContentLambda implements Function2 {
    public final int variant;
    public final SkimSectionJwaWeather section;
    public final SkimActionListener listener;
    public final int changed;
    /**
     * Forwarded unchanged as the last argument of WeatherSection, unlike changed, which is
     * modified first.
     */
    public final int defaults;

    public DialogContentLambda(SkimSectionJwaWeather skimSectionJwaWeather, SkimActionListener skimActionListener, int changed, int defaults, int variant) {
        this.variant = variant;
        this.section = skimSectionJwaWeather;
        this.listener = skimActionListener;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        // Setting bit 0 turns a captured changed of 2 into 3 before b_2.J receives it.
        int updatedFlags = b_2.J(this.changed | 1);
        switch (this.variant) {
            case 0:
                WeatherSectionKt.WeatherSection(this.section, this.listener, composer, updatedFlags, this.defaults);
                return Unit.INSTANCE;
            case 1:
                WeatherSectionKt.WeatherSection(this.section, this.listener, composer, updatedFlags, this.defaults);
                return Unit.INSTANCE;
            case 2:
                WeatherSectionKt.WeatherSection(this.section, this.listener, composer, updatedFlags, this.defaults);
                return Unit.INSTANCE;
            case 3:
                WeatherSectionKt.WeatherSection(this.section, this.listener, composer, updatedFlags, this.defaults);
                return Unit.INSTANCE;
            default:
                WeatherSectionKt.WeatherSection(this.section, this.listener, composer, updatedFlags, this.defaults);
                return Unit.INSTANCE;
        }
    }
}

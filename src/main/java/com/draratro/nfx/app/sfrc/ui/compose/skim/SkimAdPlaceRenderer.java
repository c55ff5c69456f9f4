/*
 * Composable content lambda that draws an ad placeholder for one ad format and place type. When
 * invoked with a Composer, it forwards the captured format, place type and auto-loading flag to
 * AdComposablesKt.AdPlaceholder, together with flags built from the captured stub index and the
 * captured unleash index.
 */
package com.draratro.nfx.app.sfrc.ui.compose.skim;

import app.ui.adcompose.AdComposablesKt;
import androidx.compose.runtime.Composer;

import com.draratro.nfx.app.sfrc.ad.define.AdFormat;
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SkimAdPlaceRenderer implements Function2 {
    public final AdFormat $adFormat;
    public final boolean $autoLoading;
    public final int $stubIndex;
    public final AdPlaceType $type;
    public final int $unleashIndex;

    public SkimAdPlaceRenderer(AdFormat adFormat, AdPlaceType adPlaceType, boolean autoLoading, int stubIndex, int unleashIndex) {
        this.$adFormat = adFormat;
        this.$type = adPlaceType;
        this.$autoLoading = autoLoading;
        this.$stubIndex = stubIndex;
        this.$unleashIndex = unleashIndex;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        AdFormat adFormat = this.$adFormat;
        AdPlaceType adPlaceType = this.$type;
        boolean autoLoading = this.$autoLoading;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 is forced on before the call, so a stub index of 4 becomes 5, while 5 stays 5.
        int changedFlags = androidx.compose.runtime.b_2.J(this.$stubIndex | 1);
        int unleashIndex = this.$unleashIndex;
        AdComposablesKt.AdPlaceholder(adFormat, adPlaceType, autoLoading, composer, changedFlags, unleashIndex);
        return Unit.INSTANCE;
    }
}

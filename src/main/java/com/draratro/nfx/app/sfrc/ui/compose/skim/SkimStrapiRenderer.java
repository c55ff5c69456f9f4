/*
 * Composable content lambda that draws target content for a state marker. It calls
 * StrapiUtils.showTargetContent with the captured target content, the marker, the Composer from
 * the first argument, and flags from the stub index with bit 0 set. All three branches make this
 * same call, so the variant does not change the output.
 */
package com.draratro.nfx.app.sfrc.ui.compose.skim;

import androidx.compose.runtime.Composer;

import com.draratro.nfx.app.sfrc.strapi.StrapiUtils;
import com.draratro.nfx.app.sfrc.ui.skim.SkimStateMarker;
import com.draratro.nfx.app.sfrc.ui.skim.SkimTargetContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SkimStrapiRenderer implements Function2 {
    public final int variant;
    public final int $stubIndex;
    public final SkimStateMarker item;
    /**
     * Named state but holds the SkimTargetContent, which is passed first. The field item holds the
     * SkimStateMarker, which is passed second.
     */
    public final SkimTargetContent state;

    public SkimStrapiRenderer(SkimTargetContent skimTargetContent, SkimStateMarker skimStateMarker, int stubIndex, int variant) {
        this.variant = variant;
        this.state = skimTargetContent;
        this.item = skimStateMarker;
        this.$stubIndex = stubIndex;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                StrapiUtils.showTargetContent(this.state, this.item, composer, androidx.compose.runtime.b_2.J(this.$stubIndex | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                StrapiUtils.showTargetContent(this.state, this.item, composer, androidx.compose.runtime.b_2.J(this.$stubIndex | 1));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                StrapiUtils.showTargetContent(this.state, this.item, composer, androidx.compose.runtime.b_2.J(this.$stubIndex | 1));
                return Unit.INSTANCE;
            }
        }
    }
}

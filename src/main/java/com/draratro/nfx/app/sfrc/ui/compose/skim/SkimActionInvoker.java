/*
 * A no-argument callback that reports a footer item to a section callback. Variant 0 calls
 * onSectionHidden, and any other variant calls onSectionShown, each with the captured footer
 * content. A null callback makes the call do nothing, and the result is always Unit.
 */
package com.draratro.nfx.app.sfrc.ui.compose.skim;

import com.draratro.nfx.app.sfrc.ui.skim.SkimFooterContent;
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SkimActionInvoker implements Function0 {
    /**
     * Selects the branch. Only 0 is distinct, so 1, 2 or -1 all reach onSectionShown.
     */
    public final int variant;
    public final SkimFooterContent $it;
    public final SkimSectionCallback $view;

    public SkimActionInvoker(SkimSectionCallback skimSectionCallback, SkimFooterContent skimFooterContent, int variant) {
        this.variant = variant;
        this.$view = skimSectionCallback;
        this.$it = skimFooterContent;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0: {
                SkimSectionCallback callback = this.$view;
                if (callback != null) {
                    callback.onSectionHidden(this.$it);
                }
                return unit;
            }
            default: {
                SkimSectionCallback callback = this.$view;
                if (callback != null) {
                    callback.onSectionShown(this.$it);
                }
                return unit;
            }
        }
    }
}

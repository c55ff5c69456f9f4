/*
 * Defers a section action behind the Kotlin Function0 interface: when invoked, it forwards the
 * captured section to the captured listener, and the variant fixed at construction picks the
 * listener method. Variant 0 requests removal, and every other variant reports selection.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section;

import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener;
import com.draratro.nfx.app.sfrc.ui.skim.SkimSection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SectionActionCallback implements Function0 {
    public final int variant;
    public final SkimActionListener listener;
    public final SkimSection section;

    public SectionActionCallback(SkimActionListener skimActionListener, SkimSection skimSection, int variant) {
        this.variant = variant;
        this.listener = skimActionListener;
        this.section = skimSection;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        SkimSection skimSection = this.section;
        SkimActionListener skimActionListener = this.listener;
        switch (variant) {
            case 0:
                // Only the listener is checked here; a null section is still handed to
                // onSectionRemove.
                if (skimActionListener != null) {
                    skimActionListener.onSectionRemove(skimSection);
                }
                return unit;
            case 1:
                // Selection needs both a listener and a section; if either is null, the call
                // returns Unit and does nothing else.
                if (skimActionListener != null && skimSection != null) {
                    skimActionListener.onSectionSelected(skimSection);
                }
                return unit;
            default:
                if (skimActionListener != null && skimSection != null) {
                    skimActionListener.onSectionSelected(skimSection);
                }
                return unit;
        }
    }
}

/*
 * Calls UiHelper.showSection with the stored SkimSectionFlow and SkimActionListener each time
 * invoke runs. It passes the first argument cast to j_2 and the stored changed with bit 0 set,
 * passed through b_2.J. Both switch branches are identical, so actionId does not change the call.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section;

import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener;
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionFlow;

import app.compose.util.UiHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SectionHeaderContent implements Function2 {
    public final int actionId;
    public final SkimSectionFlow headerInfo;
    public final SkimActionListener sectionCallbacks;
    public final int changed;

    public SectionHeaderContent(SkimSectionFlow headerInfo, SkimActionListener sectionCallbacks, int changed, int actionId) {
        this.actionId = actionId;
        this.headerInfo = headerInfo;
        this.sectionCallbacks = sectionCallbacks;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int id = this.actionId;
        // The cast and the Integer check happen before the switch, so a wrong argument type fails
        // the same way for every actionId.
        androidx.compose.runtime.j_2 composer = (androidx.compose.runtime.j_2) composerArg;
        ((Integer) changedArg).getClass();
        switch (id) {
            case 0: {
                // For example, a stored changed of 0 goes in as 1 and 4 goes in as 5. The field
                // itself is never updated.
                int updatedChanged = androidx.compose.runtime.b_2.J(this.changed | 1);
                UiHelper.showSection(this.headerInfo, this.sectionCallbacks, composer, updatedChanged);
                return Unit.INSTANCE;
            }
            default: {
                int updatedChanged = androidx.compose.runtime.b_2.J(this.changed | 1);
                UiHelper.showSection(this.headerInfo, this.sectionCallbacks, composer, updatedChanged);
                return Unit.INSTANCE;
            }
        }
    }
}

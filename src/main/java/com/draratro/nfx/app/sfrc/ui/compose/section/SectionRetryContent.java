/*
 * Calls com.google.firebase.b_2.l with the stored SkimSectionCampaignResult and SkimActionListener
 * whenever invoke runs. It adds the first argument cast to j_2 and changed with bit 0 set, passed
 * through b_2.J. The cast and the Integer check run before the switch, and both branches make the
 * same call, so actionId does not change the result.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section;

import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener;
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionCampaignResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SectionRetryContent implements Function2 {
    public final int actionId;
    public final SkimSectionCampaignResult retryInfo;
    public final SkimActionListener sectionCallbacks;
    /**
     * Stored flags. Bit 0 is ORed in at call time, so 8 is passed as 9 while the field stays 8.
     */
    public final int changed;

    public SectionRetryContent(SkimSectionCampaignResult retryInfo, SkimActionListener sectionCallbacks, int changed, int actionId) {
        this.actionId = actionId;
        this.retryInfo = retryInfo;
        this.sectionCallbacks = sectionCallbacks;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int id = this.actionId;
        androidx.compose.runtime.j_2 composer = (androidx.compose.runtime.j_2) composerArg;
        ((Integer) changedArg).getClass();
        switch (id) {
            case 0: {
                int updatedChanged = androidx.compose.runtime.b_2.J(this.changed | 1);
                com.google.firebase.b_2.l(this.retryInfo, this.sectionCallbacks, composer, updatedChanged);
                return Unit.INSTANCE;
            }
            default: {
                int updatedChanged = androidx.compose.runtime.b_2.J(this.changed | 1);
                com.google.firebase.b_2.l(this.retryInfo, this.sectionCallbacks, composer, updatedChanged);
                return Unit.INSTANCE;
            }
        }
    }
}

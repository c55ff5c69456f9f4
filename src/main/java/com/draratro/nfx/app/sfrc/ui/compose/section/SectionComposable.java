/*
 * Stores the arguments for SectionComposables2.SectionHost and makes that call again on each
 * invoke. It passes the first argument cast to j_2 and the stored changed flags with bit 0 set.
 * Both switch branches make the identical call, so actionId does not change what runs. The second
 * argument must be an Integer, but its value is ignored.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section;

import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener;
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2;
import com.draratro.nfx.app.sfrc.ui.skim.SkimAd;
import com.draratro.nfx.app.sfrc.ui.skim.SkimAdCallback;
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionRanking;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SectionComposable implements Function2 {
    public final int actionId;
    public final SkimSectionRanking sectionInfo;
    public final SkimAd skimSectionData;
    public final SkimActionListener2 skimCallbacks;
    public final SkimActionListener sectionCallbacks;
    public final SkimAdCallback sectionData;
    /**
     * Stored as given. invoke never writes it, so repeated calls all start from the same flags.
     */
    public final int changed;

    /**
     * actionId is the last parameter and is only stored; neither branch reads it further.
     */
    public SectionComposable(SkimSectionRanking sectionInfo, SkimAd skimSectionData, SkimActionListener2 skimCallbacks, SkimActionListener sectionCallbacks, SkimAdCallback sectionData, int changed, int actionId) {
        this.actionId = actionId;
        this.sectionInfo = sectionInfo;
        this.skimSectionData = skimSectionData;
        this.skimCallbacks = skimCallbacks;
        this.sectionCallbacks = sectionCallbacks;
        this.sectionData = sectionData;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (actionId) {
            case 0: {
                androidx.compose.runtime.j_2 composer = (androidx.compose.runtime.j_2) composerArg;
                ((Integer) changedArg).getClass();
                // Bit 0 is forced on before b_2.J: a stored 0 becomes 1, 2 becomes 3, and an odd
                // value is left as it is.
                int updatedChanged = androidx.compose.runtime.b_2.J(this.changed | 1);
                SkimActionListener listener = this.sectionCallbacks;
                SkimAdCallback adCallback = this.sectionData;
                // Arguments go in the stored order: section info, ad data, both listeners, ad
                // callback, then the j_2 and the flags.
                SectionComposables2.SectionHost(this.sectionInfo, this.skimSectionData, this.skimCallbacks, listener, adCallback, composer, updatedChanged);
                return Unit.INSTANCE;
            }
            // Taken by every non-zero actionId. Editing only one of the two branches would make id
            // 0 and all other ids behave differently.
            default: {
                androidx.compose.runtime.j_2 composer = (androidx.compose.runtime.j_2) composerArg;
                ((Integer) changedArg).getClass();
                int updatedChanged = androidx.compose.runtime.b_2.J(this.changed | 1);
                SkimActionListener listener = this.sectionCallbacks;
                SkimAdCallback adCallback = this.sectionData;
                SectionComposables2.SectionHost(this.sectionInfo, this.skimSectionData, this.skimCallbacks, listener, adCallback, composer, updatedChanged);
                return Unit.INSTANCE;
            }
        }
    }
}

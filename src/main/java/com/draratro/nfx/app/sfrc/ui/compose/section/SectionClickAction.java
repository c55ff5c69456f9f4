/*
 * A no-argument callback that forwards the stored SkimSectionCampaignResult to the
 * SkimActionListener. actionId 0 calls onSectionHide and any other value calls onSectionRefresh. A
 * null listener makes the call a no-op, and Unit.INSTANCE is returned either way.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section;

import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener;
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionCampaignResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SectionClickAction implements Function0 {
    public final int actionId;
    public final SkimActionListener sectionCallbacks;
    public final SkimSectionCampaignResult retryInfo;

    public SectionClickAction(SkimActionListener sectionCallbacks, SkimSectionCampaignResult retryInfo, int actionId) {
        this.actionId = actionId;
        this.sectionCallbacks = sectionCallbacks;
        this.retryInfo = retryInfo;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (actionId) {
            case 0: {
                SkimActionListener listener = sectionCallbacks;
                if (listener != null) {
                    listener.onSectionHide(retryInfo);
                }
                return Unit.INSTANCE;
            }
            // Covers 1 and every other non-zero id, so an id added without its own case ends up
            // refreshing the section.
            default: {
                SkimActionListener listener = sectionCallbacks;
                if (listener != null) {
                    listener.onSectionRefresh(retryInfo);
                }
                return Unit.INSTANCE;
            }
        }
    }
}

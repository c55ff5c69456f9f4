/*
 * A no-argument callback that hands the stored SkimContent to SkimActionListener2.onItemAdded. All
 * six switch branches, ids 0 to 4 and the default, make that same call, so the result does not
 * depend on actionId. A null listener makes invoke a no-op, and Unit.INSTANCE is returned in every
 * case.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section;

import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2;
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SectionDismissAction implements Function0 {
    /**
     * Kept per instance, but since the branches are identical it only selects which copy of the
     * same call runs.
     */
    public final int actionId;
    public final SkimActionListener2 skimCallbacks;
    public final SkimContent itemInfo;

    public SectionDismissAction(SkimActionListener2 skimCallbacks, SkimContent itemInfo, int actionId) {
        this.actionId = actionId;
        this.skimCallbacks = skimCallbacks;
        this.itemInfo = itemInfo;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (actionId) {
            case 0: {
                SkimActionListener2 listener = skimCallbacks;
                if (listener != null) {
                    // The null check guards only the listener. itemInfo is passed through as
                    // stored, null included.
                    listener.onItemAdded(itemInfo);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                SkimActionListener2 listener = skimCallbacks;
                if (listener != null) {
                    listener.onItemAdded(itemInfo);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                SkimActionListener2 listener = skimCallbacks;
                if (listener != null) {
                    listener.onItemAdded(itemInfo);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                SkimActionListener2 listener = skimCallbacks;
                if (listener != null) {
                    listener.onItemAdded(itemInfo);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                SkimActionListener2 listener = skimCallbacks;
                if (listener != null) {
                    listener.onItemAdded(itemInfo);
                }
                return Unit.INSTANCE;
            }
            // Takes every id outside 0–4. No branch falls through, so giving one id its own
            // behavior means changing only that id's branch.
            default: {
                SkimActionListener2 listener = skimCallbacks;
                if (listener != null) {
                    listener.onItemAdded(itemInfo);
                }
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * Builds a lookup table from each FollowUpState ordinal to a 1-based case number: BEFORE_LOADING
 * is 1, LOADING is 2, LOADED is 3, and any other constant stays 0.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section;

import com.draratro.nfx.app.sfrc.ui.skim.FollowUpState;

public abstract class FollowUpStateSwitchMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$skim$FollowUpState;

    static {
        int[] stateMap = new int[FollowUpState.values().length];
        // Each assignment is guarded separately, so a constant that is absent at run time raises
        // NoSuchFieldError only for its own slot, which then stays 0.
        try {
            stateMap[FollowUpState.BEFORE_LOADING.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            stateMap[FollowUpState.LOADING.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            stateMap[FollowUpState.LOADED.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$com$sony$nfx$app$sfrc$ui$skim$FollowUpState = stateMap;
    }
}

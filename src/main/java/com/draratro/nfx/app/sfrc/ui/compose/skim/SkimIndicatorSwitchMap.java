/*
 * Fills, when the class is initialized, the table that maps each IndicatorSpacerState ordinal to a
 * case number: SPACER 1, INDICATOR_UPPER_ONLY 2, INDICATOR_UPPER_LESS 3 and INDICATOR_FULL 4.
 */
package com.draratro.nfx.app.sfrc.ui.compose.skim;

import com.draratro.nfx.app.sfrc.ui.skim.IndicatorSpacerState;

// Ordinal lookup table for switch statements over IndicatorSpacerState.
public abstract class SkimIndicatorSwitchMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$skim$IndicatorSpacerState;

    static {
        int[] spacerStateMap = new int[IndicatorSpacerState.values().length];
        // A NoSuchFieldError for one constant leaves only its slot at 0, and the remaining entries
        // are still written.
        try {
            spacerStateMap[IndicatorSpacerState.SPACER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            spacerStateMap[IndicatorSpacerState.INDICATOR_UPPER_ONLY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            spacerStateMap[IndicatorSpacerState.INDICATOR_UPPER_LESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            spacerStateMap[IndicatorSpacerState.INDICATOR_FULL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$ui$skim$IndicatorSpacerState = spacerStateMap;
    }
}

/*
 * Maps each SectionState ordinal to a case number from 1 to 6 when the class is initialized, in
 * the order INITIAL, LOADING, VISIBLE, ERROR, RELOAD, GONE. These are the same numbers as the
 * SectionState table in SectionLayoutStateIndices. Constants not listed stay 0, and each store is
 * wrapped so that a NoSuchFieldError leaves only that slot at 0.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section;

import com.draratro.nfx.app.sfrc.ui.skim.SectionState;

// Ordinal-to-case table used by switches over SectionState.
public abstract class SectionStateIndices {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$skim$SectionState;

    static {
        int[] is = new int[SectionState.values().length];
        try {
            is[SectionState.INITIAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[SectionState.LOADING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[SectionState.VISIBLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[SectionState.ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[SectionState.RELOAD.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[SectionState.GONE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$ui$skim$SectionState = is;
    }
}

/*
 * Maps only three SectionState ordinals, VISIBLE to 1, ERROR to 2 and RELOAD to 3, when the class
 * is initialized. Every other state, such as INITIAL or GONE, stays 0. A NoSuchFieldError for one
 * constant is caught and leaves only that slot at 0.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section;

import com.draratro.nfx.app.sfrc.ui.skim.SectionState;

// Ordinal-to-case table used by switches over SectionState (VISIBLE, ERROR, RELOAD only).
public abstract class SectionReloadStateIndices {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$skim$SectionState;

    static {
        int[] is = new int[SectionState.values().length];
        try {
            is[SectionState.VISIBLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[SectionState.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[SectionState.RELOAD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$ui$skim$SectionState = is;
    }
}

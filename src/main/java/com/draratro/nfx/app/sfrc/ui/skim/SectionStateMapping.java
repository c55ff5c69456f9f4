/*
 * Maps each SectionState ordinal to a case number for switch lookups: VISIBLE, GONE, LOADING,
 * RELOAD, INITIAL and ERROR get 1 to 6 in that order, and any other ordinal stays 0.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

public abstract class SectionStateMapping {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$skim$SectionState;

    static {
        int[] is = new int[SectionState.values().length];
        // A NoSuchFieldError for a constant missing at run time leaves that slot at 0, and the
        // later entries are still filled.
        try {
            is[SectionState.VISIBLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[SectionState.GONE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[SectionState.LOADING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[SectionState.RELOAD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[SectionState.INITIAL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[SectionState.ERROR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$ui$skim$SectionState = is;
    }
}

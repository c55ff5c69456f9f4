/*
 * Maps SectionState constants to case numbers for branching: VISIBLE 1, GONE 2, LOADING 3, RELOAD
 * 4, INITIAL 5, ERROR 6, with any other state left at 0. The table is built once in the static
 * initializer and indexed by ordinal.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

public abstract class SectionStateSwitchMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$skim$SectionState;

    static {
        // Any SectionState not listed below reads 0 here.
        int[] sectionStateMap = new int[SectionState.values().length];
        try {
            sectionStateMap[SectionState.VISIBLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            sectionStateMap[SectionState.GONE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            sectionStateMap[SectionState.LOADING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            sectionStateMap[SectionState.RELOAD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            sectionStateMap[SectionState.INITIAL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            sectionStateMap[SectionState.ERROR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$sony$nfx$app$sfrc$ui$skim$SectionState = sectionStateMap;
    }
}

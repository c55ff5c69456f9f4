/*
 * Maps each SectionState ordinal to a case number: INITIAL 1, LOADING 2, VISIBLE 3, ERROR 4,
 * RELOAD 5, GONE 6, with any other constant left at 0. The table is built once when the class is
 * initialized.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section;

import com.draratro.nfx.app.sfrc.ui.skim.SectionState;

public abstract class SectionStateSwitchMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$skim$SectionState;

    static {
        int[] stateMap = new int[SectionState.values().length];
        // A constant missing at run time leaves only its own slot at 0, because each lookup
        // catches its own NoSuchFieldError.
        try {
            stateMap[SectionState.INITIAL.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            stateMap[SectionState.LOADING.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            stateMap[SectionState.VISIBLE.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            stateMap[SectionState.ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            stateMap[SectionState.RELOAD.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            stateMap[SectionState.GONE.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        $SwitchMap$com$sony$nfx$app$sfrc$ui$skim$SectionState = stateMap;
    }
}

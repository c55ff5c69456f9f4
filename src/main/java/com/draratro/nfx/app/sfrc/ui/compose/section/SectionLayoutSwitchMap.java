/*
 * Builds two lookup tables that turn enum ordinals into 1-based case numbers, one for
 * SectionLayout and one for SectionState, both filled once during static initialization. Layout
 * constants other than GLID_NO_BH_4CONTENT and GLID_BH_3CONTENT keep the default 0, as does any
 * state not listed.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section;

import com.draratro.nfx.app.sfrc.common.SectionLayout;
import com.draratro.nfx.app.sfrc.ui.skim.SectionState;

public abstract class SectionLayoutSwitchMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$common$SectionLayout;
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$skim$SectionState;

    static {
        // Sized from values() so that every SectionLayout ordinal is a valid index; for example,
        // the slot for GLID_BH_3CONTENT holds 2.
        int[] layoutMap = new int[SectionLayout.values().length];
        // Catching NoSuchFieldError for each constant lets class initialization continue if that
        // constant is missing at run time, leaving its slot at 0.
        try {
            layoutMap[SectionLayout.GLID_NO_BH_4CONTENT.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            layoutMap[SectionLayout.GLID_BH_3CONTENT.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$com$sony$nfx$app$sfrc$common$SectionLayout = layoutMap;
        int[] stateMap = new int[SectionState.values().length];
        try {
            stateMap[SectionState.INITIAL.ordinal()] = 1;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            stateMap[SectionState.LOADING.ordinal()] = 2;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            stateMap[SectionState.VISIBLE.ordinal()] = 3;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            stateMap[SectionState.ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            stateMap[SectionState.RELOAD.ordinal()] = 5;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            stateMap[SectionState.GONE.ordinal()] = 6;
        } catch (NoSuchFieldError unused8) {
        }
        $SwitchMap$com$sony$nfx$app$sfrc$ui$skim$SectionState = stateMap;
    }
}

/*
 * Builds two ordinal-to-case lookup tables during static initialization, one for the carousel
 * SectionLayout constants and one for SectionState. Its state numbering differs from the
 * SectionLayoutSwitchMap and SectionStateSwitchMap tables: RELOAD is numbered 3 here, before
 * VISIBLE at 4 and ERROR at 5, so these tables cannot be swapped for one another.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section;

import com.draratro.nfx.app.sfrc.common.SectionLayout;
import com.draratro.nfx.app.sfrc.ui.skim.SectionState;

public abstract class SectionTypeSwitchMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$common$SectionLayout;
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$skim$SectionState;

    static {
        // Only CAROUSEL_RECTANGLE_1_PANE (1) and CAROUSEL_RECTANGLE_2_PANE (2) get nonzero
        // entries; every other layout reads 0.
        int[] layoutMap = new int[SectionLayout.values().length];
        try {
            layoutMap[SectionLayout.CAROUSEL_RECTANGLE_1_PANE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            layoutMap[SectionLayout.CAROUSEL_RECTANGLE_2_PANE.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$com$sony$nfx$app$sfrc$common$SectionLayout = layoutMap;
        // As in the layout table, each constant's NoSuchFieldError is caught separately, so a
        // missing constant just leaves 0 in its slot.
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
            stateMap[SectionState.RELOAD.ordinal()] = 3;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            stateMap[SectionState.VISIBLE.ordinal()] = 4;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            stateMap[SectionState.ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            stateMap[SectionState.GONE.ordinal()] = 6;
        } catch (NoSuchFieldError unused8) {
        }
        $SwitchMap$com$sony$nfx$app$sfrc$ui$skim$SectionState = stateMap;
    }
}

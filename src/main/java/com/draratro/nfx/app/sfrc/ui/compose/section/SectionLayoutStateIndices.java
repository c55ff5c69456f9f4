/*
 * Builds two lookup tables when the class is initialized. The first maps SectionLayout ordinals to
 * 1–3 for three list layouts. The second maps SectionState ordinals to 1–6 in the order INITIAL,
 * LOADING, VISIBLE, ERROR, RELOAD, GONE. Any constant not listed keeps 0. Each store is guarded
 * against NoSuchFieldError, so one missing constant does not stop the others.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section;

import com.draratro.nfx.app.sfrc.common.SectionLayout;
import com.draratro.nfx.app.sfrc.ui.skim.SectionState;

// Ordinal-to-case tables used by switches over SectionLayout and SectionState.
public abstract class SectionLayoutStateIndices {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$common$SectionLayout;
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$skim$SectionState;

    static {
        // Sized from values().length, so any SectionLayout ordinal can index it. Layouts other
        // than these three map to 0.
        int[] is = new int[SectionLayout.values().length];
        try {
            is[SectionLayout.LIST_NO_BH_3CONTENT_2LINE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[SectionLayout.LIST_BH_3CONTENT_2LINE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[SectionLayout.LIST_NO_BH_4CONTENT_2LINE_2AD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$common$SectionLayout = is;
        // The second table uses its own array. Its numbering matches the one in
        // SectionStateIndices.
        int[] is1 = new int[SectionState.values().length];
        try {
            is1[SectionState.INITIAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is1[SectionState.LOADING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is1[SectionState.VISIBLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is1[SectionState.ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is1[SectionState.RELOAD.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is1[SectionState.GONE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$ui$skim$SectionState = is1;
    }
}

/*
 * Builds, once at class initialization, the ordinal-to-case table that switches over the footer
 * mode use. LOADABLE through COLLAPSIBLE_BANNER get 1 through 8, in the order written below.
 */
package com.draratro.nfx.app.sfrc.ui.compose.skim;

import com.draratro.nfx.app.sfrc.ui.skim.SkimFooterMode;

// Ordinal lookup table for switch statements over SkimFooterMode.
public abstract class SkimFooterSwitchMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$skim$SkimFooterMode;

    static {
        // One slot per constant. A mode not assigned here, or one whose field is missing at run
        // time and caught as NoSuchFieldError, keeps 0 and so matches no numbered case.
        int[] footerModeMap = new int[SkimFooterMode.values().length];
        try {
            footerModeMap[SkimFooterMode.LOADABLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            footerModeMap[SkimFooterMode.LOADING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            footerModeMap[SkimFooterMode.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            footerModeMap[SkimFooterMode.RELOAD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            footerModeMap[SkimFooterMode.KEYWORD_MESSAGE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            footerModeMap[SkimFooterMode.NO_POST.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            footerModeMap[SkimFooterMode.FULL.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            footerModeMap[SkimFooterMode.COLLAPSIBLE_BANNER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$ui$skim$SkimFooterMode = footerModeMap;
    }
}

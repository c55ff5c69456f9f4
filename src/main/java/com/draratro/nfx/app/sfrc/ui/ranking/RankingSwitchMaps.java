/*
 * Builds two int tables, indexed by enum ordinal, that turn SectionState and ResultCode constants
 * into small switch case numbers. Each table is sized from values(), so any ordinal is a valid
 * index, and constants not listed keep 0.
 */
package com.draratro.nfx.app.sfrc.ui.ranking;

import com.draratro.nfx.app.sfrc.common.ResultCode;
import com.draratro.nfx.app.sfrc.ui.skim.SectionState;

public abstract class RankingSwitchMaps {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$skim$SectionState;
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$common$ResultCode;

    static {
        int[] sectionStateMap = new int[SectionState.values().length];
        try {
            // SectionState cases run 1 to 6 in the order VISIBLE, GONE, LOADING, RELOAD, INITIAL,
            // ERROR. A constant missing at run time raises NoSuchFieldError, which is caught, so
            // its slot stays 0 and the rest still fill.
            sectionStateMap[SectionState.VISIBLE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            sectionStateMap[SectionState.GONE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            sectionStateMap[SectionState.LOADING.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            sectionStateMap[SectionState.RELOAD.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            sectionStateMap[SectionState.INITIAL.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            sectionStateMap[SectionState.ERROR.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$sony$nfx$app$sfrc$ui$skim$SectionState = sectionStateMap;
        int[] resultCodeMap = new int[ResultCode.values().length];
        try {
            resultCodeMap[ResultCode.OK.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            resultCodeMap[ResultCode.ERROR_MAX_PAGE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$sony$nfx$app$sfrc$common$ResultCode = resultCodeMap;
    }
}

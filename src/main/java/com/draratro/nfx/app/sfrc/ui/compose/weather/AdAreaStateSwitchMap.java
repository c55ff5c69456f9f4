/*
 * Builds, once when the class loads, a table from each AdAreaState ordinal to a case number from 1
 * to 6, in the order INITIAL, LOADABLE, LOADING, BOUND, STABLE, ERROR. Any slot not written stays
 * 0.
 */
package com.draratro.nfx.app.sfrc.ui.compose.weather;

import com.draratro.nfx.app.sfrc.ui.skim.AdAreaState;

public abstract class AdAreaStateSwitchMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$skim$AdAreaState;

    static {
        // The array is sized by values().length at run time, so extra constants get 0. A listed
        // constant absent at run time throws NoSuchFieldError, which is swallowed, and its slot
        // also stays 0.
        int[] caseByOrdinal = new int[AdAreaState.values().length];
        try {
            caseByOrdinal[AdAreaState.INITIAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseByOrdinal[AdAreaState.LOADABLE.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            caseByOrdinal[AdAreaState.LOADING.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            caseByOrdinal[AdAreaState.BOUND.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            caseByOrdinal[AdAreaState.STABLE.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            caseByOrdinal[AdAreaState.ERROR.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        $SwitchMap$com$sony$nfx$app$sfrc$ui$skim$AdAreaState = caseByOrdinal;
    }
}

/*
 * Builds, once at class load, a table from DialogID ordinal to case number. ERROR_FINISH maps to 1
 * and ERROR_MARKET to 2, and every other ordinal stays 0, including a listed constant that is
 * missing at run time.
 */
package com.draratro.nfx.app.sfrc.ui.dialog;

public abstract class DialogIdSwitchMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$dialog$DialogID;

    static {
        int[] caseByOrdinal = new int[DialogID.values().length];
        try {
            caseByOrdinal[DialogID.ERROR_FINISH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseByOrdinal[DialogID.ERROR_MARKET.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        $SwitchMap$com$sony$nfx$app$sfrc$ui$dialog$DialogID = caseByOrdinal;
    }
}

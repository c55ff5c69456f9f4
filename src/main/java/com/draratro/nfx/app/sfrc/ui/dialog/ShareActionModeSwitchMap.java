/*
 * Builds, once at class load, a table from each ShareActionMode ordinal to a case number: NORMAL
 * 1, HISTORY 2, OTHER 3, COPY 4, NONE 5. Unlisted ordinals stay 0.
 */
package com.draratro.nfx.app.sfrc.ui.dialog;

import com.draratro.nfx.app.sfrc.ui.share.ShareAppData;

public abstract class ShareActionModeSwitchMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$share$ShareAppData$ShareActionMode;

    static {
        // Each write sits in its own try, so a constant missing at run time leaves only its own
        // slot at 0. For example, if COPY had ordinal 3, slot 3 would hold 4.
        int[] caseByOrdinal = new int[ShareAppData.ShareActionMode.values().length];
        try {
            caseByOrdinal[ShareAppData.ShareActionMode.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseByOrdinal[ShareAppData.ShareActionMode.HISTORY.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            caseByOrdinal[ShareAppData.ShareActionMode.OTHER.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            caseByOrdinal[ShareAppData.ShareActionMode.COPY.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            caseByOrdinal[ShareAppData.ShareActionMode.NONE.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        $SwitchMap$com$sony$nfx$app$sfrc$ui$share$ShareAppData$ShareActionMode = caseByOrdinal;
    }
}

/*
 * Builds, once at class load, a table that maps each ShareActionMode ordinal to a case number:
 * NORMAL 1, HISTORY 2, OTHER 3, COPY 4, NONE 5.
 */
package app.ui.compose;

import com.draratro.nfx.app.sfrc.ui.share.ShareAppData;

public abstract class ShareActionModeMap {
    // Switch case index for each share action mode, by ordinal.
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$share$ShareAppData$ShareActionMode;

    static {
        // Sized from values(), so any ordinal not assigned below keeps 0. Each assignment is
        // wrapped separately, so a missing constant skips only its own entry.
        int[] modes = new int[ShareAppData.ShareActionMode.values().length];
        try {
            modes[ShareAppData.ShareActionMode.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            modes[ShareAppData.ShareActionMode.HISTORY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            modes[ShareAppData.ShareActionMode.OTHER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            modes[ShareAppData.ShareActionMode.COPY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            modes[ShareAppData.ShareActionMode.NONE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$sony$nfx$app$sfrc$ui$share$ShareAppData$ShareActionMode = modes;
    }
}

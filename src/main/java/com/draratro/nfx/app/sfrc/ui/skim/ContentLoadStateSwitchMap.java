/*
 * Builds, during static initialization, an int table indexed by ContentLoadState ordinal that
 * numbers INITIAL, GONE, VISIBLE and ERROR as cases 1 to 4 so code can branch on the stored
 * number.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

public abstract class ContentLoadStateSwitchMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$skim$ContentLoadState;

    static {
        int[] loadStateMap = new int[ContentLoadState.values().length];
        // Each entry has its own try, so a constant that fails to resolve at run time leaves only
        // its slot at 0 instead of stopping the whole table.
        try {
            loadStateMap[ContentLoadState.INITIAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            loadStateMap[ContentLoadState.GONE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            loadStateMap[ContentLoadState.VISIBLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            loadStateMap[ContentLoadState.ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$sony$nfx$app$sfrc$ui$skim$ContentLoadState = loadStateMap;
    }
}

/*
 * Builds one table mapping BookmarkViewModel.ShowScreen ordinals to cases 1 to 3 for READ,
 * PLAY_WEB and DELETE_DIALOG; any other constant reads 0, and a missing one is skipped by its
 * catch.
 */
package com.draratro.nfx.app.sfrc.ui.bookmark;

/**
 * Ordinal-to-case lookup table used by switch statements over {@link BookmarkViewModel.ShowScreen}.
 */
public abstract class ShowScreenSwitchMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$bookmark$BookmarkViewModel$ShowScreen;

    static {
        // Sized to values().length, so every ordinal is in range.
        int[] screenCases = new int[BookmarkViewModel.ShowScreen.values().length];
        try {
            screenCases[BookmarkViewModel.ShowScreen.READ.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            screenCases[BookmarkViewModel.ShowScreen.PLAY_WEB.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            screenCases[BookmarkViewModel.ShowScreen.DELETE_DIALOG.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$ui$bookmark$BookmarkViewModel$ShowScreen = screenCases;
    }
}

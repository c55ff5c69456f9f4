/*
 * Builds a lookup table from ScreenID ordinals to small case numbers from 1 to 5 so that switch
 * statements can branch on a screen. Any constant not listed stays 0. Each NoSuchFieldError catch
 * skips one constant that is missing at run time, so the table still builds.
 */
package com.draratro.nfx.app.sfrc.ui.main;

import com.draratro.nfx.app.sfrc.activitylog.ScreenID;

public abstract class ScreenIdSwitchMap2 {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$activitylog$ScreenID;

    static {
        int[] map = new int[ScreenID.values().length];
        try {
            map[ScreenID.CATEGORY_SCREEN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ScreenID.MYMAGAZINE_SCREEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[ScreenID.HISTORY_SCREEN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[ScreenID.BOOKMARK_SCREEN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[ScreenID.MENU_SCREEN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$activitylog$ScreenID = map;
    }
}

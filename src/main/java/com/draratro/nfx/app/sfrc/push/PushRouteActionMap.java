/*
 * Builds a table that turns each PushAction ordinal into a case number, from WEB 1 through
 * WEB_POST 9, so a switch can branch on the action through this fixed numbering.
 */
package com.draratro.nfx.app.sfrc.push;

public abstract class PushRouteActionMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$push$PushAction;

    static {
        int[] map = new int[PushAction.values().length];
        // Each store sits in its own try. If a constant is missing from the loaded PushAction, the
        // NoSuchFieldError is swallowed, that slot stays 0, and the other slots are still filled.
        try {
            map[PushAction.WEB.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[PushAction.READ.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[PushAction.INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[PushAction.LAUNCH.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[PushAction.SHOWTAB.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[PushAction.UNKNOWN.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[PushAction.NOT_PUSH.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[PushAction.SUMMARY.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            map[PushAction.WEB_POST.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$push$PushAction = map;
    }
}

/*
 * Numbers four PushAction constants for a switch: WEB 1, SHOWTAB 2, LAUNCH 3, INFO 4. READ,
 * SUMMARY and the other actions keep 0, so they match none of these cases.
 */
package com.draratro.nfx.app.sfrc.push;

public abstract class PushTabActionMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$push$PushAction;

    static {
        int[] map = new int[PushAction.values().length];
        try {
            map[PushAction.WEB.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[PushAction.SHOWTAB.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[PushAction.LAUNCH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[PushAction.INFO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$push$PushAction = map;
    }
}

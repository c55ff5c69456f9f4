/*
 * Numbers PushAction WEB as 1 and SHOWTAB as 2; all other actions hold 0, so a switch separates
 * these two from the rest.
 */
package com.draratro.nfx.app.sfrc.push;

public abstract class WebTabPushActionMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$push$PushAction;

    static {
        int[] map = new int[PushAction.values().length];
        try {
            map[PushAction.WEB.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[PushAction.SHOWTAB.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$push$PushAction = map;
    }
}

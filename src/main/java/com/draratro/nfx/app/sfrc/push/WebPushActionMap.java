/*
 * Marks only PushAction.WEB with 1; every other action's ordinal holds 0, giving a two-way split
 * between WEB and the rest.
 */
package com.draratro.nfx.app.sfrc.push;

public abstract class WebPushActionMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$push$PushAction;

    static {
        int[] map = new int[PushAction.values().length];
        try {
            map[PushAction.WEB.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$push$PushAction = map;
    }
}

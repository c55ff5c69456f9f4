/*
 * Assigns each AccessContext a case number from 1 to 8 in listed order, WIDGET 1 up to
 * EXTRA_UPDATE_OTHERS 8, so a switch can branch on the context.
 */
package com.draratro.nfx.app.sfrc.repository.item;

import com.draratro.nfx.app.sfrc.scp.AccessContext;

public abstract class AccessContextMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$scp$AccessContext;

    static {
        // These numbers are local to this table. ItemRepositoryMaps gives APPLICATION 1 and
        // NOTIFICATION 2, whereas here they are 4 and 2, so values from the two arrays must not be
        // compared.
        int[] map = new int[AccessContext.values().length];
        try {
            map[AccessContext.WIDGET.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[AccessContext.NOTIFICATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[AccessContext.CUSTOM_NOTIFICATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[AccessContext.APPLICATION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[AccessContext.INVALID.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[AccessContext.EXTRA_NOTIFICATION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[AccessContext.EXTRA_UPDATE_MYSELF.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[AccessContext.EXTRA_UPDATE_OTHERS.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$scp$AccessContext = map;
    }
}

package com.draratro.nfx.app.sfrc.elnolia;

import com.draratro.nfx.app.sfrc.strapi.response.ReservedDialogType;

/**
 * Ordinal-to-case lookup table used by switch statements over {@link ReservedDialogType}.
 */
public abstract class ReservedDialogTypeSwitchMap {
    /**
     * Numbering starts with NOTIFICATION_OPT_IN at 1 and puts INVALID last at 4. It does not match
     * ElnoLiaSwitchMaps, so the tables are not interchangeable.
     */
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$strapi$response$ReservedDialogType;

    static {
        int[] reservedCases = new int[ReservedDialogType.values().length];
        try {
            reservedCases[ReservedDialogType.NOTIFICATION_OPT_IN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            reservedCases[ReservedDialogType.APP_REVIEW_REQUEST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            reservedCases[ReservedDialogType.RANKING_SHORTCUT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            reservedCases[ReservedDialogType.INVALID.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$strapi$response$ReservedDialogType = reservedCases;
    }
}

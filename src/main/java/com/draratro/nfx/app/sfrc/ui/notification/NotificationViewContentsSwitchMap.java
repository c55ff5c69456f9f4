/*
 * Builds a static table from each NotificationViewContentsType ordinal to a switch case number:
 * DAILY 1, RANKING 2, MANY_READ 3, ALL_NEWS 4, PUSH 5, CUSTOM 6. Any constant not listed keeps the
 * default 0.
 */
package com.draratro.nfx.app.sfrc.ui.notification;

public abstract class NotificationViewContentsSwitchMap {
    // Maps enum ordinals to switch case indices.
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$notification$NotificationViewContentsType;

    static {
        // Sized from values(), so every ordinal indexes the array; the table is assigned to the
        // field only after all entries are set.
        int[] caseByOrdinal = new int[NotificationViewContentsType.values().length];
        try {
            // Each assignment has its own NoSuchFieldError catch, so one absent constant leaves
            // only its own slot at 0.
            caseByOrdinal[NotificationViewContentsType.DAILY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            caseByOrdinal[NotificationViewContentsType.RANKING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            caseByOrdinal[NotificationViewContentsType.MANY_READ.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            caseByOrdinal[NotificationViewContentsType.ALL_NEWS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            caseByOrdinal[NotificationViewContentsType.PUSH.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            caseByOrdinal[NotificationViewContentsType.CUSTOM.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$ui$notification$NotificationViewContentsType = caseByOrdinal;
    }
}

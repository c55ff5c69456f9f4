/*
 * Builds a static table from each NotificationInfoHelper.NotificationContentType ordinal to a
 * switch case number: DAILY 1, RANKING 2, PUSH 3, CUSTOM 4, and any other constant keeps 0.
 */
package com.draratro.nfx.app.sfrc.ui.notification;

import com.draratro.nfx.app.sfrc.notification.NotificationInfoHelper;

public abstract class NotificationContentTypeSwitchMap {
    // Maps enum ordinals to switch case indices.
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$notification$NotificationInfoHelper$NotificationContentType;

    static {
        // The array is sized from values(), so every ordinal has a slot, even for constants not
        // listed below.
        int[] caseByOrdinal = new int[NotificationInfoHelper.NotificationContentType.values().length];
        try {
            // Each assignment sits in its own try, so a constant missing at runtime raises
            // NoSuchFieldError only for that entry and the rest still fill in.
            caseByOrdinal[NotificationInfoHelper.NotificationContentType.DAILY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            caseByOrdinal[NotificationInfoHelper.NotificationContentType.RANKING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            caseByOrdinal[NotificationInfoHelper.NotificationContentType.PUSH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            caseByOrdinal[NotificationInfoHelper.NotificationContentType.CUSTOM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$notification$NotificationInfoHelper$NotificationContentType = caseByOrdinal;
    }
}

/*
 * Builds a static table from each LogParam.SkimAreaType ordinal to a switch case number for the
 * six notification-view area types. They are numbered 1 to 6 in the order DAILY, RANKING,
 * MANY_READ, LATEST, PUSH, CUSTOM, and every other area type keeps 0.
 */
package com.draratro.nfx.app.sfrc.ui.notification;

import com.draratro.nfx.app.sfrc.activitylog.LogParam;

public abstract class NotificationSkimAreaMapping {
    // Maps enum ordinals to switch case indices.
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$activitylog$LogParam$SkimAreaType;

    static {
        // The array is sized from values(), so any ordinal indexes it; a 0 entry means the
        // constant has no case.
        int[] caseByOrdinal = new int[LogParam.SkimAreaType.values().length];
        try {
            // Each entry is guarded separately, so if a constant is absent at runtime its
            // NoSuchFieldError is swallowed and only that entry stays 0.
            caseByOrdinal[LogParam.SkimAreaType.NOTIFICATION_VIEW_DAILY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            caseByOrdinal[LogParam.SkimAreaType.NOTIFICATION_VIEW_RANKING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            caseByOrdinal[LogParam.SkimAreaType.NOTIFICATION_VIEW_MANY_READ.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            caseByOrdinal[LogParam.SkimAreaType.NOTIFICATION_VIEW_LATEST.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            caseByOrdinal[LogParam.SkimAreaType.NOTIFICATION_VIEW_PUSH.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            caseByOrdinal[LogParam.SkimAreaType.NOTIFICATION_VIEW_CUSTOM.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$activitylog$LogParam$SkimAreaType = caseByOrdinal;
    }
}

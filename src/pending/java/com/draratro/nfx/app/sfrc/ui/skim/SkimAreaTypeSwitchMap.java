package com.draratro.nfx.app.sfrc.ui.skim;

import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SkimAreaType;

/**
 * Only the three NOTIFICATION_VIEW area types get case numbers 1 to 3. Every other SkimAreaType
 * reads 0.
 */
public abstract class SkimAreaTypeSwitchMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$activitylog$LogParam$SkimAreaType;

    static {
        int[] areaTypeMap = new int[LogParam.SkimAreaType.values().length];
        try {
            areaTypeMap[LogParam.SkimAreaType.NOTIFICATION_VIEW_DAILY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            areaTypeMap[LogParam.SkimAreaType.NOTIFICATION_VIEW_RANKING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            areaTypeMap[LogParam.SkimAreaType.NOTIFICATION_VIEW_MANY_READ.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$sony$nfx$app$sfrc$activitylog$LogParam$SkimAreaType = areaTypeMap;
    }
}

/*
 * Holds two case tables built in one static initializer and indexed by ordinal: SectionType with
 * DIGEST_TAB, LATEST_AREA, FEED_AREA, RANKING_SECTION and FOR_YOU as 1 to 5, and
 * TargetContentAction with SHOW_WEB 1 and OPEN_APP 2. Unlisted constants read 0.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import com.draratro.nfx.app.sfrc.common.SectionType;
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.TargetContentAction;

public abstract class SkimSectionAndActionSwitchMaps {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$common$SectionType;
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$database$account$entityappinfo$TargetContentAction;

    static {
        // DIGEST_TAB is 1 and FOR_YOU 5 here, whereas SkimResultSwitchMaps gives FOR_YOU 1 and
        // DIGEST_TAB 3, so these numbers only fit switches tied to this class.
        int[] sectionTypeMap = new int[SectionType.values().length];
        try {
            sectionTypeMap[SectionType.DIGEST_TAB.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            sectionTypeMap[SectionType.LATEST_AREA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            sectionTypeMap[SectionType.FEED_AREA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            sectionTypeMap[SectionType.RANKING_SECTION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            sectionTypeMap[SectionType.FOR_YOU.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$sony$nfx$app$sfrc$common$SectionType = sectionTypeMap;
        // An action other than SHOW_WEB or OPEN_APP reads 0.
        int[] actionMap = new int[TargetContentAction.values().length];
        try {
            actionMap[TargetContentAction.SHOW_WEB.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            actionMap[TargetContentAction.OPEN_APP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$sony$nfx$app$sfrc$database$account$entityappinfo$TargetContentAction = actionMap;
    }
}

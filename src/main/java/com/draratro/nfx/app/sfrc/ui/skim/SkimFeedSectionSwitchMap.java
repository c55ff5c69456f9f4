/*
 * Assigns case numbers to four SectionType constants, indexed by ordinal: RANKING_SECTION 1,
 * DIGEST_TAB 2, LATEST_AREA 3, FEED_AREA 4, with other types at 0. This numbering is separate from
 * the other SectionType tables in the package, where the same constants carry different numbers.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import com.draratro.nfx.app.sfrc.common.SectionType;

public abstract class SkimFeedSectionSwitchMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$common$SectionType;

    static {
        int[] sectionTypeMap = new int[SectionType.values().length];
        try {
            sectionTypeMap[SectionType.RANKING_SECTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            sectionTypeMap[SectionType.DIGEST_TAB.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            sectionTypeMap[SectionType.LATEST_AREA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            sectionTypeMap[SectionType.FEED_AREA.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$sony$nfx$app$sfrc$common$SectionType = sectionTypeMap;
    }
}

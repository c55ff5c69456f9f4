/*
 * Numbers nine SectionType constants 1 to 9 in the order FOR_YOU, JWA_WEATHER, RANKING_SECTION,
 * DIGEST_TAB, FEATURED_THEME, LATEST_AREA, FEED_AREA, RANKING_TAB, CAMPAIGN_RESULT, indexed by
 * ordinal and built once at class initialization.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import com.draratro.nfx.app.sfrc.common.SectionType;

public abstract class SkimSectionTypeSwitchMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$common$SectionType;

    static {
        // The same nine constants appear in SkimResultSwitchMaps in a different order: a
        // FEATURED_THEME section reads 5 here but 6 there, and JWA_WEATHER reads 2 here but 7
        // there.
        int[] sectionTypeMap = new int[SectionType.values().length];
        try {
            sectionTypeMap[SectionType.FOR_YOU.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            sectionTypeMap[SectionType.JWA_WEATHER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            sectionTypeMap[SectionType.RANKING_SECTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            sectionTypeMap[SectionType.DIGEST_TAB.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            sectionTypeMap[SectionType.FEATURED_THEME.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            sectionTypeMap[SectionType.LATEST_AREA.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            sectionTypeMap[SectionType.FEED_AREA.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            sectionTypeMap[SectionType.RANKING_TAB.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            sectionTypeMap[SectionType.CAMPAIGN_RESULT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$sony$nfx$app$sfrc$common$SectionType = sectionTypeMap;
    }
}

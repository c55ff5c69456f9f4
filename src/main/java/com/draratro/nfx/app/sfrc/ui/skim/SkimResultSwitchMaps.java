/*
 * Builds three independent ordinal-indexed case tables in one static initializer: SectionType with
 * nine constants numbered 1 to 9, ResultCode with OK, INVALID_PARAM and INVALID as 1 to 3, and
 * JwaWeatherResultCode with SUCCESS 1 and CACHE 2. The tables are created in that order, each
 * stored in its field right after being filled, and any constant not listed reads 0.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import com.draratro.nfx.app.sfrc.common.ResultCode;
import com.draratro.nfx.app.sfrc.common.SectionType;
import com.draratro.nfx.app.sfrc.weather.JwaWeatherResultCode;

public abstract class SkimResultSwitchMaps {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$common$SectionType;
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$common$ResultCode;
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$weather$JwaWeatherResultCode;

    static {
        // FOR_YOU is 1 here, so RANKING_SECTION is 2, while SkimFeedSectionSwitchMap gives it 1; a
        // lookup must use the table from the same class as the switch it feeds.
        int[] sectionTypeMap = new int[SectionType.values().length];
        try {
            sectionTypeMap[SectionType.FOR_YOU.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            sectionTypeMap[SectionType.RANKING_SECTION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            sectionTypeMap[SectionType.DIGEST_TAB.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            sectionTypeMap[SectionType.LATEST_AREA.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            sectionTypeMap[SectionType.FEED_AREA.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            sectionTypeMap[SectionType.FEATURED_THEME.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            sectionTypeMap[SectionType.JWA_WEATHER.ordinal()] = 7;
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
        // Any ResultCode outside these three reads 0 and so matches no numbered case.
        int[] resultCodeMap = new int[ResultCode.values().length];
        try {
            resultCodeMap[ResultCode.OK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            resultCodeMap[ResultCode.INVALID_PARAM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            resultCodeMap[ResultCode.INVALID.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$sony$nfx$app$sfrc$common$ResultCode = resultCodeMap;
        // Only SUCCESS and CACHE get numbers; every other weather result code reads 0.
        int[] weatherResultCodeMap = new int[JwaWeatherResultCode.values().length];
        try {
            weatherResultCodeMap[JwaWeatherResultCode.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            weatherResultCodeMap[JwaWeatherResultCode.CACHE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$sony$nfx$app$sfrc$weather$JwaWeatherResultCode = weatherResultCodeMap;
    }
}

/*
 * Builds two separate ordinal-indexed lookup tables when the class loads: one for SectionType with
 * 11 listed constants and one for SectionLayout with 19. Each listed constant gets a case number
 * that follows its position in the list, starting at 1. An unlisted constant reads 0. The two
 * tables share no numbering, and nothing else is done in the class.
 */
package com.draratro.nfx.app.sfrc.database.item;

import com.draratro.nfx.app.sfrc.common.SectionLayout;
import com.draratro.nfx.app.sfrc.common.SectionType;

public abstract class SectionSwitchMap {
    /**
     * The length comes from SectionLayout.values() at load time, so this table has exactly one
     * slot per layout constant that exists when the class is initialised.
     */
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$common$SectionLayout = new int[SectionLayout.values().length];
    /**
     * Sized the same way from SectionType, and filled independently of the layout table even
     * though both are set up in the same static block.
     */
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$common$SectionType = new int[SectionType.values().length];

    static {
        // Each assignment sits in its own try: if a constant is absent from the enum at run time,
        // the reference throws NoSuchFieldError, that one slot stays 0, and the later entries
        // still fill.
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$SectionType[SectionType.FOR_YOU.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$SectionType[SectionType.FEATURED_THEME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$SectionType[SectionType.WEATHER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            // RANKING_SECTION gets 4 here, while the separate RANKING_TAB constant gets 8; they
            // are distinct entries with different numbers.
            $SwitchMap$com$sony$nfx$app$sfrc$common$SectionType[SectionType.RANKING_SECTION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$SectionType[SectionType.DIGEST_TAB.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$SectionType[SectionType.LATEST_AREA.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$SectionType[SectionType.FEED_AREA.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$SectionType[SectionType.RANKING_TAB.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            // CAMPAIGN_RESULT is 9 in this table, but the SectionLayout constant of the same name
            // is 17, so a number from one table means nothing in the other.
            $SwitchMap$com$sony$nfx$app$sfrc$common$SectionType[SectionType.CAMPAIGN_RESULT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$SectionType[SectionType.JWA_WEATHER.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            // UNKNOWN is listed explicitly as 11, so it stays distinct from a section type added
            // to the enum without an entry here, which reads 0.
            $SwitchMap$com$sony$nfx$app$sfrc$common$SectionType[SectionType.UNKNOWN.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        // The layout numbering starts again at 1: CAROUSEL_RECTANGLE_1_PANE is 1 and
        // CAROUSEL_RECTANGLE_2_PANE is 2, independent of the section-type numbers above.
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$SectionLayout[SectionLayout.CAROUSEL_RECTANGLE_1_PANE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$SectionLayout[SectionLayout.CAROUSEL_RECTANGLE_2_PANE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$SectionLayout[SectionLayout.CAROUSEL_SQUARE_1_PANE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            // The four LIST_ entries from here step through the BH and NO_BH variants in 2LINE,
            // then 3LINE order, taking numbers 4 to 7 in turn.
            $SwitchMap$com$sony$nfx$app$sfrc$common$SectionLayout[SectionLayout.LIST_NO_BH_3CONTENT_2LINE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$SectionLayout[SectionLayout.LIST_BH_3CONTENT_2LINE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$SectionLayout[SectionLayout.LIST_NO_BH_3CONTENT_3LINE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$SectionLayout[SectionLayout.LIST_BH_3CONTENT_3LINE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$SectionLayout[SectionLayout.LIST_NO_BH_4CONTENT_2LINE_2AD.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            // The GLID_ constants are used with that exact spelling; the reference must match the
            // enum, or the entry throws NoSuchFieldError and its slot stays 0.
            $SwitchMap$com$sony$nfx$app$sfrc$common$SectionLayout[SectionLayout.GLID_NO_BH_4CONTENT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$SectionLayout[SectionLayout.GLID_BH_3CONTENT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$SectionLayout[SectionLayout.RANKING_GRID_NO_BH.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$SectionLayout[SectionLayout.RANKING_GRID_BH.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$SectionLayout[SectionLayout.RANKING_LIST_NO_BH_2LINE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$SectionLayout[SectionLayout.RANKING_LIST_NO_BH_3LINE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Layout numbers 15 to 19 continue in list order, and ACCU_WEATHER and JWA_WEATHER get
            // separate numbers, 15 and 18.
            $SwitchMap$com$sony$nfx$app$sfrc$common$SectionLayout[SectionLayout.ACCU_WEATHER.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$SectionLayout[SectionLayout.THEME_2LINE.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$SectionLayout[SectionLayout.CAMPAIGN_RESULT.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$SectionLayout[SectionLayout.JWA_WEATHER.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }
        try {
            // UNKNOWN takes the last number, 19. Appending a new layout below it, with 20, leaves
            // every existing number unchanged.
            $SwitchMap$com$sony$nfx$app$sfrc$common$SectionLayout[SectionLayout.UNKNOWN.ordinal()] = 19;
        } catch (NoSuchFieldError e) {
        }
    }
}

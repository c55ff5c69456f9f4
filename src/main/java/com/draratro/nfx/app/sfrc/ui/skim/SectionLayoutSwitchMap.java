/*
 * Builds a lookup table, once during static initialization, that turns a SectionLayout constant
 * into a small case number for branching. The table is indexed by the constant's ordinal and
 * assigns 1 to 16 in the listed order, from CAROUSEL_RECTANGLE_1_PANE through CAMPAIGN_RESULT;
 * layouts not listed keep the default 0. Each entry is guarded on its own, so a constant that
 * cannot be resolved at run time costs only its own slot.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import com.draratro.nfx.app.sfrc.common.SectionLayout;

public abstract class SectionLayoutSwitchMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$common$SectionLayout;

    static {
        // Sized from values().length so every ordinal, listed or not, is a valid index; unlisted
        // layouts read back as 0, which matches no numbered case.
        int[] layoutMap = new int[SectionLayout.values().length];
        try {
            layoutMap[SectionLayout.CAROUSEL_RECTANGLE_1_PANE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            layoutMap[SectionLayout.CAROUSEL_RECTANGLE_2_PANE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            layoutMap[SectionLayout.CAROUSEL_SQUARE_1_PANE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            layoutMap[SectionLayout.LIST_NO_BH_3CONTENT_2LINE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            layoutMap[SectionLayout.LIST_BH_3CONTENT_2LINE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            layoutMap[SectionLayout.LIST_NO_BH_3CONTENT_3LINE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            layoutMap[SectionLayout.LIST_BH_3CONTENT_3LINE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            layoutMap[SectionLayout.LIST_NO_BH_4CONTENT_2LINE_2AD.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            layoutMap[SectionLayout.GLID_NO_BH_4CONTENT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            layoutMap[SectionLayout.GLID_BH_3CONTENT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            layoutMap[SectionLayout.RANKING_GRID_NO_BH.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            layoutMap[SectionLayout.RANKING_GRID_BH.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            layoutMap[SectionLayout.RANKING_LIST_NO_BH_2LINE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            layoutMap[SectionLayout.RANKING_LIST_NO_BH_3LINE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            layoutMap[SectionLayout.THEME_2LINE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            layoutMap[SectionLayout.CAMPAIGN_RESULT.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        // The field is assigned only after every entry has been written, so the table is complete
        // whenever it is read through this name.
        $SwitchMap$com$sony$nfx$app$sfrc$common$SectionLayout = layoutMap;
    }
}

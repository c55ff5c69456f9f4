/*
 * Numbers the SectionLayout.SectionLayoutGroup constants for branching: CAROUSEL 1, LIST 2, GRID
 * 3, RANKING 4, JWA_WEATHER 5, FLOW 6, CAMPAIGN 7, ACCU_WEATHER 8. The table is filled once in the
 * static initializer, indexed by each constant's ordinal, and groups outside this list keep 0.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import com.draratro.nfx.app.sfrc.common.SectionLayout;

public abstract class SkimLayoutGroupSwitchMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$common$SectionLayout$SectionLayoutGroup;

    static {
        // Sizing by values().length keeps every ordinal in range; a group that fails to resolve
        // when its entry is written is skipped by the empty catch and reads 0.
        int[] groupMap = new int[SectionLayout.SectionLayoutGroup.values().length];
        try {
            groupMap[SectionLayout.SectionLayoutGroup.CAROUSEL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            groupMap[SectionLayout.SectionLayoutGroup.LIST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            groupMap[SectionLayout.SectionLayoutGroup.GRID.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            groupMap[SectionLayout.SectionLayoutGroup.RANKING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            groupMap[SectionLayout.SectionLayoutGroup.JWA_WEATHER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            groupMap[SectionLayout.SectionLayoutGroup.FLOW.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            groupMap[SectionLayout.SectionLayoutGroup.CAMPAIGN.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            groupMap[SectionLayout.SectionLayoutGroup.ACCU_WEATHER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$sony$nfx$app$sfrc$common$SectionLayout$SectionLayoutGroup = groupMap;
    }
}

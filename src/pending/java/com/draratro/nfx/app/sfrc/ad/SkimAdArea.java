/*
 * Describes every skim ad area as an enum constant that bundles a slot position, the Csx ad
 * spaces, the ad network ad spaces and the preference key used to save the last ad height. The
 * constants fall into four groups: top banners, phone middle slots, tablet middle slots and
 * ranking slots. Positions repeat across groups, so a position only picks out an area inside one
 * group. getRankingAdArea resolves positions to ranking areas through a static array, and
 * isRankingAdArea tests membership in that same array. All fields are final and set once by the
 * constructor.
 */
package com.draratro.nfx.app.sfrc.ad;

import com.draratro.nfx.app.sfrc.SocialifePreferences.PrefKey;

import java.util.Arrays;

/**
 * Either space array may be null depending on the group, so callers need to check the group or
 * test for null before iterating.
 */
public enum SkimAdArea {
    /**
     * The two top areas carry only a Csx space and a null network array, at positions 0 and 1.
     */
    SKIM_TOP01(0, new SkimCsxAdSpace[]{SkimCsxAdSpace.SKIM_TOP_01_BANNER}, null, PrefKey.KEY_SKIM_TOP_01_LAST_AD_HEIGHT),
    SKIM_TOP02(1, new SkimCsxAdSpace[]{SkimCsxAdSpace.SKIM_TOP_02_BANNER}, null, PrefKey.KEY_SKIM_TOP_02_LAST_AD_HEIGHT),
    /**
     * Phone middle areas 01 to 10 take positions 2 to 11. Each carries one Csx space plus three
     * network spaces, listed in the same order in every entry.
     */
    SKIM_MIDDLE01(2, new SkimCsxAdSpace[] { SkimCsxAdSpace.SKIM_MIDDLE_01_NATIVE },
            new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.SKIM_01_ADG, SkimAdNetworkAdSpace.SKIM_01_NATIVE_FAN, SkimAdNetworkAdSpace.SKIM_01_NATIVE_BRANODEX }, PrefKey.KEY_SKIM_MIDDLE_01_LAST_AD_HEIGHT),
    SKIM_MIDDLE02(3, new SkimCsxAdSpace[] { SkimCsxAdSpace.SKIM_MIDDLE_02_NATIVE },
            new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.SKIM_02_ADG, SkimAdNetworkAdSpace.SKIM_02_NATIVE_FAN, SkimAdNetworkAdSpace.SKIM_02_NATIVE_BRANODEX }, PrefKey.KEY_SKIM_MIDDLE_02_LAST_AD_HEIGHT),
    SKIM_MIDDLE03(4, new SkimCsxAdSpace[] { SkimCsxAdSpace.SKIM_MIDDLE_03_NATIVE },
            new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.SKIM_03_ADG, SkimAdNetworkAdSpace.SKIM_03_NATIVE_FAN, SkimAdNetworkAdSpace.SKIM_03_NATIVE_BRANODEX }, PrefKey.KEY_SKIM_MIDDLE_03_LAST_AD_HEIGHT),
    SKIM_MIDDLE04(5, new SkimCsxAdSpace[] { SkimCsxAdSpace.SKIM_MIDDLE_04_NATIVE },
            new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.SKIM_04_ADG, SkimAdNetworkAdSpace.SKIM_04_NATIVE_FAN, SkimAdNetworkAdSpace.SKIM_04_NATIVE_BRANODEX }, PrefKey.KEY_SKIM_MIDDLE_04_LAST_AD_HEIGHT),
    SKIM_MIDDLE05(6, new SkimCsxAdSpace[] { SkimCsxAdSpace.SKIM_MIDDLE_05_NATIVE },
            new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.SKIM_05_ADG, SkimAdNetworkAdSpace.SKIM_05_NATIVE_FAN, SkimAdNetworkAdSpace.SKIM_05_NATIVE_BRANODEX }, PrefKey.KEY_SKIM_MIDDLE_05_LAST_AD_HEIGHT),
    SKIM_MIDDLE06(7, new SkimCsxAdSpace[] { SkimCsxAdSpace.SKIM_MIDDLE_06_NATIVE },
            new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.SKIM_06_ADG, SkimAdNetworkAdSpace.SKIM_06_NATIVE_FAN, SkimAdNetworkAdSpace.SKIM_06_NATIVE_BRANODEX }, PrefKey.KEY_SKIM_MIDDLE_06_LAST_AD_HEIGHT),
    SKIM_MIDDLE07(8, new SkimCsxAdSpace[] { SkimCsxAdSpace.SKIM_MIDDLE_07_NATIVE },
            new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.SKIM_07_ADG,  SkimAdNetworkAdSpace.SKIM_07_NATIVE_FAN, SkimAdNetworkAdSpace.SKIM_07_NATIVE_BRANODEX }, PrefKey.KEY_SKIM_MIDDLE_07_LAST_AD_HEIGHT),
    SKIM_MIDDLE08(9, new SkimCsxAdSpace[] { SkimCsxAdSpace.SKIM_MIDDLE_08_NATIVE },
            new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.SKIM_08_ADG, SkimAdNetworkAdSpace.SKIM_08_NATIVE_FAN, SkimAdNetworkAdSpace.SKIM_08_NATIVE_BRANODEX }, PrefKey.KEY_SKIM_MIDDLE_08_LAST_AD_HEIGHT),
    SKIM_MIDDLE09(10, new SkimCsxAdSpace[] { SkimCsxAdSpace.SKIM_MIDDLE_09_NATIVE },
            new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.SKIM_09_ADG, SkimAdNetworkAdSpace.SKIM_09_NATIVE_FAN, SkimAdNetworkAdSpace.SKIM_09_NATIVE_BRANODEX }, PrefKey.KEY_SKIM_MIDDLE_09_LAST_AD_HEIGHT),
    SKIM_MIDDLE10(11, new SkimCsxAdSpace[] { SkimCsxAdSpace.SKIM_MIDDLE_10_NATIVE },
            new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.SKIM_10_ADG, SkimAdNetworkAdSpace.SKIM_10_NATIVE_FAN, SkimAdNetworkAdSpace.SKIM_10_NATIVE_BRANODEX }, PrefKey.KEY_SKIM_MIDDLE_10_LAST_AD_HEIGHT),

    /** タブレット用 */
    TABLET_SKIM_MIDDLE01(2, null, new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.SKIM_01_ADG,
            SkimAdNetworkAdSpace.SKIM_01_NATIVE_FAN, SkimAdNetworkAdSpace.SKIM_01_NATIVE_BRANODEX }, PrefKey.KEY_SKIM_MIDDLE_01_LAST_AD_HEIGHT),
    /**
     * Tablet entries such as this one repeat the position, network spaces and height key of the
     * matching SKIM_MIDDLE entry, but have a null Csx array. As a result, TABLET_SKIM_MIDDLE02 and
     * SKIM_MIDDLE02 both resolve to KEY_SKIM_MIDDLE_02_LAST_AD_HEIGHT.
     */
    TABLET_SKIM_MIDDLE02(3, null, new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.SKIM_02_ADG,
            SkimAdNetworkAdSpace.SKIM_02_NATIVE_FAN, SkimAdNetworkAdSpace.SKIM_02_NATIVE_BRANODEX }, PrefKey.KEY_SKIM_MIDDLE_02_LAST_AD_HEIGHT),
    TABLET_SKIM_MIDDLE03(4, null, new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.SKIM_03_ADG,
            SkimAdNetworkAdSpace.SKIM_03_NATIVE_FAN, SkimAdNetworkAdSpace.SKIM_03_NATIVE_BRANODEX }, PrefKey.KEY_SKIM_MIDDLE_03_LAST_AD_HEIGHT),
    TABLET_SKIM_MIDDLE04(5, null, new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.SKIM_04_ADG,
            SkimAdNetworkAdSpace.SKIM_04_NATIVE_FAN, SkimAdNetworkAdSpace.SKIM_04_NATIVE_BRANODEX }, PrefKey.KEY_SKIM_MIDDLE_04_LAST_AD_HEIGHT),
    TABLET_SKIM_MIDDLE05(6, null, new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.SKIM_05_ADG,
            SkimAdNetworkAdSpace.SKIM_05_NATIVE_FAN, SkimAdNetworkAdSpace.SKIM_05_NATIVE_BRANODEX }, PrefKey.KEY_SKIM_MIDDLE_05_LAST_AD_HEIGHT),
    TABLET_SKIM_MIDDLE06(7, null, new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.SKIM_06_ADG,
            SkimAdNetworkAdSpace.SKIM_06_NATIVE_FAN, SkimAdNetworkAdSpace.SKIM_06_NATIVE_BRANODEX }, PrefKey.KEY_SKIM_MIDDLE_06_LAST_AD_HEIGHT),
    TABLET_SKIM_MIDDLE07(8, null, new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.SKIM_07_ADG,
            SkimAdNetworkAdSpace.SKIM_07_NATIVE_FAN, SkimAdNetworkAdSpace.SKIM_07_NATIVE_BRANODEX }, PrefKey.KEY_SKIM_MIDDLE_07_LAST_AD_HEIGHT),
    TABLET_SKIM_MIDDLE08(9, null, new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.SKIM_08_ADG,
            SkimAdNetworkAdSpace.SKIM_08_NATIVE_FAN, SkimAdNetworkAdSpace.SKIM_08_NATIVE_BRANODEX }, PrefKey.KEY_SKIM_MIDDLE_08_LAST_AD_HEIGHT),
    TABLET_SKIM_MIDDLE09(10, null, new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.SKIM_09_ADG,
            SkimAdNetworkAdSpace.SKIM_09_NATIVE_FAN, SkimAdNetworkAdSpace.SKIM_09_NATIVE_BRANODEX }, PrefKey.KEY_SKIM_MIDDLE_09_LAST_AD_HEIGHT),
    TABLET_SKIM_MIDDLE10(11, null, new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.SKIM_10_ADG,
            SkimAdNetworkAdSpace.SKIM_10_NATIVE_FAN, SkimAdNetworkAdSpace.SKIM_10_NATIVE_BRANODEX }, PrefKey.KEY_SKIM_MIDDLE_10_LAST_AD_HEIGHT),

    /**
     * Ranking areas restart numbering at 0 and reach 19 for entry 20. Each holds two network
     * spaces and no Csx space, and all of them use KEY_UNKNOWN as their height key. For example,
     * RANKING_SKIM_MIDDLE01 shares position 0 with SKIM_TOP01.
     */
    RANKING_SKIM_MIDDLE01(0, null, new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.RANKING_SKIM_01_ADG, SkimAdNetworkAdSpace.RANKING_SKIM_01_NATIVE_FAN }, PrefKey.KEY_UNKNOWN),/* ランキング用 */
    RANKING_SKIM_MIDDLE02(1, null, new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.RANKING_SKIM_02_ADG, SkimAdNetworkAdSpace.RANKING_SKIM_02_NATIVE_FAN }, PrefKey.KEY_UNKNOWN),
    RANKING_SKIM_MIDDLE03(2, null, new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.RANKING_SKIM_03_ADG, SkimAdNetworkAdSpace.RANKING_SKIM_03_NATIVE_FAN }, PrefKey.KEY_UNKNOWN),
    RANKING_SKIM_MIDDLE04(3, null, new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.RANKING_SKIM_04_ADG, SkimAdNetworkAdSpace.RANKING_SKIM_04_NATIVE_FAN }, PrefKey.KEY_UNKNOWN),
    RANKING_SKIM_MIDDLE05(4, null, new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.RANKING_SKIM_05_ADG, SkimAdNetworkAdSpace.RANKING_SKIM_05_NATIVE_FAN }, PrefKey.KEY_UNKNOWN),
    RANKING_SKIM_MIDDLE06(5, null, new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.RANKING_SKIM_06_ADG, SkimAdNetworkAdSpace.RANKING_SKIM_06_NATIVE_FAN }, PrefKey.KEY_UNKNOWN),
    RANKING_SKIM_MIDDLE07(6, null, new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.RANKING_SKIM_07_ADG, SkimAdNetworkAdSpace.RANKING_SKIM_07_NATIVE_FAN }, PrefKey.KEY_UNKNOWN),
    RANKING_SKIM_MIDDLE08(7, null, new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.RANKING_SKIM_08_ADG, SkimAdNetworkAdSpace.RANKING_SKIM_08_NATIVE_FAN }, PrefKey.KEY_UNKNOWN),
    RANKING_SKIM_MIDDLE09(8, null, new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.RANKING_SKIM_09_ADG, SkimAdNetworkAdSpace.RANKING_SKIM_09_NATIVE_FAN }, PrefKey.KEY_UNKNOWN),
    RANKING_SKIM_MIDDLE10(9, null, new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.RANKING_SKIM_10_ADG, SkimAdNetworkAdSpace.RANKING_SKIM_10_NATIVE_FAN }, PrefKey.KEY_UNKNOWN),
    RANKING_SKIM_MIDDLE11(10, null, new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.RANKING_SKIM_11_ADG, SkimAdNetworkAdSpace.RANKING_SKIM_11_NATIVE_FAN }, PrefKey.KEY_UNKNOWN),
    RANKING_SKIM_MIDDLE12(11, null, new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.RANKING_SKIM_12_ADG, SkimAdNetworkAdSpace.RANKING_SKIM_12_NATIVE_FAN }, PrefKey.KEY_UNKNOWN),
    RANKING_SKIM_MIDDLE13(12, null, new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.RANKING_SKIM_13_ADG, SkimAdNetworkAdSpace.RANKING_SKIM_13_NATIVE_FAN }, PrefKey.KEY_UNKNOWN),
    RANKING_SKIM_MIDDLE14(13, null, new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.RANKING_SKIM_14_ADG, SkimAdNetworkAdSpace.RANKING_SKIM_14_NATIVE_FAN }, PrefKey.KEY_UNKNOWN),
    RANKING_SKIM_MIDDLE15(14, null, new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.RANKING_SKIM_15_ADG, SkimAdNetworkAdSpace.RANKING_SKIM_15_NATIVE_FAN }, PrefKey.KEY_UNKNOWN),
    RANKING_SKIM_MIDDLE16(15, null, new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.RANKING_SKIM_16_ADG, SkimAdNetworkAdSpace.RANKING_SKIM_16_NATIVE_FAN }, PrefKey.KEY_UNKNOWN),
    RANKING_SKIM_MIDDLE17(16, null, new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.RANKING_SKIM_17_ADG, SkimAdNetworkAdSpace.RANKING_SKIM_17_NATIVE_FAN }, PrefKey.KEY_UNKNOWN),
    RANKING_SKIM_MIDDLE18(17, null, new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.RANKING_SKIM_18_ADG, SkimAdNetworkAdSpace.RANKING_SKIM_18_NATIVE_FAN }, PrefKey.KEY_UNKNOWN),
    RANKING_SKIM_MIDDLE19(18, null, new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.RANKING_SKIM_19_ADG, SkimAdNetworkAdSpace.RANKING_SKIM_19_NATIVE_FAN }, PrefKey.KEY_UNKNOWN),
    /**
     * The last ranking area doubles as the fallback that getRankingAdArea returns for any
     * unmatched position.
     */
    RANKING_SKIM_MIDDLE20(19, null, new SkimAdNetworkAdSpace[] { SkimAdNetworkAdSpace.RANKING_SKIM_20_ADG, SkimAdNetworkAdSpace.RANKING_SKIM_20_NATIVE_FAN }, PrefKey.KEY_UNKNOWN);

    /**
     * Null for tablet and ranking areas.
     */
    private final SkimCsxAdSpace[] mCsxAdSpaces;
    /**
     * Null for the two top areas.
     */
    private final SkimAdNetworkAdSpace[] mAdNetworkNativeAdSpaces;
    /**
     * Shared by a phone middle area and its tablet counterpart; KEY_UNKNOWN for every ranking
     * area.
     */
    private final PrefKey mSaveHeightKey;
    /**
     * Not unique across the enum: position 2 belongs to SKIM_MIDDLE01, TABLET_SKIM_MIDDLE01 and
     * RANKING_SKIM_MIDDLE03.
     */
    private final int mAdPosition;

    /**
     * Hands back the array held by the constant itself, not a copy, so an element written by one
     * caller is seen by every later caller. Returns null for tablet and ranking areas.
     */
    public final SkimCsxAdSpace[] getCsxAdSpaces() {
        return mCsxAdSpaces;
    }

    /**
     * Shares its array the same way getCsxAdSpaces does; null for the two top areas.
     */
    public final SkimAdNetworkAdSpace[] getAdNetworkAdSpaces() {
        return mAdNetworkNativeAdSpaces;
    }

    /**
     * Every ranking area returns KEY_UNKNOWN here.
     */
    public final PrefKey getSaveHeightKey() {
        return mSaveHeightKey;
    }

    /**
     * The position is only meaningful within the area's own group, so compare it only against
     * areas of the same group.
     */
    public final int getAdPosition() {
        return mAdPosition;
    }

    /**
     * Lists the ranking areas in position order, with index i holding position i, and is the only
     * source for both static helpers below. As a static field of the enum it is filled only after
     * every constant is built, so the constructor must not read it.
     */
    private static final SkimAdArea[] rankingAdAreas = new SkimAdArea[] {
            RANKING_SKIM_MIDDLE01,
            RANKING_SKIM_MIDDLE02,
            RANKING_SKIM_MIDDLE03,
            RANKING_SKIM_MIDDLE04,
            RANKING_SKIM_MIDDLE05,
            RANKING_SKIM_MIDDLE06,
            RANKING_SKIM_MIDDLE07,
            RANKING_SKIM_MIDDLE08,
            RANKING_SKIM_MIDDLE09,
            RANKING_SKIM_MIDDLE10,
            RANKING_SKIM_MIDDLE11,
            RANKING_SKIM_MIDDLE12,
            RANKING_SKIM_MIDDLE13,
            RANKING_SKIM_MIDDLE14,
            RANKING_SKIM_MIDDLE15,
            RANKING_SKIM_MIDDLE16,
            RANKING_SKIM_MIDDLE17,
            RANKING_SKIM_MIDDLE18,
            RANKING_SKIM_MIDDLE19,
            RANKING_SKIM_MIDDLE20
    };

    /**
     * Scans the ranking areas and returns the first whose position equals the argument; for
     * example, 5 yields RANKING_SKIM_MIDDLE06. The loop compares positions rather than indexing,
     * so a reordered array still works as long as positions stay unique.
     */
    public static SkimAdArea getRankingAdArea(int position) {
        for (SkimAdArea rankingAdArea : rankingAdAreas) {
            if (rankingAdArea.getAdPosition() == position) {
                return rankingAdArea;
            }
        }
        // Reached for a position outside 0 to 19, such as -1 or 25. Those positions therefore map
        // to RANKING_SKIM_MIDDLE20 rather than failing.
        return RANKING_SKIM_MIDDLE20;
    }

    /**
     * True only for the twenty ranking constants; a top, middle or tablet area, or null, gives
     * false. The list view is rebuilt and scanned linearly on each call.
     */
    public static boolean isRankingAdArea(SkimAdArea rankingAdArea) {
        return Arrays.asList(rankingAdAreas).contains(rankingAdArea);
    }

    /**
     * The position parameter comes first, unlike the field order. The arrays are stored as passed,
     * so each constant's own array literal is exactly what the getters return.
     */
    SkimAdArea(final int adPosition, final SkimCsxAdSpace[] csxAdSpaces, final SkimAdNetworkAdSpace[] adNetworkAdSpaces, final PrefKey saveHeightKey) {
        mCsxAdSpaces = csxAdSpaces;
        mAdNetworkNativeAdSpaces = adNetworkAdSpaces;
        mSaveHeightKey = saveHeightKey;
        mAdPosition = adPosition;
    }

}

/*
 * Maps each ad slot on the skim screens to an enum constant. Each constant holds a list position,
 * a log place, an optional single ad space, an optional array of network ad spaces, and a
 * preference key for the slot's last ad height. The phone, tablet and ranking families sit side by
 * side and reuse the same position numbers, so a bare position does not identify one constant.
 * Ranking slots are resolved through the static lookup, which searches only that family. Every
 * field is final and set once when the enum class initializes, so the constants hold no state that
 * changes later.
 */
package com.draratro.nfx.app.sfrc.common;

import com.draratro.nfx.app.sfrc.SocialifePreferences.PrefKey;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SkimAreaPlace;

import java.util.Arrays;

import static com.draratro.nfx.app.sfrc.SocialifePreferences.PrefKey.*;
import static com.draratro.nfx.app.sfrc.activitylog.LogParam.SkimAreaPlace.*;
import static com.draratro.nfx.app.sfrc.common.SkimAdNetworkAdSpace.*;
import static com.draratro.nfx.app.sfrc.common.SkimCsxAdSpace.*;

/**
 * The position number is not unique across constants. SKIM_TOP01 and RANKING_SKIM_MIDDLE01 both
 * hold 0, and SKIM_MIDDLE01 and TABLET_SKIM_MIDDLE01 both hold 2. Any lookup by position must be
 * limited to one family, as getRankingAdArea does.
 */
public enum SkimAdArea {

    /**
     * The two top slots take positions 0 and 1 and carry only a single banner space. Their network
     * array is null, so callers of getAdNetworkAdSpaces must handle null for these two.
     */
    SKIM_TOP01(0, SKIM_BANNER_01, SKIM_TOP_01_BANNER, null, KEY_SKIM_TOP_01_LAST_AD_HEIGHT),
    SKIM_TOP02(1, SKIM_BANNER_02, SKIM_TOP_02_BANNER, null, KEY_SKIM_TOP_02_LAST_AD_HEIGHT),
    /**
     * The twenty phone middle slots continue the numbering after the top banners, from 2 through
     * 21, so SKIM_MIDDLEn sits at position n + 1. Each has both a single native space and four
     * network ad spaces.
     */
    SKIM_MIDDLE01(2, SKIM_NATIVE_01, SKIM_MIDDLE_01_NATIVE,
                  new SkimAdNetworkAdSpace[]{SKIM_01_NATIVE_FIVE, SKIM_01_NATIVE_MOPUB, SKIM_01_ADG, SKIM_01_NATIVE_FAN},
                  KEY_SKIM_MIDDLE_01_LAST_AD_HEIGHT),
    SKIM_MIDDLE02(3, SKIM_NATIVE_02, SKIM_MIDDLE_02_NATIVE,
                  new SkimAdNetworkAdSpace[]{SKIM_02_NATIVE_FIVE, SKIM_02_NATIVE_MOPUB, SKIM_02_ADG, SKIM_02_NATIVE_FAN},
                  KEY_SKIM_MIDDLE_02_LAST_AD_HEIGHT),
    SKIM_MIDDLE03(4, SKIM_NATIVE_03, SKIM_MIDDLE_03_NATIVE,
                  new SkimAdNetworkAdSpace[]{SKIM_03_NATIVE_FIVE, SKIM_03_NATIVE_MOPUB, SKIM_03_ADG, SKIM_03_NATIVE_FAN},
                  KEY_SKIM_MIDDLE_03_LAST_AD_HEIGHT),
    SKIM_MIDDLE04(5, SKIM_NATIVE_04, SKIM_MIDDLE_04_NATIVE,
                  new SkimAdNetworkAdSpace[]{SKIM_04_NATIVE_FIVE, SKIM_04_NATIVE_MOPUB, SKIM_04_ADG, SKIM_04_NATIVE_FAN},
                  KEY_SKIM_MIDDLE_04_LAST_AD_HEIGHT),
    SKIM_MIDDLE05(6, SKIM_NATIVE_05, SKIM_MIDDLE_05_NATIVE,
                  new SkimAdNetworkAdSpace[]{SKIM_05_NATIVE_FIVE, SKIM_05_NATIVE_MOPUB, SKIM_05_ADG, SKIM_05_NATIVE_FAN},
                  KEY_SKIM_MIDDLE_05_LAST_AD_HEIGHT),
    SKIM_MIDDLE06(7, SKIM_NATIVE_06, SKIM_MIDDLE_06_NATIVE,
                  new SkimAdNetworkAdSpace[]{SKIM_06_NATIVE_FIVE, SKIM_06_NATIVE_MOPUB, SKIM_06_ADG, SKIM_06_NATIVE_FAN},
                  KEY_SKIM_MIDDLE_06_LAST_AD_HEIGHT),
    SKIM_MIDDLE07(8, SKIM_NATIVE_07, SKIM_MIDDLE_07_NATIVE,
                  new SkimAdNetworkAdSpace[]{SKIM_07_NATIVE_FIVE, SKIM_07_NATIVE_MOPUB, SKIM_07_ADG, SKIM_07_NATIVE_FAN},
                  KEY_SKIM_MIDDLE_07_LAST_AD_HEIGHT),
    SKIM_MIDDLE08(9, SKIM_NATIVE_08, SKIM_MIDDLE_08_NATIVE,
                  new SkimAdNetworkAdSpace[]{SKIM_08_NATIVE_FIVE, SKIM_08_NATIVE_MOPUB, SKIM_08_ADG, SKIM_08_NATIVE_FAN},
                  KEY_SKIM_MIDDLE_08_LAST_AD_HEIGHT),
    SKIM_MIDDLE09(10, SKIM_NATIVE_09, SKIM_MIDDLE_09_NATIVE,
                  new SkimAdNetworkAdSpace[]{SKIM_09_NATIVE_FIVE, SKIM_09_NATIVE_MOPUB, SKIM_09_ADG, SKIM_09_NATIVE_FAN},
                  KEY_SKIM_MIDDLE_09_LAST_AD_HEIGHT),
    SKIM_MIDDLE10(11, SKIM_NATIVE_10, SKIM_MIDDLE_10_NATIVE,
                  new SkimAdNetworkAdSpace[]{SKIM_10_NATIVE_FIVE, SKIM_10_NATIVE_MOPUB, SKIM_10_ADG, SKIM_10_NATIVE_FAN},
                  KEY_SKIM_MIDDLE_10_LAST_AD_HEIGHT),
    SKIM_MIDDLE11(12, SKIM_NATIVE_11, SKIM_MIDDLE_11_NATIVE,
                  new SkimAdNetworkAdSpace[]{SKIM_11_NATIVE_FIVE, SKIM_11_NATIVE_MOPUB, SKIM_11_ADG, SKIM_11_NATIVE_FAN},
                  KEY_SKIM_MIDDLE_11_LAST_AD_HEIGHT),
    SKIM_MIDDLE12(13, SKIM_NATIVE_12, SKIM_MIDDLE_12_NATIVE,
                  new SkimAdNetworkAdSpace[]{SKIM_12_NATIVE_FIVE, SKIM_12_NATIVE_MOPUB, SKIM_12_ADG, SKIM_12_NATIVE_FAN},
                  KEY_SKIM_MIDDLE_12_LAST_AD_HEIGHT),
    SKIM_MIDDLE13(14, SKIM_NATIVE_13, SKIM_MIDDLE_13_NATIVE,
                  new SkimAdNetworkAdSpace[]{SKIM_13_NATIVE_FIVE, SKIM_13_NATIVE_MOPUB, SKIM_13_ADG, SKIM_13_NATIVE_FAN},
                  KEY_SKIM_MIDDLE_13_LAST_AD_HEIGHT),
    SKIM_MIDDLE14(15, SKIM_NATIVE_14, SKIM_MIDDLE_14_NATIVE,
                  new SkimAdNetworkAdSpace[]{SKIM_14_NATIVE_FIVE, SKIM_14_NATIVE_MOPUB, SKIM_14_ADG, SKIM_14_NATIVE_FAN},
                  KEY_SKIM_MIDDLE_14_LAST_AD_HEIGHT),
    SKIM_MIDDLE15(16, SKIM_NATIVE_15, SKIM_MIDDLE_15_NATIVE,
                  new SkimAdNetworkAdSpace[]{SKIM_15_NATIVE_FIVE, SKIM_15_NATIVE_MOPUB, SKIM_15_ADG, SKIM_15_NATIVE_FAN},
                  KEY_SKIM_MIDDLE_15_LAST_AD_HEIGHT),
    SKIM_MIDDLE16(17, SKIM_NATIVE_16, SKIM_MIDDLE_16_NATIVE,
                  new SkimAdNetworkAdSpace[]{SKIM_16_NATIVE_FIVE, SKIM_16_NATIVE_MOPUB, SKIM_16_ADG, SKIM_16_NATIVE_FAN},
                  KEY_SKIM_MIDDLE_16_LAST_AD_HEIGHT),
    SKIM_MIDDLE17(18, SKIM_NATIVE_17, SKIM_MIDDLE_17_NATIVE,
                  new SkimAdNetworkAdSpace[]{SKIM_17_NATIVE_FIVE, SKIM_17_NATIVE_MOPUB, SKIM_17_ADG, SKIM_17_NATIVE_FAN},
                  KEY_SKIM_MIDDLE_17_LAST_AD_HEIGHT),
    SKIM_MIDDLE18(19, SKIM_NATIVE_18, SKIM_MIDDLE_18_NATIVE,
                  new SkimAdNetworkAdSpace[]{SKIM_18_NATIVE_FIVE, SKIM_18_NATIVE_MOPUB, SKIM_18_ADG, SKIM_18_NATIVE_FAN},
                  KEY_SKIM_MIDDLE_18_LAST_AD_HEIGHT),
    SKIM_MIDDLE19(20, SKIM_NATIVE_19, SKIM_MIDDLE_19_NATIVE,
                  new SkimAdNetworkAdSpace[]{SKIM_19_NATIVE_FIVE, SKIM_19_NATIVE_MOPUB, SKIM_19_ADG, SKIM_19_NATIVE_FAN},
                  KEY_SKIM_MIDDLE_19_LAST_AD_HEIGHT),
    SKIM_MIDDLE20(21, SKIM_NATIVE_20, SKIM_MIDDLE_20_NATIVE,
                  new SkimAdNetworkAdSpace[]{SKIM_20_NATIVE_FIVE, SKIM_20_NATIVE_MOPUB, SKIM_20_ADG, SKIM_20_NATIVE_FAN},
                  KEY_SKIM_MIDDLE_20_LAST_AD_HEIGHT),

    /**
     * The tablet middle slots reuse the phone slots' positions, log places and height keys.
     * TABLET_SKIM_MIDDLE05 and SKIM_MIDDLE05 therefore log the same place and point to the same
     * stored height. They have no single ad space, and each network array leaves out the
     * *_NATIVE_FIVE entry, giving three entries instead of four.
     */
    TABLET_SKIM_MIDDLE01(2, SKIM_NATIVE_01, null,
                         new SkimAdNetworkAdSpace[]{SKIM_01_NATIVE_MOPUB, SKIM_01_ADG, SKIM_01_NATIVE_FAN},
                         KEY_SKIM_MIDDLE_01_LAST_AD_HEIGHT),
    TABLET_SKIM_MIDDLE02(3, SKIM_NATIVE_02, null,
                         new SkimAdNetworkAdSpace[]{SKIM_02_NATIVE_MOPUB, SKIM_02_ADG, SKIM_02_NATIVE_FAN},
                         KEY_SKIM_MIDDLE_02_LAST_AD_HEIGHT),
    TABLET_SKIM_MIDDLE03(4, SKIM_NATIVE_03, null,
                         new SkimAdNetworkAdSpace[]{SKIM_03_NATIVE_MOPUB, SKIM_03_ADG, SKIM_03_NATIVE_FAN},
                         KEY_SKIM_MIDDLE_03_LAST_AD_HEIGHT),
    TABLET_SKIM_MIDDLE04(5, SKIM_NATIVE_04, null,
                         new SkimAdNetworkAdSpace[]{SKIM_04_NATIVE_MOPUB, SKIM_04_ADG, SKIM_04_NATIVE_FAN},
                         KEY_SKIM_MIDDLE_04_LAST_AD_HEIGHT),
    TABLET_SKIM_MIDDLE05(6, SKIM_NATIVE_05, null,
                         new SkimAdNetworkAdSpace[]{SKIM_05_NATIVE_MOPUB, SKIM_05_ADG, SKIM_05_NATIVE_FAN},
                         KEY_SKIM_MIDDLE_05_LAST_AD_HEIGHT),
    TABLET_SKIM_MIDDLE06(7, SKIM_NATIVE_06, null,
                         new SkimAdNetworkAdSpace[]{SKIM_06_NATIVE_MOPUB, SKIM_06_ADG, SKIM_06_NATIVE_FAN},
                         KEY_SKIM_MIDDLE_06_LAST_AD_HEIGHT),
    TABLET_SKIM_MIDDLE07(8, SKIM_NATIVE_07, null,
                         new SkimAdNetworkAdSpace[]{SKIM_07_NATIVE_MOPUB, SKIM_07_ADG, SKIM_07_NATIVE_FAN},
                         KEY_SKIM_MIDDLE_07_LAST_AD_HEIGHT),
    TABLET_SKIM_MIDDLE08(9, SKIM_NATIVE_08, null,
                         new SkimAdNetworkAdSpace[]{SKIM_08_NATIVE_MOPUB, SKIM_08_ADG, SKIM_08_NATIVE_FAN},
                         KEY_SKIM_MIDDLE_08_LAST_AD_HEIGHT),
    TABLET_SKIM_MIDDLE09(10, SKIM_NATIVE_09, null,
                         new SkimAdNetworkAdSpace[]{SKIM_09_NATIVE_MOPUB, SKIM_09_ADG, SKIM_09_NATIVE_FAN},
                         KEY_SKIM_MIDDLE_09_LAST_AD_HEIGHT),
    TABLET_SKIM_MIDDLE10(11, SKIM_NATIVE_10, null,
                         new SkimAdNetworkAdSpace[]{SKIM_10_NATIVE_MOPUB, SKIM_10_ADG, SKIM_10_NATIVE_FAN},
                         KEY_SKIM_MIDDLE_10_LAST_AD_HEIGHT),
    TABLET_SKIM_MIDDLE11(12, SKIM_NATIVE_11, null,
                         new SkimAdNetworkAdSpace[]{SKIM_11_NATIVE_MOPUB, SKIM_11_ADG, SKIM_11_NATIVE_FAN},
                         KEY_SKIM_MIDDLE_11_LAST_AD_HEIGHT),
    TABLET_SKIM_MIDDLE12(13, SKIM_NATIVE_12, null,
                         new SkimAdNetworkAdSpace[]{SKIM_12_NATIVE_MOPUB, SKIM_12_ADG, SKIM_12_NATIVE_FAN},
                         KEY_SKIM_MIDDLE_12_LAST_AD_HEIGHT),
    TABLET_SKIM_MIDDLE13(14, SKIM_NATIVE_13, null,
                         new SkimAdNetworkAdSpace[]{SKIM_13_NATIVE_MOPUB, SKIM_13_ADG, SKIM_13_NATIVE_FAN},
                         KEY_SKIM_MIDDLE_13_LAST_AD_HEIGHT),
    TABLET_SKIM_MIDDLE14(15, SKIM_NATIVE_14, null,
                         new SkimAdNetworkAdSpace[]{SKIM_14_NATIVE_MOPUB, SKIM_14_ADG, SKIM_14_NATIVE_FAN},
                         KEY_SKIM_MIDDLE_14_LAST_AD_HEIGHT),
    TABLET_SKIM_MIDDLE15(16, SKIM_NATIVE_15, null,
                         new SkimAdNetworkAdSpace[]{SKIM_15_NATIVE_MOPUB, SKIM_15_ADG, SKIM_15_NATIVE_FAN},
                         KEY_SKIM_MIDDLE_15_LAST_AD_HEIGHT),
    TABLET_SKIM_MIDDLE16(17, SKIM_NATIVE_16, null,
                         new SkimAdNetworkAdSpace[]{SKIM_16_NATIVE_MOPUB, SKIM_16_ADG, SKIM_16_NATIVE_FAN},
                         KEY_SKIM_MIDDLE_16_LAST_AD_HEIGHT),
    TABLET_SKIM_MIDDLE17(18, SKIM_NATIVE_17, null,
                         new SkimAdNetworkAdSpace[]{SKIM_17_NATIVE_MOPUB, SKIM_17_ADG, SKIM_17_NATIVE_FAN},
                         KEY_SKIM_MIDDLE_17_LAST_AD_HEIGHT),
    TABLET_SKIM_MIDDLE18(19, SKIM_NATIVE_18, null,
                         new SkimAdNetworkAdSpace[]{SKIM_18_NATIVE_MOPUB, SKIM_18_ADG, SKIM_18_NATIVE_FAN},
                         KEY_SKIM_MIDDLE_18_LAST_AD_HEIGHT),
    TABLET_SKIM_MIDDLE19(20, SKIM_NATIVE_19, null,
                         new SkimAdNetworkAdSpace[]{SKIM_19_NATIVE_MOPUB, SKIM_19_ADG, SKIM_19_NATIVE_FAN},
                         KEY_SKIM_MIDDLE_19_LAST_AD_HEIGHT),
    TABLET_SKIM_MIDDLE20(21, SKIM_NATIVE_20, null,
                         new SkimAdNetworkAdSpace[]{SKIM_20_NATIVE_MOPUB, SKIM_20_ADG, SKIM_20_NATIVE_FAN},
                         KEY_SKIM_MIDDLE_20_LAST_AD_HEIGHT),

    /**
     * The ranking slots start at position 0, so RANKING_SKIM_MIDDLEn sits at position n - 1, one
     * lower than the phone numbering. Like the tablet slots, they have no single ad space and
     * three network ad spaces, with their own log places and height keys.
     */
    RANKING_SKIM_MIDDLE01(0, RANKING_SKIM_01, null,
                          new SkimAdNetworkAdSpace[]{RANKING_SKIM_01_NATIVE_MOPUB, RANKING_SKIM_01_ADG, RANKING_SKIM_01_NATIVE_FAN},
                          KEY_RANKING_SKIM_01_LAST_AD_HEIGHT),
    RANKING_SKIM_MIDDLE02(1, RANKING_SKIM_02, null,
                          new SkimAdNetworkAdSpace[]{RANKING_SKIM_02_NATIVE_MOPUB, RANKING_SKIM_02_ADG, RANKING_SKIM_02_NATIVE_FAN},
                          KEY_RANKING_SKIM_02_LAST_AD_HEIGHT),
    RANKING_SKIM_MIDDLE03(2, RANKING_SKIM_03, null,
                          new SkimAdNetworkAdSpace[]{RANKING_SKIM_03_NATIVE_MOPUB, RANKING_SKIM_03_ADG, RANKING_SKIM_03_NATIVE_FAN},
                          KEY_RANKING_SKIM_03_LAST_AD_HEIGHT),
    RANKING_SKIM_MIDDLE04(3, RANKING_SKIM_04, null,
                          new SkimAdNetworkAdSpace[]{RANKING_SKIM_04_NATIVE_MOPUB, RANKING_SKIM_04_ADG, RANKING_SKIM_04_NATIVE_FAN},
                          KEY_RANKING_SKIM_04_LAST_AD_HEIGHT),
    RANKING_SKIM_MIDDLE05(4, RANKING_SKIM_05, null,
                          new SkimAdNetworkAdSpace[]{RANKING_SKIM_05_NATIVE_MOPUB, RANKING_SKIM_05_ADG, RANKING_SKIM_05_NATIVE_FAN},
                          KEY_RANKING_SKIM_05_LAST_AD_HEIGHT),
    RANKING_SKIM_MIDDLE06(5, RANKING_SKIM_06, null,
                          new SkimAdNetworkAdSpace[]{RANKING_SKIM_06_NATIVE_MOPUB, RANKING_SKIM_06_ADG, RANKING_SKIM_06_NATIVE_FAN},
                          KEY_RANKING_SKIM_06_LAST_AD_HEIGHT),
    RANKING_SKIM_MIDDLE07(6, RANKING_SKIM_07, null,
                          new SkimAdNetworkAdSpace[]{RANKING_SKIM_07_NATIVE_MOPUB, RANKING_SKIM_07_ADG, RANKING_SKIM_07_NATIVE_FAN},
                          KEY_RANKING_SKIM_07_LAST_AD_HEIGHT),
    RANKING_SKIM_MIDDLE08(7, RANKING_SKIM_08, null,
                          new SkimAdNetworkAdSpace[]{RANKING_SKIM_08_NATIVE_MOPUB, RANKING_SKIM_08_ADG, RANKING_SKIM_08_NATIVE_FAN},
                          KEY_RANKING_SKIM_08_LAST_AD_HEIGHT),
    RANKING_SKIM_MIDDLE09(8, RANKING_SKIM_09, null,
                          new SkimAdNetworkAdSpace[]{RANKING_SKIM_09_NATIVE_MOPUB, RANKING_SKIM_09_ADG, RANKING_SKIM_09_NATIVE_FAN},
                          KEY_RANKING_SKIM_09_LAST_AD_HEIGHT),
    RANKING_SKIM_MIDDLE10(9, RANKING_SKIM_10, null,
                          new SkimAdNetworkAdSpace[]{RANKING_SKIM_10_NATIVE_MOPUB, RANKING_SKIM_10_ADG, RANKING_SKIM_10_NATIVE_FAN},
                          KEY_RANKING_SKIM_10_LAST_AD_HEIGHT),
    RANKING_SKIM_MIDDLE11(10, RANKING_SKIM_11, null,
                          new SkimAdNetworkAdSpace[]{RANKING_SKIM_11_NATIVE_MOPUB, RANKING_SKIM_11_ADG, RANKING_SKIM_11_NATIVE_FAN},
                          KEY_RANKING_SKIM_11_LAST_AD_HEIGHT),
    RANKING_SKIM_MIDDLE12(11, RANKING_SKIM_12, null,
                          new SkimAdNetworkAdSpace[]{RANKING_SKIM_12_NATIVE_MOPUB, RANKING_SKIM_12_ADG, RANKING_SKIM_12_NATIVE_FAN},
                          KEY_RANKING_SKIM_12_LAST_AD_HEIGHT),
    RANKING_SKIM_MIDDLE13(12, RANKING_SKIM_13, null,
                          new SkimAdNetworkAdSpace[]{RANKING_SKIM_13_NATIVE_MOPUB, RANKING_SKIM_13_ADG, RANKING_SKIM_13_NATIVE_FAN},
                          KEY_RANKING_SKIM_13_LAST_AD_HEIGHT),
    RANKING_SKIM_MIDDLE14(13, RANKING_SKIM_14, null,
                          new SkimAdNetworkAdSpace[]{RANKING_SKIM_14_NATIVE_MOPUB, RANKING_SKIM_14_ADG, RANKING_SKIM_14_NATIVE_FAN},
                          KEY_RANKING_SKIM_14_LAST_AD_HEIGHT),
    RANKING_SKIM_MIDDLE15(14, RANKING_SKIM_15, null,
                          new SkimAdNetworkAdSpace[]{RANKING_SKIM_15_NATIVE_MOPUB, RANKING_SKIM_15_ADG, RANKING_SKIM_15_NATIVE_FAN},
                          KEY_RANKING_SKIM_15_LAST_AD_HEIGHT),
    RANKING_SKIM_MIDDLE16(15, RANKING_SKIM_16, null,
                          new SkimAdNetworkAdSpace[]{RANKING_SKIM_16_NATIVE_MOPUB, RANKING_SKIM_16_ADG, RANKING_SKIM_16_NATIVE_FAN},
                          KEY_RANKING_SKIM_16_LAST_AD_HEIGHT),
    RANKING_SKIM_MIDDLE17(16, RANKING_SKIM_17, null,
                          new SkimAdNetworkAdSpace[]{RANKING_SKIM_17_NATIVE_MOPUB, RANKING_SKIM_17_ADG, RANKING_SKIM_17_NATIVE_FAN},
                          KEY_RANKING_SKIM_17_LAST_AD_HEIGHT),
    RANKING_SKIM_MIDDLE18(17, RANKING_SKIM_18, null,
                          new SkimAdNetworkAdSpace[]{RANKING_SKIM_18_NATIVE_MOPUB, RANKING_SKIM_18_ADG, RANKING_SKIM_18_NATIVE_FAN},
                          KEY_RANKING_SKIM_18_LAST_AD_HEIGHT),
    RANKING_SKIM_MIDDLE19(18, RANKING_SKIM_19, null,
                          new SkimAdNetworkAdSpace[]{RANKING_SKIM_19_NATIVE_MOPUB, RANKING_SKIM_19_ADG, RANKING_SKIM_19_NATIVE_FAN},
                          KEY_RANKING_SKIM_19_LAST_AD_HEIGHT),
    RANKING_SKIM_MIDDLE20(19, RANKING_SKIM_20, null,
                          new SkimAdNetworkAdSpace[]{RANKING_SKIM_20_NATIVE_MOPUB, RANKING_SKIM_20_ADG, RANKING_SKIM_20_NATIVE_FAN},
                          KEY_RANKING_SKIM_20_LAST_AD_HEIGHT),
    ;

    /**
     * Null for every tablet and ranking constant. Only the top and phone middle constants set it.
     */
    private final SkimCsxAdSpace mCsxAdSpace;

    /**
     * Null for the two top banners. Otherwise it holds three or four entries, kept in the order
     * written in each constant.
     */
    private final SkimAdNetworkAdSpace[] mAdNetworkNativeAdSpaces;

    /**
     * The stored height key. Tablet and phone constants with the same number share one key.
     */
    private final PrefKey mSaveHeightKey;

    /**
     * The position this slot is matched on. It is compared by value in getRankingAdArea and, for
     * ranking constants, runs 0 to 19 in declaration order.
     */
    private final int mAdPosition;

    /**
     * The log place recorded for this slot. Tablet constants pass the same value as their phone
     * counterparts, so logs made with it cannot tell the two apart.
     */
    private final SkimAreaPlace mAreaPlace;

    /**
     * Java runs this once per constant while the enum class initializes. It stores the array
     * reference it is given rather than a copy, so each constant owns the array literal written in
     * its declaration.
     */
    SkimAdArea(final int adPosition,
               final SkimAreaPlace areaPlace,
               final SkimCsxAdSpace csxAdSpace,
               final SkimAdNetworkAdSpace[] nativeAdspaces,
               final PrefKey saveHeightKey) {
        mCsxAdSpace = csxAdSpace;
        mAdNetworkNativeAdSpaces = nativeAdspaces;
        mSaveHeightKey = saveHeightKey;
        mAdPosition = adPosition;
        mAreaPlace = areaPlace;
    }

    /**
     * Returns null for tablet and ranking slots, so any caller that may receive one of those must
     * check before use.
     */
    public SkimCsxAdSpace getCsxAdSpace() {
        return mCsxAdSpace;
    }

    /**
     * Returns the same array instance every time, not a copy. A caller that writes into it changes
     * what every later caller of this constant sees, so callers should only read it. It is null
     * for SKIM_TOP01 and SKIM_TOP02.
     */
    public SkimAdNetworkAdSpace[] getAdNetworkAdSpaces() {
        return mAdNetworkNativeAdSpaces;
    }

    /**
     * A key shared by a phone constant and its tablet counterpart, such as SKIM_MIDDLE03 and
     * TABLET_SKIM_MIDDLE03, leads to the same preference entry.
     */
    public PrefKey getSaveHeightKey() {
        return mSaveHeightKey;
    }

    /**
     * The value is only meaningful inside one family, because the same number appears in several
     * families.
     */
    public int getAdPosition() {
        return mAdPosition;
    }

    /**
     * Phone and tablet constants with the same number return the same place.
     */
    public SkimAreaPlace getAreaPlace() {
        return mAreaPlace;
    }

    /**
     * Lists exactly the twenty ranking constants in ascending position order, 0 through 19. Both
     * static helpers below read only this array, so a new ranking constant is invisible to them
     * until it is added here. The array is built after all constants exist, because enum constants
     * initialize before other static fields.
     */
    private static final SkimAdArea[] rankingAdAreas = {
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
     * Resolves a ranking slot from a position by scanning only the ranking family. A phone or
     * tablet constant can never be returned even when it shares the number. For example, position
     * 5 returns RANKING_SKIM_MIDDLE06, while a negative position or 25 has no match and returns
     * the last ranking constant. The method never returns null.
     */
    public static SkimAdArea getRankingAdArea(int adPosition) {
        // This is a linear scan over twenty entries. Because each ranking position appears once in
        // the array, the first match is the only match.
        for (SkimAdArea adArea : rankingAdAreas) {
            if (adArea.getAdPosition() == adPosition) {
                return adArea;
            }
        }
        // Positions beyond the known ranking slots fall back to the last one
        return RANKING_SKIM_MIDDLE20;
    }

    /**
     * Tests membership in the ranking family by reference. It returns false for every top, phone
     * and tablet constant and also for null, since the list holds no null element.
     */
    public static boolean isRankingAdArea(SkimAdArea adArea) {
        // Arrays.asList wraps the array as a fixed-size list view without copying it. The contains
        // call then compares each element with equals, which for an enum means identity.
        return Arrays.asList(rankingAdAreas).contains(adArea);
    }

    /**
     * True for exactly two constants: the first phone middle slot and the first tablet middle
     * slot, both at position 2. RANKING_SKIM_MIDDLE01 and both top banners return false, even
     * though the ranking slot is the first in its own family.
     */
    public boolean isProfileTarget() {
        // This is a reference comparison against two named constants, so a later constant added at
        // position 2 would not return true unless it is listed here.
        return this == SKIM_MIDDLE01 || this == TABLET_SKIM_MIDDLE01;
    }
}

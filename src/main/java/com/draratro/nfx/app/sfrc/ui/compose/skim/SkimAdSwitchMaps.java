/*
 * Lookup tables that turn the ordinal of an AdAreaState, AdPlaceType or AdFormat constant into a
 * small case number. They are filled once, in the static initializer, when the class is first
 * used. Code that switches on one of these enums indexes the matching array with the constant's
 * ordinal and switches on the number found there. The switch therefore depends on the case numbers
 * written here, not on the enums' declaration order. Slots for constants that are not listed stay
 * 0.
 */
package com.draratro.nfx.app.sfrc.ui.compose.skim;

import com.draratro.nfx.app.sfrc.ad.define.AdFormat;
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType;
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaState;

// Ordinal lookup tables for switch statements over the ad enums.
public abstract class SkimAdSwitchMaps {
    /**
     * AdAreaState table: INITIAL through ERROR map to 1 through 6, in the order assigned below.
     */
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$skim$AdAreaState;
    /**
     * AdPlaceType table with case numbers 1 to 17, SKIM first and READ_SAME_CATEGORY last.
     */
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ad$define$AdPlaceType;
    /**
     * AdFormat table with case numbers 1 to 12, from UNKNOWN to B_APP_OPEN.
     */
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ad$define$AdFormat;

    static {
        // Sized by values().length so every current ordinal has a slot. A constant with no entry
        // here reads 0, which a switch on this table treats as matching no numbered case.
        int[] areaStateMap = new int[AdAreaState.values().length];
        // Each assignment sits in its own try. A constant absent at run time raises
        // NoSuchFieldError only for that entry, the rest of the table is still filled, and the
        // missing slot stays 0.
        try {
            areaStateMap[AdAreaState.INITIAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            areaStateMap[AdAreaState.LOADABLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // Whatever ordinal LOADING has, say 2, slot 2 receives 3, so the switch case numbered
            // 3 handles LOADING.
            areaStateMap[AdAreaState.LOADING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            areaStateMap[AdAreaState.BOUND.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            areaStateMap[AdAreaState.STABLE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            areaStateMap[AdAreaState.ERROR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        // The array is stored in the static final field only after all six entries are written.
        $SwitchMap$com$sony$nfx$app$sfrc$ui$skim$AdAreaState = areaStateMap;
        // Same scheme for place types. The numbers follow the order of the assignments below,
        // which need not match the enum's declaration order.
        int[] placeTypeMap = new int[AdPlaceType.values().length];
        try {
            placeTypeMap[AdPlaceType.SKIM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            placeTypeMap[AdPlaceType.RANKING_INTERSPACE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            placeTypeMap[AdPlaceType.ALL_TAB_INTERSPACE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            placeTypeMap[AdPlaceType.READ_IN_ARTICLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            placeTypeMap[AdPlaceType.READ_INTERSPACE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            placeTypeMap[AdPlaceType.READ_BELOW_ARTICLE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            placeTypeMap[AdPlaceType.NOTIFICATION_VIEW_LATEST.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            placeTypeMap[AdPlaceType.NOTIFICATION_VIEW_INTERSPACE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            placeTypeMap[AdPlaceType.NOTIFICATION_VIEW_NOTIFICATIONS.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            placeTypeMap[AdPlaceType.NOTIFICATION_VIEW_MANY_READ.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            placeTypeMap[AdPlaceType.RANKING.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            placeTypeMap[AdPlaceType.READ_TOP.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            placeTypeMap[AdPlaceType.ALL_TAB_LATEST.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            placeTypeMap[AdPlaceType.READ_FOOTER.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            placeTypeMap[AdPlaceType.WEATHER_VIEW_FOOTER.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            placeTypeMap[AdPlaceType.READ_RELATED.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            placeTypeMap[AdPlaceType.READ_SAME_CATEGORY.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$ad$define$AdPlaceType = placeTypeMap;
        // UNKNOWN gets 1 rather than 0, so a switch can tell an explicit UNKNOWN apart from an
        // unlisted constant, which reads 0.
        int[] formatMap = new int[AdFormat.values().length];
        try {
            formatMap[AdFormat.UNKNOWN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            formatMap[AdFormat.B_BANNER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            formatMap[AdFormat.B_LARGE_BANNER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            formatMap[AdFormat.B_RECTANGLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            formatMap[AdFormat.B_ADAPTIVE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            formatMap[AdFormat.N_NATIVE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            formatMap[AdFormat.N_TEXT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            formatMap[AdFormat.N_LARGE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            formatMap[AdFormat.N_LARGE_LIST.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            formatMap[AdFormat.B_INTERSTITIAL.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            formatMap[AdFormat.B_COLLAPSIBLE_BANNER.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            formatMap[AdFormat.B_APP_OPEN.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$ad$define$AdFormat = formatMap;
    }
}

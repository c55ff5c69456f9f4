/*
 * Builds five int arrays, each indexed by an enum constant's ordinal and holding the case number
 * that a switch over that enum uses. Every array is sized to the enum's full values() length, so
 * any constant not assigned below reads 0 and falls to the switch's default branch. Each
 * assignment sits in its own try, so a constant absent from the enum at run time throws
 * NoSuchFieldError only for that entry and the rest of the table is still filled. The arrays are
 * built once, at class initialization, and published through public final fields; writing into one
 * would change every switch that reads it.
 */
package com.draratro.nfx.app.sfrc.elnolia;

import com.draratro.nfx.app.sfrc.strapi.response.CoachmarkPosition;
import com.draratro.nfx.app.sfrc.strapi.response.CoachmarkStyle;
import com.draratro.nfx.app.sfrc.strapi.response.ReservedDialogType;
import com.draratro.nfx.app.sfrc.strapi.response.ElnoLiaDisplayTiming;
import com.draratro.nfx.app.sfrc.strapi.response.ElnoLiaType;

/**
 * Ordinal-to-case lookup tables used by switch statements over the smart popup enums.
 */
public abstract class ElnoLiaSwitchMaps {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$strapi$response$ElnoLiaDisplayTiming;
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$strapi$response$ElnoLiaType;
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$strapi$response$CoachmarkStyle;
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$strapi$response$CoachmarkPosition;
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$strapi$response$ReservedDialogType;

    static {
        // Sized by values().length, so every ordinal can index it; the constants named below get 1
        // for INVALID through 5 for BACK_TO_MAIN.
        int[] timingCases = new int[ElnoLiaDisplayTiming.values().length];
        try {
            // INVALID gets its own case (1) here. In ElnoLiaDisplayTimingSwitchMap it has no
            // entry and reads 0.
            timingCases[ElnoLiaDisplayTiming.INVALID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            timingCases[ElnoLiaDisplayTiming.APP_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            timingCases[ElnoLiaDisplayTiming.READ.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            timingCases[ElnoLiaDisplayTiming.READ_COMPLETED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            timingCases[ElnoLiaDisplayTiming.BACK_TO_MAIN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // The field is assigned only after all entries are written, so a reader never sees a
        // partly filled table.
        $SwitchMap$com$sony$nfx$app$sfrc$strapi$response$ElnoLiaDisplayTiming = timingCases;
        int[] typeCases = new int[ElnoLiaType.values().length];
        try {
            typeCases[ElnoLiaType.INVALID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            typeCases[ElnoLiaType.DIALOG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            typeCases[ElnoLiaType.COACH_MARK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            typeCases[ElnoLiaType.RESERVED_DIALOG.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$strapi$response$ElnoLiaType = typeCases;
        // Only INVALID, DEFAULT, UP, DOWN and LEFT get cases, 1 to 5; any other style constant
        // reads 0 and takes the default branch.
        int[] styleCases = new int[CoachmarkStyle.values().length];
        try {
            styleCases[CoachmarkStyle.INVALID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            styleCases[CoachmarkStyle.DEFAULT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            styleCases[CoachmarkStyle.UP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            styleCases[CoachmarkStyle.DOWN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            styleCases[CoachmarkStyle.LEFT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$strapi$response$CoachmarkStyle = styleCases;
        // Cases run from 1 for INVALID through 4 for CENTER; any other position constant reads 0.
        int[] positionCases = new int[CoachmarkPosition.values().length];
        try {
            positionCases[CoachmarkPosition.INVALID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            positionCases[CoachmarkPosition.TOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            positionCases[CoachmarkPosition.BOTTOM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            positionCases[CoachmarkPosition.CENTER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$strapi$response$CoachmarkPosition = positionCases;
        // Here NOTIFICATION_OPT_IN maps to 2, but ReservedDialogTypeSwitchMap gives it 1, which in
        // this numbering would mean INVALID.
        int[] reservedCases = new int[ReservedDialogType.values().length];
        try {
            reservedCases[ReservedDialogType.INVALID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            reservedCases[ReservedDialogType.NOTIFICATION_OPT_IN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            reservedCases[ReservedDialogType.APP_REVIEW_REQUEST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            reservedCases[ReservedDialogType.RANKING_SHORTCUT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$strapi$response$ReservedDialogType = reservedCases;
    }
}

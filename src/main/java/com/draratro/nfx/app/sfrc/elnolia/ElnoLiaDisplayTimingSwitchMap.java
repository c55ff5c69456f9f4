package com.draratro.nfx.app.sfrc.elnolia;

import com.draratro.nfx.app.sfrc.strapi.response.ElnoLiaDisplayTiming;

/**
 * Ordinal-to-case lookup table used by switch statements over {@link ElnoLiaDisplayTiming}.
 */
public abstract class ElnoLiaDisplayTimingSwitchMap {
    /**
     * INVALID has no entry, so it reads 0 and goes to the default branch. APP_START is case 1
     * here, not 2 as in ElnoLiaSwitchMaps.
     */
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$strapi$response$ElnoLiaDisplayTiming;

    static {
        int[] timingCases = new int[ElnoLiaDisplayTiming.values().length];
        try {
            timingCases[ElnoLiaDisplayTiming.APP_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            timingCases[ElnoLiaDisplayTiming.READ.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            timingCases[ElnoLiaDisplayTiming.READ_COMPLETED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            timingCases[ElnoLiaDisplayTiming.BACK_TO_MAIN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$strapi$response$ElnoLiaDisplayTiming = timingCases;
    }

}

/*
 * Maps AdInfoScope ordinals to case numbers: ALL_PLACES 1, SPOT 2, ALL_NEWS_IDS 3. The array is
 * sized by values(), so any scope not listed here holds 0 and matches none of these cases.
 */
package com.draratro.nfx.app.sfrc.repository.account;

import com.draratro.nfx.app.sfrc.ad.define.AdInfoScope;

public abstract class AdInfoScopeMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ad$define$AdInfoScope;

    static {
        int[] map = new int[AdInfoScope.values().length];
        try {
            map[AdInfoScope.ALL_PLACES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdInfoScope.SPOT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdInfoScope.ALL_NEWS_IDS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$ad$define$AdInfoScope = map;
    }
}

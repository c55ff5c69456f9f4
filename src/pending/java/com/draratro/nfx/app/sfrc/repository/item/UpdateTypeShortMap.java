/*
 * Builds a second ordinal-indexed case-number table for UpdatePostListRequest.UpdateType, filled
 * once during class initialization the same way as UpdateTypeMap but with fewer entries.
 */
package com.draratro.nfx.app.sfrc.repository.item;

/**
 * Numbers only NEW, OLD and NO_CACHE_OLD. REFRESH and NO_CACHE_REFRESH read 0 here, unlike in
 * UpdateTypeMap.
 */
public abstract class UpdateTypeShortMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$repository$item$UpdatePostListRequest$UpdateType;

    static {
        // With five constants the array has five slots, and the two never set stay 0.
        int[] map = new int[UpdatePostListRequest.UpdateType.values().length];
        try {
            map[UpdatePostListRequest.UpdateType.NEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[UpdatePostListRequest.UpdateType.OLD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // A missing NO_CACHE_OLD is caught on its own, so NEW and OLD still keep 1 and 2.
        try {
            map[UpdatePostListRequest.UpdateType.NO_CACHE_OLD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$repository$item$UpdatePostListRequest$UpdateType = map;
    }
}

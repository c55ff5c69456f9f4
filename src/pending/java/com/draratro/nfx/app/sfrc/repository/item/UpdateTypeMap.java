/*
 * Builds an int array indexed by UpdatePostListRequest.UpdateType ordinal, filled once during
 * class initialization, whose entries are small case numbers for those constants.
 */
package com.draratro.nfx.app.sfrc.repository.item;

/**
 * NEW 1, OLD 2, NO_CACHE_OLD 3, REFRESH 4, NO_CACHE_REFRESH 5. An UpdateType missing from the list
 * reads 0 and matches no numbered case.
 */
public abstract class UpdateTypeMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$repository$item$UpdatePostListRequest$UpdateType;

    static {
        // Sized from values().length so every current constant has a slot, and any slot not set
        // below keeps Java's default 0.
        int[] map = new int[UpdatePostListRequest.UpdateType.values().length];
        // Each assignment has its own try, so a constant missing at link time throws
        // NoSuchFieldError that leaves only its own slot at 0 while the other slots still fill.
        try {
            map[UpdatePostListRequest.UpdateType.NEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[UpdatePostListRequest.UpdateType.OLD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[UpdatePostListRequest.UpdateType.NO_CACHE_OLD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[UpdatePostListRequest.UpdateType.REFRESH.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[UpdatePostListRequest.UpdateType.NO_CACHE_REFRESH.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // Assigned only after all slots are set.
        $SwitchMap$com$sony$nfx$app$sfrc$repository$item$UpdatePostListRequest$UpdateType = map;
    }
}

/*
 * Numbers only REFRESH as 1 by UpdateRankingType ordinal; NEXT and any other type read 0, unlike
 * in ItemRepositoryMaps, which gives NEXT 2.
 */
package com.draratro.nfx.app.sfrc.repository.item;

public abstract class UpdateRankingTypeMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$repository$item$ItemRepository$UpdateRankingType;

    static {
        int[] map = new int[ItemRepository.UpdateRankingType.values().length];
        try {
            map[ItemRepository.UpdateRankingType.REFRESH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$repository$item$ItemRepository$UpdateRankingType = map;
    }
}

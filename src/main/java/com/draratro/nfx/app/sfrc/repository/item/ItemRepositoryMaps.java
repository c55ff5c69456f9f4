/*
 * Builds four case-number tables, for UpdateState, UpdateRankingType, AccessContext and LogicType,
 * filled once when the class initializes. Each table is sized by its enum's values(), so constants
 * left out read 0.
 */
package com.draratro.nfx.app.sfrc.repository.item;

import com.draratro.nfx.app.sfrc.database.account.entity.LogicType;
import com.draratro.nfx.app.sfrc.scp.AccessContext;

public abstract class ItemRepositoryMaps {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$repository$item$ItemRepository$UpdateState;
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$repository$item$ItemRepository$UpdateRankingType;
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$scp$AccessContext;
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$database$account$entity$LogicType;

    static {
        // All three states are numbered (NO_DATA 1, UPDATING 2, UPDATED 3); any further state
        // would read 0 until it is listed.
        int[] stateMap = new int[ItemRepository.UpdateState.values().length];
        try {
            stateMap[ItemRepository.UpdateState.NO_DATA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[ItemRepository.UpdateState.UPDATING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[ItemRepository.UpdateState.UPDATED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$repository$item$ItemRepository$UpdateState = stateMap;
        // NEXT gets 2 here, while UpdateRankingTypeMap numbers only REFRESH, so NEXT reads 0
        // there; the two tables give different answers for NEXT.
        int[] rankingMap = new int[ItemRepository.UpdateRankingType.values().length];
        try {
            rankingMap[ItemRepository.UpdateRankingType.REFRESH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            rankingMap[ItemRepository.UpdateRankingType.NEXT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$repository$item$ItemRepository$UpdateRankingType = rankingMap;
        // Only APPLICATION 1 and NOTIFICATION 2 are numbered, and WIDGET and the other contexts
        // read 0. These numbers differ from AccessContextMap's, where APPLICATION is 4.
        int[] contextMap = new int[AccessContext.values().length];
        try {
            contextMap[AccessContext.APPLICATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            contextMap[AccessContext.NOTIFICATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$scp$AccessContext = contextMap;
        // LogicType NEW maps to 1 and INSERT to 2; any other logic type reads 0.
        int[] logicMap = new int[LogicType.values().length];
        try {
            logicMap[LogicType.NEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            logicMap[LogicType.INSERT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$database$account$entity$LogicType = logicMap;
    }
}

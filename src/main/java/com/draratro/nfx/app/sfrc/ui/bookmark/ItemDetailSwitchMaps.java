/*
 * Builds two ordinal-indexed case tables, one for FollowUpState and one for
 * ItemRepository.GetItemDetailStatus, once at class initialization. Constants left unassigned keep
 * 0 and reach a switch's default branch; a constant missing at run time is skipped by its own
 * NoSuchFieldError catch.
 */
package com.draratro.nfx.app.sfrc.ui.bookmark;

import com.draratro.nfx.app.sfrc.repository.item.ItemRepository;
import com.draratro.nfx.app.sfrc.ui.skim.FollowUpState;

/**
 * Ordinal-to-case lookup tables used by switch statements over follow-up and item detail states.
 */
public abstract class ItemDetailSwitchMaps {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$skim$FollowUpState;
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$repository$item$ItemRepository$GetItemDetailStatus;

    static {
        // Only LOADED (1) and BEFORE_LOADING (2) have cases; any other follow-up state reads 0.
        int[] followUpCases = new int[FollowUpState.values().length];
        try {
            followUpCases[FollowUpState.LOADED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            followUpCases[FollowUpState.BEFORE_LOADING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$ui$skim$FollowUpState = followUpCases;
        // API_ERROR through DELETED_FLAG take 1 to 4 in that order, so EMPTY_POST yields case 3.
        int[] detailStatusCases = new int[ItemRepository.GetItemDetailStatus.values().length];
        try {
            detailStatusCases[ItemRepository.GetItemDetailStatus.API_ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            detailStatusCases[ItemRepository.GetItemDetailStatus.EXIST_POST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            detailStatusCases[ItemRepository.GetItemDetailStatus.EMPTY_POST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            detailStatusCases[ItemRepository.GetItemDetailStatus.DELETED_FLAG.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$repository$item$ItemRepository$GetItemDetailStatus = detailStatusCases;
    }

}

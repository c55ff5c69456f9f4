/*
 * Captures every argument of ScreenRenderers.SkimAllItemList, so the grid list can be composed
 * again later as a two-argument function. invoke takes the composer from its first argument and
 * replays the stored values in constructor order. The changed mask is passed with its lowest bit
 * set, while the dirty mask is passed without that extra bit.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import java.util.List;

import com.draratro.nfx.app.sfrc.ui.skim.AdditionalPartsState;
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener;
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2;
import com.draratro.nfx.app.sfrc.ui.skim.SkimAdCallback;
import com.draratro.nfx.app.sfrc.ui.skim.SkimAllViewModel;
import com.draratro.nfx.app.sfrc.ui.skim.SkimItemListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SkimGridContent implements Function2 {
    public final int $$changed;
    public final int $$dirty;
    public final AdditionalPartsState $actionState;
    public final SkimAdCallback $adCallback;
    /**
     * Holds the SkimActionListener argument, passed eighth, right after $headerState, which holds
     * the SkimActionListener2.
     */
    public final SkimActionListener $footerState;
    public final androidx.compose.foundation.lazy.grid.A_2 $gridState;
    public final SkimActionListener2 $headerState;
    public final boolean $isRefreshing;
    public final List $items;
    /**
     * Holds the SkimItemListener argument, passed tenth.
     */
    public final SkimItemListener $showFilter;
    /**
     * Holds the boolean given after the item listener, passed eleventh.
     */
    public final boolean $sizeDp;
    public final String $title;
    /**
     * Holds the first constructor argument, the modifier, and is passed first to SkimAllItemList.
     */
    public final androidx.compose.ui.s_2 $uiState;
    public final SkimAllViewModel $viewModel;

    public SkimGridContent(androidx.compose.ui.s_2 modifier, SkimAllViewModel skimAllViewModel, List list, androidx.compose.foundation.lazy.grid.A_2 gridState, boolean isRefreshing, String str, SkimActionListener2 skimActionListener2, SkimActionListener skimActionListener, SkimAdCallback skimAdCallback, SkimItemListener skimItemListener, boolean sizeDp, AdditionalPartsState additionalPartsState, int changed, int dirty) {
        this.$uiState = modifier;
        this.$viewModel = skimAllViewModel;
        this.$items = list;
        this.$gridState = gridState;
        this.$isRefreshing = isRefreshing;
        this.$title = str;
        this.$headerState = skimActionListener2;
        this.$footerState = skimActionListener;
        this.$adCallback = skimAdCallback;
        this.$showFilter = skimItemListener;
        this.$sizeDp = sizeDp;
        this.$actionState = additionalPartsState;
        this.$$changed = changed;
        this.$$dirty = dirty;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.j_2 composer = (androidx.compose.runtime.j_2) composerArg;
        // Argument order must match SkimAllItemList exactly; a changed mask of 4 is sent as 5, and
        // the dirty mask as given.
        ScreenRenderers.SkimAllItemList(this.$uiState, this.$viewModel, this.$items, this.$gridState, this.$isRefreshing, this.$title, this.$headerState, this.$footerState, this.$adCallback, this.$showFilter, this.$sizeDp, this.$actionState, composer, androidx.compose.runtime.b_2.J(this.$$changed | 1), androidx.compose.runtime.b_2.J(this.$$dirty));
        return Unit.INSTANCE;
    }
}

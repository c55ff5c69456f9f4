/*
 * Captures all sixteen arguments of SkimScreenComposables.renderSkimContent, so the skim content,
 * with its item list, refresh flag and additional-parts state, can be composed again as a
 * two-argument function. invoke casts its first argument to the composer and forwards the stored
 * values in constructor order, followed by the two masks. The changed mask gains its lowest bit
 * first; the dirty mask is forwarded as captured.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import java.util.List;

import com.draratro.nfx.app.sfrc.ui.skim.AdditionalPartsState;
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener;
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2;
import com.draratro.nfx.app.sfrc.ui.skim.SkimAdCallback;
import com.draratro.nfx.app.sfrc.ui.skim.SkimItemListener;
import com.draratro.nfx.app.sfrc.ui.skim.SkimLayoutListener;
import com.draratro.nfx.app.sfrc.ui.skim.SkimMarker;
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionCallback;
import com.draratro.nfx.app.sfrc.ui.skim.SkimStateMarker;
import com.draratro.nfx.app.sfrc.ui.skim.SkimViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SkimScreenContentWithFlag implements Function2 {
    public final int $$changed;
    public final int $$dirty;
    public final SkimAdCallback $bannerState;
    public final SkimItemListener $contentState;
    public final SkimActionListener $footerState;
    public final androidx.compose.foundation.lazy.grid.A_2 $gridState;
    public final SkimActionListener2 $headerState;
    public final boolean $isRefreshing;
    public final List $items;
    /**
     * Holds the boolean flag given after the state marker, forwarded fifteenth; it is separate
     * from showFilter, which holds the AdditionalPartsState forwarded sixteenth.
     */
    public final boolean $showFilter;
    /**
     * Holds the SkimLayoutListener argument, forwarded twelfth.
     */
    public final SkimLayoutListener $sizeDp;
    public final String $title;
    public final SkimStateMarker $uiState;
    public final SkimViewModel $viewModel;
    /**
     * Holds the SkimMarker, forwarded eleventh, right after $bannerState, which holds the
     * SkimAdCallback.
     */
    public final SkimMarker bannerState;
    public final AdditionalPartsState showFilter;
    /**
     * Holds the modifier, the first constructor argument, forwarded first.
     */
    public final androidx.compose.ui.s_2 state;
    /**
     * Holds the SkimSectionCallback, forwarded ninth, while $title holds the String forwarded
     * sixth.
     */
    public final SkimSectionCallback title;

    public SkimScreenContentWithFlag(androidx.compose.ui.s_2 modifier, SkimViewModel skimViewModel, List list, androidx.compose.foundation.lazy.grid.A_2 gridState, boolean isRefreshing, String str, SkimActionListener2 skimActionListener2, SkimActionListener skimActionListener, SkimSectionCallback skimSectionCallback, SkimAdCallback skimAdCallback, SkimMarker skimMarker, SkimLayoutListener skimLayoutListener, SkimItemListener skimItemListener, SkimStateMarker skimStateMarker, boolean flag, AdditionalPartsState additionalPartsState, int changed, int dirty) {
        this.state = modifier;
        this.$viewModel = skimViewModel;
        this.$items = list;
        this.$gridState = gridState;
        this.$isRefreshing = isRefreshing;
        this.$title = str;
        this.$headerState = skimActionListener2;
        this.$footerState = skimActionListener;
        this.title = skimSectionCallback;
        this.$bannerState = skimAdCallback;
        this.bannerState = skimMarker;
        this.$sizeDp = skimLayoutListener;
        this.$contentState = skimItemListener;
        this.$uiState = skimStateMarker;
        this.$showFilter = flag;
        this.showFilter = additionalPartsState;
        this.$$changed = changed;
        this.$$dirty = dirty;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.j_2 composer = (androidx.compose.runtime.j_2) composerArg;
        // The two boolean fields, $isRefreshing forwarded fifth and $showFilter forwarded
        // fifteenth, share a type, so swapping them would still compile; a changed mask of 8 is
        // sent as 9.
        SkimScreenComposables.renderSkimContent(this.state, this.$viewModel, this.$items, this.$gridState, this.$isRefreshing, this.$title, this.$headerState, this.$footerState, this.title, this.$bannerState, this.bannerState, this.$sizeDp, this.$contentState, this.$uiState, this.$showFilter, this.showFilter, composer, androidx.compose.runtime.b_2.J(this.$$changed | 1), androidx.compose.runtime.b_2.J(this.$$dirty));
        return Unit.INSTANCE;
    }
}

/*
 * Captures all arguments of SkimScreenComposables.renderSkimScreen, so the skim screen can be
 * composed again as a two-argument function. invoke casts its first argument to the composer and
 * forwards the stored values in the order the constructor received them. The changed mask gains
 * its lowest bit before it is forwarded; the dirty mask does not.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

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

public final class SkimScreenContent implements Function2 {
    public final int $$changed;
    public final int $$dirty;
    public final SkimActionListener $actionState;
    public final SkimMarker $bannerState;
    public final SkimActionListener2 $contentState;
    public final SkimLayoutListener $filterState;
    /**
     * Holds the SkimAdCallback argument, forwarded tenth.
     */
    public final SkimAdCallback $footerState;
    public final SkimStateMarker $headerState;
    /**
     * Holds the grid state argument, forwarded third.
     */
    public final androidx.compose.foundation.lazy.grid.A_2 $sectionState;
    /**
     * Holds the String argument, forwarded fourth.
     */
    public final String $state;
    /**
     * Holds the SkimViewModel, the second constructor argument, and is forwarded second.
     */
    public final SkimViewModel $title;
    /**
     * Holds the SkimSectionCallback argument, forwarded seventh.
     */
    public final SkimSectionCallback $viewModel;
    /**
     * Holds the SkimItemListener and is forwarded eleventh, after $footerState; it is separate
     * from $bannerState, which holds the SkimMarker forwarded eighth.
     */
    public final SkimItemListener bannerState;
    public final androidx.compose.ui.s_2 modifier;

    public SkimScreenContent(androidx.compose.ui.s_2 modifier, SkimViewModel skimViewModel, androidx.compose.foundation.lazy.grid.A_2 gridState, String str, SkimActionListener2 skimActionListener2, SkimActionListener skimActionListener, SkimSectionCallback skimSectionCallback, SkimMarker skimMarker, SkimLayoutListener skimLayoutListener, SkimAdCallback skimAdCallback, SkimItemListener skimItemListener, SkimStateMarker skimStateMarker, int changed, int dirty) {
        this.modifier = modifier;
        this.$title = skimViewModel;
        this.$sectionState = gridState;
        this.$state = str;
        this.$contentState = skimActionListener2;
        this.$actionState = skimActionListener;
        this.$viewModel = skimSectionCallback;
        this.$bannerState = skimMarker;
        this.$filterState = skimLayoutListener;
        this.$footerState = skimAdCallback;
        this.bannerState = skimItemListener;
        this.$headerState = skimStateMarker;
        this.$$changed = changed;
        this.$$dirty = dirty;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.j_2 composer = (androidx.compose.runtime.j_2) composerArg;
        // A changed mask of 2 is forwarded as 3; the dirty mask is forwarded as captured.
        SkimScreenComposables.renderSkimScreen(this.modifier, this.$title, this.$sectionState, this.$state, this.$contentState, this.$actionState, this.$viewModel, this.$bannerState, this.$filterState, this.$footerState, this.bannerState, this.$headerState, composer, androidx.compose.runtime.b_2.J(this.$$changed | 1), androidx.compose.runtime.b_2.J(this.$$dirty));
        return Unit.INSTANCE;
    }
}

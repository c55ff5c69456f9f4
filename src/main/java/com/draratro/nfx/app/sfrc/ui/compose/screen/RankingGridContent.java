/*
 * Recomposition callback that runs RankingScreen again with the arguments captured when it was
 * built. Compose calls invoke with a Composer and a changed mask. The incoming mask is read but
 * not used. Instead, the stored changedFlags, with its lowest bit set, goes through
 * updateChangedFlags before being handed on.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import com.draratro.nfx.app.sfrc.ui.ranking.RankingViewModel;
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener;
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2;
import com.draratro.nfx.app.sfrc.ui.skim.SkimAdCallback;
import com.draratro.nfx.app.sfrc.ui.skim.SkimItemListener;
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RankingGridContent implements Function2 {

    public final Modifier modifier;

    public final RankingViewModel rankingModel;
    public final LazyGridState gridState;
    public final String title;
    public final SkimActionListener2 listConfig;
    public final SkimActionListener tabState;
    public final SkimSectionCallback cardState;
    public final SkimAdCallback itemCallbacks;
    public final SkimItemListener menuState;
    /**
     * Changed mask from the original RankingScreen call, kept so the re-run gets that mask with
     * bit 0 forced on.
     */
    public final int changedFlags;

    public RankingGridContent(Modifier modifier, RankingViewModel rankingModel, LazyGridState gridState, String title, SkimActionListener2 listConfig, SkimActionListener tabState, SkimSectionCallback cardState, SkimAdCallback itemCallbacks, SkimItemListener menuState, int flags) {
        this.modifier = modifier;
        this.rankingModel = rankingModel;
        this.gridState = gridState;
        this.title = title;
        this.listConfig = listConfig;
        this.tabState = tabState;
        this.cardState = cardState;
        this.itemCallbacks = itemCallbacks;
        this.menuState = menuState;
        this.changedFlags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        Modifier modifier = this.modifier;
        RankingViewModel rankingModel = this.rankingModel;
        LazyGridState gridState = this.gridState;
        String title = this.title;
        SkimActionListener2 listConfig = this.listConfig;
        SkimActionListener tabState = this.tabState;
        SkimSectionCallback cardState = this.cardState;
        SkimAdCallback itemCallbacks = this.itemCallbacks;
        SkimItemListener menuState = this.menuState;
        // Arguments must stay in RankingScreen's parameter order, with the composer just before
        // the mask. For example, a stored flags value of 6 is passed as updateChangedFlags(7).
        RankingScreenKt.RankingScreen(modifier, rankingModel, gridState, title, listConfig, tabState, cardState, itemCallbacks, menuState, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}

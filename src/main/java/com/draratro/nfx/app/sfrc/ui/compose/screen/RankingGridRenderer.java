/*
 * Holds every argument of one RankingList call so the grid can be drawn again later through a
 * two-argument callback that takes a composer and a changed value. invoke casts its first argument
 * to the composer type. It passes that composer, together with the captured values in their
 * original order, to RankingScreenKt.RankingList. The second argument of invoke is never read; the
 * two stored int flags are sent instead.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import com.draratro.nfx.app.sfrc.ui.ranking.RankingViewModel;
import com.draratro.nfx.app.sfrc.ui.skim.AdditionalPartsState;
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener;
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2;
import com.draratro.nfx.app.sfrc.ui.skim.SkimAdCallback;
import com.draratro.nfx.app.sfrc.ui.skim.SkimItemListener;
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionCallback;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RankingGridRenderer implements Function2 {
   public final androidx.compose.ui.s_2 modifier;
   public final RankingViewModel rankingState;
   public final List items;
   public final androidx.compose.foundation.lazy.grid.A_2 gridState;
   public final boolean enabled;
   public final String title;
   public final SkimActionListener2 skimActionListener2;
   public final SkimActionListener skimActionListener;
   public final SkimSectionCallback sectionCallback;
   public final SkimAdCallback adCallback;
   public final SkimItemListener itemListener;
   public final boolean expanded;
   public final int columns;
   public final AdditionalPartsState additionalPartsState;
   /**
    * changedFlags and forceFlags are bit sets captured when the instance is built. invoke sets bit
    * 0 of changedFlags before forwarding it and forwards forceFlags unchanged.
    */
   public final int changedFlags;
   public final int forceFlags;

   /**
    * Stores each argument as given, without null checks and without copying items. Later changes
    * made to that list by the caller show up on the next invoke.
    */
   public RankingGridRenderer(androidx.compose.ui.s_2 modifier, RankingViewModel rankingState, List items, androidx.compose.foundation.lazy.grid.A_2 gridState, boolean enabled, String title, SkimActionListener2 skimActionListener2, SkimActionListener skimActionListener, SkimSectionCallback sectionCallback, SkimAdCallback adCallback, SkimItemListener itemListener, boolean expanded, int columns, AdditionalPartsState additionalPartsState, int changedFlags, int forceFlags) {
      this.modifier = modifier;
      this.rankingState = rankingState;
      this.items = items;
      this.gridState = gridState;
      this.enabled = enabled;
      this.title = title;
      this.skimActionListener2 = skimActionListener2;
      this.skimActionListener = skimActionListener;
      this.sectionCallback = sectionCallback;
      this.adCallback = adCallback;
      this.itemListener = itemListener;
      this.expanded = expanded;
      this.columns = columns;
      this.additionalPartsState = additionalPartsState;
      this.changedFlags = changedFlags;
      this.forceFlags = forceFlags;
   }

   @Override
   public Object invoke(Object composerArg, Object changed) {
      androidx.compose.runtime.j_2 composer = (androidx.compose.runtime.j_2)composerArg;
      androidx.compose.ui.s_2 modifier = this.modifier;
      RankingViewModel rankingState = this.rankingState;
      List items = this.items;
      androidx.compose.foundation.lazy.grid.A_2 gridState = this.gridState;
      boolean enabled = this.enabled;
      String title = this.title;
      SkimActionListener2 skimActionListener2 = this.skimActionListener2;
      SkimActionListener skimActionListener = this.skimActionListener;
      SkimSectionCallback sectionCallback = this.sectionCallback;
      SkimAdCallback adCallback = this.adCallback;
      SkimItemListener itemListener = this.itemListener;
      boolean expanded = this.expanded;
      int columns = this.columns;
      AdditionalPartsState additionalPartsState = this.additionalPartsState;
      // Example: with changedFlags 6 the value handed to J is 6 | 1 = 7. If bit 0 is already set,
      // as in 7, the value stays 7.
      RankingScreenKt.RankingList(modifier, rankingState, items, gridState, enabled, title, skimActionListener2, skimActionListener, sectionCallback, adCallback, itemListener, expanded, columns, additionalPartsState, composer, androidx.compose.runtime.b_2.J(this.changedFlags | 1), androidx.compose.runtime.b_2.J(this.forceFlags));
      return Unit.INSTANCE;
   }
}

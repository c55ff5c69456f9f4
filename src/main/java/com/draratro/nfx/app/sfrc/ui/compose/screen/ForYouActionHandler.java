/*
 * Turns one of four actions on a For You view model into a no-argument callback. The action id
 * fixed at construction picks the branch in invoke: ids 0 and 2 reset the context menu info, id 1
 * clears the skim state, and every other id empties the draft text. Each state-changing branch
 * reads the current value from the view model's flow, builds a copy and writes it back, and every
 * branch returns Unit.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import com.draratro.nfx.app.sfrc.ui.foryou.ForYouViewModel;
import com.draratro.nfx.app.sfrc.ui.skim.ContextMenuInfo;
import com.draratro.nfx.app.sfrc.ui.skim.AdditionalPartsState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;
public final class ForYouActionHandler implements Function0 {
  /**
   * Chooses the branch in invoke and never changes for the life of the handler.
   */
  public final int actionId;
  public final ForYouViewModel forYouViewModel;

  public ForYouActionHandler(ForYouViewModel forYouViewModel, int actionId) {
    this.actionId = actionId;
    this.forYouViewModel = forYouViewModel;
  }

  @Override
  public final Object invoke() {
    switch (actionId) {
    // Cases 0 and 2 make the same copy call: each replaces the context menu info with an empty
    // one.
    case 0: {
      final ForYouViewModel viewModel = this.forYouViewModel;
      // With no view model the call does nothing but still returns Unit.
      if (viewModel != null) {
        final MutableStateFlow _skimState = viewModel.getUiState();
        final AdditionalPartsState skim = (AdditionalPartsState) _skimState.getValue();
        final ContextMenuInfo sheet = new ContextMenuInfo();
        // The mask 6143 is 8191 with bit 11 cleared, so copy$default takes only the twelfth
        // argument, sheet, and keeps every other field of skim.
        _skimState.setValue(AdditionalPartsState.copy$default(skim,
                false, false, false, false, false, false, false, false, null, null, null, sheet, null, 6143));
      }
      return Unit.INSTANCE;
    }
    case 1: {
      final ForYouViewModel viewModel = this.forYouViewModel;
      if (viewModel != null) {
        // Unlike the other branches, this one leaves building the new state to the view model.
        viewModel.clearSkimState();
      }
      return Unit.INSTANCE;
    }
    case 2: {
      final ForYouViewModel forYouViewModel = this.forYouViewModel;
      if (forYouViewModel != null) {
        final MutableStateFlow _skimState = forYouViewModel.getUiState();
        final AdditionalPartsState skim = (AdditionalPartsState) _skimState.getValue();
        final ContextMenuInfo sheet = new ContextMenuInfo();
        _skimState.setValue(AdditionalPartsState.copy$default(skim,
                false, false, false, false, false, false, false, false, null, null, null, sheet, null, 6143));
      }
      return Unit.INSTANCE;
    }
    default: {
      final ForYouViewModel forYouViewModel = this.forYouViewModel;
      if (forYouViewModel != null) {
        final MutableStateFlow _skimState = forYouViewModel.getUiState();
        final AdditionalPartsState skim = (AdditionalPartsState) _skimState.getValue();
        final String draft = "";
        // The mask 7935 is 8191 with bit 8 cleared, so only the ninth argument, the empty draft,
        // replaces a field of skim.
        _skimState.setValue(AdditionalPartsState.copy$default(skim,
                false, false, false, false, false, false, false, false, draft, null, null, null, null, 7935));
      }
      return Unit.INSTANCE;
    }
    }
  }
}

package com.draratro.nfx.app.sfrc.ui.compose.screen;

import com.draratro.nfx.app.sfrc.ui.foryou.ForYouViewModel;
import com.draratro.nfx.app.sfrc.ui.skim.SkimSheetState;
import com.draratro.nfx.app.sfrc.ui.skim.SkimUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;
/**
 * Callbacks that replace ForYouViewModel.skimState with a modified copy of its current value. A
 * null view model makes each action a no-op.
 */
public final class ForYouActionHandler implements Function0 {
  public final int actionId;
  public final ForYouViewModel forYouViewModel;

  public ForYouActionHandler(ForYouViewModel forYouViewModel, int actionId) {
    this.actionId = actionId;
    this.forYouViewModel = forYouViewModel;
  }

  @Override
  public final Object invoke() {
    switch (actionId) {
    // Cases 0 and 2 make the same copy call and differ only in the last SkimSheetState argument,
    // 14 here and 11 there.
    case 0: {
      final ForYouViewModel viewModel = this.forYouViewModel;
      if (viewModel != null) {
        final MutableStateFlow _skimState = viewModel.skimState;
        final SkimUiState skim = (SkimUiState) _skimState.getValue();
        final SkimSheetState sheet = new SkimSheetState(null, null, null, null, 14);
        _skimState.j((Object) null, SkimUiState.copy(skim,
                false, false, false, false, false, false, false, false, null, null, null, sheet, null, 6143));
      }
      return Unit.INSTANCE;
    }
    // Shares clearSkimState with HistoryViewModelAction case 3, so both screens reset the same
    // way.
    case 1: {
      final ForYouViewModel viewModel = this.forYouViewModel;
      if (viewModel != null) {
        viewModel.clearSkimState();
      }
      return Unit.INSTANCE;
    }
    case 2: {
      final ForYouViewModel forYouViewModel = this.forYouViewModel;
      if (forYouViewModel != null) {
        final MutableStateFlow _skimState = forYouViewModel.skimState;
        final SkimUiState skim = (SkimUiState) _skimState.getValue();
        final SkimSheetState sheet = new SkimSheetState(null, null, null, null, 11);
        _skimState.j((Object) null, SkimUiState.copy(skim,
                false, false, false, false, false, false, false, false, null, null, null, sheet, null, 6143));
      }
      return Unit.INSTANCE;
    }
    // Every id above 2 lands here and passes an empty string as the text argument of the copy.
    default: {
      final ForYouViewModel forYouViewModel = this.forYouViewModel;
      if (forYouViewModel != null) {
        final MutableStateFlow _skimState = forYouViewModel.skimState;
        final SkimUiState skim = (SkimUiState) _skimState.getValue();
        final String draft = "";
        _skimState.j((Object) null, SkimUiState.copy(skim,
                false, false, false, false, false, false, false, false, draft, null, null, null, null, 7935));
      }
      return Unit.INSTANCE;
    }
    }
  }
}

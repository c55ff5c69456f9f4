/*
 * Maps an integer actionId to one of eleven callback behaviours on a HistoryViewModel. Each branch
 * except case 3 reads the current SkimUiState from skimState, builds a changed copy with
 * SkimUiState.copy, and hands it to the flow's j method with a null first argument. Case 3 calls
 * clearSkimState instead. Branches differ only in the copy arguments and, for cases 2, 4 and 6, in
 * a SkimSheetState built fresh for each call. Both fields are final, so an instance keeps no state
 * between calls.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import com.draratro.nfx.app.sfrc.ui.history.HistoryViewModel;
import com.draratro.nfx.app.sfrc.ui.skim.SkimSheetState;
import com.draratro.nfx.app.sfrc.ui.skim.SkimUiState;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;
/**
 * Callbacks picked by actionId that rewrite HistoryViewModel.skimState from its current value. A
 * null view model returns Unit with no change.
 */
public final class HistoryViewModelAction implements Function0 {
  /**
   * Selects the branch in invoke. Any value outside 0 through 9, negatives included, takes the
   * default branch.
   */
  public final int actionId;
  /**
   * May be null. Every branch then returns Unit.INSTANCE without touching any state.
   */
  public final HistoryViewModel viewModel;

  /**
   * Arguments are stored as given with no range check, so an unknown id is only handled by falling
   * through to default.
   */
  public HistoryViewModelAction(HistoryViewModel viewModel, int actionId) {
    this.actionId = actionId;
    this.viewModel = viewModel;
  }

  /**
   * Always returns Unit.INSTANCE. Callers see the effect only through skimState or clearSkimState.
   */
  @Override
  public final Object invoke() {
    // Cases 2, 3, 4 and 7 make the same calls as ForYouActionHandler cases 0, 1, 2 and its
    // default. Change them together to keep both screens consistent.
    switch (actionId) {
    case 0: {
      final HistoryViewModel viewModel = this.viewModel;
      if (viewModel == null) {
        return Unit.INSTANCE;
      }
      // The copy is built from the value read here, so fields that copy does not override keep
      // their current values. A change made elsewhere between this read and the write below is not
      // merged in.
      final MutableStateFlow _skimState = viewModel.skimState;
      final SkimUiState updated = (SkimUiState) _skimState.getValue();
      // Passes EmptyList.INSTANCE as the eleventh copy argument. Case 9 passes it as the tenth,
      // with a different final number.
      _skimState.j((Object) null, SkimUiState.copy(updated,
              false, false, false, false, false, false, false, false, null, null, EmptyList.INSTANCE, null, null, 7167));
      return Unit.INSTANCE;
    }
    // Passes the same final number as the expired-post branch of HistoryRemoveAction. That branch
    // passes true as the third flag, while every flag here is false.
    case 1: {
      final HistoryViewModel viewModel = this.viewModel;
      if (viewModel == null) {
        return Unit.INSTANCE;
      }
      final MutableStateFlow _skimState = viewModel.skimState;
      final SkimUiState updated = (SkimUiState) _skimState.getValue();
      _skimState.j((Object) null, SkimUiState.copy(updated,
              false, false, false, false, false, false, false, false, null, null, null, null, null, 8187));
      return Unit.INSTANCE;
    }
    case 2: {
      final HistoryViewModel viewModel = this.viewModel;
      if (viewModel == null) {
        return Unit.INSTANCE;
      }
      final MutableStateFlow _skimState = viewModel.skimState;
      final SkimUiState updated = (SkimUiState) _skimState.getValue();
      // Same sheet argument as case 4 except the last number: 14 here, 11 there, and 7 in case 6.
      final SkimSheetState sheet = new SkimSheetState(null, null, null, null, 14);
      _skimState.j((Object) null, SkimUiState.copy(updated,
              false, false, false, false, false, false, false, false, null, null, null, sheet, null, 6143));
      return Unit.INSTANCE;
    }
    // This is the only branch that does not read skimState, so its effect rests entirely on
    // clearSkimState.
    case 3: {
      final HistoryViewModel viewModel = this.viewModel;
      if (viewModel != null) {
        viewModel.clearSkimState();
      }
      return Unit.INSTANCE;
    }
    case 4: {
      final HistoryViewModel viewModel = this.viewModel;
      if (viewModel == null) {
        return Unit.INSTANCE;
      }
      final MutableStateFlow _skimState = viewModel.skimState;
      final SkimUiState updated = (SkimUiState) _skimState.getValue();
      // A new SkimSheetState is created on every call rather than shared, so no two updates hold
      // the same sheet object.
      final SkimSheetState sheet = new SkimSheetState(null, null, null, null, 11);
      _skimState.j((Object) null, SkimUiState.copy(updated,
              false, false, false, false, false, false, false, false, null, null, null, sheet, null, 6143));
      return Unit.INSTANCE;
    }
    case 5: {
      final HistoryViewModel viewModel = this.viewModel;
      if (viewModel == null) {
        return Unit.INSTANCE;
      }
      final MutableStateFlow _skimState = viewModel.skimState;
      final SkimUiState updated = (SkimUiState) _skimState.getValue();
      // Cases 5 and 8 make the same copy call except for the first argument, which is true here
      // and false in case 8.
      _skimState.j((Object) null, SkimUiState.copy(updated,
              true, false, false, false, false, false, false, false, null, null, null, null, null, 8190));
      return Unit.INSTANCE;
    }
    // The copy call is identical to cases 2 and 4, and only the sheet's last number differs.
    case 6: {
      final HistoryViewModel viewModel = this.viewModel;
      if (viewModel == null) {
        return Unit.INSTANCE;
      }
      final MutableStateFlow _skimState = viewModel.skimState;
      final SkimUiState updated = (SkimUiState) _skimState.getValue();
      final SkimSheetState sheet = new SkimSheetState(null, null, null, null, 7);
      _skimState.j((Object) null, SkimUiState.copy(updated,
              false, false, false, false, false, false, false, false, null, null, null, sheet, null, 6143));
      return Unit.INSTANCE;
    }
    case 7: {
      final HistoryViewModel viewModel = this.viewModel;
      if (viewModel == null) {
        return Unit.INSTANCE;
      }
      // This is the only branch that passes a String as the ninth copy argument, right after the
      // eight booleans.
      final String it = "";
      final MutableStateFlow _skimState = viewModel.skimState;
      final SkimUiState updated = (SkimUiState) _skimState.getValue();
      _skimState.j((Object) null, SkimUiState.copy(updated,
              false, false, false, false, false, false, false, false, it, null, null, null, null, 7935));
      return Unit.INSTANCE;
    }
    // All eight flags are false here, so this branch differs from case 5 only in that first flag.
    case 8: {
      final HistoryViewModel viewModel = this.viewModel;
      if (viewModel == null) {
        return Unit.INSTANCE;
      }
      final MutableStateFlow _skimState = viewModel.skimState;
      final SkimUiState updated = (SkimUiState) _skimState.getValue();
      _skimState.j((Object) null, SkimUiState.copy(updated,
              false, false, false, false, false, false, false, false, null, null, null, null, null, 8190));
      return Unit.INSTANCE;
    }
    case 9: {
      final HistoryViewModel viewModel = this.viewModel;
      if (viewModel == null) {
        return Unit.INSTANCE;
      }
      final MutableStateFlow _skimState = viewModel.skimState;
      final SkimUiState updated = (SkimUiState) _skimState.getValue();
      _skimState.j((Object) null, SkimUiState.copy(updated,
              false, false, false, false, false, false, false, false, null, EmptyList.INSTANCE, null, null, null, 7679));
      return Unit.INSTANCE;
    }
    // Every id above 9 lands here. It differs from case 8 only in the final number, 8189 instead
    // of 8190.
    default: {
      // Like the other branches, a null view model returns early, before the flow is read.
      final HistoryViewModel viewModel = this.viewModel;
      if (viewModel == null) {
        return Unit.INSTANCE;
      }
      final MutableStateFlow _skimState = viewModel.skimState;
      final SkimUiState updated = (SkimUiState) _skimState.getValue();
      _skimState.j((Object) null, SkimUiState.copy(updated,
              false, false, false, false, false, false, false, false, null, null, null, null, null, 8189));
      return Unit.INSTANCE;
    }
    }
  }
}

/*
 * Turns one of two history actions into a no-argument callback chosen by the id fixed at
 * construction. Id 0 updates the view model's skim state, and every other id asks the view model
 * to remove deleted posts; each branch then logs its own tap action. The view model and logger are
 * null-checked separately, so logging still happens without a view model.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import com.draratro.nfx.app.sfrc.activitylog.ActionLog;
import com.draratro.nfx.app.sfrc.ui.history.HistoryViewModel;
import com.draratro.nfx.app.sfrc.ui.skim.SkimUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.activitylog.tasks.ActivityLogManager;

public final class HistoryRemoveAction implements Function0 {
  public final int actionId;
  public final HistoryViewModel viewModel;
  public final ActivityLogManager logger;

  public HistoryRemoveAction(HistoryViewModel viewModel, ActivityLogManager logger, int actionId) {
    this.actionId = actionId;
    this.viewModel = viewModel;
    this.logger = logger;
  }

  @Override
  public final Object invoke() {
    switch (actionId) {
    case 0: {
      final HistoryViewModel viewModelForExpired = this.viewModel;
      if (viewModelForExpired != null) {
        final MutableStateFlow _skimState = viewModelForExpired.skimState;
        final SkimUiState skim = (SkimUiState) _skimState.getValue();
        // The mask 8187 is 8191 with bit 2 cleared, so only the third argument, true, replaces a
        // field of skim; the rest keep their current values.
        _skimState.j((Object) null, SkimUiState.copy(skim,
                false, false, true, false, false, false, false, false, null, null, null, null, null, 8187));
      }
      final ActivityLogManager loggerForExpired = this.logger;
      if (loggerForExpired != null) {
        loggerForExpired.logAction(ActionLog.TAP_REMOVE_EXPIRED_POST_IN_FORCE_SNACKBAR);
      }
      return Unit.INSTANCE;
    }
    default: {
      final HistoryViewModel viewModelForDeleted = this.viewModel;
      if (viewModelForDeleted != null) {
        viewModelForDeleted.removeDeletedPosts();
      }
      final ActivityLogManager loggerForDeleted = this.logger;
      if (loggerForDeleted != null) {
        loggerForDeleted.logAction(ActionLog.TAP_REMOVE_DELETED_POST_IN_FORCE_SNACKBAR);
      }
      return Unit.INSTANCE;
    }
    }
  }
}

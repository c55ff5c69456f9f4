/*
 * Function0 handlers that first log a tap through ActivityLogManager and then replace
 * ReadViewModel.uiState with a modified copy of its current ReadComposeState. The action chosen at
 * construction fixes both the ActionLog value and which boolean argument of copy$default is passed
 * as true. The logger and view model are each checked for null separately, so either step can run
 * without the other.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import com.draratro.nfx.app.sfrc.activitylog.ActionLog;
import com.draratro.nfx.app.sfrc.ui.read.ReadComposeState;
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel;

import app.activitylog.tasks.ActivityLogManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;
/**
 * Footer button handlers of the read screen: logs the tap, then opens the matching panel.
 */
public final class ReadActionLambda implements Function0 {
    public final int action;
    public final ActivityLogManager actionLogger;
    public final ReadViewModel readViewModel;

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        ReadViewModel readViewModel = this.readViewModel;
        ActivityLogManager activityLogManager = this.actionLogger;
        // Actions 0, 1 and 2 map to the theme, font-size and footer-share buttons; any other
        // value, not only 3, is handled as the NG-keyword button.
        switch (this.action) {
            case 0:
                if (activityLogManager != null) {
                    activityLogManager.logAction(ActionLog.TAP_THEME_CHANGE_BUTTON);
                }
                if (readViewModel != null) {
                    MutableStateFlow stateFlow = readViewModel.uiState;
                    // getValue and setValue are separate calls rather than one atomic update, and
                    // each case passes a different final mask to copy$default. Here true goes in
                    // the fourth boolean position; case 1 uses the third, case 2 the second and
                    // the default branch the fifth.
                    stateFlow.setValue(ReadComposeState.copy$default((ReadComposeState) stateFlow.getValue(), null, false, false, false, true, false, false, null, 495));
                }
                return unit;
            case 1:
                if (activityLogManager != null) {
                    activityLogManager.logAction(ActionLog.TAP_READ_FONT_SIZE_BUTTON);
                }
                if (readViewModel != null) {
                    MutableStateFlow stateFlow = readViewModel.uiState;
                    stateFlow.setValue(ReadComposeState.copy$default((ReadComposeState) stateFlow.getValue(), null, false, false, true, false, false, false, null, 503));
                }
                return unit;
            case 2:
                if (activityLogManager != null) {
                    activityLogManager.logAction(ActionLog.TAP_READ_FOOTER_SHARE);
                }
                if (readViewModel != null) {
                    MutableStateFlow stateFlow = readViewModel.uiState;
                    stateFlow.setValue(ReadComposeState.copy$default((ReadComposeState) stateFlow.getValue(), null, false, true, false, false, false, false, null, 507));
                }
                return unit;
            default:
                if (activityLogManager != null) {
                    activityLogManager.logAction(ActionLog.TAP_READ_ADD_NG_KEYWORD);
                }
                if (readViewModel != null) {
                    MutableStateFlow stateFlow = readViewModel.uiState;
                    stateFlow.setValue(ReadComposeState.copy$default((ReadComposeState) stateFlow.getValue(), null, false, false, false, false, true, false, null, 479));
                }
                return unit;
        }
    }

    public ReadActionLambda(ActivityLogManager activityLogManager, ReadViewModel readViewModel, int action) {
        this.action = action;
        this.actionLogger = activityLogManager;
        this.readViewModel = readViewModel;
    }
}

/*
 * Turns a settings-screen tap into a no-argument function: each invoke first logs an action, then
 * updates the settings view model. Kind selects the tap: 0 is theme, 1 is font size, and any other
 * value is the widget update interval. The logger and the view model are null-checked separately,
 * so a missing logger still lets the view model act, and the reverse.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import app.activitylog.tasks.ActivityLogManager;
import com.draratro.nfx.app.sfrc.activitylog.ActionLog;
import com.draratro.nfx.app.sfrc.ui.settings.SettingsComposeState;
import com.draratro.nfx.app.sfrc.ui.settings.SettingsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SettingsClickFunction implements Function0 {
    /**
     * Every value other than 0 and 1 takes the widget-interval branch.
     */
    public final int kind;
    public final ActivityLogManager actionLogger;
    public final SettingsViewModel viewModel;

    public SettingsClickFunction(ActivityLogManager activityLogManager, SettingsViewModel settingsViewModel, int i) {
        this.kind = i;
        this.actionLogger = activityLogManager;
        this.viewModel = settingsViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0: {
                ActivityLogManager activityLogManager = this.actionLogger;
                if (activityLogManager != null) {
                    activityLogManager.logAction(ActionLog.TAP_SETTING_THEME);
                }
                SettingsViewModel settingsViewModel = this.viewModel;
                if (settingsViewModel != null) {
                    settingsViewModel.onThemeClick();
                }
                return unit;
            }
            case 1: {
                ActivityLogManager activityLogManager = this.actionLogger;
                if (activityLogManager != null) {
                    activityLogManager.logAction(ActionLog.TAP_SETTING_FONT_SIZE);
                }
                SettingsViewModel settingsViewModel = this.viewModel;
                if (settingsViewModel != null) {
                    settingsViewModel.onFontSizeClick();
                }
                return unit;
            }
            default: {
                ActivityLogManager activityLogManager = this.actionLogger;
                if (activityLogManager != null) {
                    activityLogManager.logAction(ActionLog.TAP_SETTINGS_APP_WIDGET_INTERVAL);
                }
                SettingsViewModel settingsViewModel = this.viewModel;
                if (settingsViewModel != null) {
                    // The state is read, copied and written back, so the fields the copy leaves
                    // alone keep their current values.
                    kotlinx.coroutines.flow.MutableStateFlow stateFlow = settingsViewModel.uiState;
                    // Mask 11 is binary 1011: bits 0, 1 and 3 keep the current first, second and
                    // fourth values, so only the third value changes, to true, and the passed
                    // false is not applied.
                    stateFlow.setValue(SettingsComposeState.copy$default((SettingsComposeState) stateFlow.getValue(), null, null, true, false, 11));
                }
                return unit;
            }
        }
    }
}

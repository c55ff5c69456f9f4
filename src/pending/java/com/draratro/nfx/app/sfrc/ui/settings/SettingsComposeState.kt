package com.draratro.nfx.app.sfrc.ui.settings

/**
 * The defaults leave both dialogs closed and the other two dialogs hidden.
 */
data class SettingsComposeState(
    val textSizeDialogState: SettingsViewModel.TextSizeDialogState = SettingsViewModel.TextSizeDialogState.CLOSE,
    val themeDialogState: SettingsViewModel.ThemeDialogState = SettingsViewModel.ThemeDialogState.CLOSE,
    val showWidgetUpdateIntervalDialog: Boolean = false,
    val showPromotionDialog: Boolean = false
)

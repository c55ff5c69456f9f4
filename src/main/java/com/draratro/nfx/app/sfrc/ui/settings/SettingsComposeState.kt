/*
 * Holds which settings dialogs are open, all closed or hidden by default, with a mask-driven copy
 * for Java callers.
 */
package com.draratro.nfx.app.sfrc.ui.settings

data class SettingsComposeState(
    val textSizeDialogState: SettingsViewModel.TextSizeDialogState = SettingsViewModel.TextSizeDialogState.CLOSE,
    val themeDialogState: SettingsViewModel.ThemeDialogState = SettingsViewModel.ThemeDialogState.CLOSE,
    val showWidgetUpdateIntervalDialog: Boolean = false,
    val showPromotionDialog: Boolean = false
) {
    /**
     * For the two enum fields a null argument also keeps the old value, so mask 0 with theme null
     * still keeps s.themeDialogState; the two Boolean fields follow the mask alone.
     */
    companion object {
        /** copy in the defaults-mask form the Java callbacks call: a set bit i keeps field i of [s]. */
        @JvmStatic
        fun `copy$default`(
            s: SettingsComposeState, textSize: SettingsViewModel.TextSizeDialogState?, theme: SettingsViewModel.ThemeDialogState?,
            widgetInterval: Boolean, promotion: Boolean, mask: Int,
        ) = SettingsComposeState(
            if (mask and 1 != 0 || textSize == null) s.textSizeDialogState else textSize,
            if (mask and 2 != 0 || theme == null) s.themeDialogState else theme,
            if (mask and 4 != 0) s.showWidgetUpdateIntervalDialog else widgetInterval,
            if (mask and 8 != 0) s.showPromotionDialog else promotion,
        )
    }
}

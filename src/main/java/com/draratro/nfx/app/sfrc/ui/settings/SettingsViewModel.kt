/*
 * Holds the settings screen's dialog state in one StateFlow of SettingsComposeState. Each action
 * copies the current state with one field changed and publishes the copy; observers collect it
 * through settingsState. loadSettingStates reads three flags on demand into Compose states that
 * the caller owns. It reads them from the daily campaign manager and from the application's entry
 * point. Both lateinit managers must be set before loadSettingStates runs.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.campaign.CampaignManager
import com.draratro.nfx.app.sfrc.dailycampaign.DailyCampaignManager
import dagger.hilt.EntryPoints
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * State of the settings screen: which of its dialogs (theme, text size, widget update interval,
 * promotion) is open. The provider fills the two managers right after construction.
 */
class SettingsViewModel : ViewModel() {
    lateinit var campaignManager: CampaignManager
    lateinit var dailyCampaignRepository: DailyCampaignManager
    /**
     * Alias of dailyCampaignRepository; reading it throws UninitializedPropertyAccessException
     * until that field is set.
     */
    val dailyCampaignManager: DailyCampaignManager get() = dailyCampaignRepository

    /**
     * Public and mutable for Java callers; settingsState exposes the same flow read-only.
     */
    @JvmField val uiState = MutableStateFlow(SettingsComposeState())
    val settingsState: StateFlow<SettingsComposeState> = uiState

    /**
     * A dialog goes from SHOW to CHANGING when a size is picked, and applying the size returns it
     * to CLOSE.
     */
    enum class TextSizeDialogState { CLOSE, SHOW, CHANGING }

    enum class ThemeDialogState { CLOSE, SHOW, CHANGING }

    /** Fills the screen's row flags: daily campaign entry, weather setting, push notification. */
    suspend fun loadSettingStates(
        showDailyCampaignEntry: MutableState<Boolean>,
        weatherSettingIsEnabled: MutableState<Boolean>,
        pushNotification: MutableState<Boolean>
    ) {
        // Throws if NewsSuiteApplication.instance is still null.
        val entryPoint = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
        // Compared with true, so a null answer leaves the entry hidden.
        showDailyCampaignEntry.value = dailyCampaignManager.isOpenCampaignPage() == true
        weatherSettingIsEnabled.value = entryPoint.environment().isJwaWeatherEnable()
        pushNotification.value = entryPoint.preferences().getBooleanPref(PrefKey.KEY_PUSH_NOTIFICATION_ENABLED)
    }

    fun showThemeDialog() = update { it.copy(themeDialogState = ThemeDialogState.SHOW) }

    /**
     * Same action as showThemeDialog under a second name; onFontSizeClick does the same for the
     * text size dialog.
     */
    fun onThemeClick() = showThemeDialog()

    fun dismissThemeDialog() = update { it.copy(themeDialogState = ThemeDialogState.CLOSE) }

    /**
     * CHANGING marks a picked theme that is still being applied; applyTheme then sets CLOSE.
     */
    fun selectTheme() = update { it.copy(themeDialogState = ThemeDialogState.CHANGING) }

    fun applyTheme() = dismissThemeDialog()

    fun showTextSizeDialog() = update { it.copy(textSizeDialogState = TextSizeDialogState.SHOW) }

    fun onFontSizeClick() = showTextSizeDialog()

    fun dismissTextSizeDialog() = update { it.copy(textSizeDialogState = TextSizeDialogState.CLOSE) }

    fun selectTextSize() = update { it.copy(textSizeDialogState = TextSizeDialogState.CHANGING) }

    fun applyTextSize() = dismissTextSizeDialog()

    fun showWidgetUpdateIntervalDialog() = update { it.copy(showWidgetUpdateIntervalDialog = true) }

    fun dismissWidgetUpdateIntervalDialog() = update { it.copy(showWidgetUpdateIntervalDialog = false) }

    fun updateShowPromotionDialogState(show: Boolean) = update { it.copy(showPromotionDialog = show) }

    /**
     * Each call publishes a copy of the current state with only the lambda's change, so the other
     * dialogs' fields keep their values.
     */
    private fun update(change: (SettingsComposeState) -> SettingsComposeState) {
        uiState.value = change(uiState.value)
    }
}

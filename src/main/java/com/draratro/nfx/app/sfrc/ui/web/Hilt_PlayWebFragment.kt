/*
 * Fills PlayWebFragment's six fields, all from the application component, each provider's get()
 * cast to its field's type.
 */
package com.draratro.nfx.app.sfrc.ui.web

import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.UiComponentBridge
import com.draratro.nfx.app.sfrc.campaign.CampaignManager
import com.draratro.nfx.app.sfrc.dailycampaign.DailyCampaignManager
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.ui.common.HiltEntryPointFragment

/** The Hilt_ base of PlayWebFragment (see HiltEntryPointFragment). */
abstract class Hilt_PlayWebFragment : HiltEntryPointFragment() {
    override fun inject(component: UiComponentBridge) {
        // The cast holds only for a PlayWebFragment; any other subclass throws ClassCastException
        // before any field is set.
        val fragment = this as PlayWebFragment
        val app = component.applicationComponent
        fragment.logClient = app.logClientProvider.get() as ActivityLogManager
        fragment.environment = app.environmentProvider.get() as NewsSuiteEnvironment
        fragment.userInfo = app.userInfoProvider.get() as AccountState
        fragment.campaignManager = app.campaignManager.get() as CampaignManager
        fragment.dailyCampaignManager = app.dailyCampaignRepository.get() as DailyCampaignManager
        // Preferences here are read from preferencesProvider.
        fragment.preferences = app.preferencesProvider.get() as NewsSuitePreferences
    }
}

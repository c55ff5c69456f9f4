/*
 * Fills JwaWeatherFragment's fields from the UI component bridge: the screen manager from the
 * activity component, the other four from the application component.
 */
package com.draratro.nfx.app.sfrc.ui.weather

import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.UiComponentBridge
import com.draratro.nfx.app.sfrc.campaign.CampaignManager
import com.draratro.nfx.app.sfrc.dailycampaign.DailyCampaignManager
import com.draratro.nfx.app.sfrc.ui.common.HiltEntryPointFragment
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager

/** The Hilt_ base of JwaWeatherFragment (see HiltEntryPointFragment). */
abstract class Hilt_JwaWeatherFragment : HiltEntryPointFragment() {
    override fun inject(component: UiComponentBridge) {
        // The cast holds only for a JwaWeatherFragment; any other subclass throws
        // ClassCastException here.
        val fragment = this as JwaWeatherFragment
        val activity = component.activityComponent
        val app = component.applicationComponent
        fragment.screenManager = activity.screenManagerProvider.get() as ScreenManager
        fragment.logClient = app.logClientProvider.get() as ActivityLogManager
        // Preferences come from the dataSource provider and the daily campaign manager from
        // dailyCampaignRepository; each get() is cast to its field's type.
        fragment.preferences = app.dataSource.get() as NewsSuitePreferences
        fragment.campaignManager = app.campaignManager.get() as CampaignManager
        fragment.dailyCampaignManager = app.dailyCampaignRepository.get() as DailyCampaignManager
    }
}

/*
 * Fills the four injected fields of CategoryEditFragment from the application-level half of the
 * bridge when HiltEntryPointFragment calls inject, and casts each provider result to the concrete
 * type of its field.
 */
package com.draratro.nfx.app.sfrc.ui.edit

import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.UiComponentBridge
import com.draratro.nfx.app.sfrc.campaign.CampaignManager
import com.draratro.nfx.app.sfrc.dailycampaign.DailyCampaignManager
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.common.HiltEntryPointFragment

/** The Hilt_ base of CategoryEditFragment (see HiltEntryPointFragment). */
abstract class Hilt_CategoryEditFragment : HiltEntryPointFragment() {
    /**
     * The cast is unchecked, so a subclass other than CategoryEditFragment throws
     * ClassCastException here.
     */
    override fun inject(component: UiComponentBridge) {
        val fragment = this as CategoryEditFragment
        val app = component.applicationComponent
        fragment.logClient = app.logClientProvider.get() as ActivityLogManager
        fragment.itemRepository = app.itemRepositoryProvider.get() as ItemRepository
        fragment.campaignManager = app.campaignManagerProvider.get() as CampaignManager
        fragment.dailyCampaignManager = app.dailyCampaignRepository.get() as DailyCampaignManager
    }
}

/*
 * Fills MainFragment's fields from the UiComponentBridge that HiltEntryPointFragment passes to
 * inject. Screen-level objects come from the activity component, and app-wide ones come from the
 * application component. Each provider's get() is cast to the field's type, so a provider that
 * yields another type fails with ClassCastException when injection runs.
 */
package com.draratro.nfx.app.sfrc.ui.main

import androidx.fragment.app.FragmentManager
import com.draratro.nfx.app.sfrc.AppsFlyerLogClient
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.UISequenceProfiler
import com.draratro.nfx.app.sfrc.UiComponentBridge
import com.draratro.nfx.app.sfrc.campaign.CampaignManager
import com.draratro.nfx.app.sfrc.dailycampaign.DailyCampaignManager
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaManager
import com.draratro.nfx.app.sfrc.push.PushManager
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.ui.common.HiltEntryPointFragment
import app.activitylog.tasks.ActivityLogManager

/** The Hilt_ base of MainFragment (see HiltEntryPointFragment). */
abstract class Hilt_MainFragment : HiltEntryPointFragment() {
    override fun inject(component: UiComponentBridge) {
        // This cast holds only for MainFragment; any other subclass of Hilt_MainFragment throws
        // here.
        val fragment = this as MainFragment
        val activity = component.activityComponent
        val app = component.applicationComponent
        fragment.supportFragmentManager = activity.supportFragmentManager.get() as FragmentManager
        fragment.screenManager = activity.screenManagerProvider.get() as ScreenManager
        // The field named bootSequenceManager is filled from the provider named
        // workSequenceScheduler. The cast requires that provider's object to be a
        // BootSequenceManager.
        fragment.bootSequenceManager = activity.workSequenceScheduler.get() as BootSequenceManager
        fragment.logClient = app.logClientProvider.get() as ActivityLogManager
        fragment.preferences = app.preferencesProvider.get() as NewsSuitePreferences
        fragment.uiSequenceProfiler = app.uiSequenceProfilerProvider.get() as UISequenceProfiler
        // Several fields take providers under other names: accountManager fills appInfoManager,
        // dailyCampaignRepository fills dailyCampaignManager, and pushManager fills pushRegister.
        // Each provider must yield the field's type.
        fragment.appInfoManager = app.accountManager.get() as AppInfoManager
        fragment.campaignManager = app.campaignManagerProvider.get() as CampaignManager
        fragment.dailyCampaignManager = app.dailyCampaignRepository.get() as DailyCampaignManager
        fragment.pushRegister = app.pushManager.get() as PushManager
        fragment.appsFlyerLogClient = app.appsFlyerLogClient.get() as AppsFlyerLogClient
        fragment.elnoLiaManager = app.elnoLiaManagerProvider.get() as ElnoLiaManager
    }
}

/*
 * Fills RankingFragment's injected fields in inject. The screen manager comes from the activity
 * component. The log client, preferences, account state, ad manager and app info manager come from
 * the application component. Each provider result is cast to its field's type, so a provider bound
 * to another type throws ClassCastException here.
 */
package com.draratro.nfx.app.sfrc.ui.ranking

import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.UiComponentBridge
import com.draratro.nfx.app.sfrc.ad.AdManager
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.ui.common.HiltEntryPointFragment
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager

/** The Hilt_ base of RankingFragment (see HiltEntryPointFragment). */
abstract class Hilt_RankingFragment : HiltEntryPointFragment() {
    override fun inject(component: UiComponentBridge) {
        // The cast fails if any class other than RankingFragment extends this base.
        val fragment = this as RankingFragment
        val activity = component.activityComponent
        val app = component.applicationComponent
        fragment.screenManager = activity.screenManagerProvider.get() as ScreenManager
        fragment.logClient = app.logClientProvider.get() as ActivityLogManager
        fragment.preferences = app.preferencesProvider.get() as NewsSuitePreferences
        fragment.accountState = app.userInfoProvider.get() as AccountState
        fragment.adManager = app.adManagerProvider.get() as AdManager
        // The AppInfoManager field is filled from the accountManager provider, while accountState
        // comes from userInfoProvider.
        fragment.appInfoManager = app.accountManager.get() as AppInfoManager
    }
}

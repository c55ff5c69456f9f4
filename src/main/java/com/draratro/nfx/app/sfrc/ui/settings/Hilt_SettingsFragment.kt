/*
 * Supplies SettingsFragment's dependencies. On the first onAttach it looks up the application
 * component from the context and takes each binding through its provider's get(). It then casts
 * each binding to its field's type and assigns it. It casts itself to SettingsFragment before
 * assigning, so it works only as that class's superclass.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import android.content.Context
import androidx.preference.PreferenceFragmentCompat
import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.campaign.CampaignManager
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.ui.init.appComponent

/**
 * Hilt's generated base of SettingsFragment: fills its @Inject fields from the application's
 * component when it attaches, once.
 */
abstract class Hilt_SettingsFragment : PreferenceFragmentCompat() {
    /**
     * Set before the fields are filled, so attaching the same instance again, for example after a
     * detach, keeps the fields from the first attach.
     */
    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (injected) return
        injected = true
        val component = context.appComponent()
        // Any other subclass that attaches fails here with a ClassCastException.
        val fragment = this as SettingsFragment
        // A binding of the wrong type fails its cast here, at attach time, not when the field is
        // first used.
        fragment.environment = component.prefsStore.get() as NewsSuiteEnvironment
        fragment.userRepository = component.accountProfile.get() as AccountState
        fragment.accountRepository = component.accountRepository.get() as AccountRepository
        fragment.logClient = component.scopeProvider.get() as ActivityLogManager
        fragment.preferences = component.dataSource.get() as NewsSuitePreferences
        fragment.campaignManager = component.campaignManager.get() as CampaignManager
    }
}

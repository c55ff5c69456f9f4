/*
 * Both bases get their component through appComponent, which uses the application context, so the
 * lookup does not depend on the activity that hosts the fragment. SplashFragment also gets a
 * NewsSuiteInstallReceiver that is built here rather than injected.
 */
package com.draratro.nfx.app.sfrc.ui.init

import android.content.Context
import androidx.fragment.app.Fragment
import app.activitylog.tasks.ActivityLogManager
import app.cyvivik.util.AppVersionInfo
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuiteInstallReceiver
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.UISequenceProfiler
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.ui.common.LaunchIntentHandler
import dagger.hilt.EntryPoints

// Hilt's generated bases of the first-run fragments: each fills its fragment's @Inject fields
// from the application's component when the fragment attaches, once.

internal fun Context.appComponent(): AppComponent2 =
    EntryPoints.get(applicationContext, AppComponent2::class.java)

abstract class Hilt_SplashFragment : Fragment() {
    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach can run again when a fragment is reattached; the flag stops the fields from
        // being replaced.
        if (injected) return
        injected = true
        val component = context.appComponent()
        val fragment = this as SplashFragment
        fragment.userInfo = component.accountProfile.get() as AccountState
        fragment.accountRepository = component.accountRepository.get() as AccountRepository
        fragment.launchInfoHolder = component.launchIntentHandler.get() as LaunchIntentHandler
        fragment.uiSequenceProfiler = component.uiSequenceProfiler.get() as UISequenceProfiler
        // Must come after accountRepository is assigned above, because the receiver takes that
        // field. The application context is cast to NewsSuiteApplication, and the cast throws if
        // the application is of another class.
        fragment.installReceiver = NewsSuiteInstallReceiver(
            context.applicationContext as NewsSuiteApplication,
            component.dataSource.get() as NewsSuitePreferences,
            fragment.accountRepository
        )
    }
}

abstract class Hilt_InitialSetupFragment : Fragment() {
    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Same once-only guard as in SplashFragment's base.
        if (injected) return
        injected = true
        val component = context.appComponent()
        val fragment = this as InitialSetupFragment
        // Each provider result is cast to the field's type, so a provider bound to another type
        // throws ClassCastException at attach time.
        fragment.packageInfo = component.networkClient.get() as AppVersionInfo
        fragment.preferences = component.dataSource.get() as NewsSuitePreferences
        fragment.logClient = component.scopeProvider.get() as ActivityLogManager
        fragment.accountRepository = component.accountRepository.get() as AccountRepository
        fragment.launchInfoHolder = component.launchIntentHandler.get() as LaunchIntentHandler
    }
}

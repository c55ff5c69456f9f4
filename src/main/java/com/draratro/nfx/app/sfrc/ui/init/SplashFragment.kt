/*
 * Entry screen whose onCreate does all the work: it may start the install-referrer connection,
 * stores launch-intent info, then navigates by the account's setup status. Navigation fires from
 * onCreate, so this fragment never shows a view of its own. Hilt supplies the account state,
 * repository, launch handler, profiler and install receiver.
 */
package com.draratro.nfx.app.sfrc.ui.init

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.draratro.nfx.app.sfrc.NewsSuiteInstallReceiver
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.UISequenceProfiler
import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo
import com.draratro.nfx.app.sfrc.common.SetupStatus
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.ui.common.LaunchIntentHandler
import com.draratro.nfx.app.sfrc.util.AppLogger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SplashFragment : Hilt_SplashFragment() {

    @Inject
    lateinit var userInfo: AccountState

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var launchInfoHolder: LaunchIntentHandler

    @Inject
    lateinit var uiSequenceProfiler: UISequenceProfiler

    @Inject
    lateinit var installReceiver: NewsSuiteInstallReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.i(SplashFragment::class.java, "### onCreateView ###  $this")

        installReceiver.screenInfo = ScreenInfo.INITIAL_LAUNCH
        installReceiver.preferences.let { preferences ->
            if (SetupStatus.fromValue(preferences.getAppToken()) ?: SetupStatus.INITIAL == SetupStatus.INITIAL) {
                if (!preferences.getBooleanPref(NewsSuitePreferences.PrefKey.KEY_INITIAL_LAUNCH_COMPLETE)) {
                    installReceiver.installReferrerClient.startConnection(installReceiver)
                    // Set right after starting the connection so later launches skip it, even if
                    // the referrer result has not arrived yet.
                    preferences.putBooleanPref(NewsSuitePreferences.PrefKey.KEY_INITIAL_LAUNCH_COMPLETE, true)
                    AppLogger.logObject(installReceiver, "[INSTALL_REFERRER] isInitialLaunch: ${preferences.getBooleanPref(
                        NewsSuitePreferences.PrefKey.KEY_INITIAL_LAUNCH_COMPLETE
                    )}")
                }
            }
        }

        val intent = requireActivity().intent
        launchInfoHolder.setUpLaunchInfo(intent)

        // Routing uses AccountState's setupStatus, not the preference token checked above.
        when (userInfo.setupStatus) {
            SetupStatus.INITIAL -> {
                // lifecycleScope ties this update to the fragment, so it is cancelled if the
                // fragment is destroyed first.
                lifecycleScope.launch {
                    accountRepository.updateScreenInfo(ScreenInfo.NONE, ScreenInfo.OOBE_SPLASH)
                }

                // false marks the route into initial setup; the else branch passes true for the
                // main screen.
                uiSequenceProfiler.trackSplashScreen(false)
                // action from the splash screen to InitialSetupFragment
                findNavController().navigate(ActionOnlyNavDirections(R.id.action_splashFragment_to_initialSetupFragment))
            }
            else -> {
                uiSequenceProfiler.trackSplashScreen(true)
                findNavController().navigate(SplashFragmentDirections.actionSplashFragmentToMainFragment())
            }
        }
    }
}

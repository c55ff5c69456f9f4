/*
 * Runs the first-launch setup screen. When its view is created, it turns off activity logging,
 * sets the daily notification clear flag, records the version code, may raise the stored text size
 * for certain home apps or devices, and reports the move from the launching screen to the OOBE
 * splash. Each onResume builds a fresh locale presenter and result listener, and the presenter
 * reports back through onLocaleSet. A successful locale setting records the move to the first
 * illustration screen and then navigates to the welcome fragment. setLocale uses localePresenter,
 * so onResume must have run first.
 */
package com.draratro.nfx.app.sfrc.ui.init

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.cyvivik.util.AppVersionInfo
import app.cyvivik.util.DeviceQuirks
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.ui.common.LaunchIntentHandler
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.HomeAppUtils
import dagger.hilt.EntryPoints
import dagger.hilt.android.AndroidEntryPoint
import app.tls.AppEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.activitylog.tasks.ActivityLogManager
import androidx.navigation.fragment.findNavController

@AndroidEntryPoint
class InitialSetupFragment : Hilt_InitialSetupFragment(), SetupPageListener {

    @Inject
    lateinit var packageInfo: AppVersionInfo

    @Inject
    lateinit var preferences: NewsSuitePreferences

    @Inject
    lateinit var logClient: ActivityLogManager

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var launchInfoHolder: LaunchIntentHandler

    lateinit var localePresenter: InitialSetupLocalePresenter


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppLogger.log(javaClass, "### onCreateView ###  $this")

        logClient.setLogEnabled(false)
        preferences.putBooleanPref(PrefKey.KEY_DAILY_NOTIFICATION_CLEAR, true)
        packageInfo.recordVersionCode()

        // 特殊なデバイスの場合はOOBEで文字サイズを大きく変更
        val textSizeLargeHomeModels = DeviceQuirks.TEXT_SIZE_LARGE_HOME_MAP[HomeAppUtils.getHomeAppPackageName(requireContext()) ?: ""]
        // If the home app is listed in the map with an empty model list, text is enlarged on every
        // device. A non-empty list needs the stored device model in it or a manufacturer match. An
        // unlisted home app, or a null package name looked up as an empty string, relies on the
        // manufacturer match alone.
        val isTextSizeToLarge = if (textSizeLargeHomeModels != null) {
            val prefsStore = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).prefsStore()
            textSizeLargeHomeModels.isEmpty() || textSizeLargeHomeModels.contains(prefsStore.deviceModel) ||
                DeviceQuirks.matchesDeviceModel(DeviceQuirks.TEXT_SIZE_LARGE_MANUFACTURER_MAP)
        } else {
            DeviceQuirks.matchesDeviceModel(DeviceQuirks.TEXT_SIZE_LARGE_MANUFACTURER_MAP)
        }
        if (isTextSizeToLarge) {
            // This is written only when enlarging applies, so otherwise the stored text size is
            // left as it is.
            preferences.putIntPref(PrefKey.KEY_TEXT_SIZE, 2)
        }

        // Both updates run in order in one coroutine bound to the fragment's lifecycle, so they
        // stop if the fragment is destroyed first.
        lifecycleScope.launch {
            accountRepository.updateAppInfoAndAbTestVariant()
            val fromScreenInfo = launchInfoHolder.screenInfo
            accountRepository.updateScreenInfo(fromScreenInfo, ScreenInfo.OOBE_SPLASH)
        }
        return inflater.inflate(R.layout.fragment_initial_setup, container, false)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log(javaClass, "### onResume ###  $this")
        // The presenter is replaced on every resume, so the presenter and listener always belong
        // to the current activity.
        localePresenter = InitialSetupLocalePresenter(requireActivity())
        val localeResultListener = LocaleDialogResultListener(localePresenter, this)
        localePresenter.setupLocale(this, localeResultListener)
    }

    /**
     * Applies a locale picked without the selection dialog (the device's own, or ja_JP).
     */
    fun setLocale(locale: String) = localePresenter.applyLocale(locale)

    override fun onStart() {
        super.onStart()
        AppLogger.log(javaClass, "### onStart ###  $this")
    }

    override fun onLocaleSet(localeSet: Boolean) {
        AppLogger.log(javaClass, "### onLocaleSet($localeSet) ###  $this")
        if (!localeSet) return

        AppLogger.log(javaClass, "### showWelcomeScreen ###  $this")

        lifecycleScope.launch {
            accountRepository.updateScreenInfo(ScreenInfo.OOBE_SPLASH, ScreenInfo.OOBE_ILLUST_1)
        }

        // launchWhenResumed holds the block until the fragment is resumed, so a result that
        // arrives while paused navigates only after the fragment returns.
        lifecycleScope.launchWhenResumed {
            val navController = findNavController()
            val currentDestination = navController.currentDestination
            // A missing destination becomes 0, which does not match the fragment id, so nothing
            // navigates.
            val currentFragmentId = currentDestination?.id ?: 0
            // Navigate only while this screen is still the current destination
            if (currentFragmentId == R.id.initialSetupFragment) {
                navController.navigate(InitialSetupFragmentDirections.actionInitialSetupFragmentToWelcomeFragment())
            }
        }
    }
}

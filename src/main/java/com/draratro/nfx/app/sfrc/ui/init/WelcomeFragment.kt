/*
 * Drives the first-run welcome screen: agreement text with terms and privacy links, an optional
 * language spinner, an optional push opt-in row and an auto-scrolling pager. onCreateView creates
 * dialogLauncher and binding before the views and helpers that need them, and starts two
 * coroutines that refresh app and function info. The extension functions in this package use the
 * injected repositories, dialogLauncher and the shared currentScreenInfo, so they depend on
 * onCreateView having run. onPause and onResume stop and restart auto-scrolling and keep one back
 * callback registered. Two methods post notification snapshots to the activity log.
 */
package com.draratro.nfx.app.sfrc.ui.init

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.applovin.impl.sdk.ad.g
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo
import com.draratro.nfx.app.sfrc.ad.AdManager
import com.draratro.nfx.app.sfrc.ad.FullScreenAdManager
import com.draratro.nfx.app.sfrc.common.InitialPushSetting
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.notification.BookmarkNotificationController
import com.draratro.nfx.app.sfrc.notification.NotificationChannelManager
import com.draratro.nfx.app.sfrc.notification.NotificationJobUtils
import com.draratro.nfx.app.sfrc.notification.NotificationScheduler
import com.draratro.nfx.app.sfrc.notification.WeatherNotificationController
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaManager
import com.draratro.nfx.app.sfrc.strapi.StrapiApiExecutor
import com.draratro.nfx.app.sfrc.ui.common.LaunchIntentHandler
import com.draratro.nfx.app.sfrc.ui.common.SpanLinkMovementMethod
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.activitylog.tasks.ActivityLogManager
import app.compose.util.UiHelper
import app.activitylog.tasks.SnapshotTimingLogTask
import app.databinding.TabPagerBinding
import app.cyvivik.util.AppVersionInfo
import app.cyvivik.util.DeviceQuirks
import app.tls.AppEntryPoint
import app.errorlevel.NewsUtils
import app.ixvilio.SkimImpressionLogger
import dagger.hilt.EntryPoints
import javax.inject.Inject
import kotlinx.coroutines.launch

class WelcomeFragment : InjectableFragment(0) {
    /**
     * Inflated in onCreateView; setupAgreementViews and setupInitialAgreementPager read it, so
     * they must not run before that.
     */
    internal lateinit var binding: TabPagerBinding

    @Inject
    internal lateinit var preferences: NewsSuitePreferences
    @Inject
    internal lateinit var notificationHelper: NotificationScheduler
    @Inject
    internal lateinit var packageInfo: AppVersionInfo
    @Inject
    internal lateinit var userInfo: AccountState
    @Inject
    internal lateinit var logClient: ActivityLogManager
    @Inject
    internal lateinit var screenManager: ScreenManager
    @Inject
    internal lateinit var adManager: AdManager
    @Inject
    internal lateinit var largeAdHandler: FullScreenAdManager
    @Inject
    internal lateinit var strapiApiExecutor: StrapiApiExecutor
    @Inject
    internal lateinit var elnoLiaManager: ElnoLiaManager
    @Inject
    internal lateinit var launchInfoHolder: LaunchIntentHandler
    @Inject
    internal lateinit var notificationScheduler: NotificationChannelManager
    @Inject
    internal lateinit var accountRepository: AccountRepository
    @Inject
    internal lateinit var notificationSettings: WeatherNotificationController
    @Inject
    internal lateinit var notificationChannel: BookmarkNotificationController
    @Inject
    internal lateinit var itemRepository: ItemRepository

    /**
     * Set in onCreateView: USER_ON when the push opt-in row is shown, DEFAULT_ON otherwise.
     */
    @JvmField var initialPushSetting = InitialPushSetting.DEFAULT_ON
    /**
     * Controller for the current pager. It is replaced on each setupInitialAgreementPager call,
     * its runnable is cancelled in onPause, and it is rescheduled in onResume.
     */
    private var autoScroller: PagerScrollController? = null

    /**
     * The back callback added by the latest onResume; the previous one is removed first.
     */
    private var backPressedCallback: WelcomeBackPressedCallback? = null

    /**
     * Created in onCreateView with the host activity. localeChanged and showTosPPScreen dismiss
     * the progress dialog through it, so calling them earlier makes the lateinit access throw.
     */
    internal lateinit var dialogLauncher: DialogManager


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppLogger.debug(javaClass, "### onCreateView ###")

        dialogLauncher = DialogManager(requireActivity())

        requireActivity().window.setBackgroundDrawableResource(R.color.window_bg)

        logClient.setLogEnabled(false)
        preferences.putBooleanPref(NewsSuitePreferences.PrefKey.KEY_DAILY_NOTIFICATION_CLEAR, true)
        packageInfo.recordVersionCode()

        // Runs in the fragment's lifecycle scope, so it is cancelled with the fragment. The splash
        // screen change is recorded only after the app info update returns.
        lifecycleScope.launch {
            accountRepository.updateAppInfoAndAbTestVariant()
            accountRepository.updateScreenInfo(launchInfoHolder.screenInfo, ScreenInfo.OOBE_SPLASH)
        }

        // Set before the views are built, so later screen-info updates from this package start
        // from OOBE_ILLUST_1.
        currentScreenInfo = ScreenInfo.OOBE_ILLUST_1

        // create welcome view!
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_welcome, container, false)

        // Lets data-binding expressions observe LiveData for as long as the view exists.
        binding.lifecycleOwner = viewLifecycleOwner

        // setup views
        setupAgreementViews()

        val baseOffModels = DeviceQuirks.kyoceraDefaultNotificationOffModels
        // Read through the Hilt entry point on the application instance;
        // NewsSuiteApplication.instance must be set, or the !! throws.
        val carrier = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
            .prefsStore.carrierName

        val isEnabledBaseModels = carrier.equals("KDDI", ignoreCase = true)
        val isSelectableModels = DeviceQuirks.PUSH_NOTIFICATION_SELECTABLE_MANUFACTURER_MAP

        // The opt-in row shows when the stored carrier name equals a fixed name (ignoring case) or
        // the device model is in the selectable map. Otherwise the row stays hidden with no
        // listeners attached.
        if (isEnabledBaseModels || DeviceQuirks.matchesDeviceModel(isSelectableModels)) {
            binding.headerLayout.visibility = View.VISIBLE
            initialPushSetting = InitialPushSetting.USER_ON
            binding.checkBox.setOnCheckedChangeListener(PushSettingListener(this))
            binding.summaryView.setOnClickListener(WelcomeClickListener(this, 1))
        } else {
            binding.headerLayout.visibility = View.GONE
            initialPushSetting = InitialPushSetting.DEFAULT_ON
        }
        // Runs after the push row is decided; it also drops any earlier auto-scroll controller.
        setupInitialAgreementPager()

        // setupAgreementViews has already read functionNames, so the spinner shows the names held
        // before this refresh. Tags are refreshed only on an OK code.
        lifecycleScope.launch {
            val code =  accountRepository.updateFunctionInfo()
            if (code == ResultCode.OK) {
                itemRepository.refreshTags()
            } else {
                NewsUtils.showErrorMessage(requireContext(), code!!, 7)
            }
        }
        // Lets the root view hold input focus even in touch mode once the view is shown.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        return binding.root
    }

    /**
     * Builds the language spinner and the agreement text. locales and names are filled as parallel
     * lists, and a locale whose language name is null is dropped from both, so spinner position i
     * maps to locales[i]. When the pair from checkLanguageCount has second true, the settings row
     * is hidden and no spinner is set up.
     */
    internal fun setupAgreementViews() {
        val locales = ArrayList<String>()
        val names = ArrayList<String>()
        AppLogger.normalizeLocales(accountRepository.functionNames).forEach { locale ->
            AppLogger.getLanguageName(locale)?.let {
                locales.add(locale)
                names.add(it)
            }
        }
        val languageCount = AppLogger.checkLanguageCount(locales)
        if (languageCount.second) {
            binding.settingsRow.visibility = View.GONE
        } else {
            val adapter = ArrayAdapter(requireContext(), R.layout.item_spinner, R.id.textView, names)
            val spinner = binding.spinner
            spinner.adapter = adapter
            spinner.onItemSelectedListener =
                LanguageSelectedListener(
                    locales,
                    this
                )
            // If the user's locale is not listed, indexOf gives -1 and the spinner keeps its
            // default first item.
            val initializeSelection = locales.indexOf(userInfo.locale)
            if (initializeSelection != -1) {
                spinner.setSelection(initializeSelection)
            }
        }
        val tosString = getString(R.string.terms_of_use)
        val ppString = getString(R.string.privacy_policy)
        val allString = getString(R.string.agree_tos_pp, tosString, ppString)
        val allStringWithLink = SpannableString(allString)
        val tosSpan = LinkSpan(this, 0)
        // Each link span starts at the first occurrence of its text in the formatted agreement, so
        // the resource must contain both texts verbatim. For example, with allString "Agree to
        // Terms and Privacy" and tosString "Terms", the span covers 9 to 14.
        allStringWithLink.setSpan(
            tosSpan,
            allString.indexOf(tosString),
            allString.indexOf(tosString) + tosString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val ppSpan = LinkSpan(this, 1)
        allStringWithLink.setSpan(
            ppSpan,
            allString.indexOf(ppString),
            allString.indexOf(ppString) + ppString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.titleView.text = allStringWithLink

        // footerView and summaryView share WelcomeClickListener, told apart by the second
        // argument.
        binding.footerView.setOnClickListener(WelcomeClickListener(this, 0))
        binding.titleView.movementMethod = SpanLinkMovementMethod()
    }

    /**
     * Rebuilds the pager and restarts auto-scrolling. The old controller is unregistered from its
     * pager and dropped first, so a repeated call does not leave the previous one registered. The
     * adapter uses childFragmentManager and the fragment's lifecycle, and takes its countryCode
     * from the app-wide account state's locale.
     */
    internal fun setupInitialAgreementPager() {
        autoScroller?.let { it.pager.unregisterOnPageChangeCallback(it) }
        autoScroller = null

        binding.rowLayout2.visibility = View.VISIBLE
        binding.rowLayout1.visibility = View.GONE

        binding.pager.apply {
            val pagerAdapter = WelcomePagerAdapter(childFragmentManager, lifecycle)
            pagerAdapter.countryCode =
                EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).accountState().locale
            adapter = pagerAdapter
            // The empty configure callback sets no tab text; attach() ties the tab count and
            // selection to the pager.
            binding.tabLayout.let { tabLayout ->
                com.google.android.material.tabs.TabLayoutMediator(
                    tabLayout,
                    this,
                    { _, _ -> }
                ).attach()
            }
            pagerAdapter.notifyDataSetChanged()

            // Stored before scheduling, so onPause can cancel its runnable and the next rebuild
            // can unregister it.
            PagerScrollController(this).let {
                autoScroller = it
                it.scheduleAutoScroll() // launch auto scroll
            }
        }
    }

    override fun onPause() {
        super.onPause()
        AppLogger.debug(javaClass, "### onPause ###")

        // Removes the pending auto-scroll runnable so the pager does not page while the fragment
        // is paused.
        autoScroller?.apply {
            handler.removeCallbacks(scrollRunnable)
        }
    }

    override fun onResume() {
        super.onResume()
        AppLogger.debug(javaClass, "### onResume ###")

        // Restarts the auto-scroll cancelled in onPause; a no-op while autoScroller is null.
        autoScroller?.scheduleAutoScroll()

        // Binding to viewLifecycleOwner also drops the callback when the view is destroyed, even
        // without this remove call.
        backPressedCallback?.remove()
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            WelcomeBackPressedCallback(this, 0).also { backPressedCallback = it }
        )
    }

    /**
     * The five values (enabled flag, default slot index, hour, minute and the OOBE timing id) are
     * built inside the Runnable. They are therefore read when the log task runs, not when this
     * method is called.
     */
    fun sendDailyNotificationSnapshot(notificationJobInfo: NotificationJobInfo) {
        logClient.postLogTask(
            LogEvent.NEW_DAILY_NOTIFICATION_SNAPSHOT,
            Runnable {
                logClient.addEventLog(
                    LogEvent.NEW_DAILY_NOTIFICATION_SNAPSHOT,
                    arrayListOf(
                        UiHelper.toFlagString(NotificationJobUtils.isEnabled(notificationJobInfo)),
                        notificationJobInfo.defaultSlot.index.toString(),
                        NotificationJobUtils.getHour(notificationJobInfo).toString(),
                        NotificationJobUtils.getMinute(notificationJobInfo).toString(),
                        LogParam.NotificationSnapshotTiming.OOBE.id
                    )
                )
            }
        )
    }

    /**
     * Unlike the daily snapshot, the enabled flag and time index are read here at call time and
     * handed to SnapshotTimingLogTask. The two weather jobs map to 0 and 1; any other job, such as
     * a daily one, is logged with -1.
     */
    fun sendWeatherNotificationSnapshot(notificationJobInfo: NotificationJobInfo) {
        val timeIndex = when(notificationJobInfo) {
            NotificationJobInfo.WEATHER_NOTIFICATION_JOB_0 -> 0
            NotificationJobInfo.WEATHER_NOTIFICATION_JOB_1 -> 1
            else -> -1
        }

        logClient.postLogTask(
            LogEvent.WEATHER_NOTIFICATION_SNAPSHOT,
            SnapshotTimingLogTask(
                NotificationJobUtils.isEnabled(notificationJobInfo),
                timeIndex,
                LogParam.NotificationSnapshotTiming.OOBE,
                logClient,
                LogEvent.WEATHER_NOTIFICATION_SNAPSHOT)
        )
    }

    companion object {
        /**
         * Shared by every instance and by the extension functions in this package. onCreateView
         * sets it to OOBE_ILLUST_1; the extension functions read it but never change it.
         */
        @JvmField var currentScreenInfo = ScreenInfo.UNKNOWN
    }
}

/*
 * Shows a page in a WebView, with a top toolbar and a footer of back, forward, home, menu,
 * bookmark and share buttons. onCreateView wires the chrome client, the button listeners, the
 * bookmark observers and a touch listener that shows or hides the bars, then calls prepareUrl.
 * prepareUrl picks the URL in a coroutine and sets isCampaignPage. That flag then hides the
 * navigation buttons, adds request headers to the first load, and keeps updateNavButtons and
 * handleBack away from WebView history. The lifecycle callbacks set footer padding, the status bar
 * spacer and share button state, and pass resume and pause on to the WebView.
 */
package com.draratro.nfx.app.sfrc.ui.web

import app.activitylog.tasks.ActivityLogManager
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam.BackAction
import com.draratro.nfx.app.sfrc.campaign.CampaignManager
import com.draratro.nfx.app.sfrc.dailycampaign.DailyCampaignManager
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.ui.common.ScreenEventListener
import com.draratro.nfx.app.sfrc.ui.common.WebViewTouchListener
import com.draratro.nfx.app.sfrc.ui.main.MainCallbacks
import com.draratro.nfx.app.sfrc.ui.settings.SettingsActivity
import com.draratro.nfx.app.sfrc.ui.share.ShareAppItem
import com.draratro.nfx.app.sfrc.ui.share.ShareAppResolver
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.DeviceType2
import com.draratro.nfx.app.sfrc.util.ViewUtils
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.WebPlayBinding
import java.lang.reflect.InvocationTargetException
import java.util.HashMap
import java.util.regex.Pattern
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PlayWebFragment : Hilt_PlayWebFragment(), MainCallbacks {
    @Inject
    lateinit var logClient: ActivityLogManager

    @Inject
    lateinit var environment: NewsSuiteEnvironment

    @Inject
    lateinit var userInfo: AccountState

    @Inject
    lateinit var campaignManager: CampaignManager

    @Inject
    lateinit var dailyCampaignManager: DailyCampaignManager

    @Inject
    lateinit var preferences: NewsSuitePreferences

    /**
     * Assigned in onCreateView; every method that touches views assumes that has run, because
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: WebPlayBinding
    /**
     * postId decides whether bookmark and share buttons appear; loadUrl is the requested page,
     * which prepareUrl may swap for a campaign URL.
     */
    val args by navArgs<PlayWebFragmentArgs>()
    val viewModel: PlayWebViewModel by viewModels()

    /**
     * Created in onCreateView; onPause and handleBack read its customView, so they must not run
     * before the view exists.
     */
    lateinit var webChromeClient: CustomWebChromeClient
    /**
     * Result of the last refreshRecentShareApp call; when that returns null, the recent share
     * button keeps whatever icon it already had.
     */
    var recentShareInfo: ShareAppItem? = null
    /**
     * Set only inside prepareUrl's coroutine, so until that coroutine runs, updateNavButtons and
     * handleBack treat the page as an ordinary one.
     */
    var isCampaignPage: Boolean = false
    /** Set when the last page load failed; the reload button then loads the page again. */
    var isLoadFailed: Boolean = false

    /**
     * Both MainCallbacks hooks only write debug logs here.
     */
    override fun onCancel() {
        AppLogger.d(PlayWebFragment::class.java, "### onShown ###")
    }

    override fun onRefresh2() {
        AppLogger.d(PlayWebFragment::class.java, "### onHidden ###")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLogger.d(PlayWebFragment::class.java, "### onCreateView ###")

        // attachToRoot is false because the fragment manager adds the returned root itself; using
        // viewLifecycleOwner stops binding observers when the view is destroyed.
        binding = DataBindingUtil.inflate<WebPlayBinding>(inflater, R.layout.fragment_play_web, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
        }

        val activity = requireActivity()
        // Blocked JavaScript popups are logged for this screen (kind 15).
        webChromeClient = CustomWebChromeClient(activity, PlayWebClientCallbacks(this), androidx.work.CallbackDispatcher(this, 15))
        binding.webView.setWebChromeClient(webChromeClient)

        // WebView reports load progress from 0 to 100, so with this maximum a progress value can
        // be set without scaling.
        binding.progressBar.setMax(100)

        // The integer picks the action inside WebActionClickListener. Each button has its own
        // code, and updateBookmarkButton gives the bookmark button code 0.
        binding.footerBinding.refreshButton.setOnClickListener(WebActionClickListener(this, 3))
        binding.footerBinding.backButton.setOnClickListener(WebActionClickListener(this, 4))
        binding.footerBinding.forwardButton.setOnClickListener(WebActionClickListener(this, 5))
        binding.footerBinding.menuButton.setOnClickListener(WebActionClickListener(this, 6))
        binding.footerBinding.homeButton.setOnClickListener(WebActionClickListener(this, 7))
        binding.footer.binding.recentShareButton.setOnClickListener(WebActionClickListener(this, 1))
        binding.footer.binding.shareButton.setOnClickListener(WebActionClickListener(this, 8))

        // isEmpty is true for null or an empty id; in that case the bookmark button is hidden and
        // neither bookmark LiveData is observed.
        if (TextUtils.isEmpty(args.getPostId())) {
            binding.footer.binding.bookmarkButton.setVisibility(View.GONE)
        } else {
            binding.footer.binding.bookmarkButton.setVisibility(View.VISIBLE)
            // Each new bookmark state goes to a fresh BookmarkResultHandler.
            viewModel.bookmarkState.observe(viewLifecycleOwner) { BookmarkResultHandler(this, 0).invoke(it) }
            // Disabling the button while the view model is processing means a second tap cannot
            // start another request until the first one finishes.
            viewModel.isProcessing.observe(viewLifecycleOwner) { isProcessing: Boolean ->
                binding.footer.binding.bookmarkButton.setEnabled(!isProcessing)
            }
        }

        binding.toolbarBinding.touchableLayout.setOnClickListener(WebActionClickListener(this, 2))
        // true shows the toolbar and footer; false hides both. The footer changes without
        // animation in either case.
        val showBars = { r: Boolean ->
            if (r) {
                AnimationUtils.showView(binding.footerBinding.toolbar, true, false, null)
                binding.footer.showFooterWithoutAnimation(0)
            } else {
                AnimationUtils.hideView(binding.footerBinding.toolbar, false, false, null)
                binding.footer.hideFooterWithoutAnimation(0)
            }
        }
        // A swipe down shows the bars and a swipe up hides them.
        WebViewTouchListener(requireContext(), binding.webView, object : ScreenEventListener {
            override fun onRefresh() = showBars(true)
            override fun onClose() = showBars(false)
            // Reset events leave the bars as they are.
            override fun onReset() = Unit
        })

        // Called last, so the chrome client and listeners are in place before the WebView client
        // is set and the first load starts.
        prepareUrl()

        return binding.getRoot()
    }

    /**
     * Runs in the fragment's lifecycleScope and checks in a fixed order: campaign entry page,
     * campaign result page, daily campaign page, and otherwise the requested URL. For the first
     * three, the URL that loads comes from the managers, not from the argument. For example, if
     * the requested URL's base equals entryPageBaseUrl, campaignManager.getEntryPageUrl() is
     * loaded instead.
     */
    fun prepareUrl() {
        lifecycleScope.launch {
            val loadUrl: String

            // Check campaign entry page by the base of the requested URL
            val requestedUrl = args.getLoadUrl()
            var isEntryPage = false
            // An empty requested URL skips this check, and null campaign info means the page is
            // not an entry page.
            if (requestedUrl.length != 0) {
                val baseUrl = CampaignManager.toBaseUrl(requestedUrl)
                val campaignInfo = campaignManager.appInfoManager.getCampaignInfoParam()
                isEntryPage = campaignInfo != null && campaignInfo.entryPageBaseUrl == baseUrl
            }

            if (isEntryPage) {
                isCampaignPage = true
                loadUrl = campaignManager.getEntryPageUrl()
            } else if (campaignManager.isResultPageUrl(args.getLoadUrl())) {
                isCampaignPage = true
                loadUrl = campaignManager.getResultPageUrl()
            } else {
                // Check daily campaign, unwrapping redirect URLs first
                var dailyUrl: String = args.getLoadUrl()
                var isDailyCampaignPage = false
                if (dailyUrl.length != 0) {
                    // The prefix check is case-sensitive. For a redirect wrapper the target is
                    // read from the r query parameter, which Uri decodes; if r is absent, the
                    // wrapper URL itself is compared.
                    if (dailyUrl.startsWith("https://report.news.example/rpt/web/redirect", false)
                        || dailyUrl.startsWith("https://report-integ.news.example/rpt/web/redirect", false)) {
                        dailyUrl = Uri.parse(dailyUrl).getQueryParameter("r") ?: dailyUrl
                    }
                    // This is exact string equality, so a difference such as a trailing slash means
                    // no match. Without daily campaign info the page URL is empty and never matches.
                    isDailyCampaignPage = dailyCampaignManager.getCampaignPageUrlFromParam() == dailyUrl
                }
                if (isDailyCampaignPage) {
                    isCampaignPage = true
                    loadUrl = dailyCampaignManager.getCampaignPageUrl()
                } else {
                    // Ordinary pages load the argument unchanged.
                    loadUrl = args.getLoadUrl()!!
                }
            }

            // Campaign pages lose home, back, forward, menu and the whole footer; updateNavButtons
            // returns early for them, so nothing shows these buttons again.
            if (isCampaignPage) {
                binding.footerBinding.homeButton.setVisibility(View.GONE)
                binding.footerBinding.backButton.setVisibility(View.GONE)
                binding.footerBinding.forwardButton.setVisibility(View.GONE)
                binding.footerBinding.menuButton.setVisibility(View.GONE)
                binding.footer.setVisibility(View.GONE)
            }

            AppLogger.d(PlayWebFragment::class, "loadUrl = $loadUrl ")
            // A new client is built for the chosen URL, and its page events go back to this
            // fragment through PlayWebClientCallbacks.
            NewsWebViewClient(requireActivity(), loadUrl, null).apply {
                pageListener = PlayWebClientCallbacks(this@PlayWebFragment)
            }.let {
                binding.webView.setWebViewClient(it)
            }
            with(binding.webView) {
                // Making the WebView focusable and requesting focus lets page inputs receive focus
                // and key events.
                this.isFocusable = true
                this.isFocusableInTouchMode = true
                this.requestFocus(View.FOCUS_DOWN)
                // Only https URLs matching this pattern get the suffix. Because the settings
                // object belongs to this WebView, the changed user agent also applies to every
                // later load in it.
                if (Pattern.compile("^https:\\/\\/.*partner.example\\/.*\$").matcher(loadUrl).find()) {
                    settings.userAgentString += ";NewsSuite"
                }

                // Campaign pages receive device and client info as request headers
                if (isCampaignPage) {
                    // Each value except the two ids is prefixed with ST-; for example, a
                    // versionCode of 120 is sent as ST-120.
                    val headers = HashMap<String, String>()
                    headers["X-Device-Id"] = userInfo.deviceId
                    headers["X-Client-Id"] = userInfo.clientId
                    headers["X-Client-Version"] =
                        "ST-" + environment.versionCode
                    headers["X-OS-Version"] =
                        "ST-" + environment.osVersion
                    headers["X-Device-Type"] =
                        "ST-" + environment.deviceModel
                    headers["X-Device-Vendor"] =
                        "ST-" + environment.deviceManufacturer
                    headers["X-first_startup_time"] =
                        "ST-" + preferences.getLongPref(
                            PrefKey.KEY_FIRST_START_APP_TIME_FROM_SERVER
                        )
                    // Headers passed to loadUrl go only with this request, not with later
                    // navigations inside the page.
                    this.loadUrl(loadUrl, headers)
                } else {
                    this.loadUrl(loadUrl)
                }
            }
        }
    }

    /**
     * clearCache(true) also removes disk files, so reload fetches the page again instead of
     * reading it from cache. The WebView cache is shared by the whole app, so other WebViews lose
     * their cache too.
     */
    fun reloadPage() {
        binding.webView.clearCache(true)
        binding.webView.reload()
    }

    /**
     * Campaign pages keep their buttons hidden. Otherwise a button becomes visible and enabled
     * when history allows it; when history does not, the button is only disabled, so once shown it
     * stays visible.
     */
    fun updateNavButtons() {
        if (isCampaignPage) {
            return
        }
        if (binding.webView.canGoBack()) {
            binding.footerBinding.backButton.setVisibility(View.VISIBLE)
            binding.footerBinding.backButton.setEnabled(true)
        } else {
            binding.footerBinding.backButton.setEnabled(false)
        }

        if (binding.webView.canGoForward()) {
            binding.footerBinding.forwardButton.setVisibility(View.VISIBLE)
            binding.footerBinding.forwardButton.setEnabled(true)
        } else {
            binding.footerBinding.forwardButton.setEnabled(false)
        }
    }

    /**
     * The icon, tint and accessibility label follow the bookmarked state, and the tint color comes
     * from a theme attribute. Without a context, or if the theme lacks the attribute, the tint
     * stays 0, which is fully transparent. The click listener is reattached with code 0 on every
     * call.
     */
    fun updateBookmarkButton(added: Boolean) {
        var iconColor = 0
        if (added) {
            val context: Context? = getContext()
            if (context != null) {
                val bookmarkedAttr = intArrayOf(R.attr.web_menu_bookmarked)
                // TypedArray objects are pooled, so each one is recycled right after its color is
                // read.
                val typedArray = context.getTheme().obtainStyledAttributes(bookmarkedAttr)
                iconColor = typedArray.getColor(0, 0)
                typedArray.recycle()
            }

            binding.footer.binding.bookmarkButton
                .setImageResource(R.drawable.ic_icon_toolbar_bookmark_remove)
            binding.footer.binding.bookmarkButton
                .setImageTintList(ColorStateList.valueOf(iconColor))
            binding.footer.binding.bookmarkButton
                .setBackgroundResource(R.drawable.layout_ic_bookmark_bg)
            binding.footer.binding.bookmarkButton
                .setContentDescription(getString(R.string.accessibility_label_play_web_footer_bookmarked))
        } else {
            val context: Context? = getContext()
            if (context != null) {
                val addBookmarkAttr = intArrayOf(R.attr.web_menu_add_bookmark)
                val typedArray = context.getTheme().obtainStyledAttributes(addBookmarkAttr)
                iconColor = typedArray.getColor(0, 0)
                typedArray.recycle()
            }

            binding.footer.binding.bookmarkButton
                .setImageResource(R.drawable.ic_icon_toolbar_bookmark)
            binding.footer.binding.bookmarkButton
                .setImageTintList(ColorStateList.valueOf(iconColor))
            binding.footer.binding.bookmarkButton
                .setBackgroundResource(R.drawable.layout_ic_bookmark_bg)
            binding.footer.binding.bookmarkButton
                .setContentDescription(getString(R.string.accessibility_label_play_web_fotter_bookamark))
        }

        binding.footer.binding.bookmarkButton.setOnClickListener(
            WebActionClickListener(
                this,
                0
            )
        )
    }

    /**
     * The recent share icon loads in a coroutine while padding is set synchronously. At a
     * DeviceType2.getEvenScreenWidth() value of 480 or less, every toolbar inset and button
     * padding is zero; above that, each comes from a dimension resource.
     */
    override fun onStart() {
        super.onStart()
        AppLogger.d(PlayWebFragment::class.java, "### onStart ###")
        lifecycleScope.launch {
            refreshRecentShareApp()
        }
        if (DeviceType2.getEvenScreenWidth() <= 480) {
            binding.footerBinding.toolbar.setContentInsetsAbsolute(0, 0)
            ViewUtils.setPaddingRight(
                0,
                binding.footerBinding.toolbarContainer
            )

            ViewUtils.setPaddingLeft(0, binding.footerBinding.backButton)
            ViewUtils.setPaddingLeft(0, binding.footerBinding.homeButton)
            ViewUtils.setPaddingRight(0, binding.footerBinding.homeButton)
            ViewUtils.setPaddingLeft(0, binding.footer.binding.bookmarkButton)
            ViewUtils.setPaddingRight(0, binding.footer.binding.bookmarkButton)
            ViewUtils.setPaddingLeft(0, binding.footer.binding.shareButton)
            ViewUtils.setPaddingRight(0, binding.footer.binding.shareButton)
            ViewUtils.setPaddingLeft(0, binding.footer.binding.recentShareButton)
            ViewUtils.setPaddingRight(0, binding.footer.binding.recentShareButton)
            ViewUtils.setPaddingLeft(0, binding.footerBinding.menuButton)
            ViewUtils.setPaddingRight(0, binding.footerBinding.menuButton)
        } else {
            // getDimension returns pixels as a float, and toInt truncates them; for example, 12.7
            // becomes 12.
            val toolbarPaddingLeft = getResources()
                .getDimension(R.dimen.web_play_toolbar_padding_left).toInt()
            val toolbarContainerPaddingRight = getResources()
                .getDimension(R.dimen.web_play_toolbar_container_padding_right).toInt()

            val backButtonLeft = getResources()
                .getDimension(R.dimen.web_play_back_button_padding_left).toInt()
            val homeButtonLeft = getResources()
                .getDimension(R.dimen.web_play_home_button_padding_left).toInt()
            val homeButtonRight = getResources()
                .getDimension(R.dimen.web_play_home_button_padding_right).toInt()
            val bookmarkButtonLeft = getResources()
                .getDimension(R.dimen.web_play_bookmark_button_padding).toInt()
            val bookmarkButtonRight = getResources()
                .getDimension(R.dimen.web_play_bookmark_button_padding).toInt()
            val shareButtonLeft = getResources()
                .getDimension(R.dimen.web_play_share_button_padding_left).toInt()
            val shareButtonRight = getResources()
                .getDimension(R.dimen.web_play_share_button_padding_right).toInt()
            val recentShareButtonLeft = getResources()
                .getDimension(R.dimen.web_play_recent_share_button_padding_left).toInt()
            val recentShareButtonRight = getResources()
                .getDimension(R.dimen.web_play_recent_share_button_padding_right).toInt()
            val menuButtonLeft = getResources()
                .getDimension(R.dimen.web_play_menu_button_padding_left).toInt()
            val menuButtonRight = getResources()
                .getDimension(R.dimen.web_play_menu_button_padding_right).toInt()

            // Only the start inset changes; the end inset keeps its current value.
            binding.footerBinding.toolbar.setContentInsetsAbsolute(
                toolbarPaddingLeft,
                binding.footerBinding.toolbar.getContentInsetEnd()
            )
            ViewUtils.setPaddingRight(
                toolbarContainerPaddingRight,
                binding.footerBinding.toolbarContainer
            )

            ViewUtils.setPaddingLeft(backButtonLeft, binding.footerBinding.backButton)
            ViewUtils.setPaddingLeft(homeButtonLeft, binding.footerBinding.homeButton)
            ViewUtils.setPaddingRight(homeButtonRight, binding.footerBinding.homeButton)

            ViewUtils.setPaddingLeft(bookmarkButtonLeft, binding.footer.binding.bookmarkButton)
            ViewUtils.setPaddingRight(bookmarkButtonRight, binding.footer.binding.bookmarkButton)

            ViewUtils.setPaddingLeft(shareButtonLeft, binding.footer.binding.shareButton)
            ViewUtils.setPaddingRight(shareButtonRight, binding.footer.binding.shareButton)

            ViewUtils.setPaddingLeft(
                recentShareButtonLeft,
                binding.footer.binding.recentShareButton
            )
            ViewUtils.setPaddingRight(
                recentShareButtonRight,
                binding.footer.binding.recentShareButton
            )

            ViewUtils.setPaddingLeft(menuButtonLeft, binding.footerBinding.menuButton)
            ViewUtils.setPaddingRight(menuButtonRight, binding.footerBinding.menuButton)
        }
    }

    /**
     * getActivity() may be null if the fragment has detached. The icon and content description are
     * updated only when a recent share app is found.
     */
    suspend fun refreshRecentShareApp() {
        recentShareInfo = ShareAppResolver.loadRecentShareOfBar(getActivity())
        if (recentShareInfo != null) {
            binding.footer.binding.recentShareButton
                .setImageDrawable(recentShareInfo!!.icon)
            binding.footer.binding.recentShareButton
                .setContentDescription(recentShareInfo!!.label)
        }
    }

    /**
     * onViewCreated runs each time the view is recreated, for example on return from the back
     * stack, so the read history is added again each time.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.addBookmarkReadHistory()
    }

    override fun onResume() {
        super.onResume()

        AppLogger.d(PlayWebFragment::class.java, "### onResume ###")
        // onPause disabled the home button, and it is enabled again here.
        binding.footerBinding.homeButton.setClickable(true)

        // fix status bar height
        var statusBarHeight = 0
        // The spacer height depends on the host activity: InitialActivity gets the real status bar
        // height, and SettingsActivity and any other host get 0. OverlayWebActivity gets 0 on API
        // 35 and above and the real height below that.
        if (activity is InitialActivity) {
            statusBarHeight = DeviceType2.getStatusBarHeight(getContext() as ContextWrapper?)
        } else if (activity is SettingsActivity) {
            statusBarHeight = 0
        } else if (activity is OverlayWebActivity) {
            statusBarHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                0 // statusBarHeight = 0 on API 35 and above
            } else {
                DeviceType2.getStatusBarHeight(getContext() as ContextWrapper?)
            }
        }

        val params = binding.footerBinding.statusBarSpace.getLayoutParams()
        params.height = statusBarHeight

        // share should only be visible when post info is available
        if (args.getPostId().length > 0) {
            binding.footer.binding.shareButton.setVisibility(View.VISIBLE)
            binding.footer.binding.shareButton.setClickable(true)
            binding.footer.binding.recentShareButton.setVisibility(View.VISIBLE)
            binding.footer.binding.recentShareButton.setClickable(true)
        } else {
            binding.footer.binding.shareButton.setVisibility(View.GONE)
            binding.footer.binding.shareButton.setClickable(false)
            binding.footer.binding.recentShareButton.setVisibility(View.GONE)
            binding.footer.binding.recentShareButton.setClickable(false)
        }

        // WebView.onResume is looked up and called by reflection. Each of the four reflective
        // failures is only logged in debug builds, so the fragment still finishes resuming.
        try {
            val webViewMethod = WebView::class.java.getMethod("onResume")
            webViewMethod.invoke(binding.webView)
        } catch (e: IllegalArgumentException) {
            AppLogger.printStackTraceIfDebug(e)
        } catch (e: IllegalAccessException) {
            AppLogger.printStackTraceIfDebug(e)
        } catch (e: InvocationTargetException) {
            AppLogger.printStackTraceIfDebug(e)
        } catch (e: NoSuchMethodException) {
            AppLogger.printStackTraceIfDebug(e)
        }
    }

    /**
     * A custom view shown by the chrome client is hidden first. The home and share buttons stop
     * taking taps, and the WebView is paused through the same reflective call as in onResume.
     * super.onPause runs last.
     */
    override fun onPause() {
        AppLogger.d(PlayWebFragment::class.java, "### onPause ###")
        if (webChromeClient.customView != null) {
            webChromeClient.onHideCustomView()
        }

        binding.footerBinding.homeButton.setClickable(false)
        binding.footer.binding.shareButton.setClickable(false)
        binding.footer.binding.recentShareButton.setClickable(false)

        try {
            val webViewMethod = WebView::class.java.getMethod("onPause")
            webViewMethod.invoke(binding.webView)
        } catch (e: IllegalArgumentException) {
            AppLogger.printStackTraceIfDebug(e)
        } catch (e: IllegalAccessException) {
            AppLogger.printStackTraceIfDebug(e)
        } catch (e: InvocationTargetException) {
            AppLogger.printStackTraceIfDebug(e)
        } catch (e: NoSuchMethodException) {
            AppLogger.printStackTraceIfDebug(e)
        }

        super.onPause()
    }

    override fun onDestroyView() {
        AppLogger.d(PlayWebFragment::class.java, "### onDestroyView ###")

        super.onDestroyView()
    }

    override fun onDestroy() {
        AppLogger.d(PlayWebFragment::class.java, "### onDestroy ###")

        super.onDestroy()
    }

    /**
     * The steps run in order: closing a custom view counts as a page back; then WebView history is
     * used unless this is a campaign page. In every other case the caller gets SCREEN_TRANSITION.
     * For example, a campaign page with history still returns SCREEN_TRANSITION.
     */
    fun handleBack(): BackAction {
        if (webChromeClient.customView != null) {
            webChromeClient.onHideCustomView()
            return BackAction.WEB_PAGE_BACK
        }
        if (binding.webView.canGoBack() && !isCampaignPage) {
            binding.webView.goBack()
            return BackAction.WEB_PAGE_BACK
        }
        return BackAction.SCREEN_TRANSITION
    }
}

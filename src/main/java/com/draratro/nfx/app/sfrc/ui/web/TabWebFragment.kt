/*
 * Shows one web page inside a pull-to-refresh layout, taking its URL and an id from the fragment
 * arguments in onCreate. The view and WebView are built only on the first onCreateView and cached
 * in rootView, so a later call returns the same view with its loaded page and history. The WebView
 * setup runs in a lifecycle coroutine: it installs a chrome client, then a page client built with
 * extra info from the tag looked up by the id, adjusts the user agent for matching URLs, and only
 * then loads the URL. Pausing the fragment, or an onRefresh2 call, hides the soft keyboard, while
 * resuming and onCancel reset the main banner position.
 */
package com.draratro.nfx.app.sfrc.ui.web

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.main.MainCallbacks
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.util.AppLogger
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.WebSwipeBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import java.util.regex.Pattern

@AndroidEntryPoint
class TabWebFragment : Hilt_TabWebFragment(), MainCallbacks {

    private val viewModel by viewModels<TabWebViewModel>()
    lateinit var binding: WebSwipeBinding
    @Inject
    lateinit var screenManager: ScreenManager
    @Inject
    lateinit var logClient: ActivityLogManager
    @Inject lateinit var itemRepository: ItemRepository

    /**
     * Set only in onCreate when arguments exist; onCreateView reads it, so the fragment must be
     * created with arguments or that read throws.
     */
    private lateinit var loadUrl: String
    lateinit var newsId : String

    private var rootView: View? = null
    /**
     * Returns true when it consumed a step of the WebView history, and false when there is none,
     * so the caller can handle the back action itself.
     */
    fun goBackIfPossible() : Boolean {
        return if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            true
        } else {
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.logForClass(TabWebFragment::class.java,"### onCreate ###")
        val args = arguments
        if(args != null){
            // A missing key yields an empty string rather than null.
            loadUrl = args.getString(TabWebFragment.ARG_WEB_URL,"")
            newsId= args.getString( TabWebFragment.ARG_NEWSID,"")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        AppLogger.logForClass(TabWebFragment::class.java,"### onCreateView ###")
        var v: View?
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tab_web, container, false)
            rootView= binding.root
            binding.lifecycleOwner = viewLifecycleOwner
            binding.vm = viewModel
            AppLogger.logForKClass(TabWebFragment::class, "onCreateView Url = $loadUrl")


            binding.swipeRefresh.apply {
                setOnRefreshListener(TabWebFragmentListener(this@TabWebFragment))
                setColorSchemeResources(
                    android.R.color.holo_blue_dark,
                    android.R.color.holo_green_dark,
                    android.R.color.holo_orange_dark,
                    android.R.color.holo_red_dark
                )
            }
            // Tapping the toolbar steps back one page in the WebView history and ignores the
            // result.
            binding.toolbarBinding.root.setOnClickListener {
                goBackIfPossible()
            }
            // Configure the WebView
            lifecycleScope.launch {
                binding.webView.settings.setSupportZoom(false)
                binding.webView.isFocusable = true
                binding.webView.isFocusableInTouchMode = true
                binding.webView.requestFocus(View.FOCUS_DOWN)
                // Stays null if the fragment is not attached to an activity at this point.
                binding.webView.webChromeClient = activity?.let {
                    CustomWebChromeClient(
                        it,
                        WebProgressListener { progress -> AppLogger.log(TabWebFragment::class, "progress $progress") },
                        androidx.work.CallbackDispatcher(this@TabWebFragment, 16)
                    )
                }

                // When no tag exists for newsId, the page client receives null extra info.
                val tag = itemRepository.categoryManager.getTag(newsId)
                binding.webView.webViewClient =
                    NewsWebViewClient(
                        requireActivity(),
                        loadUrl,
                        tag?.webviewExtraInfo
                    ).also {
                        it.pageListener = TabWebClientCallbacks(this@TabWebFragment)
                    }
                // For https URLs matching this pattern, a fixed marker is appended to the existing
                // user agent instead of replacing it; for example, a plain http URL never matches
                // because of the leading https check.
                if (Pattern.compile("^https:\\/\\/.*ra9.jp\\/.*$").matcher(loadUrl).find()) {
                    val agent = binding.webView.settings.userAgentString
                    binding.webView.settings.setUserAgentString(agent + ";NewsSuite")
                }
                // Loaded last so the first navigation already goes through the clients and user
                // agent set above.
                binding.webView.loadUrl(loadUrl)
            }
            v = binding.root


        } else {
            // Reuse the view created before
            binding.lifecycleOwner = viewLifecycleOwner
            // The cached view is reused, but its binding is pointed at the new view lifecycle
            // first.
            v = rootView
        }

        return v
    }

    override fun onPause() {
        AppLogger.logForClass(TabWebFragment::class.java,"### onPause ###")
        // Hides the keyboard using the view's window token, which requires the view to still exist
        // here.
        super.onPause()
        (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            requireView().windowToken, InputMethodManager.HIDE_NOT_ALWAYS
        )

    }


    override fun onResume() {
        super.onResume()
        AppLogger.logForClass(TabWebFragment::class.java,"### onResume ###")
        // Runs on every resume, including returns to the cached view.
        screenManager.resetMainBannerPosition()


    }

    /** Pull to refresh: loads the page again. */
    fun reloadPage() {
        binding.webView.reload()
    }

    /** Ends the pull-to-refresh indicator once the page has loaded. */
    fun onPageLoaded() {
        // Stops the pull-to-refresh spinner; if this is never called, the spinner keeps showing.
        binding.swipeRefresh.isRefreshing = false
    }

    /**
     * Does the same keyboard hiding as onPause, without the lifecycle change.
     */
    override fun onRefresh2() {
        AppLogger.logForClass(TabWebFragment::class.java,"### onHidden ###")
        (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            requireView().windowToken, InputMethodManager.HIDE_NOT_ALWAYS
        )

    }

    override fun onCancel() {
        AppLogger.logForClass(TabWebFragment::class.java,"### onShown ###")

        screenManager.resetMainBannerPosition()
    }

    companion object {

        // Argument keys
        private const val ARG_WEB_URL = "arg_web_url"
        /**
         * Keys that onCreate reads the URL and the news id from.
         */
        private const val ARG_NEWSID = "arg_news_id"
    }
}

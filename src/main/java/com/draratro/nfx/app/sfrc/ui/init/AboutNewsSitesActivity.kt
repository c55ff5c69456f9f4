/*
 * Shows the about-news-sites screen, with its text turned into a link and a got-it button. Screen
 * transitions are recorded by calling accountRepository.updateScreenInfo inside lifecycleScope
 * coroutines. The base class asks getExternalLauncher for a launcher by request id, and request
 * 600 maps to webViewLauncher. When that launcher's screen returns, the move back from the web
 * view is recorded.
 */
package com.draratro.nfx.app.sfrc.ui.init

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ScreenID
import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTextView
import com.draratro.nfx.app.sfrc.ui.common.SpanLinkMovementMethod
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AboutNewsSitesActivity : InjectingActivity(0) {
    @Inject
    lateinit var accountRepository: AccountRepository

    /**
     * Registered as a field so that it exists before the activity starts. When the launched screen
     * returns, it records the move from the web view back to the about list.
     */
    private val webViewLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            lifecycleScope.launch {
                accountRepository.updateScreenInfo(ScreenInfo.OOBE_WEB_VIEW, ScreenInfo.OOBE_ABOUT_RSS_LIST)
            }
        }

    // 600 is the request code of the web view screen
    override fun getExternalLauncher(requestId: Int) =
        when (requestId) {
            600 -> webViewLauncher
            else -> super.getExternalLauncher(requestId)
        }

    override fun getScreenId(): ScreenID = ScreenID.ABOUT_NEWS_SITES_ACTIVITY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_news_sites)
        val textView: TextView = findViewById(R.id.text_about_link)
        var str = getString(R.string.check_list_page)
        val spanStr = SpannableString(str)
        // Since str.indexOf(str) is 0, the span covers the whole string.
        spanStr.setSpan(
            LinkSpan(this, 2),
            str.indexOf(str),
            str.indexOf(str) + str.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.text = spanStr
        textView.movementMethod = SpanLinkMovementMethod()
        val gotItButton = findViewById<NewsSuiteTextView>(R.id.button_got_it)
        gotItButton.setOnClickListener(WelcomeClickListener(this, 2))

        // back button
        this.onBackPressedDispatcher.addCallback(this, WelcomeBackPressedCallback(this, 1))
    }

    fun sendBackScreenInfo() {
        // Nothing is recorded once setup is complete. Nothing is recorded without a caller either,
        // because callingActivity is only set when this screen was started for a result.
        if (userInfo.isSetupComplete) return
        if (callingActivity == null) return

        lifecycleScope.launch {
            val callingActivityClassName = callingActivity?.className ?: ""
            // Only a start from InitialActivity records the move on to the feed list; any other
            // caller records nothing.
            if (callingActivityClassName == InitialActivity::class.java.name) {
                accountRepository.updateScreenInfo(ScreenInfo.OOBE_ABOUT_RSS_LIST, ScreenInfo.OOBE_FEED_LIST)
            }
        }
    }

    /** Reloads the account's function info, which holds the locale the site list is read in. */
    suspend fun refreshAccount() {
        accountRepository.updateFunctionInfo()
    }

    fun showContactPage() {
        lifecycleScope.launch {
            // This only records the move to the web view. The update runs in a coroutine, so it
            // may finish after this method returns.
            accountRepository.updateScreenInfo(ScreenInfo.OOBE_ABOUT_RSS_LIST, ScreenInfo.OOBE_WEB_VIEW)
        }
    }
}

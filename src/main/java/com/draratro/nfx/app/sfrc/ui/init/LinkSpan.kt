/*
 * Handles taps on links in setup text; mode picks the behaviour and the expected type of target.
 * Modes 0 and 1 open the terms or privacy screen on a WelcomeFragment. Any other mode builds a
 * per-locale URL on an AboutNewsSitesActivity and opens it in a browser. A target of the wrong
 * type throws ClassCastException at the cast.
 */
package com.draratro.nfx.app.sfrc.ui.init

import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.strapi.response.Document
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper
import kotlin.reflect.w
import kotlinx.coroutines.launch

class LinkSpan(
    val target: Any,
    val mode: Int
) : ClickableSpan() {

    override fun onClick(widget: View) {
        when (mode) {
            0 -> {
                val fragment = target as WelcomeFragment
                fragment.lifecycleScope.launch { fragment.showTosPPScreen(Document.TERMS) }
            }
            1 -> {
                val fragment = target as WelcomeFragment
                fragment.lifecycleScope.launch { fragment.showTosPPScreen(Document.PRIVACY) }
            }
            else -> {
                val activity = target as AboutNewsSitesActivity
                // The account refresh is launched without waiting for it, so the URL below is
                // built from the locale held at the moment of the tap.
                if (!activity.userInfo.isSetupComplete) {
                    activity.lifecycleScope.launch {
                        activity.refreshAccount()
                    }
                }

                // A null or empty locale falls back to "en_US". For example, locale "ja_JP" gives
                // the splash_link_url string followed by "ja_JP/".
                var locale = activity.userInfo.locale
                if (locale.isNullOrEmpty()) {
                    locale = "en_US"
                }

                val url =
                    activity.getString(R.string.splash_link_url) + locale + "/"

                if (!TextUtils.isEmpty(url)) {
                    // External URLs open in a browser tab, and custom URLs are decided by the
                    // check below. Any other URL opens in the overlay browser.
                    if (UrlLaunchHelper.isExternalUrl(url)) {
                        UrlLaunchHelper.openExternalBrowserInTab(
                            activity,
                            url,
                            WebReferrer.CONTACT
                        )
                    } else if (UrlLaunchHelper.isCustomUrl(url)) {
                        // For custom URLs, w.p(activity) chooses between the routed opening and the external
                        // browser tab.
                        if (w.p(activity)) {
                            UrlLaunchHelper.openUrlRouted(
                                activity,
                                url,
                                600,
                                WebReferrer.CONTACT,
                                "",
                                ""
                            )
                        } else {
                            UrlLaunchHelper.openExternalBrowserInTab(
                                activity,
                                url,
                                WebReferrer.CONTACT
                            )
                        }
                    } else {
                        UrlLaunchHelper.openOverlayBrowser(
                            activity,
                            url,
                            600,
                            WebReferrer.CONTACT
                        )
                    }
                }
            }
        }
    }
}

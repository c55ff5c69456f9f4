/*
 * Reacts to a pick in the language spinner. When the chosen entry differs from the user's current
 * locale, it shows a progress dialog and wipes the locale-dependent user state and stored
 * preferences. It then installs the new locale and rebuilds the agreement screens. The fragment
 * owns all the state touched, and this listener only drives it in order.
 */
package com.draratro.nfx.app.sfrc.ui.init

import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.lifecycleScope
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo
import com.draratro.nfx.app.sfrc.common.SetupStatus
import crypto.UrlUtil
import app.startup.StartupHelper.Companion.showProgressDialog
import kotlinx.coroutines.launch

class LanguageSelectedListener(val items: ArrayList<String>, val fragment: WelcomeFragment) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Guards against an empty list, a position past the end and an empty entry: with two
        // items, position 2 is ignored.
        if (items.isNotEmpty() && items.size > position && items[position].isNotEmpty()) {
            val language = items[position]
            // A selection equal to the current locale, such as the spinner reporting it again,
            // leaves all state untouched.
            if (!TextUtils.isEmpty(language) && fragment.userInfo.locale != language) {
                showProgressDialog(fragment.dialogLauncher, 0, 14)
                // Reset the stored user attributes before switching to the new locale
                fragment.userInfo.apply {
                    setSetupStatus(SetupStatus.INITIAL)
                    // The locale is blanked as part of the reset and gets the new language only
                    // after the agreement hash is dropped.
                    locale = ""
                    country = ""
                    documentVersions.clear()
                    documentCache.clear()
                    fragment.preferences.apply {
                        putStringPref(NewsSuitePreferences.PrefKey.KEY_USER_ATTRIBUTES_LANGUAGE, "")
                        putStringPref(NewsSuitePreferences.PrefKey.KEY_USER_ATTRIBUTES_COUNTRY, "")
                        // These three version keys are set to -1, alongside clearing the in-memory
                        // documentVersions collection.
                        putIntPref(NewsSuitePreferences.PrefKey.KEY_VERSION_TERMS, -1)
                        putIntPref(NewsSuitePreferences.PrefKey.KEY_VERSION_PRIVACY, -1)
                        putIntPref(NewsSuitePreferences.PrefKey.KEY_VERSION_PROMOTION, -1)
                    }
                }
                fragment.accountRepository.agreementHash = null
                fragment.userInfo.locale = language
                // The log client takes the locale hex-encoded, so this must follow the assignment
                // of the new locale.
                fragment.logClient.subLanguage = UrlUtil.hexEncode(fragment.userInfo.locale)
                fragment.lifecycleScope.launch {
                    fragment.localeChanged()
                }
                // The screen info from before the change is kept, so
                // updateScreenInfoOnLocaleChanged receives the old screen while the static field
                // already reads OOBE_ILLUST_1.
                val tmpInfo = WelcomeFragment.currentScreenInfo
                WelcomeFragment.currentScreenInfo = ScreenInfo.OOBE_ILLUST_1
                fragment.lifecycleScope.launch {
                    fragment.updateScreenInfoOnLocaleChanged(tmpInfo)
                }
                // The agreement views and pager are rebuilt synchronously, while localeChanged and
                // the screen-info update run in launched coroutines and may finish later.
                fragment.setupAgreementViews()
                fragment.setupInitialAgreementPager()
            }
        }
    }

    /**
     * Clearing the selection changes nothing.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}

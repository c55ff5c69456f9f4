/*
 * Looks up locales through a LocaleSetter and stores the chosen one. The repository and activity
 * log come from the Hilt entry point on the application instance. setupLocale must run before
 * applyLocale, because applyLocale reports to the callback stored there, and an unset lateinit
 * field throws. applyLocale saves the locale, copies it hex-encoded into the logger's subLanguage,
 * then reports success.
 */
package com.draratro.nfx.app.sfrc.ui.init

import androidx.fragment.app.FragmentActivity
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import crypto.UrlUtil
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.activitylog.tasks.ActivityLogManager

class InitialSetupLocalePresenter(val activity: FragmentActivity) {
    val accountRepository: AccountRepository =
        EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).accountRepository()
    val appLogger: ActivityLogManager =
        EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).logClient()

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others, and
     * Dispatchers.IO keeps the LocaleSetter's work off the main thread.
     */
    val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    lateinit var localeDialogResultListener: LocaleDialogResultListener
    lateinit var callback: InitialSetupFragment

    /**
     * Looks up the locales; the result reaches the callback through applyLocale, or through the
     * listener once the user picks one in the selection dialog.
     */
    fun setupLocale(callback: InitialSetupFragment, listener: LocaleDialogResultListener) {
        this.callback = callback
        localeDialogResultListener = listener
        LocaleSetter(activity, callback, accountRepository, coroutineContext).also { it.listener = listener }.setupLocale(callback)
    }

    fun applyLocale(locale: String) {
        accountRepository.setLocale(locale)
        // Reads the locale back from the repository rather than using the argument, so the logger
        // gets whatever the repository holds after setLocale.
        appLogger.subLanguage = UrlUtil.hexEncode(accountRepository.locale)
        callback.onLocaleSet(true)
    }
}

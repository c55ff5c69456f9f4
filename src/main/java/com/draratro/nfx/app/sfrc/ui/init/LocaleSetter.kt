/*
 * Fetches the supported locales from the account repository and either applies the device locale
 * through the setup fragment or, when that locale is not supported, shows a closable info dialog.
 * The repository work runs in the given coroutine context, and the locale check and dialog run on
 * the main dispatcher. The dialog's result goes to ServiceDiscontinuedListener, which reads this
 * object's fields. `listener` must be assigned before that listener opens locale selection.
 */
package com.draratro.nfx.app.sfrc.ui.init

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.ui.dialog.ClosableInfoDialog
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.errorlevel.NewsUtils
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LocaleSetter(
    val activity: FragmentActivity,
    private val callback: SetupPageListener,
    val accountRepository: AccountRepository,
    val coroutineContext: CoroutineContext
) {

    lateinit var listener: LocaleDialogResultListener

    /**
     * Forwards only when the constructor callback is an InitialSetupFragment; any other listener
     * type makes this a no-op.
     */
    fun applyLocale(locale: String) {
        (callback as? InitialSetupFragment)?.setLocale(locale)
    }

    /**
     * The parameter shadows the constructor's callback, so failures report to this one while
     * applyLocale uses the constructor's.
     */
    fun setupLocale(callback: SetupPageListener) {
        CoroutineScope(coroutineContext).launch {
            val result = accountRepository.updateLocales()
            val functions = accountRepository.functionNames

            // A non-OK result and an empty function list both count as failure, and the coroutine
            // ends before any main-thread work.
            if (result != ResultCode.OK || functions.isEmpty()) {
                NewsUtils.showResultError(activity, result!!)
                (callback as InitialSetupFragment).onLocaleSet(false)
                return@launch
            }

            withContext(Dispatchers.Main) {
                // Yields the supported locale strings plus a flag that is passed on as
                // japaneseLocale.
                val (locales, japaneseLocale) = AppLogger.getLocaleInfo(functions.toMutableList())
                // Matching is exact string equality, so a device value of "en_US" needs "en_US"
                // itself in the list, not just "en".
                val deviceLocale = Locale.getDefault().toString()

                when {
                    locales.contains(deviceLocale) -> applyLocale(deviceLocale)
                    else -> {
                        // Launched separately so the dialog does not wait for the
                        // screen-transition update.
                        CoroutineScope(this@LocaleSetter.coroutineContext).launch {
                            accountRepository.updateScreenInfo(ScreenInfo.OOBE_SPLASH, ScreenInfo.OOBE_SERVICE_DISCONTINUED)
                        }
                        DialogManager(activity).showWithListener(
                            ClosableInfoDialog(),
                            DialogID.SERVICE_DISCONTINUED,
                            false,
                            Bundle().apply {
                                putBoolean("closed", japaneseLocale)
                            },
                            ServiceDiscontinuedListener(japaneseLocale, this@LocaleSetter, locales)
                        )
                    }
                }
            }
        }
    }
}

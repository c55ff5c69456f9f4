/*
 * Handles the result of the info dialog that LocaleSetter shows when the device locale is
 * unsupported, either finishing the activity or continuing setup. On continuing, the
 * japaneseLocale flag decides between applying "ja_JP" at once and opening a locale selection
 * dialog with the supported list. It reaches the activity, coroutine context, repository and
 * result listener through the LocaleSetter it holds.
 */
package com.draratro.nfx.app.sfrc.ui.init

import android.os.Bundle
import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ServiceDiscontinuedListener(
    val japaneseLocale: Boolean,
    val localeSetter: LocaleSetter,
    val locales: List<String>
) : DialogResultHandler() {
    override fun onDialogResult(id: DialogID, resultCode: Int, data: Bundle?) {
        val callback = localeSetter
        // 1002 closes the app, 1001 goes on to the locale selection
        when (resultCode) {
            // Any other result code matches no branch and does nothing.
            1002 -> callback.activity.finish()
            1001 -> {
                if (japaneseLocale) {
                    callback.applyLocale("ja_JP")
                } else {
                    // The transition is logged in a separate coroutine, so the selection dialog
                    // opens without waiting for it.
                    CoroutineScope(callback.coroutineContext).launch {
                        callback.accountRepository.updateScreenInfo(
                            ScreenInfo.OOBE_SERVICE_DISCONTINUED,
                            ScreenInfo.OOBE_LOCALE_SELECT
                        )
                    }
                    // The choice made here is delivered to LocaleSetter.listener, not to this
                    // handler.
                    DialogManager(callback.activity).showWithListener(
                        LocaleSelectionDialogFragment(),
                        DialogID.INITIAL_SELECT_LANGUAGE,
                        false,
                        Bundle().apply {
                            putStringArrayList("locale_list", locales as ArrayList<String>)
                            putString("selected_locale", "")
                        },
                        callback.listener
                    )
                }
            }
        }
    }
}

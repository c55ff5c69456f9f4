/*
 * Refreshes function info after a locale change. On a non-OK code it shows an error and skips the
 * tag refresh; the progress dialog is dismissed on both paths.
 */
package com.draratro.nfx.app.sfrc.ui.init

import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import app.errorlevel.NewsUtils

internal suspend fun WelcomeFragment.localeChanged() {
    val code = accountRepository.updateFunctionInfo()
        if (code != ResultCode.OK) {
            dialogLauncher.dismiss(DialogID.PROGRESS)
            NewsUtils.showErrorMessage(requireContext(), code!!, 7)
            return
        }

    itemRepository.refreshTags()
    dialogLauncher.dismiss(DialogID.PROGRESS)
}

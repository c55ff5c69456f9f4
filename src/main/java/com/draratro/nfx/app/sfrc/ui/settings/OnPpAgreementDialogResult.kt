/*
 * Records the return from the privacy-policy agreement dialog to the push notifications item,
 * reversing the pair set when the dialog opened.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo

internal suspend fun NotificationPreferenceFragment.onPpAgreementDialogResult() {
    accountRepository.updateScreenInfo(
        ScreenInfo.SETTINGS_PP_AGREE_DIALOG,
        ScreenInfo.SETTINGS_ITEM_PUSH_NOTIFICATIONS
    )
}

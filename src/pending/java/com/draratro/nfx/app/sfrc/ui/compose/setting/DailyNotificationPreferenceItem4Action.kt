package com.draratro.nfx.app.sfrc.ui.compose.setting

import com.draratro.nfx.app.sfrc.strapi.StrapiApiExecutor

internal suspend fun dailyNotificationPreferenceItem4Action(
    strapiApiExecutor: StrapiApiExecutor?
) {
    // Nothing is posted when the executor is null; the result is ignored.
    strapiApiExecutor?.postUserInfo()
}

package com.draratro.nfx.app.sfrc.ui.compose.setting

import com.draratro.nfx.app.sfrc.strapi.StrapiApiExecutor

internal suspend fun pushNotificationPreferenceItem1Action(
    strapiApiExecutor: StrapiApiExecutor?
) {
    // A null executor skips the post; otherwise the caller suspends until it finishes.
    strapiApiExecutor?.postUserInfo()
}

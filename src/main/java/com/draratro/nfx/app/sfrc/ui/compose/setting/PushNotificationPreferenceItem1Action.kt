package com.draratro.nfx.app.sfrc.ui.compose.setting

import kotlinx.coroutines.CoroutineScope
import com.draratro.nfx.app.sfrc.strapi.StrapiApiExecutor

internal suspend fun pushNotificationPreferenceItem1Action(
    strapiApiExecutor: StrapiApiExecutor?
) {
    // A null executor skips the post; otherwise the caller suspends until it finishes.
    strapiApiExecutor?.postUserInfo()
}

/** The push toggle's post as the coroutine block its Java toggle launches. */
fun pushNotificationPreferenceItem1Block(strapiApiExecutor: StrapiApiExecutor?): suspend CoroutineScope.() -> Unit = { pushNotificationPreferenceItem1Action(strapiApiExecutor) }

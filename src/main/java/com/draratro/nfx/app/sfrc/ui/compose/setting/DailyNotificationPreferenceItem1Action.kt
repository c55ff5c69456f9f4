package com.draratro.nfx.app.sfrc.ui.compose.setting

import kotlinx.coroutines.CoroutineScope
import com.draratro.nfx.app.sfrc.strapi.StrapiApiExecutor

internal suspend fun dailyNotificationPreferenceItem1Action(
    strapiApiExecutor: StrapiApiExecutor?
) {
    // A null executor skips the post; otherwise the caller suspends until it finishes.
    strapiApiExecutor?.postUserInfo()
}

/** Daily slot 1's post as the coroutine block its Java toggle launches. */
fun dailyNotificationPreferenceItem1Block(strapiApiExecutor: StrapiApiExecutor?): suspend CoroutineScope.() -> Unit = { dailyNotificationPreferenceItem1Action(strapiApiExecutor) }

package com.draratro.nfx.app.sfrc.ui.compose.setting

import kotlinx.coroutines.CoroutineScope
import com.draratro.nfx.app.sfrc.strapi.StrapiApiExecutor

internal suspend fun dailyNotificationPreferenceItem2Action(
    strapiApiExecutor: StrapiApiExecutor?
) {
    // Nothing is posted when the executor is null; the result is ignored.
    strapiApiExecutor?.postUserInfo()
}

/** Daily slot 2's post as the coroutine block its Java toggle launches. */
fun dailyNotificationPreferenceItem2Block(strapiApiExecutor: StrapiApiExecutor?): suspend CoroutineScope.() -> Unit = { dailyNotificationPreferenceItem2Action(strapiApiExecutor) }

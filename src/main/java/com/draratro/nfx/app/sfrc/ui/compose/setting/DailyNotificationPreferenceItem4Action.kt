package com.draratro.nfx.app.sfrc.ui.compose.setting

import kotlinx.coroutines.CoroutineScope
import com.draratro.nfx.app.sfrc.strapi.StrapiApiExecutor

internal suspend fun dailyNotificationPreferenceItem4Action(
    strapiApiExecutor: StrapiApiExecutor?
) {
    // Nothing is posted when the executor is null; the result is ignored.
    strapiApiExecutor?.postUserInfo()
}

/** Daily slot 4's post as the coroutine block its Java toggle launches. */
fun dailyNotificationPreferenceItem4Block(strapiApiExecutor: StrapiApiExecutor?): suspend CoroutineScope.() -> Unit = { dailyNotificationPreferenceItem4Action(strapiApiExecutor) }

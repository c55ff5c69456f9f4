package com.draratro.nfx.app.sfrc.ui.compose.setting

import kotlinx.coroutines.CoroutineScope
import com.draratro.nfx.app.sfrc.strapi.StrapiApiExecutor

/**
 * A null executor makes this call do nothing.
 */
suspend fun postUserInfoItem1(strapiApiExecutor: StrapiApiExecutor?) {
    strapiApiExecutor?.postUserInfo()
}

/** The first weather toggle's post as the coroutine block its Java toggle launches. */
fun postUserInfoItem1Block(strapiApiExecutor: StrapiApiExecutor?): suspend CoroutineScope.() -> Unit = { postUserInfoItem1(strapiApiExecutor) }

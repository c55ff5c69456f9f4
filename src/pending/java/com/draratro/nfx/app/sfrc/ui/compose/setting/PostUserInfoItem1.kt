package com.draratro.nfx.app.sfrc.ui.compose.setting

import com.draratro.nfx.app.sfrc.strapi.StrapiApiExecutor

/**
 * A null executor makes this call do nothing.
 */
suspend fun postUserInfoItem1(strapiApiExecutor: StrapiApiExecutor?) {
    strapiApiExecutor?.postUserInfo()
}

/*
 * An internal suspending extension lets the dialog fragment run its strapiApiExecutor from a
 * coroutine.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import com.draratro.nfx.app.sfrc.strapi.StrapiApiExecutor

internal suspend fun JwaWeatherUpdateDialogFragment.executeStrapiApi() {
    strapiApiExecutor.execute()
}

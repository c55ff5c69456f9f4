package com.draratro.nfx.app.sfrc.ui.settings

// Runs the Strapi API executor once a weather location has been selected.
suspend fun WeatherLocationSettingsFragment.onLocationSelectedFetch() {
    // Read into a local so execute is called on one captured executor instance.
    val apiExecutor = strapiApiExecutor
    apiExecutor.postUserInfo()
}

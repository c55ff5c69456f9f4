/*
 * Holds an app bar title plus light and dark logo URLs.
 */
package com.draratro.nfx.app.sfrc.ui.read

data class AppBarElement(val title: String = "", val lightLogoUrl: String = "", val darkLogoUrl: String = "")

/*
 * Reports whether a package name is listed among the JPN_SET share apps.
 */
package com.draratro.nfx.app.sfrc.ui.share

object MajorShareAppChecker {
    fun isMajorShareApp(packageName: String): Boolean {
        return ShareAppDefaultSet.JPN_SET.readShareApps.any { it.packageName == packageName }
    }
}

/*
 * Looks a package name up in MajorShareApp.appsByPackage and falls back to UNKNOWN when it is
 * absent.
 */
package com.draratro.nfx.app.sfrc.ui.share

fun findByPackageName(packageName: String): MajorShareApp = MajorShareApp.appsByPackage[packageName] ?: MajorShareApp.UNKNOWN

package com.draratro.nfx.app.sfrc.util

/** The package helpers under the name the settings cache and the activity logs use. */
typealias PackageUtils = HomeAppUtils

package com.draratro.nfx.app.sfrc.ad

/** The name the activity gives the app-open ad state that the app provides as AppOpenManager. */
typealias AppOpenAdManager = AppOpenManager

package com.draratro.nfx.app.sfrc.ui.common

/** The screens' base activity is LoggingActivity: the members that they override are its own. */
typealias BaseActivity = LoggingActivity

package com.draratro.nfx.app.sfrc.util

/** The string helpers under the name the application and the post list use. */
typealias StringUtil = StringHelper

package com.draratro.nfx.app.sfrc.util

/** The HMAC and id helpers under the name the application uses. */
typealias CryptoUtil = CryptoUtils

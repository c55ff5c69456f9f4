package com.draratro.nfx.app.sfrc.ui.common

/** The URL an image is requested from, and whether it goes through the image proxy. */
data class ProxyImageUrl(val url: String, val isProxy: Boolean)

/*
 * Pairs a required URL string with an immutable boolean useProxy flag.
 */
package com.draratro.nfx.app.sfrc.ui.common

data class ImageProxyUrlResult(
        val url: String,
        val useProxy: Boolean
)

package com.draratro.nfx.app.sfrc.notification

import com.draratro.nfx.app.sfrc.common.ImageProxyType
import com.draratro.nfx.app.sfrc.util.UrlUtils

/**
 * The proxied form of a notification picture: the proxy server, the "/iproxy/1/0" route with the
 * small-picture path, then the already encoded original URL (the form skim pictures use).
 */
fun UrlUtils.buildImageProxyUrl(proxyServerUrl: String, encodedUrl: String): String =
    proxyServerUrl.trimEnd('/') + "/iproxy/1/0" + ImageProxyType.SMALL.path + "/" + encodedUrl

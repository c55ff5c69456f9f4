package com.draratro.nfx.app.sfrc.scp

/**
 * What one request hands to a header interceptor: its access context and extra headers. A fresh
 * instance says APPLICATION with no extra headers.
 */
class AccessHeaders {
    var accessContext: AccessContext = AccessContext.APPLICATION
    val headers = LinkedHashMap<String, String>()
}

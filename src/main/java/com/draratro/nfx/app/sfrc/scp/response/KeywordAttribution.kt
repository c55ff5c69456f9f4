/*
 * Pairs two non-null attribution strings, held in fields ns and bing.
 */
package com.draratro.nfx.app.sfrc.scp.response

data class KeywordAttribution(
        var ns: String,
        var bing: String
)

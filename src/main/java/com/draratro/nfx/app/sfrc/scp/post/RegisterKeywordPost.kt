/*
 * Request body for registerKeyword; serviceType defaults to "kw", so callers usually set only
 * mykeyword, locales and mac.
 */
package com.draratro.nfx.app.sfrc.scp.post

data class RegisterKeywordPost(
    var serviceType: String = "kw",
    var mykeyword: String,
    var locales: String,
    var mac: String
)

/*
 * Holds one link's href, rel and type, all three required non-null strings.
 */
package com.draratro.nfx.app.sfrc.trend

data class AtomLink(
    var href :String,
    var rel : String,
    var type : String
)

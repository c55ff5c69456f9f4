package com.draratro.nfx.app.sfrc.util

import java.net.URLEncoder

/** URL encoding of a value put into a URL's path or query. */
object UrlEncodeUtil {
    /** The value encoded as UTF-8 form data, e.g. "a b/c" becomes "a+b%2Fc". */
    @JvmStatic
    fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")
}

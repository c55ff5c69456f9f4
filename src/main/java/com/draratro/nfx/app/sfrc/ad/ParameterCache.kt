package com.draratro.nfx.app.sfrc.ad

import java.util.Locale

/**
 * Resource config values by lower-case key: list parameters accumulate (defaults first, A/B test
 * values after them) and config JSON values are kept whole.
 */
class ParameterCache {
    val listParams = HashMap<String, MutableList<String>>()
    val stringParams = HashMap<String, String>()

    /** The config JSON under [name], else the last list value, else "". */
    fun getString(name: String): String {
        val key = name.lowercase(Locale.ENGLISH)
        return stringParams[key] ?: listParams[key]?.lastOrNull() ?: ""
    }
}

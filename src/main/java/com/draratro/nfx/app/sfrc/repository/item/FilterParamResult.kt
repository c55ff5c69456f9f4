/*
 * Optional tag, source and keyword-service filters, each left null by default.
 */
package com.draratro.nfx.app.sfrc.repository.item

data class FilterParamResult(
    var tag: String? = null,
    var sources: List<String>? = null,
    var kwService: String? = null
)

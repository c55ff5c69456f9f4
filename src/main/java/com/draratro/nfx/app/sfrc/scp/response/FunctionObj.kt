/*
 * Named entry with an enabled flag, an integer version list and an untyped Gson JSON option.
 */
package com.draratro.nfx.app.sfrc.scp.response

import com.google.gson.JsonElement

data class FunctionObj(
        var name: String,
        var enabled: Boolean,
        var disableVersions: List<Int>,
        var option: JsonElement
)

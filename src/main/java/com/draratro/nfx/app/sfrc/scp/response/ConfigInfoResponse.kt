/*
 * Holds the parsed config reply: a status code and its raw configuration entries.
 */
package com.draratro.nfx.app.sfrc.scp.response

import com.google.gson.JsonArray

data class ConfigInfoResponse(
    val code: Int,
    val configurations: JsonArray
)

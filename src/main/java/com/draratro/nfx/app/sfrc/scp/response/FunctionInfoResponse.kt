/*
 * Pairs a numeric code with a list of function entries.
 */
package com.draratro.nfx.app.sfrc.scp.response

data class FunctionInfoResponse(
        var code: Int,
        var functions: List<FunctionObj>
)

/*
 * Top-level response body: a status code plus parameter and variant lists.
 */
package com.draratro.nfx.app.sfrc.scp.response

data class ResourceInfoResponse(
    val code: Int,
    val parameters: List<ResourceInfoParam>,
    val variants: List<ResourceInfoVariant>
)

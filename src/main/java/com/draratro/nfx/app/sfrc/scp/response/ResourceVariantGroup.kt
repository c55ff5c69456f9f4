/*
 * Names a variant group and lists its parameters; neither field may be null.
 */
package com.draratro.nfx.app.sfrc.scp.response

data class ResourceVariantGroup(
    val name: String,
    val parameters: List<ResourceInfoVariantGroupParam>
)

/*
 * Holds one variant's id, ratio, inclusive flag, condition and groups, each nullable.
 */
package com.draratro.nfx.app.sfrc.scp.response

data class ResourceInfoVariant(
    val id: String?,
    val ratio: String?,
    val inclusive: Boolean?,
    val condition: ResourceInfoCondition?,
    val groups: List<ResourceVariantGroup>?
)

/*
 * Names one variant group and lists the parameters it carries.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

data class AbTestVariantGroup(
    val name: String,
    val parameters: List<AbTestVariantGroupParam>
)

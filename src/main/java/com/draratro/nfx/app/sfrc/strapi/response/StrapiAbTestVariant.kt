/*
 * Carries one Strapi A/B test variant: a required test id, with the ratio kept as text, and the
 * inclusive flag, condition and groups all nullable.
 */
package com.draratro.nfx.app.sfrc.strapi.response

import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AbTestVariantCondition
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AbTestVariantGroup

data class StrapiAbTestVariant(
    val abTestId: String,
    val ratio: String?,
    val inclusive: Boolean?,
    val condition: AbTestVariantCondition?,
    val groups: List<AbTestVariantGroup>?
)

package com.draratro.nfx.app.sfrc.database.account.entity

/**
 * SubCategory weight  Entity
 *
 */
internal data class ConfigSubCategoryWeightMapEntity(val params: List<SubCategoryWeightParam>) : ConfigInfoValue()

/*
 * Exposes the first valid sub-category parameter set, recomputed on every read of
 * userSubCategoryParam.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

data class ConfigSectionSubCategoryEntity(

    val params: List<SectionSubCategoryParam>

) : ConfigInfoValue() {

    val userSubCategoryParam: UserSubCategoryParams
        get() = params.asValidUserSubCategoryParams()
}

/*
 * Wraps top-news subcategory params and, on each read, derives the first valid user subcategory
 * setting.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

data class ConfigTopNewsSubCategoryEntity(
    val params: List<TopNewsSubCategoryParam>
) : ConfigInfoValue() {
    val userSubCategoryParam: UserSubCategoryParams
        get() = params.asValidUserSubCategoryParams()
}

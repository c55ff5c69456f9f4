/*
 * Returns the many-read params whose locale matches exactly, with no default-locale fallback.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

data class ConfigManyReadEntity(

    val params: List<ManyReadParam>

) : ConfigInfoValue() {

    fun getParamListByLocale(locale: String): List<ManyReadParam> =
        params.filter { it.locale == locale }.toList()
}

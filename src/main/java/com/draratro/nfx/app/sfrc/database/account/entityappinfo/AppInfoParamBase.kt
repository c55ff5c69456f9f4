/*
 * Carries a list of parameters of any type as one AppInfoValue.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

data class AppInfoParamBase(
    var params: List<Any>
) : AppInfoValue()

/*
 * Wraps an untyped, mutable list of params as another ConfigInfoValue variant.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

data class ConfigParamBase(
    var params: List<Any>
) : ConfigInfoValue()

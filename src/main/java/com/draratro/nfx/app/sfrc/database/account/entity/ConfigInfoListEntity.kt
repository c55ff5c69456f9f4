/*
 * Wraps a string list, read from the "listValue" JSON field for list-type keys.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

data class ConfigInfoListEntity(
        var list: List<String>
) : ConfigInfoValue()

/*
 * Wraps one Boolean setting, read from the "booleanValue" JSON field.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

data class ConfigInfoBooleanEntity(
        var booleanValue: Boolean
) : ConfigInfoValue()

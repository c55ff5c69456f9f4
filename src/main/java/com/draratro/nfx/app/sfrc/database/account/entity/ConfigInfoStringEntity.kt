/*
 * Wraps one mutable string as a ConfigInfoValue variant with data-class equality.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

data class ConfigInfoStringEntity (
    var stringValue: String
) : ConfigInfoValue()

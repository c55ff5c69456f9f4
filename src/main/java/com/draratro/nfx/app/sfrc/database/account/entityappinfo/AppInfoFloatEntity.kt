/*
 * Wraps one mutable Float as a kind of AppInfoValue, with data-class equality.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

data class AppInfoFloatEntity(
    var floatValue: Float
) : AppInfoValue()

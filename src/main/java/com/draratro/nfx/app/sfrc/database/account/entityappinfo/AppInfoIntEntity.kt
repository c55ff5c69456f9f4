/*
 * Wraps one mutable Int as a kind of AppInfoValue, compared by value.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

data class AppInfoIntEntity(
    var intValue: Int
) : AppInfoValue()

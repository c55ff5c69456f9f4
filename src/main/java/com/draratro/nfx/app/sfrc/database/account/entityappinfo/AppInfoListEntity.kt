/*
 * Wraps a mutable list of strings as an AppInfoValue; equality compares list elements.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

data class AppInfoListEntity(
    var list: List<String>
) : AppInfoValue()

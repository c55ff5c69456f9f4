/*
 * Wraps a single mutable string as an app-info value, with toString showing only that string.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

data class AppInfoStringEntity(
        var stringValue: String
) : AppInfoValue() {

    override fun toString(): String {
        return "AppInfoStringEntity(stringValue=$stringValue)"
    }
}

/*
 * Wraps a single mutable Boolean as an app-info value.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

data class AppInfoBooleanEntity(var booleanValue: Boolean) : AppInfoValue()

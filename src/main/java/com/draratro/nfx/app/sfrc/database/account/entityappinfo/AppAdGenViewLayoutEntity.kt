/*
 * Wraps a list of layout parameters as an AppInfoValue subtype.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

data class AppAdGenViewLayoutEntity(val params: List<AdGenViewLayoutParam>) : AppInfoValue()

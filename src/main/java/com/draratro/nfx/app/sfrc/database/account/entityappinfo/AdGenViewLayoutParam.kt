/*
 * Carries one layout rule: selector, property, value and type strings, plus six flags, none with a
 * default.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

data class AdGenViewLayoutParam(
    val selector: String,
    val property: String,
    val value: String,
    val type: String,
    val needsDensity: Boolean,
    val needsRatio: Boolean,
    val needsFontSize: Boolean,
    val needsDefaultTheme: Boolean,
    val needsDarkTheme: Boolean,
    val force: Boolean,
)

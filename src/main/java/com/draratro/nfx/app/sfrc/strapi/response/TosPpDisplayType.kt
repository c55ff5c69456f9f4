/*
 * Display modes, each exposing its string value through EnumWithValue.
 */
package com.draratro.nfx.app.sfrc.strapi.response

enum class TosPpDisplayType(override val value: String) : EnumWithValue {
    INVALID(""),
    SILENT("Silent"),
    DIALOG("Dialog");
}

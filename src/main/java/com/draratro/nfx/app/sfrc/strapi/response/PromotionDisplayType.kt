/*
 * Enumerates promotion display kinds, each exposing its string through value.
 */
package com.draratro.nfx.app.sfrc.strapi.response

enum class PromotionDisplayType(override val value: String) : EnumWithValue {
    INVALID(""),
    SILENT("Silent"),
    BADGE("Badge"),
    DIALOG("Dialog")
}

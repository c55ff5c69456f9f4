/*
 * Lists coachmark placements, each exposing its string form through EnumWithValue.
 */
package com.draratro.nfx.app.sfrc.strapi.response

enum class CoachmarkPosition(override val value: String) : EnumWithValue {

    INVALID(""),
    TOP("top"),
    BOTTOM("bottom"),
    CENTER("center")
}

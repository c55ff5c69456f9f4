/*
 * Lists coachmark styles, each exposing its string form through EnumWithValue.
 */
package com.draratro.nfx.app.sfrc.strapi.response

enum class CoachmarkStyle(override val value: String) : EnumWithValue {

    INVALID(""),
    DEFAULT("default"),
    UP("up"),
    DOWN("down"),
    LEFT("left")
}

/*
 * Pairs each ElnoLiaType constant with the string value exposed through EnumWithValue.
 */
package com.draratro.nfx.app.sfrc.strapi.response

enum class ElnoLiaType(override val value: String) : EnumWithValue {
    INVALID(""), DIALOG("dialog"), COACH_MARK("coach_mark"), RESERVED_DIALOG("reserved_dialog")
}

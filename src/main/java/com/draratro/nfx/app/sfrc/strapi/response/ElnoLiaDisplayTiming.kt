/*
 * Maps display-timing strings from the popup data to enum entries, with INVALID as the fallback.
 */
package com.draratro.nfx.app.sfrc.strapi.response

enum class ElnoLiaDisplayTiming(override val value: String) : EnumWithValue {
    INVALID(""),
    APP_START("app_start"),
    READ("read"),
    READ_COMPLETED("read_completed"),
    BACK_TO_MAIN("back_to_main")
}

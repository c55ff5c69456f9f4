/*
 * Lists the reserved dialog kinds that a RESERVED_DIALOG popup must name to pass isValid.
 */
package com.draratro.nfx.app.sfrc.strapi.response

enum class ReservedDialogType(override val value: String) : EnumWithValue {
    INVALID(""),
    NOTIFICATION_OPT_IN("notification_opt_in"),
    APP_REVIEW_REQUEST("app_review_request"),
    RANKING_SHORTCUT("ranking_shortcut")
}

package com.draratro.nfx.app.sfrc.activitylog

/**
 * Only GOOGLE_PLAY_SERVICES_NOT_AVAILABLE sets isMaintenanceLog; all others default to false.
 */
enum class ErrorLog(val id: String, val isMaintenanceLog: Boolean = false) {
    UNKNOWN("14000"),
    GOOGLE_PLAY_SERVICES_NOT_AVAILABLE("14003", isMaintenanceLog = true),
    INVALID_LOCALE_RECOVERY("14004"),
    TUTORIAL_SET_UP_ERROR("14012"),
    READ_PUSH_GET_ITEM_DETAILS("14013"),
    READ_PUSH_GET_POST("14014"),
    DESCRIPTION_HTML_PARSE_ERROR("14015"),
    PRC_DEVICE_REGISTER_ERROR("14016")
}

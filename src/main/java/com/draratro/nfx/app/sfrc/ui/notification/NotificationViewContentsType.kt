package com.draratro.nfx.app.sfrc.ui.notification

/**
 * The sections of the in-app notice list: the notification that opened it (daily, ranking, push,
 * custom) and the news lists below it. id is the value logged for the section.
 */
enum class NotificationViewContentsType(val id: String, val enableHeader: Boolean) {
    DAILY("0", true),
    MANY_READ("1", true),
    ALL_NEWS("2", true),
    RANKING("3", true),
    PUSH("4", true),
    CUSTOM("5", true),
    INVALID("", false)
}

package com.draratro.nfx.app.sfrc.common

/** The system navigation the device uses; [logString] is the value activity logs carry. */
enum class NavigationMode(val logString: String) {
    UNKNOWN("0"),
    BUTTON_3("1"),
    BUTTON_2("2"),
    GESTURE("3")
}

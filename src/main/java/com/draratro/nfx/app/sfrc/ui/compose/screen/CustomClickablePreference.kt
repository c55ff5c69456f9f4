/*
 * Holds a tappable preference row that adds optional extra text and a notice-icon flag.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import com.draratro.nfx.app.sfrc.theme.FontSize

data class CustomClickablePreference(
    val id: String,
    val title: String,
    val summary: String?,
    val onClick: () -> Unit,
    val fontSize: FontSize,
    val extraText: String?,
    val noticeIcon: Boolean,
) : ComposeScreenBase() {
    /**
     * Fixes id to "common_information", summary to null and extra text to "New"; the caller
     * supplies the rest.
     */
    constructor(
        title: String,
        onClick: () -> Unit,
        fontSize: FontSize,
        noticeIcon: Boolean,
    ) : this("common_information", title, null, onClick, fontSize, "New", noticeIcon)
}

/*
 * Holds a checkbox preference row's id, title, optional summary, checked state, change callback
 * and font size.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import com.draratro.nfx.app.sfrc.theme.FontSize

data class CheckboxPreference(
    val id: String,
    val title: String,
    val summary: String?,
    val isChecked: Boolean,
    val onCheckedChange: (Boolean) -> Unit,
    val fontSize: FontSize,
) : ComposeScreenBase() {
    /**
     * Shorthand for a row with no summary: it passes null in that slot.
     */
    constructor(
        id: String,
        title: String,
        isChecked: Boolean,
        onCheckedChange: (Boolean) -> Unit,
        fontSize: FontSize,
    ) : this(id, title, null, isChecked, onCheckedChange, fontSize)
}

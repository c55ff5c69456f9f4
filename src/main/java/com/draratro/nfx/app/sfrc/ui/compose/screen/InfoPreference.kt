/*
 * Holds a row with no callback: id, optional title and summary, and font size.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import com.draratro.nfx.app.sfrc.theme.FontSize

data class InfoPreference(
    val id: String,
    val title: String?,
    val summary: String?,
    val fontSize: FontSize,
) : ComposeScreenBase()

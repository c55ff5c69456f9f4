/*
 * Holds a tappable preference row's id, title, optional summary, tap callback and font size.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import com.draratro.nfx.app.sfrc.theme.FontSize

data class ClickablePreference(
    val id: String,
    val title: String,
    val summary: String?,
    val onClick: () -> Unit,
    val fontSize: FontSize,
) : ComposeScreenBase()

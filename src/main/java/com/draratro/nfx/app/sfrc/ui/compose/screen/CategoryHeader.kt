/*
 * Holds a category header's title and font size as screen data.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import com.draratro.nfx.app.sfrc.theme.FontSize

data class CategoryHeader(
    val title: String,
    val fontSize: FontSize,
) : ComposeScreenBase()

package com.draratro.nfx.app.sfrc.ui.compose.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.ui.theme.NewsSuiteColors

/** A settings screen's header: the title bar with its back caret, on the theme's background. */
@Composable
fun SettingHeader(modifier: Modifier, title: String, onBackClick: () -> Unit, titleStyle: TextStyle) =
    showTitleBar(modifier, title, onBackClick, NewsSuiteColors.getBackgroundColor(currentComposer), titleStyle, currentComposer, 0, 0)

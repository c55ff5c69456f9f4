package com.draratro.nfx.app.sfrc.ui.compose.skim

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalInspectionMode
import com.google.firebase.b_2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimFollowUpContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimLayoutListener
import entrypoint.PreferencesEntryPoint
import kotlin.reflect.w

object SkimItemComposables {
    @Composable
    fun SkimItem(
        item: SkimFollowUpContent,
        actionListener: SkimActionListener?,
        layoutListener: SkimLayoutListener?
    ) {
        // No entry point is looked up while the composable is being inspected
        val entryPoint = if (LocalInspectionMode.current) {
            null
        } else {
            // NewsSuiteApplication.instance must already be set when this composes, or the !!
            // throws.
            w.m(NewsSuiteApplication.instance!!, PreferencesEntryPoint::class.java) as PreferencesEntryPoint?
        }
        // A null entry point or an unset preference passes null, so newsFontType decides the
        // default size.
        val fontSize = FontSize.newsFontType(entryPoint?.preferences()?.getInt(PrefKey.KEY_TEXT_SIZE))
        b_2.d {
            SkimFollowUpItem(item, actionListener, layoutListener, fontSize)
        }
    }
}

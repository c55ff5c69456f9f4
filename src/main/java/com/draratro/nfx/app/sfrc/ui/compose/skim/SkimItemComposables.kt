package com.draratro.nfx.app.sfrc.ui.compose.skim

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.a_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.compose.DeferredAction
import app.ui.helpers.TextStyles
import com.google.firebase.b_2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.strapi.StrapiUtils
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimFollowUpContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimLayoutListener
import dagger.hilt.EntryPoints
import entrypoint.PreferencesEntryPoint

object SkimItemComposables {
    @Composable
    fun SkimItem(
        item: SkimFollowUpContent,
        actionListener: SkimActionListener2?,
        layoutListener: SkimLayoutListener?
    ) {
        // No entry point is looked up while the composable is being inspected
        val entryPoint = if (LocalInspectionMode.current) {
            null
        } else {
            // NewsSuiteApplication.instance must already be set when this composes, or the !!
            // throws.
            EntryPoints.get(NewsSuiteApplication.instance!!, PreferencesEntryPoint::class.java) as PreferencesEntryPoint?
        }
        // A null entry point or an unset preference passes null, so newsFontType decides the
        // default size.
        val fontSize = FontSize.newsFontType(entryPoint?.preferences()?.getIntPref(PrefKey.KEY_TEXT_SIZE))
        b_2.d(a_2({ _: Any?, _: Any?, _: Any? ->
            SkimFollowUpItem(item, actionListener, layoutListener, fontSize)
        }, 0, true), currentComposer, 0)
    }
}

/**
 * A bookmarked or read post (drawn as a list item: a tap opens it, a long press asks for its menu) and
 * the follow-up area under it: its related posts once expanded (a tap opens
 * one through [DeferredAction], which logs it for the area's place), then the footer that loads or
 * folds them through [layoutListener].
 */
@Composable
fun SkimFollowUpItem(
    item: SkimFollowUpContent,
    listener: SkimActionListener2?,
    layoutListener: SkimLayoutListener?,
    fontSize: FontSize = FontSize.DEFAULT,
) {
    Column(Modifier.fillMaxWidth()) {
        SkimListItem(content = item.originContent, itemActionListener = listener)
        if (item.isExpand) {
            item.loadResult?.skimContents?.forEach { content ->
                Text(
                    text = content.displayTitle,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { DeferredAction(item, 5, listener, content).invoke() }
                        .padding(8.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = TextStyles.titleTextStyle(fontSize, content.isRead, currentComposer),
                )
            }
        }
        StrapiUtils.showFollowUpFooter(item, layoutListener, fontSize)
    }
}

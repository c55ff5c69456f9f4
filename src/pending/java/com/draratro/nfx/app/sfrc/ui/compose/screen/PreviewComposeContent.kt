/*
 * Builds a preview screen as a column: a top bar whose back action calls navigator.back(), a
 * divider, the skim list filling the leftover height, and a bottom bar with one button. A
 * title-keyed effect hands the host state to the view model, and a what's-new prompt is added
 * whenever the skim state holds an event, with its click and close routed back to the view model.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.S2_2
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import com.draratro.nfx.app.sfrc.strapi.WhatsNew
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.common.TopBar
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.ui.preview.PreviewViewModel
import com.draratro.nfx.app.sfrc.ui.skim.AdditionalPartsState
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimAdCallback
import com.draratro.nfx.app.sfrc.ui.skim.SkimItem
import com.draratro.nfx.app.sfrc.ui.skim.SkimItemListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimMarker
import kotlinx.coroutines.CoroutineScope
import app.ui.theme.NewsSuiteColors.surface as surfaceColor

@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun PreviewComposeContent(
    paddingValues: PaddingValues,
    title: String,
    viewModel: PreviewViewModel,
    label: String,
    activity: Activity,
    fontSize: FontSize,
    scope: CoroutineScope,
    items: List<SkimItem>,
    hostState: S2_2,
    skimState: AdditionalPartsState,
    listener: SkimItemListener,
    itemCallbacks: SkimActionListener2,
    textColor: Color,
    headline: String,
    modifier: Modifier,
    navigator: ScreenManager,
    onAction: SkimAdCallback,
    onSelect: SkimMarker
) {
    // Keyed on title, so this runs on first composition and again only when title changes,
    // cancelling the earlier run; recompositions with the same title do not restart it.
    LaunchedEffect(title) {
        viewModel.observeSnackbar(scope, hostState, activity)
    }

    // Only the top inset of paddingValues is applied here, and testTagsAsResourceId exposes the
    // test tags inside this column to UI automation as resource ids.
    Column(
        modifier = modifier
            .semantics { testTagsAsResourceId = true }
            .padding(top = paddingValues.calculateTopPadding())
            .fillMaxSize()
    ) {
        TopBar(modifier, title, { navigator.back() })
        HorizontalDivider(modifier = Modifier.height(1.dp))
        // weight(1F) gives the list whatever height the top bar, divider and bottom bar leave,
        // which keeps the bottom bar on screen under a long list; label serves as the key and
        // isPreview is fixed to false.
        SkimContent(
            modifier = modifier
                .fillMaxSize()
                .weight(1F),
            items = items,
            isPreview = false,
            key = label,
            itemCallbacks = itemCallbacks,
            callback = onAction,
            marker = onSelect,
            listener = listener
        )
        // Bottom bar holding the action button
        Box(modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth(1F)
            .background(surfaceColor())) {
            // The click calls onSelect, the same object the list receives as marker.
            Button(
                onClick = { onSelect.invoke() },
                modifier = Modifier.padding(2.dp),
                shape = RoundedCornerShape(2.dp),
                colors = ButtonDefaults.buttonColors(containerColor = textColor)
            ) {
                Text(text = headline, fontSize = fontSize.size, color = Color.White)
            }
        }
    }

    val event = skimState.whatsNew.event
    // The prompt is composed only while the event is non-null; a null buttonEnabled counts as
    // false.
    if (event != null) {
        // post is read into a local so the click lambda forwards it together with the activity and
        // the event.
        val post = event.post
        WhatsNew(
            event.buttonEnabled ?: false,
            false,
            { value -> viewModel.whatsNewIsClicked(value, post, activity, event) },
            { viewModel.whatsNewIsClosed() },
            null
        )
    }
}

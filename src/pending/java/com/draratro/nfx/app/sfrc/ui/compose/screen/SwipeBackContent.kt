/*
 * Unwraps four Compose State holders and passes their current values, together with the unchanged
 * callbacks, straight to PreviewComposeRender.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.draratro.nfx.app.sfrc.ui.preview.PreviewViewModel
import com.draratro.nfx.app.sfrc.ui.skim.AdditionalPartsState
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimAdCallback
import com.draratro.nfx.app.sfrc.ui.skim.SkimItem
import com.draratro.nfx.app.sfrc.ui.skim.SkimItemListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimMarker
import holder.ValueHolder

@Composable
internal fun SwipeBackContent(
    modifier: Modifier,
    viewModel: PreviewViewModel,
    heading: String,
    itemCallbacks: SkimActionListener2,
    onAction: SkimAdCallback,
    onSelect: SkimMarker,
    listener: SkimItemListener,
    keywordState: State<String?>,
    itemsState: State<List<SkimItem>>,
    registerState: State<ValueHolder<PreviewViewModel.RegisterState>>,
    skimState: State<AdditionalPartsState>
) {
    // Reading each value during composition subscribes this composable to that State, so a change
    // to any of the four recomposes it with fresh values.
    val keyword = keywordState.value
    val items = itemsState.value
    // The register state arrives wrapped in ValueHolder, so its inner value is taken out here.
    val register = registerState.value.value
    val additionalParts = skimState.value
    // Arguments are positional, so their order must match PreviewComposeRender's parameter list.
    PreviewComposeRender(
        modifier,
        viewModel,
        keyword,
        items,
        heading,
        itemCallbacks,
        onAction,
        onSelect,
        listener,
        register,
        additionalParts
    )
}

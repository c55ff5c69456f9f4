/*
 * A suspend callback that reports one shown related post, with its index and area index, to the
 * view model.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import com.draratro.nfx.app.sfrc.ui.read.ReadRelatedContent
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel
import kotlinx.coroutines.CoroutineScope

private class ListLogPostShownAction(
    private val viewModel: ReadViewModel?,
    private val index: Int,
    private val areaIndex: Int,
    private val item: ReadRelatedContent
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // When the view model is null, the call is skipped and nothing is logged.
        viewModel?.logRelatedContentShown(index, areaIndex, item)
    }
}

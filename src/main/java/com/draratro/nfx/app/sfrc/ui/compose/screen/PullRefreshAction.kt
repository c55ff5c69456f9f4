/*
 * When invoked, launches one coroutine in the given scope that calls onAdRefresh and then
 * onRefresh, in that order. A null listener is skipped, and invoke returns without waiting.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import com.draratro.nfx.app.sfrc.ui.skim.SkimAdCallback
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PullRefreshAction(
    private val coroutineScope: CoroutineScope,
    private val adEventListener: SkimAdCallback?,
    private val contentListener: SkimActionListener2?
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            adEventListener?.onAdRefresh()
            contentListener?.onRefresh()
        }
    }
}

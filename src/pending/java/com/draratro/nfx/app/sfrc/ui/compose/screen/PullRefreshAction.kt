package com.draratro.nfx.app.sfrc.ui.compose.screen

import com.draratro.nfx.app.sfrc.ui.skim.AdEventListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimContentListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PullRefreshAction(
    private val coroutineScope: CoroutineScope,
    private val adEventListener: AdEventListener?,
    private val contentListener: SkimContentListener?
) : () -> Unit {
    /**
     * Returns without waiting. Ad refresh runs before content refresh in one coroutine, and a null
     * listener is skipped.
     */
    override fun invoke() {
        coroutineScope.launch {
            adEventListener?.onAdRefresh()
            contentListener?.onRefresh()
        }
    }
}

/*
 * Hosts the history screen as a ComposeView and hands itself to HistoryComposable as the listener
 * for its events. Opening a post goes through the screen manager, and removing one goes to the
 * item repository in a coroutine. The view model holds the context menu and follow-up state.
 * onRefresh and onReload do nothing here.
 */
package com.draratro.nfx.app.sfrc.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.main.MainCallbacks
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.ui.skim.ContextMenuInfo
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimFollowUpContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimItem
import com.draratro.nfx.app.sfrc.ui.skim.SkimItemListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimLayoutListener
import com.draratro.nfx.app.sfrc.util.AppLogger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The read history tab (bottom navigation "History"): the articles read, newest first, in the
 * themed Compose screen; an article opens in the read screen and can be removed from the history.
 */
@AndroidEntryPoint
class HistoryFragment : Hilt_HistoryFragment(), MainCallbacks, SkimActionListener2, SkimLayoutListener,
    SkimItemListener {

    /**
     * Created lazily by viewModels and scoped to this fragment, so its state outlives
     * configuration changes while the fragment remains.
     */
    val viewModel by viewModels<HistoryViewModel>()

    @Inject
    lateinit var screenManager: ScreenManager

    @Inject
    lateinit var itemRepository: ItemRepository

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppLogger.log(this::class.java, "### onCreateView ###")
        return ComposeView(requireContext()).apply {
            setContent(HistoryComposable(this@HistoryFragment, 1))
        }
    }

    override fun onRefresh() {
    }

    override fun onReload() {
    }

    override fun onItemAdded(content: SkimContent) {
        // A long press on a post opens its menu (bookmark, share, NG keywords, delete from the history).
        viewModel.additionalPartsState.value = viewModel.additionalPartsState.value.copy(contextMenuInfo = ContextMenuInfo(content))
    }

    override fun onItemOpened(content: SkimContent, referrer: ReadReferrer) {
        // Only the post uid leaves this screen; the screen manager opens it with this tab's name
        // and the referrer.
        screenManager.openNewsPost(content.post.uid, "history", referrer)
    }

    override fun onItemRemoved(content: SkimContent) {
        // Launched in lifecycleScope, so the callback returns at once and the removal is cancelled
        // if the fragment's lifecycle is destroyed first.
        lifecycleScope.launch { itemRepository.removeReadHistory(content.post.uid) }
    }

    override fun onItemClick(item: SkimItem) {
        // Only follow-up rows load data on click; other item kinds are ignored.
        if (item is SkimItem.FollowUpItem) {
            viewModel.loadFollowUpData(item)
        }
    }

    override fun onLayoutChanged(content: SkimFollowUpContent) {
        // Toggles the row: the new expanded state is the opposite of what the content reports,
        // keyed by the origin post's uid.
        viewModel.setFollowUpExpanded(content.originContent.post.uid, !content.isExpand)
    }
}

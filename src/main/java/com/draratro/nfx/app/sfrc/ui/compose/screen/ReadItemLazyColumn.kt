/*
 * Supplies the body of a LazyColumn as a function on LazyListScope. invoke adds one indexed row
 * per element of items. Each row builds a ReadComposeItemsContent over the whole list and calls it
 * with the row's index, so the content picks its element by position. The constructor's values
 * reach every row unchanged, except that title becomes the news id with null turned into an empty
 * string.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer
import com.draratro.nfx.app.sfrc.ui.read.ReadComponent
import androidx.compose.foundation.lazy.itemsIndexed
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel
import app.activitylog.tasks.ActivityLogManager

/** ReadComposeRender 의 LazyColumn 본문. 목록의 각 항목을 인덱스와 함께 그린다. */
class ReadItemLazyColumn(
    val items: List<*>,
    val showAd: Boolean,
    val settings: ActivityLogManager?,
    val context: Context,
    val post: Post?,
    val title: String?,
    val url: String,
    val readItem: ReadViewModel?,
    val mainState: ScreenManager?,
    val itemRepository: ItemRepository?,
) : Function1<LazyListScope, Unit> {
    /**
     * Called with the list's scope; the number of rows equals items.size.
     */
    override fun invoke(p1: LazyListScope) {
        // For each row, the composer comes from the row's own composition and 0 is passed as the
        // change flags.
        p1.itemsIndexed(items) { index, item ->
            ReadListItem(
                index,
                item,
                showAd,
                settings,
                context,
                post,
                title,
                url,
                readItem,
                mainState,
                itemRepository,
            )
        }
    }

    /** One row: ReadComposeItemsContent draws items[index], which is [item]. */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    private fun LazyItemScope.ReadListItem(
        index: Int, item: Any?, isBookmark: Boolean, logClient: ActivityLogManager?, context: Context, post: Post?,
        newsId: String?, postId: String, viewModel: ReadViewModel?, screenManager: ScreenManager?, itemRepository: ItemRepository?,
    ) = ReadComposeItemsContent(items as List<ReadComponent>, isBookmark, logClient, context, post, newsId.orEmpty(), postId, viewModel,
        screenManager, itemRepository).invoke(this, index, currentComposer, 0)
}

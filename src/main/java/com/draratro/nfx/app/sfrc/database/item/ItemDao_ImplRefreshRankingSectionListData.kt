package com.draratro.nfx.app.sfrc.database.item

import androidx.room.util.performInTransactionSuspending
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import com.draratro.nfx.app.sfrc.database.item.entity.Section

internal suspend fun ItemDao_Impl.refreshRankingSectionListData(
    sections: List<Section>,
    postReferences: List<PostReference>,
    posts: List<Post>
) {
    // Must be called from a coroutine. ItemDatabaseRefresher receives this DAO and all three
    // lists, and every step commits as one transaction.
    performInTransactionSuspending(__db) {
        ItemDatabaseRefresher.refreshRankingSectionListData(this, sections, postReferences, posts)
    }
}

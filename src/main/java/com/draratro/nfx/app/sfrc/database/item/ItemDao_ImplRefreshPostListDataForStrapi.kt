package com.draratro.nfx.app.sfrc.database.item

import androidx.room.util.performInTransactionSuspending
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import com.draratro.nfx.app.sfrc.database.item.entity.Section

internal suspend fun ItemDao_Impl.refreshPostListDataForStrapi(
    parentId: String,
    postReferences: List<PostReference>,
    posts: List<Post>,
    sections: List<Section>
) {
    // Must be called from a coroutine. Unlike refreshPostListData, this also passes sections on to
    // ItemDatabaseRefresher. Like it, every step commits as one transaction.
    performInTransactionSuspending(__db) {
        ItemDatabaseRefresher.refreshPostListDataForStrapi(this, parentId, postReferences, posts, sections)
    }
}

package com.draratro.nfx.app.sfrc.database.item

import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference

internal fun ItemDao_Impl.refreshPostListData(
    parentId: String,
    postReferences: List<PostReference>,
    posts: List<Post>
) {
    // Both deletes run before the inserts, so they cannot remove the rows inserted here. All four
    // commit as one transaction: observers never see the list emptied, and a failure keeps the
    // old list.
    __db.runInTransaction {
        deletePostReferencesForParent(parentId)
        deleteOrphanPosts()
        insertPostReferences(postReferences)
        insertPosts(posts)
    }
}

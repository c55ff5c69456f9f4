/*
 * Runs refreshPostListData's two deletes in the same order, with no inserts or transaction.
 */
package com.draratro.nfx.app.sfrc.database.item

internal fun ItemDao_Impl.removePostAndReference(parentId: String) {
    deletePostReferencesForParent(parentId)
    deleteOrphanPosts()
}

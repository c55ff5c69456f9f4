package com.draratro.nfx.app.sfrc.personalize

import com.draratro.nfx.app.sfrc.database.item.entity.Post

/**
 * Behaviour is chosen by caseIndex: 0, 1 and 2 test whether a Post's feedId, uid or title is in
 * filterValues and return a Boolean.
 */
class PostFilterFunction(
    val caseIndex: Int,
    val filterValues: List<Any?>,
) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        // With caseIndex 0 to 2, an argument that is not a Post fails the cast with
        // ClassCastException.
        when (caseIndex) {
            0 -> {
                val post = item as Post
                return filterValues.contains(post.feedId)
            }
            1 -> {
                val post = item as Post
                return filterValues.contains(post.uid)
            }
            2 -> {
                val post = item as Post
                return filterValues.contains(post.title)
            }
        }
        return Unit
    }
}

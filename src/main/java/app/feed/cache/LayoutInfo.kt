/*
 * Immutable value holding a post id with its weight and layout string.
 */
package app.feed.cache

data class LayoutInfo(
    val postId: String,
    val weight: Int,
    val layout: String
)

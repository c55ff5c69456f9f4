/*
 * Models one indexed, typed and weighted post item from a Strapi response.
 */
package com.draratro.nfx.app.sfrc.strapi.response

/**
 * Only post, posts and words have defaults; posts and words default to empty lists but still
 * accept null.
 */
data class StrapiPostItem(
    val index: Int,
    val type: String,
    val weight: Int,
    val layout: String?,
    val compatibleLayout: String?,
    val post: UnionPost? = null,
    val posts: List<UnionPost>? = emptyList(),
    val words: List<StrapiWord>? = emptyList(),
    val label: String?,
    val sortInfo: SortInfo?,
)

/*
 * Response code, posts and optional tag words for a list.
 */
package com.draratro.nfx.app.sfrc.scp.response

data class PostListResponse(
    var code: Int,
    var items: List<PostResponse>,
    var tagWords: List<TagWordResponse>?
)

/*
 * Holds one ranking group: its position, name, tag id and posts.
 */
package com.draratro.nfx.app.sfrc.scp.response

import androidx.annotation.Keep

@Keep
data class RankingGroup(
    var position: Int,
    var name: String,
    var tagid: String,
    var items: List<PostResponse>
)

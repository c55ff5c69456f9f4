/*
 * Holds one Tag with its TagReference and lists of Post and PostReference; every property is a
 * var, so each can be reassigned after construction.
 */
package com.draratro.nfx.app.sfrc.scp.response

import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import com.draratro.nfx.app.sfrc.database.item.entity.Tag
import com.draratro.nfx.app.sfrc.database.item.entity.TagReference

data class RankingGroupData(
    var tag: Tag,
    var tagReference: TagReference,
    var posts: List<Post>,
    var postReferences: List<PostReference>
)

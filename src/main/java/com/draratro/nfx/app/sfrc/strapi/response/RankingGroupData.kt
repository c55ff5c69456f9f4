/*
 * Groups a tag and its reference with a list of posts and their references; every field is var, so
 * holders can reassign them after construction.
 */
package com.draratro.nfx.app.sfrc.strapi.response

import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import com.draratro.nfx.app.sfrc.database.item.entity.Tag
import com.draratro.nfx.app.sfrc.database.item.entity.TagReference

data class RankingGroupData(
    var tag: Tag,
    var tagReference: TagReference,
    var posts: List<Post>,
    var postReferences: List<PostReference>,
)

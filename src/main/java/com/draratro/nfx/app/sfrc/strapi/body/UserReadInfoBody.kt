/*
 * Groups the identifiers of a read action with its option details.
 */
package com.draratro.nfx.app.sfrc.strapi.body

data class UserReadInfoBody(
    val cid: String,
    val postId: String,
    val tagId: String,
    val actionId: String,
    val fromId: String,
    val option: UserReadInfoOption
)

/*
 * Maps each source of a register response to a database Feed in list order; no sources gives an
 * empty list.
 */
@file:JvmName("RegisterServiceResponseKt")

package com.draratro.nfx.app.sfrc.scp.response

import com.draratro.nfx.app.sfrc.database.item.entity.Feed

fun RegisterServiceResponse.asDatabaseFeedModel(): List<Feed> {
    val feed:ArrayList<Feed> = arrayListOf()
    sources.forEach{
        feed.add(it.asDatabaseFeedModel())
    }
    return feed.toList()
}

/*
 * Maps a post list response into database post references, post entities and tag Word values.
 */
@file:JvmName("PostListResponseKt")

package com.draratro.nfx.app.sfrc.scp.response

import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import com.draratro.nfx.app.sfrc.repository.item.entity.WordType
import app.feed.cache.Word
import app.feed.cache.WordTypeParser

/**
 * With offset 20, the item at index 2 gets position 22 whether or not index 1 was deleted; a
 * missing id becomes an empty uid.
 */
fun PostListResponse.asDatabaseReferenceModel(parentId: String, offset: Int): List<PostReference> = mutableListOf<PostReference>().apply {
    // Positions count every item, deleted ones included
    items.withIndex().forEach {
        val item = it.value
        if (item.deleted.not()) {
            add(PostReference.newInstance(parentId, item.id?.uid ?: "", it.index + offset))
        }
    }
}

fun PostListResponse.asDatabasePostModel(): List<Post> = items.map { it.toPost() }

/**
 * A null tagWords list yields an empty result.
 */
fun PostListResponse.asWordHolderData(): List<Word> = mutableListOf<Word>().apply {
    tagWords?.let { list ->
        list.map { it.asWord() }.forEach { add(it) }
    }
}

fun TagWordResponse.asWord(): Word = Word(this.id, this.word, WordTypeParser.parse(this.type), this.count)

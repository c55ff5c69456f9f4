/*
 * Holds a word record with its publishing metadata and reduces it to the cache's Word type.
 */
package com.draratro.nfx.app.sfrc.strapi.response

import app.feed.cache.Word
import app.feed.cache.WordTypeParser
import java.util.Date

data class StrapiWord(
    val id: String,
    val word: String,
    val type: String,
    val subCategoryId: String?,
    val count: Int,
    val tagId: String,
    val createdAt: Date,
    val updatedAt: Date,
    val publishedAt: Date,
    val createdBy: String?,
    val updatedBy: String?,
) {
    fun toWord(): Word {
        // The raw type string is parsed first, and the subcategory, tag and date fields are
        // dropped.
        val type = WordTypeParser.parse(this.type)
        return Word(id, word, type, count)
    }
}

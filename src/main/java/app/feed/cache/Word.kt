package app.feed.cache

import com.draratro.nfx.app.sfrc.repository.item.entity.WordType

/**
 * Word Data class
 */
data class Word(val id: String?, val word: String, val type: WordType, val count: Int)

/*
 * Wraps a section's word list in one value, the type of Section.words.
 */
package com.draratro.nfx.app.sfrc.database.item.entity

import app.feed.cache.Word

data class SectionWords(val wordList: List<Word>)

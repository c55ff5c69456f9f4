/*
 * Enumerates four kinds of word, one being INVALID, with an empty companion object that extension
 * functions can attach to.
 */
package com.draratro.nfx.app.sfrc.repository.item.entity

enum class WordType {
    INVALID,
    MAIN_CATEGORY,
    SUB_CATEGORY,
    KEYWORD;

    companion object
}

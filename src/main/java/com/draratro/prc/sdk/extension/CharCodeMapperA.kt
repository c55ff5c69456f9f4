/*
 * Maps a character to its UTF-16 code as an Int function object, so 'A' gives 65.
 */
package com.draratro.prc.sdk.extension

internal object CharCodeMapperA : (Char) -> Int {
    override fun invoke(ch: Char): Int {
        return ch.code
    }
}

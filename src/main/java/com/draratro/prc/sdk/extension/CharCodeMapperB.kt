/*
 * Function object that turns a character into its UTF-16 code, for example 'a' to 97.
 */
package com.draratro.prc.sdk.extension

internal object CharCodeMapperB : (Char) -> Int {
    override fun invoke(ch: Char): Int {
        return ch.code
    }
}

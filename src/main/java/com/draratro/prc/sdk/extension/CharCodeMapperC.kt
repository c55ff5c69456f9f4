/*
 * Returns a character's UTF-16 code as an Int; '0' maps to 48, for instance.
 */
package com.draratro.prc.sdk.extension

internal object CharCodeMapperC : (Char) -> Int {
    override fun invoke(ch: Char): Int {
        return ch.code
    }
}

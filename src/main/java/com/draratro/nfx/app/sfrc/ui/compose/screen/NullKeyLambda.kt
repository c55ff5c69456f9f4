/*
 * Ignores its argument and returns null for every item passed in.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

internal class NullKeyLambda() : (Any?) -> Nothing? {

    override fun invoke(item: Any?): Nothing? {
        return null
    }

}

/*
 * Key lambda that ignores its argument and always returns null.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section

object NullKeyLambda : Function1<Any?, Any?>{
    override fun invoke(p1: Any?): Any? {
        return null
    }
}

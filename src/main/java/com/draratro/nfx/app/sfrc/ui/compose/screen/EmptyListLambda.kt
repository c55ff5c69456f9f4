/*
 * A three-argument callback that ignores its arguments and returns Unit.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import app.function.ThreeArgFunction

object EmptyListLambda : ThreeArgFunction {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = Unit
}

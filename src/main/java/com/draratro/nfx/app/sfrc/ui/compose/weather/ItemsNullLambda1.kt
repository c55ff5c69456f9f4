package com.draratro.nfx.app.sfrc.ui.compose.weather

// Default contentType of items(): every item has a null content type.
object ItemsNullLambda1 : (Any?) -> Nothing? {
    /**
     * Returns null for any argument, including null; it never reads p1.
     */
    override fun invoke(p1: Any?): Nothing? = null
}

package com.draratro.nfx.app.sfrc.elnolia

import K4.a_2

/**
 * A subclass keeps List<String> in its superclass signature, readable at runtime despite erasure.
 */
private class StringListTypeToken : a_2<List<String>>()

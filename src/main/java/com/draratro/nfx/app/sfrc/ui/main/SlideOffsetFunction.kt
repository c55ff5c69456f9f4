/*
 * Returns 80 for the index that kind selects (0 when kind is 0, otherwise 1) and 0 for any other
 * index.
 */
package com.draratro.nfx.app.sfrc.ui.main

class SlideOffsetFunction(val owner: MainViewModel, val kind: Int) : Function1<Int, Float> {

    override fun invoke(p1: Int): Float {
        return when (kind) {
            0 -> if (p1 == 0) 80.0f else 0.0f
            else -> if (p1 == 1) 80.0f else 0.0f
        }
    }
}

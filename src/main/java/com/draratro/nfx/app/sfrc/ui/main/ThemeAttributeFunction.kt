/*
 * Resolves a color from the application's current theme for an index. Kind 0 reads one pair of
 * theme attributes and any other kind reads another pair, and the index picks which attribute of
 * that pair is read. With no application the result is 0, and it is also 0 when the attribute
 * holds no color.
 */
package com.draratro.nfx.app.sfrc.ui.main

import android.content.Context
import com.draratro.nfx.app.sfrc.NewsSuiteApplication

class ThemeAttributeFunction(
    val owner: MainViewModel,
    val application: NewsSuiteApplication?,
    val kind: Int
) : Function1<Int, Int> {

    override fun invoke(p1: Int): Int {
        val context: Context? = application
        return when (kind) {
            0 -> {
                var color = 0
                if (context != null) {
                    // For kind 0, index 0 reads the first attribute and any other index reads the
                    // second; the typed array is recycled right after the single read.
                    val array = context.theme.obtainStyledAttributes(intArrayOf(if (p1 == 0) 2130969848 else 2130969849))
                    color = array.getColor(0, 0)
                    array.recycle()
                }
                color
            }
            else -> {
                var color = 0
                if (context != null) {
                    // This branch tests against index 1 instead of 0, so with a non-zero kind,
                    // index 1 reads the first attribute of its pair.
                    val array = context.theme.obtainStyledAttributes(intArrayOf(if (p1 == 1) 2130969878 else 2130969879))
                    color = array.getColor(0, 0)
                    array.recycle()
                }
                color
            }
        }
    }
}

package com.draratro.nfx.app.sfrc.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridView

/**
 * Reports the full height of all its rows, so the grid itself never needs to scroll.
 */
class UnScrollableGridView(context: Context?, attrs: AttributeSet?) : GridView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measure with the largest possible height so that every row is laid out
        val expandSpec = View.MeasureSpec.makeMeasureSpec(View.MEASURED_SIZE_MASK, View.MeasureSpec.AT_MOST)
        // MEASURED_SIZE_MASK is the largest size a measure spec can hold; AT_MOST lets the grid
        // stop at its content height.
        super.onMeasure(widthMeasureSpec, expandSpec)
    }
}

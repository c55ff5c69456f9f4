/*
 * Draws a tab as a filled trapezoid with rounded corners behind its text. Category tabs use the
 * theme's primary color and other tabs its secondary color. A styled attribute read at
 * construction sets category. setSelect changes the corner sizes and the shadow, then redraws.
 * draw only uses bgPaint as updatePaint last set it.
 */
package com.draratro.nfx.app.sfrc.ui.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ResourceAttrs
import kotlin.math.tan

class CategoryMyMagazineTab(
    context: Context,
    attr: AttributeSet?
) :
    AppCompatTextView(context, attr, 0) {
    var category = false

    var bgPaint = Paint()

    private var selected = false

    init {
        // With an AttributeSet, an unset attribute reads as 0 and makes this a category tab; with
        // a null set, category stays false.
        if (attr != null) {
            context.obtainStyledAttributes(attr, ResourceAttrs.ATTRS_A).apply {
                category = getInt(
                    0,
                    0
                ) == 0
            }.recycle()
        }
        updatePaint()
    }

    override fun draw(canvas: Canvas) {
        val density = resources.displayMetrics.density
        val height = (bottom - top).toDouble()

        // 70.2 degrees in radians
        val radian = 1.2252211349000193
        // Horizontal run of each slanted side over the full height, e.g. a 40 px tall tab gives 40
        // / tan(70.2°) ≈ 40 / 2.78 ≈ 14.4 px.
        val offsetX = (height / tan(radian)).toFloat()

        // The top edge sits errY below the view top, so a selected tab reaches higher (3 dp
        // instead of 6 dp) and its corners round over 4 dp instead of 3.5.
        val errRatioX = if (selected) 4f else 3.5f
        val errRatioY = if (selected) 3f else 6f

        val errX = errRatioX * density
        val errY = errRatioY * density

        // Both bottom corners sit 8 dp inside the side edges of the view.
        val x0 = 8f * density
        val y0 = height.toFloat()
        val xEnd = width - x0

        val x1 = x0 + 0.75f * errX
        val y1 = y0

        val x4 = x0 + errX
        val y4 = y1 - errX

        val x2 = x4 + offsetX - errX
        val y2 = errY + errX

        val x25 = x2 + 0.25f * errX
        val y25 = errY

        val x42 = x2 + errX
        val y42 = errY

        val x3 = xEnd - offsetX - errX
        val y3 = errY

        val x23 = x3 + 0.75f * errX
        val y23 = errY

        val x43 = x3 + errX
        val y43 = errY + errX

        val x4nd = xEnd - errX
        val y4nd = y0 - errX

        val x41 = x4nd + 0.25f * errX
        val y41 = y0

        val x44 = xEnd
        val y44 = y0


        // The outline runs from bottom left up the left slant, across the top at height errY, and
        // down the right slant to bottom right. Each corner is a quadratic curve whose control
        // point lies on the adjacent straight edge, and the path closes along the bottom.
        val path = Path().apply {
            moveTo(
                x0,
                y0
            )

            quadTo(
                x1,
                y1,
                x4,
                y4
            )

            lineTo(
                x2,
                y2
            )

            quadTo(
                x25,
                y25,
                x42,
                y42
            )

            lineTo(
                x3,
                y3
            )

            quadTo(
                x23,
                y23,
                x43,
                y43
            )

            lineTo(
                x4nd,
                y4nd
            )

            quadTo(
                x41,
                y41,
                x44,
                y44
            )

            lineTo(
                x0,
                y0
            )

        }

        canvas.drawPath(
            path,
            bgPaint
        )

        // The background is painted first so the text lands on top of it.
        super.draw(canvas)

    }

    fun setSelect(selected: Boolean) {
        this.selected = selected
        updatePaint()
        invalidate()
        requestLayout()
    }

    fun updatePaint() {
        with(bgPaint) {
            isAntiAlias = true
            color =
                if (category) context?.let { it.theme.obtainStyledAttributes(intArrayOf(com.draratro.nfx.app.sfrc.R.attr.colorPrimary)) }
                    ?.let { ta ->
                        ta.getColor(
                            0,
                            0
                        ).also { ta.recycle() }
                    } ?: 0 else
                        context?.let { it.theme.obtainStyledAttributes(intArrayOf(com.draratro.nfx.app.sfrc.R.attr.colorSecondary)) }
                            ?.let { ta ->
                                ta.getColor(
                                    0,
                                    0
                                ).also { ta.recycle() }
                            }
                            ?: 0
            style = Paint.Style.FILL
            strokeJoin = Paint.Join.ROUND

            // The shadow appears only when selected and falls 15 px down; it shifts right for
            // category tabs and left otherwise.
            val shadowRadius = if(selected) 10f else 0f
            val shadowDx = if(!category) -10f else 10f
            setShadowLayer(
                shadowRadius,

                shadowDx,

                15f,
                resources.getColor(
                    R.color.shadow_new,
                    null
                )
            )
        }
    }
}

/*
 * Lets the user drag the wipe ad with a finger. It keeps the position in wipe.n and wipe.o and
 * calls wipe.e() after each change. A touch down enlarges the view by scale, a move adds the
 * finger's delta, and an up or cancel shrinks it back and adjusts both coordinates through ADGWipe
 * helpers. If the finger moved past the touch slop, the release is intercepted so the child views
 * do not take it as a tap.
 */
package app.ad.wipe

import android.content.Context
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.LinearLayout
import com.socdm.d.adgeneration.utils.DisplayUtils
import com.socdm.d.adgeneration.wipe.ADGWipe
import com.socdm.d.adgeneration.wipe.templates.WipeTemplate
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.round

class WipeTouchLayout(val wipe: ADGWipe, context: Context) : LinearLayout(context) {

    val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    var downX = 0
    var downY = 0
    var lastX = 0
    var lastY = 0
    var moved = false
    val scale = 1.05f
    var expanded = false

    init {
        this.setWillNotDraw(false) // onDrawを呼ぶためにはfalseにします。
    }

    /**
     * Rounds up, so a base width of 50 becomes 52.5 and then 53.
     */
    fun scaledWidth(): Int = ceil((wipe.a().toFloat() * scale)).toInt()

    // 拡大・縮小に合わせて位置を補正し、サイズを変更します。
    fun updateExpanded(v: Boolean) {
        this.expanded = v
        when (v) {
            true -> {
                // Subtracts the growth, e.g. with wipe.a() at 100, scaledWidth() is 105 and wipe.n
                // falls by 5; wipe.o falls by the matching template-height growth.
                wipe.n =
                    wipe.n + wipe.a() - scaledWidth()
                wipe.o =
                    wipe.o + WipeTemplate.getTemplateHeight(wipe.a()) - WipeTemplate.getTemplateHeight(
                        scaledWidth()
                    )
                this.layoutParams.width = DisplayUtils.getPixels(resources, scaledWidth())
                this.layoutParams.height =
                    DisplayUtils.getPixels(resources, WipeTemplate.getTemplateHeight(scaledWidth()))
            }

            false -> {
                // Adds back the same differences, cancelling the shift made by the true branch
                // while wipe.a() is unchanged.
                wipe.n =
                    wipe.n + scaledWidth() - wipe.a()
                wipe.o =
                    wipe.o + WipeTemplate.getTemplateHeight(scaledWidth()) - WipeTemplate.getTemplateHeight(
                        wipe.a()
                    )
                this.layoutParams.width =
                    DisplayUtils.getPixels(resources, wipe.a())
                this.layoutParams.height =
                    DisplayUtils.getPixels(resources, WipeTemplate.getTemplateHeight(wipe.a()))
            }
        }
        wipe.e()
    }

    override fun onDraw(canvas: Canvas) {
        // Scales from the canvas origin, so the enlarged drawing fills the larger layout params
        // set in updateExpanded.
        val s = if (this.expanded) scale else 1.0f
        canvas.scale(s, s)
        super.onDraw(canvas)
    }

    /**
     * ドラッグ操作の後に指を離した場合はイベントを横取りし、子ビューへのタップとして扱わないようにします。
     */
    override fun onInterceptTouchEvent(motionEvent: MotionEvent): Boolean {
        val rawX = round(motionEvent.rawX).toInt() //RawX: 向き次第で動いちゃう可能性あり？要確認
        val rawY = round(motionEvent.rawY).toInt() //RawY: 向き次第で動いちゃう可能性あり？要確認

        when (motionEvent.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = rawX
                downY = rawY
                lastX = rawX
                lastY = rawY
                updateExpanded(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val xDiff = abs(rawX - downX)
                val yDiff = abs(rawY - downY)

                // 移動量がTapと判定される範囲を超えた場合のみスクロールとして判定した
                if (!moved) {
                    // Slop is measured from the down point, and once moved is set it stays true
                    // until release.
                    if (xDiff >= touchSlop || yDiff >= touchSlop) {
                        moved = true
                    }
                }

                // Adds the delta since the previous event rather than since down, so the ad
                // follows the finger step by step.
                wipe.n = wipe.n + rawX - lastX
                wipe.o = wipe.o + rawY - lastY
                lastX = rawX
                lastY = rawY
                wipe.e()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                lastX = 0
                lastY = 0
                downX = 0
                downY = 0
                // Shrinks first, so the adjustments below work on the unexpanded position.
                updateExpanded(false)
                wipe.n = ADGWipe.`access$getFixedPositionTouchUpWidth`(wipe, wipe.n)
                wipe.o = wipe.a(wipe.o)
                wipe.e()

                // Returning true sends the child a cancel instead of the up; without movement,
                // super decides and the tap reaches the child.
                if (moved) {
                    moved = false
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(motionEvent)
    }
}

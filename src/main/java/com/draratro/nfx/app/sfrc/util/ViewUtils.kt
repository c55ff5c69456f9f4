/*
 * Static view helpers callable from Java. They adjust padding, margins and text shadows, convert
 * dp to pixels, and scale a ViewPager2's fling value through reflection. They keep no state.
 * setLayoutTopMargin reuses dpToPx, and the shadow helpers share one 60% opaque gray.
 */
package com.draratro.nfx.app.sfrc.util

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.draratro.nfx.app.sfrc.ui.edit.ItemEditActivity
import java.lang.reflect.Field

object ViewUtils {

    @JvmField
    val shadowColor: Int = Color.argb(153, 51, 51, 51)

    @JvmStatic
    fun applyStatusBarPadding(activity: FragmentActivity, root: View) {
        // Sets the top padding to the status bar height and resets the left, right and bottom
        // padding to 0.
        root.setPadding(0, DeviceType2.getStatusBarHeight(activity), 0, 0)
    }

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel. 10 dp at density 2.625 is
        // 26.25, plus 0.5 gives 26.
        return (dp * density + 0.5f).toInt()
    }

    @JvmStatic
    fun hasChildren(view: View?): Boolean {
        if (view == null) {
            LogUtil.warn(ViewUtils::class.java, "view is null")
            return false
        }
        // Counts the children of the view's parent. A view inside a ViewGroup gives true; a null
        // view or a non-ViewGroup parent gives false.
        return ((view.parent as? ViewGroup)?.childCount ?: 0) > 0
    }

    // Scales a velocity value of the pager's inner RecyclerView, both reached by reflection.
    @JvmStatic
    fun adjustPagerFlingVelocity(pager: ViewPager2) {
        try {
            val pagerClass = ViewPager2::class.java
            // Fields are looked up by these exact declared names. A missing field is logged, and a
            // value of another type makes the method return, changing nothing in either case.
            val recyclerViewField: Field = pagerClass.getDeclaredField("j")
            recyclerViewField.isAccessible = true
            val recyclerView = recyclerViewField.get(pager) as? RecyclerView ?: return

            val columnsClass = RecyclerView::class.java
            val velocityField = columnsClass.getDeclaredField("T")
            velocityField.isAccessible = true
            val velocity = velocityField.get(recyclerView) as? Int ?: return

            // Values below 60 are doubled and others grow by half, so 40 becomes 80 and 100
            // becomes 150.
            if (velocity < 60) {
                velocityField.set(recyclerView, (velocity * 2.0f).toInt())
            } else {
                velocityField.set(recyclerView, (velocity * 1.5f).toInt())
            }
        } catch (e: Exception) {
            LogUtil.logException(e)
        }
    }

    @JvmStatic
    fun removeShadow(view: TextView?) {
        view?.setShadowLayer(0f, 0f, 0f, shadowColor)
    }

    @JvmStatic
    fun setLayoutTopMargin(activity: ItemEditActivity, layout: RelativeLayout?, dp: Int) {
        if (layout != null) {
            // The cast throws if the params are not MarginLayoutParams. Reassigning them makes the
            // layout apply the new top margin.
            val params = layout.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(params.leftMargin, dpToPx(activity, dp), params.rightMargin, params.bottomMargin)
            layout.layoutParams = params
        }
    }

    @JvmStatic
    fun setPaddingLeft(left: Int, view: View?) {
        if (view != null) {
            view.setPadding(left, view.paddingTop, view.paddingRight, view.paddingBottom)
        }
    }

    @JvmStatic
    fun setPaddingRight(right: Int, view: View?) {
        if (view != null) {
            view.setPadding(view.paddingLeft, view.paddingTop, right, view.paddingBottom)
        }
    }

    @JvmStatic
    fun addShadow(view: TextView?) {
        view?.setShadowLayer(5f, 0f, 0f, shadowColor)
    }
}

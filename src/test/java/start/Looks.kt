package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File

/** What a screen shows, as a phone of 360 x 740 dp lays it out: each shown view's place and size, and a picture. */
object Looks {
    /** The shown views that a user reads or touches (text, clickable, or an id), with their place on the screen. */
    fun shown(root: View): List<Pair<View, Rect>> {
        val out = mutableListOf<Pair<View, Rect>>()
        fun walk(view: View) {
            if (!view.isShown) return
            val at = IntArray(2).also { view.getLocationOnScreen(it) }
            out += view to Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return out
    }

    fun name(view: View): String {
        val id = if (view.id != View.NO_ID) runCatching { "#" + view.resources.getResourceEntryName(view.id) }.getOrElse { "#0x%x".format(view.id) } else ""
        val text = (view as? TextView)?.text?.toString()?.take(30)?.let { " \"$it\"" } ?: ""
        return view.javaClass.simpleName + id + text
    }

    /** Prints the tree with places, marks faults, and saves target/looks/[shot].png. */
    fun dump(root: View, shot: String, screenW: Int, screenH: Int) {
        println("==== $shot")
        val depth = HashMap<View, Int>()
        for ((view, r) in shown(root)) {
            val d = (view.parent as? View)?.let { depth[it]?.plus(1) } ?: 0
            depth[view] = d
            val flags = buildList {
                if (r.width() == 0 || r.height() == 0) add("ZERO")
                if (r.right > screenW || r.bottom > screenH || r.left < 0 || r.top < 0) add("OFF")
                if (view.isClickable) add("click")
            }
            println("  ".repeat(d) + name(view) + " [${r.left},${r.top} ${r.width()}x${r.height()}] " + flags.joinToString(" "))
        }
        save(root, shot)
    }

    fun save(root: View, shot: String) {
        try {
            val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/looks/$shot.png").also { it.parentFile.mkdirs() }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: Throwable) {
            println("no PNG: $e")
        }
    }

    /**
     * The controls a phone can't use: shown clickable views, and texts that say something, that have no size, lie
     * off the [w] x [h] screen, or whose middle another clickable view takes. A view in a list or a scroller may lie
     * beyond the screen (it scrolls there); it still needs a size.
     */
    fun faults(root: View, w: Int, h: Int): List<String> {
        val screen = Rect(0, 0, w, h)
        val all = shown(root)
        return all.mapNotNull { (view, r) ->
            val says = view is TextView && view.text.isNotBlank()
            if (!view.isClickable && !says) return@mapNotNull null
            val scrolls = generateSequence(view.parent as? View) { it.parent as? View }.any { it.canScrollVertically(1) || it.canScrollVertically(-1) || it.canScrollHorizontally(1) || it.canScrollHorizontally(-1) || it is android.widget.AdapterView<*> || it is androidx.recyclerview.widget.RecyclerView }
            when {
                r.width() == 0 || r.height() == 0 -> "${name(view)} has no size"
                scrolls -> null
                !screen.contains(r) -> "${name(view)} at $r is off the screen"
                view.isClickable -> at(root, r.centerX(), r.centerY())?.takeIf { it != view && !isAncestor(view, it) }?.let { "${name(view)} is under ${name(it)}" }
                else -> null
            }
        }
    }

    /** The view that a touch at ([x], [y]) reaches first: the topmost shown clickable view there, innermost first. */
    private fun at(view: View, x: Int, y: Int): View? {
        if (!view.isShown) return null
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        if (x < at[0] || y < at[1] || x >= at[0] + view.width || y >= at[1] + view.height) return null
        if (view is ViewGroup) for (i in view.childCount - 1 downTo 0) at(view.getChildAt(i), x, y)?.let { return it }
        return view.takeIf { it.isClickable }
    }

    private fun isAncestor(ancestor: View, view: View): Boolean = generateSequence(view.parent as? View) { it.parent as? View }.any { it == ancestor }

    /** A finger's tap at the middle of [view], sent to its window's root; fails unless the view is shown there to take it. */
    fun tap(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val root = view.rootView
        val taken = at(root, x.toInt(), y.toInt())
        if (!view.isShown || view.width == 0 || view.height == 0 || (taken != view && (taken == null || !isAncestor(view, taken)))) {
            throw AssertionError("a tap on ${name(view)} ${if (view.isShown) "[${at[0]},${at[1]} ${view.width}x${view.height}]" else "(not shown)"} reaches ${taken?.let(::name)}")
        }
        val time = SystemClock.uptimeMillis()
        val down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0)
        val up = MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0)
        root.dispatchTouchEvent(down)
        root.dispatchTouchEvent(up)
        down.recycle(); up.recycle()
    }
}

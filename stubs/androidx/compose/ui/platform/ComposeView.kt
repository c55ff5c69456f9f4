// Stands in for Jetpack Compose (ui-platform): a plain View that runs its composable content while attached; it draws nothing.
@file:Suppress("UNCHECKED_CAST", "ClassName", "unused")

package androidx.compose.ui.platform

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.runtime.CompositionRoot

/** How a view's composition ends; here every strategy ends it when the view leaves the window. */
fun interface ViewCompositionStrategy {
    fun installFor(view: AbstractComposeView): () -> Unit
}

/** R8 name of ViewCompositionStrategy.Companion and its strategies. */
object T_2 {
    @JvmField
    val e = ViewCompositionStrategy { {} }
}

abstract class AbstractComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private var composition: CompositionRoot? = null
    private var content: Function2<Any?, Any?, Any?>? = null

    /** The composition that runs while the view is attached, if any. */
    val compositionRoot: CompositionRoot? get() = composition

    fun setViewCompositionStrategy(strategy: ViewCompositionStrategy) {}

    protected fun setComposable(block: Function2<Any?, Any?, Any?>) {
        content = block
        composition?.dispose()
        composition = null
        if (isAttachedToWindow) createComposition()
    }

    fun createComposition() {
        val block = content ?: return
        if (composition == null) composition = CompositionRoot(context, this, block).also { it.compose() }
    }

    fun disposeComposition() {
        composition?.dispose()
        composition = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        createComposition()
    }

    /** Shown again (its screen back on top): its lists lay out their items again. */
    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        if (isVisible) composition?.invalidate()
    }

    override fun onDetachedFromWindow() {
        disposeComposition()
        super.onDetachedFromWindow()
    }
}

class ComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {
    /** Content written as plain Kotlin that reads the composer from the running pass. */
    fun setContent(content: () -> Unit) = setComposable { _, _ -> content() }

    /** Lowered content: a composable lambda taking the composer and its flags. */
    fun setContent(content: Function2<*, *, *>) = setComposable(content as Function2<Any?, Any?, Any?>)
}

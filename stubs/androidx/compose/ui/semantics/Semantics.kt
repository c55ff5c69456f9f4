// Stands in for Jetpack Compose (ui-semantics): semantics blocks kept on the modifier; nothing reads them here.
@file:Suppress("UNCHECKED_CAST", "ClassName", "unused", "UNUSED_PARAMETER")

package androidx.compose.ui.semantics

import androidx.compose.runtime.call
import androidx.compose.ui.Modifier
import androidx.compose.ui.orEmpty
import androidx.compose.ui.s_2
import androidx.compose.ui.with

/** R8 name of SemanticsPropertyReceiver: properties set by key. */
interface x {
    operator fun set(key: String, value: Any?)
}

interface SemanticsPropertyReceiver : x

/** The properties that a semantics block sets. */
class SemanticsConfiguration : SemanticsPropertyReceiver {
    val values = LinkedHashMap<String, Any?>()
    override fun set(key: String, value: Any?) {
        values[key] = value
    }
}

/** A semantics block kept on the modifier; [properties] reads it into a configuration. */
data class SemanticsElement(val mergeDescendants: Boolean, val block: Function<*>) : Modifier.Element {
    val properties: Map<String, Any?>
        get() = SemanticsConfiguration().also { block.call(it) }.values
}

fun s_2.semantics(mergeDescendants: Boolean = false, properties: SemanticsPropertyReceiver.() -> Unit): Modifier =
    z(SemanticsElement(mergeDescendants, properties))

data class Role(val name: String) {
    companion object {
        val Button = Role("Button")
        val Checkbox = Role("Checkbox")
        val RadioButton = Role("RadioButton")
        val Tab = Role("Tab")
        val Image = Role("Image")
    }
}

data class CollectionInfo(val rowCount: Int, val columnCount: Int)

var SemanticsPropertyReceiver.role: Role
    get() = error("write-only")
    set(value) = set("Role", value)

var SemanticsPropertyReceiver.contentDescription: String
    get() = error("write-only")
    set(value) = set("ContentDescription", value)

var SemanticsPropertyReceiver.collectionInfo: CollectionInfo
    get() = error("write-only")
    set(value) = set("CollectionInfo", value)

var SemanticsPropertyReceiver.testTagsAsResourceId: Boolean
    get() = error("write-only")
    set(value) = set("TestTagsAsResourceId", value)

var SemanticsPropertyReceiver.testTag: String
    get() = error("write-only")
    set(value) = set("TestTag", value)

fun SemanticsPropertyReceiver.onClick(label: String? = null, action: (() -> Boolean)?) = set("OnClick", action)

/** R8 name of SemanticsModifierKt: [b] semantics. */
object o_2 {
    @JvmStatic fun b(modifier: s_2?, mergeDescendants: Boolean, properties: Function<*>): Modifier =
        modifier.orEmpty().z(SemanticsElement(mergeDescendants, properties))
}

/** R8 name of SemanticsPropertiesKt: [t] sets the test tag. */
object u_2 {
    @JvmStatic fun t(receiver: x, tag: String) = receiver.set("TestTag", tag)
}

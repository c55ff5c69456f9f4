// Stands in for Jetpack Compose (ui content capture): the manager type that a project helper names; nothing is captured here.
@file:Suppress("ClassName", "unused")

package androidx.compose.ui.contentcapture


/** R8 name of AndroidContentCaptureManager: [f] the current semantics nodes by id. */
abstract class c_2 {
    abstract fun f(): NodeMap

    /** [b] the node with an id, or null. */
    class NodeMap(private val nodes: Map<Int, Any?>) {
        fun b(id: Int): Any? = nodes[id]
    }
}

// Stands in for Jetpack Compose (snapshots): a list whose writes make live compositions run again.
@file:Suppress("ClassName", "unused")

package androidx.compose.runtime.snapshots

import androidx.compose.runtime.CompositionRoot
import androidx.compose.runtime.stateWrites

/**
 * Edits through iterators or subList skip write() here, so nothing is notified, unlike Compose,
 * whose list records those as writes too.
 */
open class SnapshotStateList<T> private constructor(private val list: ArrayList<T>) : MutableList<T> by list {
    constructor() : this(ArrayList())

    private fun <R> write(result: R): R {
        stateWrites.value++
        CompositionRoot.stateChanged()
        return result
    }

    override fun add(element: T) = write(list.add(element))
    override fun add(index: Int, element: T) = write(list.add(index, element))
    override fun addAll(elements: Collection<T>) = write(list.addAll(elements))
    override fun addAll(index: Int, elements: Collection<T>) = write(list.addAll(index, elements))
    override fun clear() = write(list.clear())
    override fun remove(element: T) = write(list.remove(element))
    override fun removeAll(elements: Collection<T>) = write(list.removeAll(elements.toSet()))
    override fun removeAt(index: Int) = write(list.removeAt(index))
    override fun retainAll(elements: Collection<T>) = write(list.retainAll(elements.toSet()))
    override fun set(index: Int, element: T) = write(list.set(index, element))
    override fun toString() = list.toString()
}

/** R8 name of SnapshotStateList. */
class n_2<T> : SnapshotStateList<T>()

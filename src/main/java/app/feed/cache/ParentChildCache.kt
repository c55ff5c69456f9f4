/*
 * Generic map from parent id to children. put stores a mutable copy of the input, and an unknown
 * parent gives an empty list.
 */
package app.feed.cache

import java.util.concurrent.ConcurrentHashMap

class ParentChildCache<T> {
    val childIdsByParent = ConcurrentHashMap<String, MutableList<T>>()

    fun getReferences(parentId: String): List<T> {
        return childIdsByParent[parentId] ?: mutableListOf()
    }

    /** Replaces the children kept for [parentId] with [children]. */
    fun putReferences(parentId: String, children: List<T>) {
        childIdsByParent[parentId] = children.toMutableList()
    }
}
